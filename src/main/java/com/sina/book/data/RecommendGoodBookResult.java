/*
 * Holds the guide text of one recommended book as a single string, stored and returned as given.
 */
package com.sina.book.data;

/**
 * 好书推荐导读实体类
 */
public class RecommendGoodBookResult {
	
	private String bookContent;

	public String getBookContent() {
		return bookContent;
	}

	public void setBookContent(String bookContent) {
		this.bookContent = bookContent;
	}

}
