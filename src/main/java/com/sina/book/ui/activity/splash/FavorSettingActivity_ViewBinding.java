/*
 * Binds the layout views of a FavorSettingActivity into its fields and clears them again. The
 * constructor looks up each view by id in the given root view and casts it to the field's type.
 * unbind then nulls the same fields and drops the target, so each binding can be released once.
 */
package com.sina.book.ui.activity.splash;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;

public class FavorSettingActivity_ViewBinding<T extends FavorSettingActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    protected T target;

    /**
     * Each lookup is required, so a layout that lacks any of these ids, or holds a view of another
     * type, fails binding with an exception whose message names the field given in the quoted
     * string.
     */
    public FavorSettingActivity_ViewBinding(T t, View view) {
        this.target = t;
        t.ivLoadAnim = Utils.findRequiredViewAsType(view, R.id.iv_load_anim, "field 'ivLoadAnim'", ImageView.class);
        t.layoutLoad = Utils.findRequiredViewAsType(view, R.id.layout_load, "field 'layoutLoad'", RelativeLayout.class);
        t.tvLoad = Utils.findRequiredViewAsType(view, R.id.tv_load, "field 'tvLoad'", TextView.class);
        t.tvPrefsetTitle = Utils.findRequiredViewAsType(view, R.id.tv_prefset_title, "field 'tvPrefsetTitle'", TextView.class);
        t.tvPrefsetSubtitle = Utils.findRequiredViewAsType(view, R.id.tv_prefset_subtitle, "field 'tvPrefsetSubtitle'", TextView.class);
        t.ivLayout = Utils.findRequiredViewAsType(view, R.id.iv_layout, "field 'ivLayout'", ImageView.class);
        t.ivSettingMan = Utils.findRequiredViewAsType(view, R.id.iv_setting_man, "field 'ivSettingMan'", ImageView.class);
        t.tvPrefsetChoose1 = Utils.findRequiredViewAsType(view, R.id.tv_prefset_choose1, "field 'tvPrefsetChoose1'", TextView.class);
        t.ivSettingWoman = Utils.findRequiredViewAsType(view, R.id.iv_setting_woman, "field 'ivSettingWoman'", ImageView.class);
        t.tvPrefsetChoose2 = Utils.findRequiredViewAsType(view, R.id.tv_prefset_choose2, "field 'tvPrefsetChoose2'", TextView.class);
        t.btPrefsetLaunchmain = Utils.findRequiredViewAsType(view, R.id.bt_prefset_launchmain, "field 'btPrefsetLaunchmain'", Button.class);
        t.imageSplash1 = Utils.findRequiredViewAsType(view, R.id.image_splash_1, "field 'imageSplash1'", ImageView.class);
        t.imageSplash2 = Utils.findRequiredViewAsType(view, R.id.image_splash_2, "field 'imageSplash2'", ImageView.class);
    }

    public void unbind() {
        T t = this.target;
        // A second call finds target null and throws instead of silently doing nothing.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.ivLoadAnim = null;
        t.layoutLoad = null;
        t.tvLoad = null;
        t.tvPrefsetTitle = null;
        t.tvPrefsetSubtitle = null;
        t.ivLayout = null;
        t.ivSettingMan = null;
        t.tvPrefsetChoose1 = null;
        t.ivSettingWoman = null;
        t.tvPrefsetChoose2 = null;
        t.btPrefsetLaunchmain = null;
        t.imageSplash1 = null;
        t.imageSplash2 = null;
        // Clearing target last is what makes a later unbind call throw.
        this.target = null;
    }
}
