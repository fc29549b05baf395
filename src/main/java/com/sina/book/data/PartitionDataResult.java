/*
 * Holds one page of partition list data: a total count, partition items gathered through addItems,
 * and recommended categories. Both lists start null and are created on the first add, so getItems
 * and getRecommendCates can return null before anything is added.
 */
package com.sina.book.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 分区列表
 */
public class PartitionDataResult {
	
	private int total;
	private ArrayList<PartitionItem> item;
	private List<RecommendCate> recommendCates;
	
	public PartitionDataResult(){}
	
	public int getTotal() {
		return total;
	}
	
	public void setTotal(int total) {
		this.total = total;
	}

	public List<PartitionItem> getItems() {
		return item;
	}
	/**
	 * 合并数据使用
	 * @param list
	 */
	public void addItems(List<PartitionItem> list){
		// A null list is ignored, so item keeps its current value, which may still be null.
		if(list != null){
			if(item == null){
				item = new ArrayList<PartitionItem>();
			}
			item.addAll(list);
		}
		
	}

	/**
	 * Non-static inner class, so each instance needs an enclosing result; newRcommendCateInstance
	 * creates one from outside this class.
	 */
	public class RecommendCate{

		public String type;
		public String name;
		public int total;
		public List<Book> books;

	}

	public void setRecommendCates(List<RecommendCate> recommendCates) {
		this.recommendCates = recommendCates;
	}

	public List<RecommendCate> getRecommendCates() {
		return recommendCates;
	}

	public void addRecommendCate(RecommendCate cate) {
		if(this.recommendCates == null) {
			this.recommendCates = new ArrayList<RecommendCate>();
		}
		this.recommendCates.add(cate);
	}

	public RecommendCate newRcommendCateInstance() {
		return new RecommendCate();
	}

}
