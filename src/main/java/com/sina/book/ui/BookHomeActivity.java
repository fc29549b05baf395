/*
 * Hosts four tabbed fragments (shelf, month pay, collection and VDiskFragment) under a title bar
 * with a back button and an open-local-file button. start passes the tab to open as the "index"
 * extra. initViews reads it, defaulting to 0, and gives it to setupTabs along with the fragment
 * and title lists. Both lists are filled in the same order, so a fragment and its title share an
 * index. The right title button opens SDCardActivity only when external storage is present.
 */
package com.sina.book.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.book.R;
import com.sina.book.ui.activity.bookstore.SDCardActivity;
import com.sina.book.ui.fragment.ShelfFragment;
import com.sina.book.ui.view.CollectFragment;
import com.sina.book.ui.view.MonthPayFragment;
import com.sina.book.ui.view.VDiskFragment;
import com.sina.book.utils.display.LogUtil;
import com.sina.book.util.StorageUtil;

import java.util.ArrayList;

/**
 * <pre>
 * desc   : 书库Activity
 * </pre>
 */
public class BookHomeActivity extends CustomTitleFragmentActivity {

	private int tabIndex = 0;

	/**
	 * Puts the requested tab index in the "index" extra and launches the activity. It always
	 * returns true.
	 */
	public static boolean start(Context context, int tabIndex) {
		Intent intent = new Intent();
		intent.setClass(context, BookHomeActivity.class);
		intent.putExtra("index", tabIndex);
		// FLAG_ACTIVITY_NO_USER_ACTION stops the activity being left from getting onUserLeaveHint
		// for this switch.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
		return true;
	}

	@Override
	protected final void initViews() {
	    if (getIntent() != null) {
            // Tab index from the launching intent. Without the extra, the shelf tab (0) opens.
            tabIndex = getIntent().getIntExtra("index", 0);
        }
		LayoutInflater inflater = LayoutInflater.from(this);
		// title text
		TextView titleMiddle = (TextView) inflater.inflate(R.layout.vw_title_textview, null);
		titleMiddle.setText(R.string.book_home_title);
		setTitleMiddle(titleMiddle);
		// return btn
		Button titleLeft = (Button) inflater.inflate(R.layout.vw_generic_title_back, null);
		setTitleLeft(titleLeft);

		ImageView titleRight = new ImageView(this);
		titleRight.setImageResource(R.drawable.open_local_file_btn_selector);
		setTitleRight(titleRight);

		// Fragment order must match titleList order below, because setupTabs pairs them by
		// position.
		ArrayList fragmentList = new ArrayList();
		fragmentList.add(ShelfFragment.newInstance(0));//my book shelf
		fragmentList.add(new MonthPayFragment());//month pay
		fragmentList.add(new CollectFragment());//collectList
		fragmentList.add(new VDiskFragment());//v盘
		ArrayList<String> titleList = new ArrayList<String>();
		titleList.add(0, getString(R.string.book_home_tab_shelves));
		titleList.add(1, getString(R.string.month_pay));
		titleList.add(2, getString(R.string.book_home_tab_collect));
		titleList.add(3, getString(R.string.book_home_tab_vdisk));
		setupTabs(fragmentList, titleList, tabIndex, 10);
		showTabs();
	}

	/**
	 * 返回上一层
	 */
	@Override
	public final void goBack() {
		finish();
	}

	/**
	 * 打开本地文件
	 */
	@Override
	public final void onTitleRightClick() {
		// check sdcard mounted
		if (StorageUtil.isSDCardExist()) {
			startActivity(new Intent(BookHomeActivity.this, SDCardActivity.class));
		} else {
			Toast.makeText(this, getString(R.string.no_sdcard), Toast.LENGTH_SHORT).show();
		}
	}

	public void menuLayoutOnClick(View v) {
		LogUtil.d("BookHomeActivity", "menuLayoutOnClick");
	}

}
