package com.welvito.easycharging.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Pattern;

public class EditTextUtils {

    /**
     * 限制输入长度: text longer than maxLen is cut back to maxLen, cursor at the end.
     */
    public static class MaxLengthWatcher implements TextWatcher {

        private int maxLen;
        private EditText editText;

        public MaxLengthWatcher(int maxLen, EditText editText) {
            this.maxLen = maxLen;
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
            if (s.length() > maxLen) {
                s.delete(maxLen, s.length());
                editText.setSelection(s.length());
            }
        }
    }

    /**
     * 金额输入: digits with at most one point and two decimals. Input that would break that is
     * dropped; deletions always go through.
     */
    public static class CashierInputFilter implements InputFilter {

        private static final Pattern MONEY = Pattern.compile("^\\d*(\\.\\d{0,2})?$");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            if (MONEY.matcher(result).matches()) {
                return null;
            }
            return "";
        }
    }
}
