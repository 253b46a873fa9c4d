package com.rennonix.yepin.widget.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.rennonix.yepin.R;

/**
 * A tab text that is filled while selected: a filled background and light text when selected,
 * no background and the normal text colour otherwise.
 */
public class SelectEnableFillText extends AppCompatTextView {

    public SelectEnableFillText(Context context) {
        this(context, null);
    }

    public SelectEnableFillText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SelectEnableFillText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateFill();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateFill();
    }

    private void updateFill() {
        boolean selected = isSelected();
        setBackgroundResource(selected ? R.drawable.bg_select_fill : 0);
        setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.select_fill_text : R.color.select_normal_text));
    }
}
