/*
 * Shows four ranking tabs (day, week, month and free) under a title bar with a back button and a
 * search button. The search button opens SearchActivity. The tab constants place each title in
 * titleList. fragmentList is filled in the same order, so each tab's title and fragment share an
 * index, and setupTabs opens tab 0 first.
 */
package com.sina.book.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.ui.activity.search.SearchActivity;
import com.sina.book.ui.view.DayRankFragment;
import com.sina.book.ui.view.FreeRankFragment;
import com.sina.book.ui.view.MonthRankFragment;
import com.sina.book.ui.view.WeekRankFragment;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 排行榜
 * </pre>
 */

public class RankActivity extends CustomTitleFragmentActivity {
	/**
	 * These are used as insertion indexes for titleList.add(index, ...). That call needs index ≤
	 * size, so titles must be added in ascending order, 0 through 3.
	 */
	private final int dayTab = 0;
	private final int weekTab = 1;
	private final int monthTab = 2;
	private final int freeTab = 3;
	@Override
	protected final void initViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// title text
		TextView titleMiddle = (TextView) inflater.inflate(R.layout.vw_title_textview, null);
		titleMiddle.setText(R.string.rank_title);
		setTitleMiddle(titleMiddle);
		// return btn
		Button titleLeft = (Button) inflater.inflate(R.layout.vw_generic_title_back, null);
		setTitleLeft(titleLeft);
		Button titleRight = (Button) inflater.inflate(R.layout.vw_generic_title_search,null);
		setTitleRight(titleRight);

		ArrayList fragmentList = new ArrayList();
		//fragmentList中fragment的顺序需要和上面的tab placeholder定义保持一致
		fragmentList.add(new DayRankFragment());
		fragmentList.add(new WeekRankFragment());
		fragmentList.add(new MonthRankFragment());
		fragmentList.add(new FreeRankFragment());
		// 数据源 tab的标题
		ArrayList<String> titleList = new ArrayList<String>();
		//titleList中的字符串的顺序需要和上面的tab placeholder定义保持一致
		titleList.add(dayTab, getString(R.string.day_rank));
		titleList.add(weekTab, getString(R.string.week_rank));
		titleList.add(monthTab, getString(R.string.month_rank));
		titleList.add(freeTab, getString(R.string.no_cost_rank));
		setupTabs(fragmentList, titleList, 0,10);
	}
	@Override
	public final void goBack() {
		finish();
	}
	@Override
	public final void onTitleRightClick() {
		Intent intent = new Intent();
		intent.setClass(this, SearchActivity.class);
		startActivity(intent);
	}
}
