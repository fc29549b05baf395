/*
 * Single callback that receives the Dialog a cancel click came from.
 */
package com.sina.book.widget.dialog;

import android.app.Dialog;

public interface ButtonCancelListener {
    public void buttonCancelClick(Dialog dialog);

}
