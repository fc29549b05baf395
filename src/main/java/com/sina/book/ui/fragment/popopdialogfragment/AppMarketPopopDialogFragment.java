/*
 * Shows the app-market choices as a 4-column grid in a titleless dialog and reports how the dialog
 * closed. Tapping a cell sets appClicked, passes this app's package and the chosen entry's package
 * to AppMarketHelper.openMarket, then dismisses. Tapping the back layout only dismisses. Every
 * dismissal ends in onDismiss, which passes appClicked to the DismissListener given to the
 * constructor.
 */
package com.sina.book.ui.fragment.popopdialogfragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.engine.entity.AppInfo;
import com.sina.book.utils.AppMarketHelper;

import java.util.List;

/**
 * 应用市场列表弹框
 */
@SuppressLint("ValidFragment")
public class AppMarketPopopDialogFragment extends DialogFragment {
    private Context context;
    private List<AppInfo> appList;

    /**
     * Only an item tap sets this, and nothing clears it, so at dismissal it is true exactly when
     * some entry was chosen.
     */
    private boolean appClicked = false;

    private DismissListener listener;

    public AppMarketPopopDialogFragment(Context context, List<AppInfo> appList, DismissListener listener) {
        this.context = context;
        this.appList = appList;
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Replaces the constructor's context with the attaching activity, which the grid layout,
        // the adapter and the openMarket call then use.
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment_noUp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the dialog's title bar; a window feature has to be requested before the dialog's
        // content is installed, which is why this runs before inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.popup_app_market, container);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.popup_recycler);
        RelativeLayout layoutBack = (RelativeLayout) view.findViewById(R.id.popup_back);
        layoutBack.setOnClickListener(v -> {
            if (getDialog().isShowing()) {
                getDialog().dismiss();
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        RcQuickAdapter<AppInfo> adapter = new RcQuickAdapter<AppInfo>(context, R.layout.item_app_market, appList) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, AppInfo appInfo) {
                // Rows are recycled, so the background, icon, name and click listener are set on
                // every bind instead of relying on a row's old state.
                helper.getItemView().setBackgroundColor(Color.parseColor("#ffffff"));
                helper.getImageView(R.id.app_icon).setImageDrawable(appInfo.getAppIcon());
                helper.getTextView(R.id.app_name).setText(appInfo.getAppName());
                helper.getItemView().setOnClickListener(v -> {
                    appClicked = true;
                    // The first package is this app's own and the second is the market entry's, so
                    // the helper knows which app to open in which store.
                    AppMarketHelper.getInstance().openMarket(AppMarketPopopDialogFragment.this.context,
                            AppMarketPopopDialogFragment.this.context.getPackageName(), appInfo.getPackageName());
                    if (getDialog().isShowing()) {
                        getDialog().dismiss();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // listener must be non-null here; any dismissal without an app tap reports false, and one
        // after an app tap reports true.
        listener.onResult(appClicked);
    }


    public interface DismissListener {
        void onResult(boolean shouldReloadShelf);
    }

}
