/*
 * Replaces one layer of a SeekBar's progress drawable, either the track background or the progress
 * fill, looked up by its layer id, then sets the drawable back on the bar. Each method casts the
 * current progress drawable to LayerDrawable, so the bar must already use a layered drawable that
 * has those ids.
 */
package com.sina.book.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.SeekBar;

public class SeekbarUtil {
	public static void setBackground(Context context, SeekBar seekbar, int bgRes){
		LayerDrawable layerDrawable = (LayerDrawable) seekbar.getProgressDrawable();
		layerDrawable.setDrawableByLayerId(android.R.id.background, context.getResources().getDrawable(bgRes));
		seekbar.setProgressDrawable(layerDrawable);
	}
	
	

	public static void setBackground(SeekBar seekbar, Drawable bgRes){
		LayerDrawable layerDrawable = (LayerDrawable) seekbar.getProgressDrawable();
		layerDrawable.setDrawableByLayerId(android.R.id.background, bgRes);
		seekbar.setProgressDrawable(layerDrawable);
	}
	
	public static void setProgress(Context context, SeekBar seekbar, int progressRes){
		LayerDrawable layerDrawable = (LayerDrawable) seekbar.getProgressDrawable();
		layerDrawable.setDrawableByLayerId(android.R.id.progress, context.getResources().getDrawable(progressRes));
		seekbar.setProgressDrawable(layerDrawable);
	}
}
