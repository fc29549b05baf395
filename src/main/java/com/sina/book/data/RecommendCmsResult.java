/*
 * Holds the recommendation page data: one "today" block and a list of category blocks, each with
 * its books. Both inner classes are non-static, so they are created through
 * newRcommendTodayInstance and newRcommendCateInstance on a result instance. Their public fields
 * are then filled directly, and the blocks are attached with setRecommendToday or
 * addRecommendCate.
 */
package com.sina.book.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐列表
 */
public class RecommendCmsResult {

	private RecommendToday recommendToday;
	private List<RecommendCate> recommendCates;

	public RecommendCmsResult(){}

	public RecommendToday getRecommendToday() {
		return recommendToday;
	}

	public void setRecommendToday(RecommendToday recommendToday) {
		this.recommendToday = recommendToday;
	}

	public List<RecommendCate> getRecommendCates() {
		return recommendCates;
	}

	public void setRecommendCates(List<RecommendCate> recommendCates) {
		this.recommendCates = recommendCates;
	}

	/**
	 * Creates the list on the first add, so getRecommendCates returns null until a category is
	 * added or a list is set.
	 */
	public void addRecommendCate(RecommendCate cate) {
		if(this.recommendCates == null) {
			this.recommendCates = new ArrayList<RecommendCate>();
		}
		this.recommendCates.add(cate);
	}

	public class RecommendToday{

		public int total;
		public String name;
		public String type;
		public List<Book> books;

		@Override
		public String toString() {
			return "RecommendToday{" +
					"total=" + total +
					", name='" + name + '\'' +
					", type='" + type + '\'' +
					", books=" + books +
					'}';
		}
	}

	public class RecommendCate{

		public String id;
		public String name;
		public List<Book> books;

		@Override
		public String toString() {
			return "RecommendCate{" +
					"id='" + id + '\'' +
					", name='" + name + '\'' +
					", books=" + books +
					'}';
		}
	}

	public RecommendToday newRcommendTodayInstance() {
		return new RecommendToday();
	}

	public RecommendCate newRcommendCateInstance() {
		return new RecommendCate();
	}

	/**
	 * The text includes each nested block's own toString, which in turn prints its book list.
	 */
	@Override
	public String toString() {
		return "RecommendCmsResult{" +
				"recommendToday=" + recommendToday +
				", recommendCates=" + recommendCates +
				'}';
	}
}
