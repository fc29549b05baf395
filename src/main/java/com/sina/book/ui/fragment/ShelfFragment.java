/*
 * Shows the user's bookshelf as a three-column grid of book groups and loose books, with a
 * collapsing header, an edit mode for selecting, deleting and regrouping books, sort and menu
 * popups, and startup dialogs that wait in a queue. A refresh starts with handler message 0 or any
 * call to postShelfUpdate, which posts EventBusEvent(1). The main-thread subscriber then runs
 * loadShelfData on a background executor. loadShelfData reads the database, builds and sorts
 * CompareShelf entries, and hands them back to the UI thread through updateShelf. Selection
 * changes arrive as EBSelectChangeEvent and toggle the static selectedBooks map, which is compared
 * with shelfCount to drive the select-all label. Startup dialogs and popups are registered with
 * AppStateFlags, and each one's close handler calls next().
 */
package com.sina.book.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.sina.book.R;
import com.sina.book.adapter.shelf.ShelfAdapter;
import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.base.BaseApp;
import com.sina.book.base.BaseFragment;
import com.sina.book.db.config.GreenDaoHelp;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.book.DbBook;
import com.sina.book.db.table.bookgroup.BookGroup;
import com.sina.book.db.table.bookgroup.DBBookGroupService;
import com.sina.book.db.table.userinfo.DBUserinfoService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.bookshelf.CompareShelf;
import com.sina.book.engine.entity.eventbusbean.EBSelectChangeEvent;
import com.sina.book.widget.eventbus.EventBusEvent;
import com.sina.book.engine.entity.net.BookInfo;
import com.sina.book.engine.entity.user.UserLevel;
import com.sina.book.engine.model.DeleteBookModel;
import com.sina.book.engine.model.RecommendModel;
import com.sina.book.engine.model.UserLevelModel;
import com.sina.book.ui.activity.bookstore.ActivitiesListActivity;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.activity.bookstore.SDCardActivity;
import com.sina.book.ui.activity.bookstore.SignActivity;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.activity.search.NewSearchActivity;
import com.sina.book.ui.activity.share.ShareCodeActivity;
import com.sina.book.ui.activity.user.HistoryActivity;
import com.sina.book.ui.activity.user.welfare.WelfareActivity;
import com.sina.book.ui.view.MarqueeView;
import com.sina.book.ui.view.WavyLinesView;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.ClickEventLogger;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.RecommendBookManager;
import com.sina.book.utils.ShelfActions;
import com.sina.book.utils.ShelfPopupManager;
import com.sina.book.utils.TaskScheduler;
import com.sina.book.utils.bar.StatusBarUtils;
import com.sina.book.utils.display.DateUtils2;
import com.sina.book.utils.display.DensityUtil;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.utils.display.LogUtil;
import com.sina.book.utils.task.AppStateFlags;
import com.sina.book.utils.task.ConfigCheckTask;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.dialog.DialogManager;
import com.sina.book.widget.dialog.BookAddDialog;
import com.sina.book.widget.dialog.BottomMenuDialog;
import com.sina.book.widget.dialog.DialogActionListener;
import com.sina.book.widget.dialog.DialogClickListener;
import com.sina.book.widget.dialog.LoadingDialog;
import com.sina.book.widget.dialog.TipDialog;
import com.sina.book.widget.dialog.UpgradeLevelDialog;
import com.sina.book.widget.feedback.FeedbackHelper;
import com.sina.book.widget.popup.menu.ShelfMenuPopup;
import com.sina.book.widget.popup.share.SharePopup;
import com.sina.book.widget.executor.BackgroundExecutor;
import com.sina.book.widget.update.UpdateChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class ShelfFragment extends BaseFragment {

	/**
	 * Editing state held in editMode: MODE_NORMAL and MODE_EDIT here, plus EDIT_ADD_GROUP, which
	 * showOperatePopup sets while the operate popup is up.
	 */
	private static final int MODE_NORMAL = 0;
	private static final int MODE_EDIT = 1;
	/**
	 * Keyed by DbBook id. The map is static, so every instance shares it; it is cleared in
	 * initView, in exitEditMode and after a delete.
	 */
	public static HashMap<Long, CompareShelf<DbBook>> selectedBooks = new HashMap<>();
	/**
	 * Rebuilt by loadShelfData while it holds the fragment's lock; the add-group button copies it
	 * under the same lock.
	 */
	public static List<CompareShelf<BookGroup>> shelfGroups = new ArrayList<>();
	public static List<CompareShelf<DbBook>> shelfBooks = new ArrayList<>();
	/**
	 * onStop treats this value like MODE_EDIT and calls exitEditMode, which resets the mode to
	 * MODE_NORMAL.
	 */
	private final int EDIT_ADD_GROUP = 2;
	@BindView(R.id.layout_parent)
	RelativeLayout layoutParent;
	@BindView(R.id.layout_shelf_edit_sort)
	LinearLayout mLayoutShelfEditSort;
	@BindView(R.id.view_title_bg)
	View mTitleBg;
	@BindView(R.id.iv_sign_in)
	ImageView mIvSignIn;
	@BindView(R.id.tv_shelf_weeklyread)
	TextView mTvShelfWeeklyread;
	@BindView(R.id.view_title_right_bg)
	View mViewTitleRightBg;
	@BindView(R.id.view_slipeline_1)
	View mViewSlipeline1;
	@BindView(R.id.view_slipeline_2)
	View mViewSlipeline2;
	@BindView(R.id.layout_shelf_title)
	LinearLayout mShelfTitle;
	@BindView(R.id.rv_shelf)
    RecyclerView rvShelf;
	@BindView(R.id.iv_recommend_center)
	ImageView mIvRecommendCenter;
	@BindView(R.id.iv_recommend_left)
	ImageView mIvRecommendLeft;
	@BindView(R.id.iv_recommend_right)
	ImageView mIvRecommendRight;
	@BindView(R.id.layout_edit_head)
	RelativeLayout mLayoutEditHead;
	@BindView(R.id.tv_edit_head_center)
	TextView mTvEditHeadCenter;
	@BindView(R.id.appbarlayout)
	AppBarLayout mAppbarlayout;
	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.iv_shelf_search)
	ImageView mIvShelfSearch;
	@BindView(R.id.iv_shelf_activity)
	ImageView mIvShelfActivity;
	@BindView(R.id.iv_shelf_menu)
	ImageView mIvShelfMenu;
	@BindView(R.id.layout_edit_head_left)
	FrameLayout mLayoutEditHeadLeft;
	@BindView(R.id.tv_edit_head_left)
	TextView mTvEditHeadLeft;
	@BindView(R.id.layout_edit_head_right)
	FrameLayout mLayoutEditHeadRight;
	@BindView(R.id.toolbar_layout)
	CollapsingToolbarLayout mToolbarLayout;
	@BindView(R.id.view_wavy)
	WavyLinesView mWavyLinesView;
	@BindView(R.id.welfare_iv_icon)
	ImageView mWelfareIvIcon;
	@BindView(R.id.welfare_tv_title)
	MarqueeView mWelfareTvTitle;
	@BindView(R.id.welfare_layout)
	FrameLayout mWelfareLayout;
	/** 列表底部反馈栏 */
	View footerView;
	/** 适配器 */
	private ShelfAdapter shelfAdapter;
	private int editMode = MODE_NORMAL;
	/**
	 * Mirrors the left edit-header label: true means it reads choose_nothing, false means
	 * choose_all.
	 */
	private boolean allSelected = false;
	/**
	 * Last AppBarLayout offset seen; repeated callbacks with the same offset are ignored.
	 */
	private int lastAppBarOffset;
	/**
	 * Host activity captured in onCreate and used as the Context for popups, dialogs and colors.
	 */
	private Context activity;
	/** 编辑模式下底部popup */
	private PopupWindow editPopup;
	/** 运营活动popup */
	private PopupWindow operatePopup;
	/** 排序下拉popup */
	private PopupWindow sortPopup;
	/** 更多下拉popup */
	private ShelfMenuPopup menuPopup;
	/** 书架可见书本数 */
	private int shelfCount;
	/** 编辑模式下删除按钮 */
	private TextView deleteButton;
	/** 编辑模式下移动组操作按钮 */
	private TextView addGroupButton;
	/**
	 * Set in onCreate and again in onViewCreated, and nulled in onDestroyView; updateEditButtons
	 * and the delete handler read it.
	 */
	private Resources resources;
	/** 分享码-弹窗 */
	private SharePopup sharePopup;
	/** 统一配色成灰色模式 */
	private boolean grayIcons = false;
	/** 推荐书本Id */
	private String[] recommendBookIds = new String[3];
	/**
	 * Entry type read from the "firstType" argument in onCreate; 0 when the key is absent.
	 */
	private int firstType = 0;// 入口
	/**
	 * Main-thread messages: 0 triggers a shelf refresh, 10 starts the wave animation and 20 stops
	 * it. onResume and onPause send 10 and 20 with a 300 ms delay.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				postShelfUpdate();
				break;
			case 10:
				if (mWavyLinesView != null) {
					int waveLevel = TaskScheduler.getInstance().getWaveLevel();
					// Wave height is 50dp plus 10dp per wave level; for example, level 2 gives 50
					// + 20 = 70dp, converted to pixels.
					mWavyLinesView.setWavyHeight(DensityUtil.dp2px(50.0f) + waveLevel * DensityUtil.dp2px(10.0f));
					mWavyLinesView.startAll();

				}
				break;
			case 20:
				if (mWavyLinesView != null) {
					mWavyLinesView.stopAll();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * An empty public constructor lets the framework recreate the fragment; newInstance is the
	 * path that supplies arguments.
	 */
	public ShelfFragment() {
	}

	/**
	 * 创建一个ShelfFragment的实例
	 * 
	 * @param type
	 *            入口类型
	 */
	public static ShelfFragment newInstance(int type) {
		// Stores the entry type under "firstType", which onCreate reads back.
		Bundle bundle = new Bundle();
		bundle.putInt("firstType", type);
		ShelfFragment shelfFragment = new ShelfFragment();
		shelfFragment.setArguments(bundle);
		return shelfFragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_shelf_new;
	}

	@Override
	public void initView(View view) {

		// A new view starts with no books selected, because the map is static and may still hold
		// entries from an earlier view.
		selectedBooks.clear();
		// 设置书架列数
		final GridLayoutManager layoutManager = new GridLayoutManager(activity, 3) {
			// An IndexOutOfBoundsException raised during layout is caught and printed instead of
			// ending the layout pass with a crash.
			@Override
			public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
				try {
					super.onLayoutChildren(recycler, state);
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}
		};
		// 设置头部和尾部占据一行
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Header and footer rows take all three spans, so they fill a full row; each shelf
				// item takes one cell.
				return shelfAdapter.isHeaderPosition(position) || shelfAdapter.isFooterPosition(position) ? layoutManager.getSpanCount() : 1;
			}
		});
		rvShelf.setLayoutManager(layoutManager);
		// This decoration only calls super.onDraw and adds no drawing of its own.
		rvShelf.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
				super.onDraw(c, parent, state);
			}
		});


		//福利信息显示
		updateWelfareEntry();

		// The footer is inflated without a parent. Tapping its layout_parent opens feedback and
		// logs the "shelfFeed" action.
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			footerView = inflater.inflate(R.layout.foot_main_recycler, null);
			LinearLayout layoutParent = (LinearLayout)footerView.findViewById(R.id.layout_parent);
			layoutParent.setOnClickListener(v -> {
				FeedbackHelper.openFeedback();
				ActionLogger.getInstance().log("shelfFeed", "书架-反馈");

			});
		}
		// The adapter starts with no shelf data; rows arrive later through updateShelf.
		shelfAdapter = new ShelfAdapter(null, footerView, getContext());
		rvShelf.setAdapter(shelfAdapter);

		// The app bar listener and the startup queue are set up before the first refresh is sent
		// below.
		setupAppBarListener();
		loadData();
		// 首次读出书架（消息 0 发出书架更新）
		handler.sendEmptyMessage(0);
	}

	/**
	 * Maps the collapse offset to a fraction f = -offset / (230dp - title background height). For
	 * example, if 230dp is 690px and the title is 190px tall, an offset of -250 gives f = 0.5. f
	 * drives the title fade-in, the sign-in icon shift of up to 50dp, and the fade-out of the
	 * right background and divider lines.
	 */
	private void setupAppBarListener() {
		mAppbarlayout.addOnOffsetChangedListener((appBarLayout, offset) -> {
			// The offset is negative while the bar collapses, so f grows from 0 as the user
			// scrolls up.
			if (offset != lastAppBarOffset) {
				lastAppBarOffset = offset;
				float f = (-offset * 1.0f) / (DensityUtil.dp2px(230.0f) - mTitleBg.getHeight());
				// Values above 0.95 are pinned to 0.99, so the right background and dividers keep
				// a small alpha of 0.01.
				if (f > 0.95) {
					f = 0.99f;
				}
				mTitleBg.setAlpha(f);
				// 签到icon
				mIvSignIn.setTranslationX(DensityUtil.dp2px(50.0f) * f);
				// 右边Titlebg
				mViewTitleRightBg.setAlpha(1 - f);
				// 分割线
				mViewSlipeline1.setAlpha(1 - f);
				mViewSlipeline2.setAlpha(1 - f);

				// 图标变灰
				if (this.grayIcons != (f > 0.5)) {
					this.grayIcons = (f > 0.5);
					mIvShelfActivity.setImageDrawable(
							ContextCompat.getDrawable(getContext(), grayIcons ? R.drawable.icon_shelf_activity_gray : R.drawable.icon_shelf_activity));
					mIvShelfMenu
							.setImageDrawable(ContextCompat.getDrawable(getContext(), grayIcons ? R.drawable.icon_shelf_menu_gray : R.drawable.icon_shelf_menu));
					mIvShelfSearch.setImageDrawable(
							ContextCompat.getDrawable(getContext(), grayIcons ? R.drawable.icon_shelf_search_gray : R.drawable.icon_shelf_search));
					mTvShelfWeeklyread.setTextColor(ContextCompat.getColor(getContext(), grayIcons ? R.color.color_454545 : R.color.color_ffffff));
				}

			}
		});
	}

	@Override
	public void onAccountChanged() {
		super.onAccountChanged();
		refreshShelfData2();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Expects the arguments bundle that newInstance sets, because getArguments() is
		// dereferenced directly.
		super.onCreate(savedInstanceState);
		activity = getActivity();
		firstType = getArguments().getInt("firstType", 0);
		resources = getResources();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		resources = getResources();

		// Adds status-bar spacing to the title bar, its background and the edit header, so they
		// sit below the status bar.
		StatusBarUtils.fitViewToStatusBar(getActivity(), mShelfTitle);
		StatusBarUtils.fitViewToStatusBar(getActivity(), mTitleBg);
		StatusBarUtils.fitViewToStatusBar(getActivity(), mLayoutEditHead);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible to the user sets AppStateFlags.canShow; clicking the operate image
		// clears it again.
		if (isVisibleToUser) {
			AppStateFlags.canShow = true;
		}
	}

	/**
	 * fragment onStart
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the wave animation 300 ms after resume; onPause sends the matching stop message.
		handler.sendEmptyMessageDelayed(10, 300);
	}

	@Override
	public void onPause() {
		super.onPause();
		handler.sendEmptyMessageDelayed(20, 300);
	}

	/**
	 * fragment onStop
	 */
	@Override
	public void onStop() {
		super.onStop();
		// Leaving the screen ends both edit mode and the operate-popup state, dismissing their
		// popups and clearing the selection.
		if (editMode == MODE_EDIT || editMode == EDIT_ADD_GROUP) {
			exitEditMode();
		}
		// Only the reference is dropped here, so the next toggleSortPopup builds a new popup.
		if (sortPopup != null && sortPopup.isShowing()) {
			sortPopup = null;
		}
	}

	/**
	 * True only in MODE_NORMAL; MODE_EDIT and EDIT_ADD_GROUP both return false.
	 */
	public boolean isNormalMode() {
		return editMode == MODE_NORMAL;
	}

	/**
	 * 退出编辑模式
	 */
	public void exitEditMode() {
		// Undoes enterEditMode: turns off adapter selection, restores the header, background and
		// sign-in icon, dismisses any popup that is showing, clears the selection and returns to
		// MODE_NORMAL.
		shelfAdapter.setSelectionMode(false);
		mIvSignIn.setVisibility(View.VISIBLE);
		mToolbarLayout.setForeground(ContextCompat.getDrawable(activity, R.drawable.drawable_transparent));
		rvShelf.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_ffffff));
		mLayoutEditHead.setVisibility(View.GONE);
		if (editPopup != null && editPopup.isShowing()) {
			editPopup.dismiss();
			editPopup = null;
		}
		// Dismissing the operate popup also runs its dismiss listener, which saves the last-seen
		// recommend id and advances the AppStateFlags queue.
		if (operatePopup != null && operatePopup.isShowing()) {
			operatePopup.dismiss();
			operatePopup = null;
		}
		if (sortPopup != null && sortPopup.isShowing()) {
			sortPopup.dismiss();
			sortPopup = null;
		}
		selectedBooks.clear();
		editMode = MODE_NORMAL;
	}

	/**
	 * 进入编辑模式
	 */
	public void enterEditMode() {
		// The mode must be set before toggleEditPopup, because createEditPopup calls
		// updateEditButtons, and that method acts only in MODE_EDIT.
		editMode = MODE_EDIT;
		shelfAdapter.setSelectionMode(true);
		mToolbarLayout.setForeground(ContextCompat.getDrawable(activity, R.drawable.drawable_color_aa000000));
		rvShelf.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_99000000));
		mIvSignIn.setVisibility(View.GONE);
		mLayoutEditHead.setVisibility(View.VISIBLE);

		updateSortTitle();
		toggleEditPopup();
	}

	/**
	 * Acts only in MODE_EDIT, after createEditPopup has created deleteButton and addGroupButton.
	 * With zero books selected, both buttons become unclickable and the group button turns gray.
	 */
	public void updateEditButtons() {
		if (editMode == MODE_EDIT) {
			// The label is the left string plus the selected count plus the right string; with
			// three books selected the count shown is 3.
			String deleteStr = resources.getString(R.string.shelf_delete_left) + (selectedBooks.size()) + resources.getString(R.string.shelf_delete_right);
			deleteButton.setText(deleteStr);
			deleteButton.setClickable((selectedBooks.size() == 0) ? false : true);
			addGroupButton.setClickable((selectedBooks.size() == 0) ? false : true);
			addGroupButton.setTextColor(ContextCompat.getColor(activity, selectedBooks.size() != 0 ? R.color.color_333333 : R.color.color_cccccc));
		}
	}

	/**
	 * Sort modes 0, 1 and 2 map to read time, update time and into-shelf time; any other value
	 * leaves the title unchanged.
	 */
	private void updateSortTitle() {
		switch (ShelfActions.getSortMode()) {
		case 0:
			mTvEditHeadCenter.setText(getResources().getString(R.string.sort_readtime));
			break;
		case 1:
			mTvEditHeadCenter.setText(getResources().getString(R.string.sort_updatetime));
			break;
		case 2:
			mTvEditHeadCenter.setText(getResources().getString(R.string.sort_intotime));
			break;
		default:
			break;
		}
	}

	/**
	 * 加载数据
	 */
	public void loadData() {

		// A stored "shelf_Operate" flag queues the operate popup without starting the queue,
		// because false is passed.
		boolean bool = PreferenceHelper.getInstance().getBoolean("shelf_Operate", false);
		if (bool) {
			showOperatePopup(false);
		}

		// The update check, share-code popup, wap-book dialog and level-up dialog are queued in
		// AppStateFlags. updateShelf starts the queue when the fragment is visible.
		UpdateChecker.checkUpdate((Activity) activity, true);
		showShareCodeWindow();
		showWapBookDialog();
		// 检查升级
		if (BaseApp.checkLogin(false)) {
			ModelFactory.getUserLevel().getUserLevelData(new CommonCallback<UserLevel>() {
				@Override
				public void success(Call<UserLevel> call, Response<UserLevel> response) {
					// The server returns the level as a string. A dialog is queued only when that
					// level is higher than the locally stored level.
					final int level = Integer.parseInt(response.body().getData().getLevel());
					if (UserLevelModel.getUserLevel() < level) {
						UpgradeLevelDialog upgradeLevelDialog = new UpgradeLevelDialog(activity, level + "", response.body().getData().getVoucherData());
						// Cancelling advances the queue and writes the new level into the local
						// user record.
						upgradeLevelDialog.setOnCancelListener(dialog -> {
							AppStateFlags.getInstance().next();
							DBUserinfoService.updateUserinfoLevel(UserSession.getWeiboUid(), level + "");
						});
						ConfigCheckTask task = new ConfigCheckTask(upgradeLevelDialog, 8, true,
								UserSession.getWeiboAccessToken());
						AppStateFlags.getInstance().addTask(task);
					}
				}
			});
		}
		//获取福利入口信息
		ModelFactory.getWelfareModel().getShelfWelfare();
	}

	/**
	 * 显示wap书籍
	 */
	private synchronized void showWapBookDialog() {
		// Any exception while reading or parsing the pending book is caught and ignored, so no
		// dialog is queued.
		try {
			String book = PreferenceHelper.getInstance().getString("from_wap_book", "");
			if (!book.equals("")) {
				// The stored JSON is cleared before parsing, so a pending wap book is handled once
				// even when parsing fails.
				PreferenceHelper.getInstance().putString("from_wap_book", "");
				BookInfo bookInfo = RetrofitManager.getGson().fromJson(book, BookInfo.class);
				BookAddDialog addDialog = new BookAddDialog(getActivity(), bookInfo);
				addDialog.setOnCancelListener(dialog -> AppStateFlags.getInstance().next());
				AppStateFlags.getInstance().addTask(new ConfigCheckTask(addDialog, 2));
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 显示用户分享码的弹窗
	 */
	private synchronized void showShareCodeWindow() {
		// Shown only when isInviteCodeEnabled() is true, the "share_window_show" flag is on (default true) and a
		// share code is stored. The popup is rebuilt on every call.
		if (ShareCodeActivity.isInviteCodeEnabled() && PreferenceHelper.getInstance().getBoolean("share_window_show", true)
				&& !"".equals(PreferenceHelper.getInstance().getString("share_otheruser_code", ""))) {
			sharePopup = null;
			createShareWindow();
			sharePopup.setShareInfo(PreferenceHelper.getInstance().getString("share_otheruser_name", ""),
					PreferenceHelper.getInstance().getString("share_otheruser_code", ""));
			// Queued for display at the end edge of layoutParent, centered vertically, rather than
			// shown at once.
			AppStateFlags.getInstance().addPopup(sharePopup, layoutParent, Gravity.END | Gravity.CENTER_VERTICAL, 0, 0, 3);
		}
	}

	/**
	 * 创建分享确认窗口
	 */
	private void createShareWindow() {
		// Cancel shows an explanation tip, and closing that tip advances the queue. Finish passes
		// its isOpen flag on, and close counts as start=true.
		sharePopup = new SharePopup(activity, layoutParent) {
			@Override
			protected void onCancelClick() {
				LogUtil.log(LogUtil.getTag());
				TipDialog dialog = new TipDialog(activity).setMessageAndButton(context.getText(R.string.share_cancel_explain), "我知道了").setButtonListener(Dialog::dismiss);
				dialog.setOnDismissListener(dialog1 -> AppStateFlags.getInstance().next());
				dialog.show();
			}

			@Override
			protected void onFinish(boolean isOpen) {
				dismissShareWindow(isOpen);
			}

			@Override
			protected void onClose() {
				dismissShareWindow(true);
			}
		};
	}

	/**
	 * 关闭分享确认窗口
	 */
	public void dismissShareWindow(boolean start) {
		// The queue advances only when start is true; the popup is dismissed and released either
		// way.
		if (start) {
			AppStateFlags.getInstance().next();
		}
		if (sharePopup != null && sharePopup.isShowing()) {
			sharePopup.dismiss();
			sharePopup = null;
		}
	}

	/**
	 * 创建下拉列表
	 */
	protected void createSortPopup() {
		// The popup is rebuilt on each toggle so the highlighted row matches the current sort
		// mode. The background drawable together with outside-touchable lets a tap outside close
		// it.
		View content = getActivity().getLayoutInflater().inflate(R.layout.popup_sort, layoutParent, false);
		sortPopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		sortPopup.setAnimationStyle(R.style.popup_sort_menu_animation);
		sortPopup.setBackgroundDrawable(new BitmapDrawable());
		sortPopup.setOutsideTouchable(true);
		sortPopup.setFocusable(true);
		TextView tv_sort_read = (TextView) content.findViewById(R.id.popup_sort_readtime);
		TextView tv_sort_update = (TextView) content.findViewById(R.id.popup_sort_updatetime);
		TextView tv_sort_in = (TextView) content.findViewById(R.id.popup_sort_intotime);
		/** 设置正确的默认排序 */
		switch (ShelfActions.getSortMode()) {
		// The active sort mode's row is shown in color_main; the other two rows use color_333333.
		case 0:
			tv_sort_read.setTextColor(ContextCompat.getColor(activity, R.color.color_main));
			tv_sort_update.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
			tv_sort_in.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
			break;
		case 1:
			tv_sort_read.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
			tv_sort_update.setTextColor(ContextCompat.getColor(activity, R.color.color_main));
			tv_sort_in.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
			break;
		case 2:
			tv_sort_read.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
			tv_sort_update.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
			tv_sort_in.setTextColor(ContextCompat.getColor(activity, R.color.color_main));
			break;
		default:
			break;
		}
		/** 绑定书籍入库时间排序 */
		tv_sort_in.setOnClickListener(v -> {
			// Each sort row dismisses and releases the popup, updates the title, and stores the
			// mode in ShelfActions and the "shelf_Sort" preference. It then refreshes, so
			// loadShelfData rebuilds its CompareShelf entries with the new mode.
			if (sortPopup != null && sortPopup.isShowing()) {
				sortPopup.dismiss();
			}
			sortPopup = null;
			mTvEditHeadCenter.setText(getResources().getString(R.string.sort_intotime));
			ShelfActions.setSortMode(2);
			PreferenceHelper.getInstance().putInt("shelf_Sort", 2);
			postShelfUpdate();
		});
		/** 绑定阅读时间排序 */
		tv_sort_read.setOnClickListener(v -> {
			if (sortPopup != null && sortPopup.isShowing()) {
				sortPopup.dismiss();
			}
			sortPopup = null;
			mTvEditHeadCenter.setText(getResources().getString(R.string.sort_readtime));
			ShelfActions.setSortMode(0);
			PreferenceHelper.getInstance().putInt("shelf_Sort", 0);
			postShelfUpdate();
		});
		/** 绑定更新时间排序 */
		tv_sort_update.setOnClickListener(v -> {
			// This row sets the mode before dismissing; order does not matter, because
			// postShelfUpdate runs last and reads the stored mode.
			ShelfActions.setSortMode(1);
			if (sortPopup != null && sortPopup.isShowing()) {
				sortPopup.dismiss();
			}
			sortPopup = null;
			mTvEditHeadCenter.setText(getResources().getString(R.string.sort_updatetime));
			PreferenceHelper.getInstance().putInt("shelf_Sort", 1);
			postShelfUpdate();
		});
	}

	/**
	 * 切换排序弹窗
	 */
	public void toggleSortPopup(View view) {
		// Acts as a toggle: a showing popup is closed; otherwise a fresh one is built and dropped
		// below the given anchor.
		if (sortPopup != null && sortPopup.isShowing()) {
			sortPopup.dismiss();
			sortPopup = null;
		} else {
			sortPopup = null;
			createSortPopup();
			sortPopup.showAsDropDown(view);
		}
	}

	/**
	 * 建立operatepopup
	 */
	protected void createOperatePopup() {
		// A full-screen popup whose dismiss listener copies "recommend_id_lastget" into
		// "recommend_id_lastsee" and advances the queue, whichever button closed it.
		View content = getActivity().getLayoutInflater().inflate(R.layout.popup_shelf_operate, layoutParent, false);
		operatePopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		operatePopup.setSoftInputMode((WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE));
		operatePopup.setAnimationStyle(R.style.bottom_popupwindow);
		operatePopup.setTouchable(true);
		operatePopup.setOutsideTouchable(true);
		operatePopup.setOnDismissListener(() -> {
			PreferenceHelper.getInstance().putString("recommend_id_lastsee", PreferenceHelper.getInstance().getString("recommend_id_lastget", ""));
			AppStateFlags.getInstance().next();
		});
		RelativeLayout layout_bg = (RelativeLayout) content.findViewById(R.id.layout_bg);
		ImageView iv_cancel = (ImageView) content.findViewById(R.id.iv_active_cancel);
		final ImageView iv_active = (ImageView) content.findViewById(R.id.iv_active);
		// The image URL comes from the "recommend_img" preference, and the bitmap is loaded at its
		// original size.
		Glide.with(activity).load(PreferenceHelper.getInstance().getString("recommend_img", "")).asBitmap().into(new SimpleTarget(Integer.MIN_VALUE, Integer.MIN_VALUE) {
			@Override
			public void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
				displayBitmap((Bitmap) resource, glideAnimation);
			}

			public void displayBitmap(final Bitmap loadedImage, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
				int width = loadedImage.getWidth();
				// Height is scaled to keep the aspect ratio at full screen width: a 750x1000 image
				// on a 1080-pixel-wide screen gets 1000 * 1080 / 750 = 1440.
				int height = loadedImage.getHeight() * BaseApp.getScreenWidth() / width;
				android.view.ViewGroup.LayoutParams lp = iv_active.getLayoutParams();
				lp.height = height;
				lp.width = BaseApp.getScreenWidth();
				iv_active.setImageBitmap(loadedImage);
			}
		});
		// The empty listener makes the background clickable, so it takes taps itself.
		layout_bg.setOnClickListener(v -> {
		});
		// The close button clears "shelf_Operate", so loadData does not queue this popup again.
		iv_cancel.setOnClickListener(v -> {
			editMode = MODE_NORMAL;
			if (operatePopup != null && operatePopup.isShowing()) {
				operatePopup.dismiss();
			}
			operatePopup = null;
			PreferenceHelper.getInstance().putBoolean("shelf_Operate", false);
		});
		// Tapping the image clears canShow, closes the popup, clears the flag, opens the stored
		// "recommend_url" and logs the click.
		iv_active.setOnClickListener(v -> {
					editMode = MODE_NORMAL;
					AppStateFlags.canShow = false;
					if (operatePopup != null && operatePopup.isShowing()) {
						operatePopup.dismiss();
					}
					operatePopup = null;
					PreferenceHelper.getInstance().putBoolean("shelf_Operate", false);
					RecommendModel.skipAvtivity(activity, PreferenceHelper.getInstance().getString("recommend_url", ""));
					ClickEventLogger.onEvent(getContext(),"clickMainNoticeImage");
				}
		);
	}

	/**
	 * 切换operatepopup
	 */
	public void showOperatePopup(boolean loadDialog) {
		// Acts as a toggle. Showing the popup sets EDIT_ADD_GROUP, which onStop and isNormalMode
		// check. When loadDialog is true the queue starts at once; otherwise it waits for
		// updateShelf.
		if (operatePopup != null && operatePopup.isShowing()) {
			operatePopup.dismiss();
			operatePopup = null;
			editMode = MODE_NORMAL;
		} else {
			createOperatePopup();
			AppStateFlags.getInstance().addPopup(operatePopup, layoutParent, Gravity.BOTTOM, 0, 0, 7);
			if (loadDialog) {
				AppStateFlags.getInstance().start();
			}
			editMode = EDIT_ADD_GROUP;
		}
	}

	/**
	 * 创建编辑图标popup
	 */
	protected void createEditPopup() {
		// Builds the bottom edit bar and keeps its two buttons in fields for updateEditButtons.
		View content = getActivity().getLayoutInflater().inflate(R.layout.popup_edit_shelf_new, layoutParent, false);
		editPopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		editPopup.setSoftInputMode((WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE));
		editPopup.setAnimationStyle(R.style.bottom_popupwindow);
		deleteButton = (TextView) content.findViewById(R.id.popup_edit_delete);
		addGroupButton = (TextView) content.findViewById(R.id.popup_edit_addgroup);
		deleteButton.setOnClickListener(v -> {
			// The confirm dialog shows the selected count. Its left button performs the delete;
			// its right button does nothing beyond closing.
			DialogManager.getLogoutDialog(activity).setContent((CharSequence) ("确认是否删除" + selectedBooks.size() + "本书？")).setLeftListener((DialogActionListener) dialog -> {
				final LoadingDialog mLoadingDialog = new LoadingDialog(activity);
				mLoadingDialog.setMessage(getResources().getString(R.string.del_book_ing));
				mLoadingDialog.setCanceledOnTouchOutside(false);
				// Each selected book is deleted by book id and file path.
				for (Map.Entry<Long, CompareShelf<DbBook>> entry : selectedBooks.entrySet()) {
					CompareShelf<DbBook> book = entry.getValue();
					DeleteBookModel.delete(book.getT().getBookId(), book.getT().getFilePath(), null, null);
				}
				// 清除选择
				selectedBooks.clear();
				// 同步选中书架上面正确显示
				org.greenrobot.eventbus.EventBus.getDefault().post(new EBSelectChangeEvent(null));
				String deleteStr = resources.getString(R.string.shelf_delete_left) + (selectedBooks.size()) + resources.getString(R.string.shelf_delete_right);
				deleteButton.setText(deleteStr);
				updateEditButtons();
				mLoadingDialog.cancel();
				mLoadingDialog.dismiss();
				// The shelf reloads so deleted books disappear from the grid.
				postShelfUpdate();
			}).setRightListener((DialogClickListener) dialog -> {
			}).show();
		});
		// shelfGroups is copied under the fragment lock, because loadShelfData clears and refills
		// it on a background thread. The host activity must be a BookstoreActivity for the cast.
		addGroupButton.setOnClickListener(v -> {
			List<CompareShelf<BookGroup>> groups;
			synchronized (ShelfFragment.this) {
				groups = new ArrayList<>(shelfGroups);
			}
			ShelfPopupManager.getInstance().showGroupPopup((BookstoreActivity) activity, groups, false);
		});
		updateEditButtons();
	}

	/**
	 * 切换编辑图标popup
	 */
	private void toggleEditPopup() {
		// Closing the bar resets the left header to choose_all and clears allSelected; opening it
		// builds a new bar each time.
		if (editPopup != null && editPopup.isShowing()) {
			editPopup.dismiss();
			mTvEditHeadLeft.setText(R.string.choose_all);
			allSelected = false;
		} else {
			createEditPopup();
			editPopup.showAtLocation(layoutParent, Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public void onDestroyView() {
		// resources is dropped with the view; onViewCreated fetches it again when the view is
		// rebuilt.
		resources = null;
		super.onDestroyView();
	}

	/**
	 * Every refresh path goes through this one event, which onMessageEvent(EventBusEvent) handles
	 * on the main thread.
	 */
	public void postShelfUpdate() {
		org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusEvent(1));
	}

	/**
	 * 更新当前书架
	 *
	 */
	public void updateShelf(List<CompareShelf> shelves) {
		// Runs on the UI thread and does nothing until initView has created the adapter.
		if (shelfAdapter != null) {
			shelfAdapter.setShelves(shelves);
			ModelFactory.getConfigModel().checkAgreeContent(activity);
			if (getUserVisibleHint()) {
				// The startup dialog queue begins only once the shelf has data and the fragment is
				// visible to the user.
				AppStateFlags.getInstance().start();
			}
			updateEditButtons();
			// shelfCount counts books, not shelf cells: each group adds its number of books and
			// each loose book adds one. For example, groups of 3 and 4 plus 5 loose books give 12.
			synchronized (this) {
				shelfCount = 0;
				for (CompareShelf shelf : shelves) {
					if (shelf.isGroup()) {
						BookGroup bookGroup = (BookGroup) shelf.getT();
						shelfCount += bookGroup.getCompareBooks().size();
					} else {
						shelfCount++;
					}
				}
			}
		}
	}

	@Override
	public void onFragmentResume() {
		super.onFragmentResume();
        updateWelfareEntry();
	}

    private void updateWelfareEntry() {
	    // The entry is hidden when no card name is stored and the end time is either 0 or still in
	    // the future. The end time is stored in seconds, so it is compared with the current time
	    // divided by 1000. Otherwise it shows the icon and the name with the end time, converted
	    // to milliseconds and formatted for display.
	    if (PreferenceHelper.getInstance().getString("USER_VIP_CARD_NAME", "").isEmpty() &&
                (PreferenceHelper.getInstance().getLong("USER_VIP_CARD_END_TIME", 0L) == 0L ||
                        PreferenceHelper.getInstance().getLong("USER_VIP_CARD_END_TIME", 0L) > System.currentTimeMillis() / 1000L)) {
	        mWelfareLayout.setVisibility(View.GONE);
	        mWelfareLayout.setClickable(false);
        }else{
            mWelfareLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(activity,PreferenceHelper.getInstance().getString("USER_VIP_CARD_ICON",""),mWelfareIvIcon);
            mWelfareTvTitle.setText(PreferenceHelper.getInstance().getString("USER_VIP_CARD_NAME","")
                + "生效中:至"+ DateUtils2.format(PreferenceHelper.getInstance().getLong("USER_VIP_CARD_END_TIME", 0L) *1000L,"MM月dd日HH时"));
            mWelfareTvTitle.startScroll();//开启滚动
            mWelfareLayout.setClickable(true);
        }
    }

	@Override
	public void onFragmentRestart() {
		// Returning to the fragment reloads the shelf and fetches the welfare entry data again.
		super.onFragmentRestart();
		refreshShelfData2();
		//获取福利入口信息
		ModelFactory.getWelfareModel().getShelfWelfare();
	}



	/**
	 * Reloads the local shelf and asks the collect-list model to refresh shelf data.
	 */
	private void refreshShelfData2() {
		postShelfUpdate();
		ModelFactory.getCollectlistModel().refreshShelfData(activity);
	}

	/**
	 * EventBus 书籍选择变化
	 * 
	 * @param event
	 *            书籍选择变化事件
	 */
	@org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EBSelectChangeEvent event) {
		// Tapping a book sends the same event whether the book is being selected or deselected.
		// The id is added when absent and removed when present, so a second tap undoes the first.
		// A null book only refreshes the labels.
		synchronized (this) {
			CompareShelf<DbBook> bookInfoCompareShelf = event.getBookCompareShelf();
			if (bookInfoCompareShelf != null) {
				if (!selectedBooks.containsKey(bookInfoCompareShelf.getT().getId())) {
					selectedBooks.put(bookInfoCompareShelf.getT().getId(), bookInfoCompareShelf);
				} else {
					selectedBooks.remove(bookInfoCompareShelf.getT().getId());
				}
			}
			updateEditButtons();
			// When the selected count equals shelfCount, the left header offers choose_nothing.
			// For example, with 12 books and all 12 selected, allSelected becomes true.
			if (selectedBooks.size() != shelfCount) {
				allSelected = false;
				mTvEditHeadLeft.setText(R.string.choose_all);
			} else {
				allSelected = true;
				mTvEditHeadLeft.setText(R.string.choose_nothing);
			}
		}
	}

	/**
	 * EventBus 书架更新
	 * 
	 * @param event
	 *            书架更新
	 */
	@org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventBusEvent event) {
		// Only message 1 is handled. It refreshes the weekly-read text and the three recommended
		// covers, which also fill recommendBookIds, then reloads the shelf off the main thread.
		switch (event.getMsg()) {
		case 1:
			mTvShelfWeeklyread.setText(TaskScheduler.getInstance().getWeeklyReadText());
			RecommendBookManager.getInstance().loadRecommendCovers(activity, mIvRecommendCenter, mIvRecommendLeft, mIvRecommendRight, recommendBookIds);
			BackgroundExecutor.getInstance().execute(() -> loadShelfData());
			break;
		default:
			break;
		}
	}

	/**
	 * 加载当前书架
	 */
	public List<CompareShelf> loadShelfData() {
		// Holds the fragment lock for the whole rebuild, so the shared static lists are never seen
		// half-filled by code that locks the fragment.
		synchronized (this) {
			shelfGroups.clear();
			shelfBooks.clear();
			final List<CompareShelf> shelves = new ArrayList<>();
			// Only books belonging to the current user's uid are loaded.
			List<DbBook> orgBooks = GreenDaoHelp.getDaoSession().getDbBookDao().queryBuilder()
					.where(DbBookDao.Properties.Uid.eq(UserSession.getWeiboUid()), new org.greenrobot.greendao.query.WhereCondition[0]).build().list();
			List<BookGroup> bookGroups = DBBookGroupService.queryBookGroupBookByUid();
			HashMap<Long, BookGroup> hashMap = new HashMap<>();
			for (BookGroup group : bookGroups) {
				group.resetCompareShelf();
				// A group with no books is deleted from the database and not shown; a non-empty
				// group becomes one shelf cell and is indexed by id.
				if (group.getCompareBooks().size() != 0) {
					hashMap.put(group.getId(), group);
					CompareShelf compareShelf = new CompareShelf<>(group, ShelfActions.getSortMode());
					shelves.add(compareShelf);
					shelfGroups.add(compareShelf);
				} else {
					DBBookGroupService.deleteBookGroup(group);
				}
			}
			for (DbBook book : orgBooks) {
				// A book whose group id is not among the live groups is shown loose. If it still
				// points at a group, the database row and the in-memory copy are reset to -1.
				if (!hashMap.containsKey(book.getGroupId())) {
					if (book.getGroupId() != null && book.getGroupId() != -1) {
						DBBookService.updateBooksByBookid(new org.greenrobot.greendao.Property[] { DbBookDao.Properties.GroupId, DbBookDao.Properties.AddGroupTime },
								new String[] { "-1", "-1" }, book.getBookId());
						book.setGroupId(-1L);
						book.setAddGroupTime(-1L);
					}
					CompareShelf compareShelf = new CompareShelf<>(book, ShelfActions.getSortMode());
					shelfBooks.add(compareShelf);
					shelves.add(compareShelf);
				} else {
					// A group takes the newest last-read time of its books. For example, a group
					// at 100 containing a book read at "250" becomes 250.
					if (hashMap.get(book.getGroupId()).getLastReadTime() < Long.valueOf(book.getLastReadTime())) {
						hashMap.get(book.getGroupId()).setLastReadTime(Long.valueOf(book.getLastReadTime()));
					}
				}
			}
			// All three lists are sorted by CompareShelf's ordering, which depends on the sort
			// mode each entry was built with.
			Collections.sort(shelfBooks);
			Collections.sort(shelfGroups);
			Collections.sort(shelves);
			// When the fragment is detached the rebuilt list is still returned, but no UI update
			// is posted.
			Activity host = getActivity();
			if (host != null) {
				host.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						updateShelf(shelves);
					}
				});
			}
			return shelves;
		}
	}


	/**
	 * Showing reuses an existing popup or builds one; hiding dismisses and releases it; hiding
	 * when none exists does nothing.
	 */
	private void toggleMenuPopup(final boolean isShow) {
		if (menuPopup != null) {
			if (isShow) {
				menuPopup.showAsDropDown(mIvShelfMenu, 0, 0);
			} else {
				menuPopup.dismiss();
				menuPopup = null;
			}
		} else {
			if (isShow) {
				createMenuPopup();
				menuPopup.showAsDropDown(mIvShelfMenu, 0, 0);
			}
		}
	}

	private void createMenuPopup() {
		// Menu items open SD-card import, edit mode, history or the cloud sync choices. While the
		// menu shows, the window's decor view is dimmed with a foreground, and onDismiss removes
		// it.
		menuPopup = new ShelfMenuPopup(activity, layoutParent) {
			@Override
			protected void onImportClick() {
				SDCardActivity.start(activity);
			}

			@Override
			protected void onEditClick() {
				enterEditMode();
			}

			@Override
			protected void onHistoryClick() {
				HistoryActivity.launch(activity);
			}

			@Override
			protected void onCloudSyncClick() {
				// The sync sheet has four entries: backup, sync, an entry holding only "auto", and
				// a gray 11sp tip marked as not clickable.
				List<HashMap<String, Object>> lstBtnMessage = new ArrayList<>();
				HashMap<String, Object> hashMapSdpan_Castsdpan = new HashMap<String, Object>();
				hashMapSdpan_Castsdpan.put("text", "将书架备份到云端");
				HashMap<String, Object> hashMapTouping_Castsdpan = new HashMap<String, Object>();
				hashMapTouping_Castsdpan.put("text", "从云端同步到书架");
				HashMap<String, Object> hashMapTouping_Bdlink = new HashMap<String, Object>();
				hashMapTouping_Bdlink.put("auto", "auto");

				HashMap<String, Object> hashMapTsckTips = new HashMap<String, Object>();
				hashMapTsckTips.put("text", "说明：上传云端后，自动同步新浪阅读wap站和PC站，IOS 客户端也可进行手动同步操作");
				hashMapTsckTips.put("textColor", "#999999");
				hashMapTsckTips.put("textSize", 11);
				hashMapTsckTips.put("canOnClick", false);
				lstBtnMessage.add(hashMapSdpan_Castsdpan);
				lstBtnMessage.add(hashMapTouping_Castsdpan);
				lstBtnMessage.add(hashMapTouping_Bdlink);
				lstBtnMessage.add(hashMapTsckTips);
				BottomMenuDialog dialog = new BottomMenuDialog(activity, lstBtnMessage);

				dialog.setOnMenuItemClickListener((dialog1, which) -> {
					// Only indexes 0 (backup) and 1 (sync) act; the other entries are ignored.
					switch (which) {
						case 0:
							//backup
							ShelfActions.backupShelf(activity);
							break;
						case 1:
							//sync
							ShelfActions.showSyncDialog(activity);
							break;
						default:
							break;
					}
				});

				dialog.show();

			}

			@Override
			protected void onClose() {
				toggleMenuPopup(false);
			}

			@Override
			protected void onShown() {
				// The window is dimmed while the menu shows; onDismiss clears the dim.
				super.onShown();
				((FrameLayout) ShelfFragment.this.getActivity().getWindow().getDecorView()).setForeground(ContextCompat.getDrawable(context, R.drawable.drawable_color_aa000000));
			}

			@Override
			protected void onDismiss() {
				super.onDismiss();
				((FrameLayout) ShelfFragment.this.getActivity().getWindow().getDecorView()).setForeground(ContextCompat.getDrawable(context, R.drawable.drawable_transparent));
			}
		};
	}

	@OnClick({ R.id.iv_recommend_center, R.id.iv_recommend_left, R.id.iv_recommend_right, R.id.iv_shelf_activity, R.id.iv_shelf_menu, R.id.iv_shelf_search,
			R.id.layout_shelf_edit_sort, R.id.layout_edit_head_left, R.id.layout_edit_head_right, R.id.iv_sign_in, R.id.welfare_layout })
	public void onViewClicked(View view) {
		// The recommended covers map to recommendBookIds slots 0 (center), 1 (left) and 2 (right),
		// which loadRecommendCovers fills.
		switch (view.getId()) {
		case R.id.iv_recommend_center:
			BookDetailActivity.start(activity, recommendBookIds[0]);
			break;
		case R.id.iv_recommend_left:
			BookDetailActivity.start(activity, recommendBookIds[1]);
			break;
		case R.id.iv_recommend_right:
			BookDetailActivity.start(activity, recommendBookIds[2]);
			break;
		case R.id.iv_shelf_activity:
			ActivitiesListActivity.start(activity);
			ClickEventLogger.onEvent(getContext(),"clickMainNotice");
			break;
		case R.id.iv_shelf_menu:
			toggleMenuPopup(true);
			break;
		case R.id.iv_shelf_search:
			NewSearchActivity.start(activity);
			ClickEventLogger.onEvent(getContext(),"clickMainSearch");
			break;
		case R.id.iv_sign_in:
			SignActivity.start(getActivity());
			break;
		case R.id.layout_shelf_edit_sort:
			toggleSortPopup(mTvEditHeadCenter);
			break;
		case R.id.layout_edit_head_left:
			// Select-all toggles every adapter item and flips the header label. The per-book
			// selection events keep the label in step afterwards.
			if (allSelected) {
				shelfAdapter.setAllSelected(false);
				allSelected = false;
				mTvEditHeadLeft.setText(R.string.choose_all);
			} else {
				shelfAdapter.setAllSelected(true);
				allSelected = true;
				mTvEditHeadLeft.setText(R.string.choose_nothing);
			}
			break;
		case R.id.layout_edit_head_right:
			exitEditMode();
			break;
		case R.id.welfare_layout:
			// The welfare page opens only when checkLogin(true) reports the user as logged in.
			if (BaseApp.checkLogin(true)) {
                WelfareActivity.start(activity);
            }
			break;
		default:
			break;
		}
	}
}
