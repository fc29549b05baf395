/*
 * Looks up twenty views by id inside a given root view and stores each one in a matching field of
 * a LevelFragment. The constructor does every lookup at once, so each id must exist in the source
 * layout with the expected widget type. unbind clears the same fields again and may be called only
 * once per instance.
 */
package com.sina.book.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;

public class LevelFragment_ViewBinding<T extends LevelFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled in. unbind sets it to null, which is how a second
     * unbind call is detected.
     */
    protected T target;

    /**
     * Lookups run in field order. If an id is absent or its view has another class, ButterKnife's
     * Utils throws an IllegalStateException naming the quoted field, and any fields bound before
     * it stay set.
     */
    public LevelFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.imLevel = Utils.findRequiredViewAsType(source, R.id.im_level, "field 'imLevel'", ImageView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.btVipNo = Utils.findRequiredViewAsType(source, R.id.bt_vip_no, "field 'btVipNo'", Button.class);
        target.tvVipProgressbar = Utils.findRequiredViewAsType(source, R.id.tv_vip_progressbar, "field 'tvVipProgressbar'", TextView.class);
        target.progressbarVip = Utils.findRequiredViewAsType(source, R.id.progressbar_vip, "field 'progressbarVip'", ProgressBar.class);
        target.layoutVip = Utils.findRequiredViewAsType(source, R.id.layout_vip, "field 'layoutVip'", LinearLayout.class);
        target.tvNotvipProgressbar = Utils.findRequiredViewAsType(source, R.id.tv_notvip_progressbar, "field 'tvNotvipProgressbar'", TextView.class);
        target.progressbarNotvip = Utils.findRequiredViewAsType(source, R.id.progressbar_notvip, "field 'progressbarNotvip'", ProgressBar.class);
        target.tvNotvipMoney = Utils.findRequiredViewAsType(source, R.id.tv_notvip_money, "field 'tvNotvipMoney'", TextView.class);
        target.layoutNotvip = Utils.findRequiredViewAsType(source, R.id.layout_notvip, "field 'layoutNotvip'", LinearLayout.class);
        target.rvLevelHead = Utils.findRequiredViewAsType(source, R.id.rv_level_head, "field 'rvLevelHead'", RecyclerView.class);
        target.layoutMore = Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'layoutMore'", LinearLayout.class);
        target.layoutNomore = Utils.findRequiredViewAsType(source, R.id.layout_nomore, "field 'layoutNomore'", LinearLayout.class);
        target.svLevel = Utils.findRequiredViewAsType(source, R.id.sv_level, "field 'svLevel'", ScrollView.class);
        target.rvLevelObtain = Utils.findRequiredViewAsType(source, R.id.rv_level_obtain, "field 'rvLevelObtain'", RecyclerView.class);
        target.btLevelTask = Utils.findRequiredViewAsType(source, R.id.bt_level_task, "field 'btLevelTask'", Button.class);
        target.layoutLevelFoot = Utils.findRequiredViewAsType(source, R.id.layout_level_foot, "field 'layoutLevelFoot'", LinearLayout.class);
        target.rvVipText = Utils.findRequiredViewAsType(source, R.id.rv_vip_text, "field 'rvVipText'", RecyclerView.class);
        // The field names say net while the ids are the bookstore button and layout, so a search
        // by id finds these two fields here under different names.
        target.buttonNet = Utils.findRequiredViewAsType(source, R.id.button_bookstore, "field 'buttonNet'", Button.class);
        target.layoutNet = Utils.findRequiredViewAsType(source, R.id.layout_bookstore, "field 'layoutNet'", RelativeLayout.class);
    }

    /**
     * Nulls every field the constructor set, so the fragment keeps no view references after its
     * view is gone. No listeners were attached, so nothing else needs undoing.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imLevel = null;
        target.tvLevel = null;
        target.btVipNo = null;
        target.tvVipProgressbar = null;
        target.progressbarVip = null;
        target.layoutVip = null;
        target.tvNotvipProgressbar = null;
        target.progressbarNotvip = null;
        target.tvNotvipMoney = null;
        target.layoutNotvip = null;
        target.rvLevelHead = null;
        target.layoutMore = null;
        target.layoutNomore = null;
        target.svLevel = null;
        target.rvLevelObtain = null;
        target.btLevelTask = null;
        target.layoutLevelFoot = null;
        target.rvVipText = null;
        target.buttonNet = null;
        target.layoutNet = null;

        // Dropped last, after the fields are nulled, so the guard above trips only once all
        // cleanup has run.
        this.target = null;
    }
}
