/*
 * Binds SDCardActivity's seven view fields to views found by id under source, and clears them
 * again. Utils.findRequiredViewAsType throws an exception naming the field when a view is missing
 * or has the wrong type. unbind nulls each field and drops target, so a second call returns early.
 */
package com.sina.book.ui.activity.bookstore;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;

public class SDCardActivity_ViewBinding<T extends SDCardActivity> implements Unbinder {
  protected T target;

  public SDCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    target.titlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'", TextView.class);
    target.fileList = Utils.findRequiredViewAsType(source, R.id.file_list, "field 'fileList'", ListView.class);
    target.layoutScanningLeft = Utils.findRequiredViewAsType(source, R.id.layout_scanning_left, "field 'layoutScanningLeft'", ImageView.class);
    target.layoutScanningRight = Utils.findRequiredViewAsType(source, R.id.layout_scanning_right, "field 'layoutScanningRight'", TextView.class);
    target.layoutScanningCenter = Utils.findRequiredViewAsType(source, R.id.layout_scanning_center, "field 'layoutScanningCenter'", TextView.class);
  }

  /**
   * After this the activity's view fields are null, so callbacks that still hold the activity must
   * not touch them.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }
    target.titlebarIvLeft = null;
    target.titlebarIvRight = null;
    target.titlebarTvCenter = null;
    target.fileList = null;
    target.layoutScanningLeft = null;
    target.layoutScanningRight = null;
    target.layoutScanningCenter = null;
    this.target = null;
  }
}
