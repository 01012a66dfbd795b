/* Stand-in for LabelsView (com.donkingliang.labels), which no registry serves. */
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Labels laid out in wrapping rows; a tap selects or unselects a label. */
public class LabelsView extends ViewGroup {
    public enum SelectType {
        NONE, SINGLE, MULTI
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    private final List<Object> labelData = new ArrayList<>();
    private Drawable labelBackground;
    private ColorStateList textColor;
    private float textSize = 14;
    private SelectType selectType = SelectType.NONE;
    private int lineMargin;
    private int wordMargin;

    public LabelsView(Context context) {
        super(context);
    }

    /**
     * The drawable is only stored for the next setLabels; the library's setter also restyles the
     * labels already shown.
     */
    public void setLabelBackgroundDrawable(Drawable drawable) {
        labelBackground = drawable;
    }

    public void setLabelTextColor(ColorStateList color) {
        textColor = color;
    }

    /** The label text size in pixels. */
    public void setLabelTextSize(float size) {
        textSize = size;
    }

    /**
     * Selections already made are kept here, while the library clears them when the type changes.
     */
    public void setSelectType(SelectType type) {
        selectType = type;
    }

    /**
     * The margin is stored without requestLayout, unlike the library, so rows already shown keep
     * the old margin until another layout pass.
     */
    public void setLineMargin(int margin) {
        lineMargin = margin;
    }

    public void setWordMargin(int margin) {
        wordMargin = margin;
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        labelData.clear();
        for (int i = 0; i < labels.size(); i++) {
            TextView label = new TextView(getContext());
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            label.setPadding(20, 8, 20, 8);
            if (textColor != null) {
                label.setTextColor(textColor);
            }
            if (labelBackground != null) {
                label.setBackground(labelBackground.getConstantState().newDrawable().mutate());
            }
            label.setText(provider.getLabelText(label, i, labels.get(i)));
            label.setOnClickListener(this::toggle);
            labelData.add(labels.get(i));
            addView(label);
        }
    }

    private void toggle(View label) {
        if (selectType == SelectType.NONE) {
            return;
        }
        boolean selected = !label.isSelected();
        if (selected && selectType == SelectType.SINGLE) {
            clearAllSelect();
        }
        label.setSelected(selected);
    }

    /** The data of the selected labels, in label order. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> selected = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                selected.add((T) labelData.get(i));
            }
        }
        return selected;
    }

    public void clearAllSelect() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This view's own padding is ignored when rows are measured and placed, while the library
        // adds it.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + lineMargin;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            width = Math.max(width, x);
            x += wordMargin;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + lineMargin;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + wordMargin;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
