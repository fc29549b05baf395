/*
 * Shows the list of invited friends, paged from the share model, and lets the user claim a
 * free-card reward for each eligible invite. initData sets up an XRecyclerView with a header for
 * the invite count, an adapter over dataList, and refresh and load-more callbacks that call
 * loadFirstPage and loadNextPage. Both loaders fill the same dataList, move pageIndex and set
 * hasNoMore by comparing the server's total count with the list size. A claim goes through a
 * confirmation dialog and a getInviteCode request, then updateReceiveStatus hides the claim
 * button. Task events of type 516 that arrive while the page is resumed open a reward dialog.
 */
package com.sina.book.ui.activity.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.base.BaseActivity;
import com.sina.book.base.BaseApp;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.eventbusbean.EBTaskEvent;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.engine.entity.net.ShareHistoryBean;
import com.sina.book.engine.entity.taskbean.TaskGrowShareCode;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.useraction.taskstatistic.TaskHelp;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.widget.dialog.DialogManager;
import com.sina.book.widget.dialog.DialogActionListener;
import com.sina.book.widget.dialog.DialogClickListener;
import com.sina.book.widget.dialog.TaskReceiveDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 邀请记录
 */

public class ShareCodeHistoryActivity extends BaseActivity {
  @BindView(R.id.titlebar_tv_center) TextView titlebarTvCenter;
  @BindView(R.id.titlebar_iv_right) ImageView titlebarIvRight;
  @BindView(R.id.xrv) XRecyclerView xrv;
  @BindView(R.id.layout_nothing) LinearLayout layoutNothing;
  @BindView(R.id.layout_bookstore) RelativeLayout layoutBookstore;
  private RcQuickAdapter adapter;
  /**
   * Shared by the adapter and both loaders, and always changed in place (clear and addAll), so the
   * adapter sees new rows after notifyDataSetChanged.
   */
  private List<ShareHistoryBean.DataBean> dataList = new ArrayList<>();
  private LinearLayoutManager layoutManager;
  /**
   * Single-element holder for the last visible position: onScrolled writes it and
   * onScrollStateChanged reads it.
   */
  private int[] lastPosition = {0};
  /**
   * True when the loaded rows already match the server's total; read when a drag starts to set the
   * list footer's no-more state.
   */
  private boolean hasNoMore = false;
  /**
   * Header text view created in initData rather than bound by id, so it is non-null only after
   * initData has run.
   */
  TextView tvInviteCount;
  /**
   * One-based page number sent as a string; loadFirstPage resets it to 1 and loadNextPage raises
   * it before requesting.
   */
  private int pageIndex = 1;

  /**
   * Starts the screen with no extras, since the page loads all of its data from the network.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, ShareCodeHistoryActivity.class);
    context.startActivity(intent);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_share_code_history;
  }

  @Override
  public void initViews() {
    titlebarTvCenter.setText("邀请记录");
    titlebarIvRight.setVisibility(View.INVISIBLE);
  }

  @Override
  public void initData() {
    super.initData();
    layoutManager = new LinearLayoutManager(context);
    xrv.setLayoutManager(layoutManager);
    // A pull-down reloads from page 1; reaching the end of the list requests the next page.
    xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
      @Override
      public void onRefresh() {
        loadFirstPage();
      }

      @Override
      public void onLoadMore() {
        loadNextPage();
      }
    });
    adapter = new RcQuickAdapter<ShareHistoryBean.DataBean>(context, R.layout.item_share_history, dataList) {
      @Override
      protected void convert(BaseRcAdapterHelper helper, final ShareHistoryBean.DataBean item) {
        Glide.with(ShareCodeHistoryActivity.this.context)
            .load(item.getAvatar())
            .error(R.drawable.icon_favicon)
            .placeholder(R.drawable.icon_favicon)
            .dontAnimate()
            .into(helper.getImageView(R.id.im_share_icon));
        helper.getTextView(R.id.tv_share_name).setText(item.getUserName());
        helper.getTextView(R.id.tv_share_time).setText(item.getCreateTime());
        // The claim button is visible only when exchange type is "2" and receive status is "1"; a
        // successful claim sets the status to "2", so the next rebind hides it.
        if ("2".equals(item.getExchange_type()) && "1".equals(item.getReceive_status())) {
          helper.getTextView(R.id.tv_get_card).setVisibility(View.VISIBLE);
        } else {
          helper.getTextView(R.id.tv_get_card).setVisibility(View.GONE);
        }
        // The listener is set on every bind, whatever the visibility, and captures this row's item
        // so the claim goes to that item's exchange user id.
        helper.getTextView(R.id.tv_get_card).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            DialogManager.getLogoutDialog(ShareCodeHistoryActivity.this.context)
                .setContent((CharSequence) "领取奖励后，免费卡立即生效")
                .setLeftTextAndColor("取消", ContextCompat.getColor(ShareCodeHistoryActivity.this.context, R.color.color_999999))
                .setLeftListener((DialogActionListener) Dialog::dismiss)
                .setRightTextAndColor("领取", ContextCompat.getColor(ShareCodeHistoryActivity.this.context, R.color.color_main))
                .setRightListener(new DialogClickListener() {
                  @Override
                  public void onClick(Dialog dialog) {
                    // The loading indicator is shown before the request and dismissed in mustRun.
                    ShareCodeHistoryActivity.this.showLoading();
                    ModelFactory.getShareModel().getInviteCode(item.getExchange_user_id(), new CommonCallback<Common>() {
                      @Override
                      public void success(Call<Common> call, Response<Common> response) {
                        ToastUtil.show("领取成功");
                        // Marks every row for this exchange user as claimed locally instead of
                        // reloading, then records the grow-share-code task for the current user.
                        updateReceiveStatus(item.getExchange_user_id(), "2");
                        TaskHelp.addTaskEvent(new TaskGrowShareCode(UserSession.getWeiboUid()));
                      }

                      @Override
                      public void mustRun(Call<Common> call) {
                        super.mustRun(call);
                        ShareCodeHistoryActivity.this.dismissLoading();
                      }

                      @Override
                      public void other(Call<Common> call, Response<Common> response) {
                        super.other(call, response);
                        // Shows the status message taken from the response body.
                        ToastUtil.show("领取异常：" + response.body().getStatus().getMsg());
                      }

                      @Override
                      public void onFailure(Call<Common> call, Throwable t) {
                        super.onFailure(call, t);
                        ToastUtil.show("领取异常：请检查网络状态");
                      }
                    });
                  }
                })
                .show();
          }
        });

      }
    };
    xrv.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView rv, int newState) {
        super.onScrollStateChanged(rv, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
          // Checked only when a drag starts: if the last visible position minus one equals the
          // adapter's item count, the footer follows hasNoMore; at any other position the no-more
          // state is cleared so loading can happen again.
          if (lastPosition[0] - 1 == adapter.getItemCount()) {
            //加载更多
            if (hasNoMore) {
              xrv.setNoMore(true);
            } else {
              xrv.setNoMore(false);
            }
          } else {
            xrv.setNoMore(false);
          }
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Refreshed on every scroll so that the drag check uses the latest position.
        lastPosition[0] = layoutManager.findLastVisibleItemPosition();
      }
    });
    xrv.setAdapter(adapter);
    // Inflated against layoutBookstore only for layout params, without attaching it (false), then
    // added as a list header; its text is filled when the first page arrives.
    View view = getLayoutInflater().inflate(R.layout.textview, layoutBookstore, false);
    tvInviteCount = (TextView) view.findViewById(R.id.text);
    xrv.addHeaderView(view);
    // Only this first load calls showLoading; pull-to-refresh and the retry button reload without
    // it, though mustRun dismisses it each time.
    showLoading();
    loadFirstPage();

  }

  private void loadNextPage() {
    // Raised before the request; the failure handler lowers it again so a retry asks for the same
    // page.
    pageIndex++;
    ModelFactory.getShareModel().getShareHistory(pageIndex + "", new CommonCallback<ShareHistoryBean>() {
      @Override
      public void success(Call<ShareHistoryBean> call, Response<ShareHistoryBean> response) {
        // A null or empty page sets hasNoMore, but the count check below overwrites the flag, so
        // its final value depends only on whether the list size equals the server's total.
        if (response.body().getData() == null || response.body().getData().size() == 0) {
          hasNoMore = true;
        } else {
          hasNoMore = false;
          dataList.addAll(response.body().getData());
        }
        // Example: with a total of 25 and 20 rows held, more pages are expected; once a page
        // brings the list to 25, hasNoMore becomes true.
        if (response.body().getCount() == dataList.size()) {
          hasNoMore = true;
        } else {
          hasNoMore = false;
        }
        adapter.notifyDataSetChanged();
      }

      @Override
      public void mustRun(Call<ShareHistoryBean> call) {
        super.mustRun(call);
        // Ends the load-more footer's spinner whether the request succeeded or not.
        xrv.loadMoreComplete();
      }

    }, (call, t) -> {
      // Network-failure handler: only pageIndex is rolled back and the list stays as it was.
      pageIndex--;
    });
  }

  private void loadFirstPage() {
    // Both the empty-state and the failure layouts are hidden first, so each reload starts with
    // neither of them showing.
    layoutNothing.setVisibility(View.GONE);
    layoutBookstore.setVisibility(View.GONE);
    pageIndex = 1;
    ModelFactory.getShareModel().getShareHistory(pageIndex + "", new CommonCallback<ShareHistoryBean>() {
                                                   @Override
                                                   public void success(Call<ShareHistoryBean> call, Response<ShareHistoryBean> response) {
                                                     // Cleared only once a response arrives, so the old
                                                     // rows stay visible while the request is pending.
                                                     dataList.clear();
                                                     if (response.body().getData() == null || response.body().getData().size() == 0) {
                                                       hasNoMore = true;
                                                       // The empty-state layout appears when page 1 has no
                                                       // rows.
                                                       layoutNothing.setVisibility(View.VISIBLE);
                                                     } else {
                                                       hasNoMore = false;
                                                       dataList.addAll(response.body().getData());
                                                     }
                                                     if (response.body().getCount() == dataList.size()) {
                                                       hasNoMore = true;
                                                     } else {
                                                       hasNoMore = false;
                                                     }
                                                     // The header shows the server's total count, not the
                                                     // number of rows loaded so far.
                                                     tvInviteCount.setText("您已成功邀请了" + response.body().getCount() + "个朋友");
                                                     adapter.notifyDataSetChanged();
                                                   }

                                                   @Override
                                                   public void mustRun(Call<ShareHistoryBean> call) {
                                                     super.mustRun(call);
                                                     ShareCodeHistoryActivity.this.dismissLoading();
                                                     // Dismisses both the loading indicator and the
                                                     // pull-to-refresh header, whatever the outcome.
                                                     xrv.refreshComplete();
                                                   }
                                                 }, (call, t) -> {
                                                   // On network failure the bookstore layout is shown;
                                                   // its button runs loadFirstPage again.
                                                   layoutBookstore.setVisibility(View.VISIBLE);

                                                 }
    );
  }

  /**
   * 更新领取状态
   *
   * @param userId 被邀请用户的userId
   * @param status 新的status
   */
  public void updateReceiveStatus(String userId, String status) {
    boolean hasChange = false;
    for (ShareHistoryBean.DataBean database : dataList) {
      // Every row with this user id is checked, so duplicate rows are all updated; rows already in
      // the given status are skipped.
      if (database.getExchange_user_id().equals(userId) && !TextUtils.equals(database.getReceive_status(), status)) {
        hasChange = true;
        database.setReceive_status(status);
      }
    }
    // The list is redrawn only if at least one row actually changed.
    if (hasChange) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Handles the back arrow and the retry button on the failure layout.
   */
  @OnClick({R.id.titlebar_iv_left, R.id.button_bookstore})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.titlebar_iv_left:
        // The back action is logged before the screen closes.
        ActionLogger.getInstance().logBack();
        finish();
        break;
      case R.id.button_bookstore:
        loadFirstPage();
        break;
    }
  }

  @Override
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(EBTaskEvent taskevent) {
    super.onMessageEvent(taskevent);
    // A reward dialog opens only for msg 2 with task type 516, with a logged-in user and the page
    // resumed; the base class handles the event first in every case.
    if (taskevent.getMsg() == 2) {
      if (taskevent.getTasktype() == 516) {
        if (BaseApp.checkLogin(false)) {
          if (isPageResumed()) {
            TaskReceiveDialog dialog = new TaskReceiveDialog(context, taskevent.getTaskid());
            dialog.setContent(taskevent.getTaskname());
            dialog.show();
          }
        }
      }
    }
  }
}
