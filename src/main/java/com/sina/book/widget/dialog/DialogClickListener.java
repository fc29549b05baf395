package com.sina.book.widget.dialog;

import android.app.Dialog;

/**
 * Gets the dialog whose button was clicked.
 */
public interface DialogClickListener {
    void onClick(Dialog dialog);
}
