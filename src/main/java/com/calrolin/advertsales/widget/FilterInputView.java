/*
 * Inflates a title-and-input layout into this vertical LinearLayout and keeps its TextView and
 * EditText, so callers can set the title and hint, read the typed text as a string that is never
 * null, and clear it.
 */
package com.calrolin.advertsales.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrolin.advertsales.R;

/**
 * A filter field: a title above a text input.
 */
public class FilterInputView extends LinearLayout {
    private final TextView mTvTitle;
    private final EditText mEtInput;

    public FilterInputView(Context context) {
        super(context);
        // The orientation is set before inflating, so the title and the input are stacked
        // vertically. Passing this with attachToRoot true adds the layout's views under this view,
        // which is why findViewById on this finds them.
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_filter_input, this, true);
        mTvTitle = findViewById(R.id.tv_title);
        mEtInput = findViewById(R.id.et_input);
    }

    public void setViewTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setViewHint(String hint) {
        mEtInput.setHint(hint);
    }

    /** The text typed in, never null. */
    public String getViewInput() {
        return mEtInput.getText() == null ? "" : mEtInput.getText().toString();
    }

    public void resetInput() {
        mEtInput.setText("");
    }
}
