/*
 * Callback that receives the dialog when one of its buttons is pressed.
 */
package com.sina.book.widget.dialog;

import android.app.Dialog;

public interface DialogActionListener {
	 void onAction(Dialog dialog);
}
