/*
 * Notified when a view's checked state changes, with the new state.
 */
package com.sina.book.callback;

import android.view.View;

public interface ViewCheckListener {
    void onViewChecked(View view, boolean isChecked);
}
