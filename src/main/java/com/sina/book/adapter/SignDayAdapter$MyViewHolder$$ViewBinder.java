package com.sina.book.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sina.book.R;

/**
 * Assigns the holder's package-visible view fields, so those fields must not be private.
 */
public class SignDayAdapter$MyViewHolder$$ViewBinder<T extends SignDayAdapter.MyViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent, naming the field in the message.
    view = finder.findRequiredView(source, R.id.image_check, "field 'imageCheck'");
    target.imageCheck = finder.castView(view, R.id.image_check, "field 'imageCheck'");
    view = finder.findRequiredView(source, R.id.image_arrow, "field 'imageArrow'");
    target.imageArrow = finder.castView(view, R.id.image_arrow, "field 'imageArrow'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.image_day, "field 'imageDay'");
    target.imageDay = finder.castView(view, R.id.image_day, "field 'imageDay'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SignDayAdapter.MyViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once. A second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared so that a repeat unbind is detected by the check above.
      target = null;
    }

    /**
     * Drops the view references so the holder no longer keeps the views alive.
     */
    protected void unbind(T target) {
      target.imageCheck = null;
      target.imageArrow = null;
      target.tvDay = null;
      target.imageDay = null;
    }
  }
}
