/*
 * Shows the user's level page in one of two modes fixed by the isVip argument: a VIP view backed
 * by UserVip data, or a regular view backed by UserException data. initView reads the mode and
 * sets up three nested lists and the tap handlers. loadData runs from onResume, the retry button
 * and onRetry, and fetches the data for the current mode. On success the retry layout is hidden,
 * the scroll view is shown and showData fills the views. On failure only the retry layout is
 * shown.
 */
package com.sina.book.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.adapter.VipExplainAdpater;
import com.sina.book.adapter.gridrecyclerview.FullyLinearLayoutManager;
import com.sina.book.adapter.gridrecyclerview.LevelAdapter;
import com.sina.book.base.BaseFragment;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.engine.entity.user.UserException;
import com.sina.book.engine.entity.user.UserVip;
import com.sina.book.ui.activity.bookstore.TaskActivity;
import com.sina.book.ui.activity.user.account.PayActivity;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.display.DateUtils2;
import com.sina.book.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class LevelFragment extends BaseFragment {

    @BindView(R.id.im_level)
    ImageView imLevel;
    @BindView(R.id.tv_notvip_money)
    TextView tvNotvipMoney;
    @BindView(R.id.tv_notvip_progressbar)
    TextView tvNotvipProgressbar;
    @BindView(R.id.progressbar_notvip)
    ProgressBar progressbarNotvip;
    @BindView(R.id.layout_notvip)
    LinearLayout layoutNotvip;
    @BindView(R.id.bt_vip_no)
    Button btVipNo;
    @BindView(R.id.layout_vip)
    LinearLayout layoutVip;
    @BindView(R.id.rv_level_head)
    RecyclerView rvLevelHead;
    @BindView(R.id.rv_level_obtain)
    RecyclerView rvLevelObtain;
    @BindView(R.id.layout_more)
    LinearLayout layoutMore;
    @BindView(R.id.bt_level_task)
    Button btLevelTask;
    @BindView(R.id.sv_level)
    ScrollView svLevel;
    @BindView(R.id.layout_bookstore)
    RelativeLayout layoutNet;
    @BindView(R.id.button_bookstore)
    Button buttonNet;
    /**
     * Set once in initView from the arguments. loadData and showData both branch on it.
     */
    private boolean isVip = false;
    private LevelAdapter headAdapter, obtainAdapter;
    private int currentPage = 1;
    @BindView(R.id.tv_vip_progressbar)
    TextView tvVipProgressbar;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.progressbar_vip)
    ProgressBar progressbarVip;
    @BindView(R.id.rv_vip_text)
    RecyclerView rvVipText;
    @BindView(R.id.layout_level_foot)
    LinearLayout layoutLevelFoot;
    @BindView(R.id.layout_nomore)
    LinearLayout layoutNomore;
    private VipExplainAdpater vipExplainAdapter;

    /**
     * The mode goes into the arguments bundle; initView reads it from there. A fragment created
     * without this method has no arguments, and initView would fail.
     */
    public static LevelFragment newInstance(boolean isVip) {
        Bundle args = new Bundle();
        args.putBoolean("isVip", isVip);
        LevelFragment fragment = new LevelFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_level;
    }

    @Override
    public void initView(View view) {
        isVip = getArguments().getBoolean("isVip");

        // Nested scrolling is turned off on all three lists so that the enclosing ScrollView
        // handles the scrolling.
        rvLevelHead.setNestedScrollingEnabled(false);
        rvLevelHead.setLayoutManager(new FullyLinearLayoutManager(mContext));
        rvLevelHead.setHasFixedSize(true);
        headAdapter = new LevelAdapter();
        rvLevelHead.setAdapter(headAdapter);

        rvLevelObtain.setNestedScrollingEnabled(false);
        rvLevelObtain.setLayoutManager(new FullyLinearLayoutManager(mContext));
        obtainAdapter = new LevelAdapter();
        rvLevelObtain.setHasFixedSize(true);
        rvLevelObtain.setAdapter(obtainAdapter);

        rvVipText.setNestedScrollingEnabled(false);
        rvVipText.setLayoutManager(new FullyLinearLayoutManager(mContext));
        vipExplainAdapter = new VipExplainAdpater();
        rvVipText.setHasFixedSize(true);
        rvVipText.setAdapter(vipExplainAdapter);
        //vip
        if (isVip) {
            // Only the block for the current mode is shown, and the other block is set GONE.
            layoutVip.setVisibility(View.VISIBLE);
            layoutNotvip.setVisibility(View.GONE);
            imLevel.setImageResource(R.drawable.icon_vip_head);
            getPageLogger().setPageTitle("viplevel");
            getPageLogger().setPageTitle("vip等级");
        } else {
            layoutVip.setVisibility(View.GONE);
            layoutNotvip.setVisibility(View.VISIBLE);
            imLevel.setImageResource(R.drawable.icon_level_head);
        }
        //vip开通购买
        btVipNo.setOnClickListener(v -> {
            PayActivity.start(mContext);
        });
        //展开全部等级
        layoutMore.setOnClickListener(v -> {
            // Lifts the item limit on the level list and swaps the expand row for the no-more row.
            // The expand row is offered only in regular mode, where showData calls
            // setMoreVisible(true).
            headAdapter.setLimitItems(false);
            setMoreVisible(false);
        });
        //去赚钱
        btLevelTask.setOnClickListener(v -> {
            TaskActivity.start(mContext);
        });

        // The retry button on the network error layout reloads using the same mode.
        buttonNet.setOnClickListener(view1 -> {
            loadData();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the page is refreshed after returning from PayActivity or
        // TaskActivity.
        loadData();
    }


    public void loadData() {
        // A new dialog is created for each call. It is shown only while the fragment is visible to
        // the user, so a reload of a hidden page shows no dialog.
        LoadingDialog dialog = new LoadingDialog(mContext);
        if (getUserVisibleHint()) {
            dialog.show(getResources().getString(R.string.loading));
        }
        if (isVip) {
            ModelFactory.getUserVip().getUserVipData(new CommonCallback<UserVip>() {
                @Override
                public void success(Call<UserVip> call, Response<UserVip> response) {
                    //net visible
                    setNetVisible(true);
                    showData(response.body());
                }

                @Override
                public void mustRun(Call<UserVip> call) {
                    // Closes only this call's dialog, and only while it is showing and the
                    // activity is not finishing.
                    if (dialog.isShowing() && !getActivity().isFinishing()) {
                        dialog.cancel();
                    }
                }
            }, (call, t) -> {
                // On failure the content is hidden and the retry layout is shown.
                setNetVisible(false);
            });
        } else {
            ModelFactory.getUserException().getUserExceptionData(new CommonCallback<UserException>() {
                @Override
                public void success(Call<UserException> call, Response<UserException> response) {
                    //net visible
                    setNetVisible(true);
                    showData(response.body());
                }

                @Override
                public void mustRun(Call<UserException> call) {
                    if (dialog.isShowing() && !getActivity().isFinishing()) {
                        dialog.cancel();
                    }
                }
            }, (call, t) -> {
                setNetVisible(false);
            });
        }
    }

    /**
     * data1 must be a UserVip in VIP mode and a UserException otherwise. The cast follows isVip,
     * not the object's actual type.
     */
    public void showData(Common data1) {
        if (isVip) {
            UserVip data = (UserVip) data1;
            UserVip.DataBean d = data.getData();
            layoutLevelFoot.setVisibility(View.GONE);
            //会员卡未过期,是福利
            if (d.getVipCard() != null
                    && d.getVipCard().getName() != null
                    && ((Long.parseLong(d.getVipCard().getEndTime()) > Long.parseLong(d.getVipCard().getTime())))) {
                // Reached when a card exists, has a name, and its end time is later than the time
                // the card reports as now. Both times are numeric strings parsed as longs.
                imLevel.setImageResource(R.drawable.icon_vip_welfare_head);
                tvLevel.setText(d.getVipCard().getName());
                btVipNo.setVisibility(View.GONE);
                tvVipProgressbar.setVisibility(View.VISIBLE);
                progressbarVip.setVisibility(View.VISIBLE);
                // These times are in seconds. They are multiplied by 1000 before the remaining
                // time is formatted.
                Long startTime = Long.parseLong(d.getVipCard().getStartTime());
                Long endTime = Long.parseLong(d.getVipCard().getEndTime());
                Long nowTime = Long.parseLong(d.getVipCard().getTime());
                tvVipProgressbar.setText("剩余" + DateUtils2.formatTimeBetween(
                        Long.valueOf(nowTime * 1000L), Long.valueOf(endTime * 1000L)));
                // Progress is the remaining share of the card period in percent, using long
                // division. For example, start 1000, end 2000 and now 1500 give 500 * 100 / 1000 =
                // 50.
                progressbarVip.setProgress((int) (
                        (endTime - nowTime) * 100 / (endTime - startTime)));
                // Caches the card name, and the card's end time plus one, in preferences.
                PreferenceHelper.getInstance().putString
                        ("USER_VIP_CARD_NAME", d.getVipCard().getName());
                PreferenceHelper.getInstance().putLong
                        ("USER_VIP_CARD_END_TIME", Long.valueOf(Long.parseLong(d.getVipCard().getEndTime()) + 1L));

                //不是福利
            } else {
                // Level "0" shows the not-opened text and the buy button, and hides both progress
                // views.
                if (d.getLevel().equals("0")) {
                    imLevel.setImageResource(R.drawable.icon_vip0_head);

                    tvLevel.setText("您还未开通VIP");
                    btVipNo.setVisibility(View.VISIBLE);
                    tvVipProgressbar.setVisibility(View.GONE);
                    progressbarVip.setVisibility(View.GONE);
                } else {
                    tvLevel.setText("VIP." + d.getLevel());
                    imLevel.setImageResource(R.drawable.icon_vip_head);
                    btVipNo.setVisibility(View.GONE);
                    tvVipProgressbar.setVisibility(View.VISIBLE);
                    progressbarVip.setVisibility(View.VISIBLE);
                    String nowMoney = d.getExcpeitonData();
                    String nextMoney = d.getNextExcpetionData();
                    tvVipProgressbar.setText(nowMoney + "元/" + nextMoney + "元");

                    // Progress is the current amount over the next amount in percent, truncated.
                    // For example, 30 and 120 give 25.
                    progressbarVip.setProgress((int) (Double.parseDouble(nowMoney) * 100 / Double.parseDouble(nextMoney)));
                }
            }
            // The level rows are copied into a List<Object> for the adapter. VIP mode hides the
            // footer and always shows the no-more row.
            List<Object> vipTitle = new ArrayList<>();
            vipTitle.addAll(d.getLevelData());
            headAdapter.setItems(vipTitle, false);

            vipExplainAdapter.setItems(d.getVipDesc());

            setMoreVisible(false);
        } else {
            UserException data = (UserException) data1;
            UserException.DataBean d = data.getData();
            // Regular mode hides the VIP explanation list.
            rvVipText.setVisibility(View.GONE);
            String nextVoucherData = d.getNextVoucherData();
            String nextLevel = d.getNextLevel();

            tvLevel.setText("LV." + d.getLevel());

            // The text is set before parsing. If either amount fails to parse, the text still
            // shows, the bar keeps its old value and the exception is swallowed. For example, 50
            // and 200 give 25.
            try {
                String nowMoney = d.getExcpeitonData();
                String nextMoney = d.getNextExcpetionData();
                tvNotvipProgressbar.setText(nowMoney + "/" + nextMoney);
                progressbarNotvip.setProgress((int) (Double.parseDouble(nowMoney) * 100 / Double.parseDouble(nextMoney)));
            } catch (Exception e) {
            }
            //最大级
            if (d.getLevel().equals(nextLevel)) {
                // INVISIBLE rather than GONE keeps the reward line's space, so the layout does not
                // shift.
                tvNotvipMoney.setVisibility(View.INVISIBLE);
            } else {
                tvNotvipMoney.setText(nextLevel +
                        "级将获得" + nextVoucherData + "代金券奖励");
            }
            List<Object> notTitle = new ArrayList<>();
            notTitle.addAll(d.getLevelData());
            headAdapter.setItems(notTitle, true);
            List<Object> obtainTitle = new ArrayList<>();
            obtainTitle.addAll(d.getActData());
            obtainAdapter.setItems(obtainTitle, false);

            // Regular mode offers the expand row for the level list.
            setMoreVisible(true);
        }
    }


    /**
     * Exactly one of the two rows, expand or no-more, is visible at a time.
     */
    public void setMoreVisible(boolean isShow) {
        layoutMore.setVisibility(isShow ? View.VISIBLE : View.GONE);
        layoutNomore.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }


    /**
     * true shows the scroll view and hides the retry layout. false does the reverse.
     */
    private void setNetVisible(boolean isShow) {
        layoutNet.setVisibility(isShow ? View.GONE : View.VISIBLE);
        svLevel.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Reloads with the current mode, as the retry button does.
     */
    @Override
    public void onRetry() {
        loadData();
    }
}
