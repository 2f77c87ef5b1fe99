/*
 * An empty class with no fields or methods.
 */
package com.callenix.agapimo.mini_erp.utils;

public class Calculator {
}
