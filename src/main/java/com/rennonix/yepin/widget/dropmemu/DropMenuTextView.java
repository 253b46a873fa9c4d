package com.rennonix.yepin.widget.dropmemu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text of one row of a filter drop-down menu (area, salary, unit nature): one line, cut with
 * an ellipsis; it shows the selected colour while its row is selected.
 */
public class DropMenuTextView extends AppCompatTextView {

    public DropMenuTextView(Context context) {
        this(context, null);
    }

    public DropMenuTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DropMenuTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setDuplicateParentStateEnabled(true);
    }
}
