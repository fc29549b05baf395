/*
 * Button that shows one of four task states, chosen by the task_state attribute or by setType.
 * Each state has its own label, text colour and custom drawable state, so a state-list drawable
 * can style the button. setType applies the text and colour, then refreshDrawableState makes
 * Android rebuild the state through onCreateDrawableState.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.sina.book.R;

public class TaskStateButton extends CompoundButton {
    /**
     * Only stateAttrs is read from XML; the other four arrays are merged as custom drawable
     * states.
     */
    protected static final int[] stateAttrs = {R.attr.task_state};
    protected static final int[] unaccomplishAttrs = {R.attr.task_state_unaccomplish};
    protected static final int[] goAccomplishAttrs = {R.attr.task_state_goaccomplish};
    protected static final int[] unreceiveAttrs = {R.attr.task_state_unreceive};
    protected static final int[] receiveAttrs = {R.attr.task_state_receive};
    /**
     * Defaults to 1. The one-argument constructor reads no attributes, so no label or colour is
     * set until setType is called.
     */
    private int type = 1; // 1 已领取 2未领取 3未完成 4前往完成

    public TaskStateButton(Context context) {
        super(context, null);
    }

    public TaskStateButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskStateButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, stateAttrs);
        if (a != null) {
            // A missing attribute falls back to type 1.
            setType(a.getInt(0, 1));
            a.recycle();
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the single state merged below; a type outside 1 to 4
        // merges none.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        switch (type) {
            case 1:
                mergeDrawableStates(drawableState, receiveAttrs);
                break;
            case 2:
                mergeDrawableStates(drawableState, unreceiveAttrs);
                break;
            case 3:
                mergeDrawableStates(drawableState, unaccomplishAttrs);
                break;
            case 4:
                mergeDrawableStates(drawableState, goAccomplishAttrs);
                break;
        }
        return drawableState;
    }

    /**
     * A value outside 1 to 4 changes neither text nor colour but still refreshes the drawable
     * state.
     */
    public void setType(int type) {
        this.type = type;
        switch (this.type) {
            case 1:
                setText("已领取");
                setTextColor(Color.parseColor("#878585"));

                break;
            case 2:
                setText("领取");
                setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
            case 3:
                setText("未完成");
                setTextColor(Color.parseColor("#878585"));
                break;
            case 4:
                setText("前往");
                setTextColor(Color.parseColor("#4181FE"));
                break;
        }
        refreshDrawableState();
    }

}
