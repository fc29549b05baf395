package com.sina.book.db.table;

import com.sina.book.db.config.GreenDaoHelp;

public class DBService {

	private static final String TAG = "DBService";
	
	/**
	 * Empties four tables one after another; an exception part-way leaves the earlier tables
	 * already emptied.
	 */
	public synchronized static void clear(){
		GreenDaoHelp.getDaoSession().getDbBookDao().deleteAll();
		GreenDaoHelp.getDaoSession().getChapterDao().deleteAll();
		GreenDaoHelp.getDaoSession().getBookMarkDao().deleteAll();
		GreenDaoHelp.getDaoSession().getBookSummaryDao().deleteAll();
	}
	
}
