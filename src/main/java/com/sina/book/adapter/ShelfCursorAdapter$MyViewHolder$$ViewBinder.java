package com.sina.book.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sina.book.R;

public class ShelfCursorAdapter$MyViewHolder$$ViewBinder<T extends ShelfCursorAdapter.MyViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_shelf_cover, "field 'ivShelfCover'");
    target.ivShelfCover = finder.castView(view, R.id.iv_shelf_cover, "field 'ivShelfCover'");
    view = finder.findRequiredView(source, R.id.iv_shelf_mark, "field 'ivShelfMark'");
    target.ivShelfMark = finder.castView(view, R.id.iv_shelf_mark, "field 'ivShelfMark'");
    view = finder.findRequiredView(source, R.id.layout_item_shelf_normal, "field 'layoutItemShelfNormal'");
    target.layoutItemShelfNormal = finder.castView(view, R.id.layout_item_shelf_normal, "field 'layoutItemShelfNormal'");
    view = finder.findRequiredView(source, R.id.pb_shelf_download, "field 'pbShelfDownload'");
    target.pbShelfDownload = finder.castView(view, R.id.pb_shelf_download, "field 'pbShelfDownload'");
    view = finder.findRequiredView(source, R.id.layout_item_shelf_download, "field 'layoutItemShelfDownload'");
    target.layoutItemShelfDownload = finder.castView(view, R.id.layout_item_shelf_download, "field 'layoutItemShelfDownload'");
    view = finder.findRequiredView(source, R.id.layout_item_shelf_manager, "field 'layoutItemShelfManager'");
    target.layoutItemShelfManager = finder.castView(view, R.id.layout_item_shelf_manager, "field 'layoutItemShelfManager'");
    view = finder.findRequiredView(source, R.id.tv_shelf_title, "field 'tvShelfTitle'");
    target.tvShelfTitle = finder.castView(view, R.id.tv_shelf_title, "field 'tvShelfTitle'");
    view = finder.findRequiredView(source, R.id.iv_shelf_check, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.iv_shelf_check, "field 'checkBox'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ShelfCursorAdapter.MyViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
        target.ivShelfCover = null;
        target.ivShelfMark = null;
        target.layoutItemShelfNormal = null;
        target.pbShelfDownload = null;
        target.layoutItemShelfDownload = null;
        target.layoutItemShelfManager = null;
        target.tvShelfTitle = null;
        target.checkBox = null;
      }
  }
}
