/*
 * Holds one main-book result in a static field so any code can read the last result stored.
 */
package com.sina.book.data.util;

import com.sina.book.data.MainBookResult;

public class StaticInfoKeeper {
	
	private static MainBookResult mainBookInfo;

	public static MainBookResult getMainBookInfo() {
		return mainBookInfo;
	}

	public static void setMainBookInfo(MainBookResult mainBookInfo) {
		// A null argument leaves the stored result unchanged, so it can't be cleared through this
		// method.
		if(StaticInfoKeeper.mainBookInfo != mainBookInfo){
			if(mainBookInfo != null){
				StaticInfoKeeper.mainBookInfo = mainBookInfo;
			}
		}
	}
	
	
}
