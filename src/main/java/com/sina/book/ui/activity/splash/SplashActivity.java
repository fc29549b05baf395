/*
 * Runs the launch screen. Once permissions are granted, it checks for an app update, initializes
 * app services and, after two seconds, opens either the bookstore or the gender-choice screen.
 * checkUpdateAndNext either hands splashHandler to the update checker or, when offline, sends
 * message 0 directly. Message 0 runs initApp and queues message 1 or 2 depending on the stored
 * guide flag. Each step first stops if AppUpdater.updateInfo marks a mandatory update.
 */
package com.sina.book.ui.activity.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.huawei.android.hms.agent.HMSAgent;
import com.sina.book.api.Constants;
import com.sina.book.base.BaseActivity;
import com.sina.book.base.BaseApp;
import com.sina.book.db.table.deletebook.DBDeleteBookService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.model.BookShelfModel;
import com.sina.book.engine.model.ChapterModel;
import com.sina.book.engine.entity.taskbean.TaskDailyOpenApp;
import com.sina.book.engine.model.TokenRefreshModel;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.useraction.taskstatistic.TaskHelp;
import com.sina.book.useraction.newactionlog.ActionLogUtil;
import com.sina.book.readwidget.extra.ReadTimeStats;
import com.sina.book.utils.AccountUtil;
import com.sina.book.utils.ChapterDownloader;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.PushHelper;
import com.sina.book.utils.RecommendBookManager;
import com.sina.book.utils.TaskScheduler;
import com.sina.book.utils.WapBookClipboard;
import com.sina.book.utils.display.PermissionUtil;
import com.sina.book.utils.display.screen.WindowAlphaUtils;
import com.sina.book.utils.font.FontManager;
import com.sina.book.utils.task.AppStateFlags;
import com.sina.book.api.ResultCallback;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.executor.BackgroundExecutor;
import com.sina.book.widget.update.AppUpdater;
import com.sina.book.widget.update.UpdateChecker;

/**
 * 启动页：检查升级后进入 BookstoreActivity 或 SexSettingActivity
 *
 */
public class SplashActivity extends BaseActivity {
	@SuppressLint("HandlerLeak")
	private Handler splashHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// 判断是否强制升级
				if (AppUpdater.updateInfo != null && AppUpdater.updateInfo.isConstraint()) {
					// Returning here queues no later message, so the flow stops on this screen
					// while a mandatory update is pending.
					return;
				}
				initApp();
				HMSAgent.connect((Activity) context, code -> {
				});

				// The guide flag picks the target: true queues 1 for the bookstore, and false or
				// unset queues 2 for gender setup, both two seconds later.
				Message message = new Message();
				if(PreferenceHelper.getInstance().getBoolean("PREFERENCES_GUIDE",false)){
					message.what = 1;
				}else{
					message.what = 2;
				}
				splashHandler.sendMessageDelayed(message, 2000);
				break;

			case 1:
				// Checked again when the message is delivered, since it was queued two seconds
				// earlier.
				if (AppUpdater.updateInfo != null && AppUpdater.updateInfo.isConstraint()) {
					return;
				}
				BookstoreActivity.start(context);
				finish();

				break;

			case 2:
				if (AppUpdater.updateInfo != null && AppUpdater.updateInfo.isConstraint()) {
					return;
				}
				SexSettingActivity.start(context);
				finish();
				break;

			}
		}
	};

	/**
	 * 启动时的初始化，部分在后台执行
	 */
	private synchronized void initApp() {
		// Account setup and the network work run on BackgroundExecutor, while full-screen setup,
		// push restore, deep-link capture, deleted-book cleanup, read-time update and clipboard
		// import run on the calling thread.
		BackgroundExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				AccountUtil.init();
			}
		});
		WindowAlphaUtils.setFullScreen(this, false);
		PushHelper.restorePush();
		try {
			// Any exception while reading the launch URI is swallowed so startup continues.
			Uri uri = getIntent().getData();
			if (uri != null) {
				String url = uri.getQueryParameter("bookdetail");
				// A missing or empty "bookdetail" parameter stores nothing. A value such as 123 is
				// stored as Constants.BOOK_DETAILS + "123".
				if (!"".equals(url) && url != null) {
					url = Constants.BOOK_DETAILS + url;
					PreferenceHelper.getInstance().putString("DSIntent_url", url);
				}
			}
		} catch (Exception e) {
		}

		DBDeleteBookService.cleanDeleteBook();
		ReadTimeStats.getInstance().updateReadTime();
		BackgroundExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				PreferenceHelper.getInstance().putBoolean("is_migrate_data", false);
				AppStateFlags.getInstance().update((ResultCallback) null);
				ChapterDownloader.clearCalls();
				FontManager.init();
				TaskScheduler.getInstance().start();
				// The requests below are sent only when connected; the preference write and local
				// setup above them run regardless.
				if (NetworkUtils.isConnected(null)) {
					ModelFactory.getSignInfoModel().askSignDayInfo();
					ModelFactory.getConfigModel().getAgreeContent();
					ModelFactory.getConfigModel().getEntranceControl();
					BookShelfModel.checkRejectBooks();
					ChapterModel.chapterCheck();
					RecommendBookManager.syncRecommendBooks();
					PreferenceHelper.getInstance().putBoolean("shelf_Operate", false);
                    ModelFactory.getRecommendListModel().getRecommend();
					ModelFactory.getAlarmModel().check();
					ModelFactory.getNetCommentModel().getCommentCount();

					// Token refresh, user info, account data and ad voucher requests also need a
					// logged-in user.
					if (BaseApp.checkLogin(false)) {
						// 刷新token
						TokenRefreshModel.tokenRefresh();
						ModelFactory.getUserinfoModel().getUserinfoData();
						ModelFactory.getUserAccountModel().getUserAccountData();
						// 检查广告奖励金额
						ModelFactory.getUserIntegralModel().getAdVoucher(true);

					}
					TaskHelp.login();
					// 每日打开应用
					TaskHelp.addTaskEvent(new TaskDailyOpenApp(UserSession.getWeiboUid()));
				}
			}
		});
		WapBookClipboard.importWapBookFromClipboard();
	}

	@Override
	public void initViews() {
		// 权限已授予时继续启动流程
		if (PermissionUtil.hasPermissions(this)) {
			checkUpdateAndNext();
		}

	}

	@Override
	public int getLayoutId() {
		return -1;
	}

	@Override
	public void applyStatusBar() {
		// Lets content extend under the status bar; from KitKat on, the status bar is also made
		// translucent.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	@Override
	public boolean shouldFinishOnCreate() {
		// Finishes at creation when the launch intent brought an existing task to the front, or
		// when the base class asks for it.
		return (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0
				|| super.shouldFinishOnCreate();
	}

	@Override
	public void onLoginChanged() {
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void checkUpdateAndNext() {
		ActionLogUtil.init(BaseApp.appContext);
		// Cleared before each check so a result from an earlier run does not trigger the
		// mandatory-update returns in splashHandler.
		AppUpdater.updateInfo = null;
		// When offline, the update check is skipped and the flow goes straight to message 0.
		if (NetworkUtils.isConnected(null)) {
			UpdateChecker.checkUpdateWithHandler(SplashActivity.this, false, false, splashHandler);
		} else {
			splashHandler.sendEmptyMessage(0);
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 0:
			// For request code 0, a denied permission shows a tip and halts the launch flow; only
			// a full grant goes on to the update check.
			if (!PermissionUtil.isAllGranted(grantResults)) {
				PermissionUtil.showPermissionTip(this);
				return;
			} else {
				checkUpdateAndNext();
			}

		}
	}
	/**
	 * 在splash界面屏蔽返回键和Home键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports back and home key-downs as consumed instead of passing them on.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
