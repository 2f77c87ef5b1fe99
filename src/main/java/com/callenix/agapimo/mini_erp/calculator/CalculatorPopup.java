/*
 * Hosts a CalculatorContentView as a dialog without a title bar. The view is built with this
 * dialog during field initialization, after the Dialog constructor runs, and getCalculator exposes
 * it.
 */
package com.callenix.agapimo.mini_erp.calculator;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class CalculatorPopup extends Dialog  {
    
    CalculatorContentView calculator = new CalculatorContentView(this);
    
   public CalculatorPopup (Context context) {
       super(context);
       requestWindowFeature(Window.FEATURE_NO_TITLE);
       setContentView(calculator);
    }

    public CalculatorContentView getCalculator(){
        return calculator;
    }


}
