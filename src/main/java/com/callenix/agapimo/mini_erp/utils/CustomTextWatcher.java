/*
 * Reformats a number field after each edit. Commas are stripped, the whole-number part is
 * regrouped through BigDecimal and DecimalFormat, and any fractional part is appended unchanged.
 * The watcher removes itself while writing the new text, so its own write does not trigger it
 * again.
 */
package com.callenix.agapimo.mini_erp.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 금액 입력창에 입력하는 동안 천 단위 구분기호(,)를 넣는다. 소수점 아래는 입력한 그대로 둔다.
 */
public class CustomTextWatcher implements TextWatcher {

    private EditText editText;
    private DecimalFormat df = new DecimalFormat("#,###");

    public CustomTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, "1,2345.6" becomes "12345.6", splits at the dot, and ends as "12,345.6".
        String value = s.toString().replace(",", "");
        int dot = value.indexOf('.');
        String integer = dot < 0 ? value : value.substring(0, dot);
        String formatted;
        try {
            // An empty whole part stays empty, so ".5" is kept as ".5". Text such as "-" or "1a"
            // throws here and is left as typed.
            formatted = integer.equals("") ? "" : df.format(new BigDecimal(integer));
        } catch (NumberFormatException e) {
            return;
        }
        if (dot >= 0) {
            formatted += value.substring(dot);
        }
        // When the text is already formatted, nothing is rewritten and the cursor stays where it
        // is.
        if (formatted.equals(s.toString())) {
            return;
        }
        editText.removeTextChangedListener(this);
        editText.setText(formatted);
        // After a rewrite, the cursor goes after the last character.
        editText.setSelection(formatted.length());
        editText.addTextChangedListener(this);
    }
}
