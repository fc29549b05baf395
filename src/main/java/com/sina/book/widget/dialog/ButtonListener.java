/*
 * Single callback; BuyDialog calls buttonOkClick with itself when its buy button is clicked.
 */
package com.sina.book.widget.dialog;

import android.app.Dialog;

public interface ButtonListener {
	public void buttonOkClick(Dialog dialog);
	
}
