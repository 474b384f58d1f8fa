/*
 * Watches its own text and focus. afterTextChanged regroups bank digits, updates the clear icon
 * and reports completeness; onFocusChange only updates the icon; onTouchEvent empties the field
 * when the icon is tapped. The formatting flag guards the one place where the watcher edits the
 * text it is watching.
 */
package com.melrafen.mobile.agreepayment.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.melrafen.mobile.agreepayment.R;

/**
 * An input with a clear icon while it has focus and text. After each change it tells its
 * listener whether the text is complete: at its length cap (setMaxLength, a LengthFilter or
 * android:maxLength), at 16 digits or more for a bank card number, otherwise when not empty.
 */
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    public interface OnTextLengthListener {
        void onTextLengthFull();

        void onTextLengthIncomplete();
    }

    private static final int BANK_NO_MIN_DIGITS = 16;

    private final Drawable clearIcon;
    private OnTextLengthListener listener;
    private boolean bankNoType;
    private boolean formatting;

    @SuppressWarnings("deprecation")
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = context.getResources().getDrawable(R.drawable.melrafen_icon_clear);
        // setCompoundDrawables draws a drawable at its own bounds, so without these bounds the
        // icon would have zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setMaxLength(int maxLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * A bank card number: digits are grouped by four with spaces as they are typed.
     */
    public void setBankNoType(boolean bankNoType) {
        this.bankNoType = bankNoType;
    }

    public void setOnTextLengthListener(OnTextLengthListener listener) {
        this.listener = listener;
    }

    private void showClearIcon(boolean show) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are passed back as they
        // were.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    /**
     * True when a filter refuses one more character, i.e. the text is at its length cap.
     */
    private boolean atLengthCap(Editable text) {
        for (InputFilter filter : getFilters()) {
            // Asks each filter whether one more character appended at the end would be kept. A
            // LengthFilter of 6 over 5 characters returns null, which means accepted; over 6
            // characters it returns "", which means refused.
            CharSequence kept = filter.filter("0", 0, 1, text, text.length(), text.length());
            if (kept != null && kept.length() == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s.replace below fires this watcher again, and the flag makes that nested call return at
        // once.
        if (formatting) {
            return;
        }
        String digits = s.toString().replace(" ", "");
        if (bankNoType) {
            StringBuilder grouped = new StringBuilder();
            for (int i = 0; i < digits.length(); i++) {
                // A space goes before every fourth digit after the first, so 6222021234 becomes
                // 6222 0212 34.
                if (i > 0 && i % 4 == 0) {
                    grouped.append(' ');
                }
                grouped.append(digits.charAt(i));
            }
            // The text is replaced only when the grouping differs, and the cursor is then moved to
            // the end.
            if (!grouped.toString().equals(s.toString())) {
                formatting = true;
                s.replace(0, s.length(), grouped);
                setSelection(s.length());
                formatting = false;
            }
        }
        showClearIcon(hasFocus() && s.length() > 0);
        if (listener != null) {
            // Bank numbers count digits only, so 16 digits is full even though the text holds 19
            // characters. Otherwise the length cap decides, and with no filters any non-empty text
            // is full.
            boolean full = bankNoType ? digits.length() >= BANK_NO_MIN_DIGITS : atLengthCap(s) || (s.length() > 0
                    && getFilters().length == 0);
            if (full) {
                listener.onTextLengthFull();
            } else {
                listener.onTextLengthIncomplete();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        showClearIcon(hasFocus && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, set only while the icon shows. The hit area runs from the
        // icon's width inside the right padding to the edge; setText then runs afterTextChanged,
        // which hides the icon and notifies the listener.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
