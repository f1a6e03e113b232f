package com.welvito.easycharging.ui.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that reports when the keyboard finishes composing text in it (the composing
 * underline is committed), for input methods that commit without an editor action.
 */
public class MyEditText extends AppCompatEditText {

    public interface OnFinishComposingListener {
        void finishComposing();
    }

    private OnFinishComposingListener onFinishComposingListener;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFinishComposingListener(OnFinishComposingListener listener) {
        this.onFinishComposingListener = listener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        if (target == null) {
            return null;
        }
        return new InputConnectionWrapper(target, false) {
            @Override
            public boolean finishComposingText() {
                // Only the end of an actual composition is reported. Input methods also call this
                // with nothing composing, e.g. when the field loses focus.
                Editable text = MyEditText.this.getText();
                boolean composing = text != null && BaseInputConnection.getComposingSpanStart(text) != -1;
                boolean result = super.finishComposingText();
                if (composing && onFinishComposingListener != null) {
                    onFinishComposingListener.finishComposing();
                }
                return result;
            }
        };
    }
}
