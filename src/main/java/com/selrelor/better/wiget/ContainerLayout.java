/*
 * A LinearLayout that adds no behaviour of its own; only the two-argument constructor stores the
 * context in a field, and nothing shown here reads that field.
 */
package com.selrelor.better.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ContainerLayout extends LinearLayout {

    private Context context;

    public ContainerLayout(Context context) {
        super(context);
    }

    public ContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
