/*
 * Declares a callback through which activity results are forwarded to listeners.
 */
package com.sina.book.ui;

import android.content.Intent;

public interface ILifecycleListener {
	public void onActivityResult(int requestCode, int resultCode, Intent data);

}
