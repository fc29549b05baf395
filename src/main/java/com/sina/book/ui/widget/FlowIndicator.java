/*
 * Indicator bound to a ViewFlow, told the new view and position on each switch.
 */
package com.sina.book.ui.widget;

import android.view.View;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

    public void setViewFlow(ViewFlow view);

    @Override
    void onSwitched(View view, int position);
}
