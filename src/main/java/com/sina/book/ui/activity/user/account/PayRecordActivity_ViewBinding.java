/*
 * Fills PayRecordActivity's seven annotated view fields from the given root, each through a
 * required lookup that throws when the id is absent or the view has another type. No click
 * listeners are attached here; the activity sets its back-icon listener itself in initViews, so
 * binding has to run before initViews uses these fields. unbind drops only the target reference
 * and leaves the assigned fields in place.
 */
package com.sina.book.ui.activity.user.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;

public class PayRecordActivity_ViewBinding<T extends PayRecordActivity> implements Unbinder {
    protected T target;

    public PayRecordActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titlebarIvLeft = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
        target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
        target.titlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'", TextView.class);
        target.xrvRecord = Utils.findRequiredViewAsType(source, R.id.xrv_record, "field 'xrvRecord'", XRecyclerView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        target = null;
    }

}
