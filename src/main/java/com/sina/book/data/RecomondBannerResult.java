/*
 * Holds the banner items for the top of the recommendation page, plus a total that is set
 * separately and is not counted from the list.
 */
package com.sina.book.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐页顶部
 */
public class RecomondBannerResult {
	
	private int total;
	private ArrayList<RecommendBannerItem> item;

	public RecomondBannerResult(){}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<RecommendBannerItem> getItems() {
		return item;
	}

	public void addItems(List<RecommendBannerItem> items) {
		// Null input is skipped; the list is created on the first non-null add and later adds
		// append to it.
		if(items != null) {
			if(this.item == null) {
				this.item = new ArrayList<RecommendBannerItem>();
			}
			this.item.addAll(items);
		}
	}
}
