/*
 * Holds search-related data: one book, hot words, hot books, the search type with its display
 * name, and a keyword. Each getter and setter stores or returns the reference as given, without
 * copying or null checks.
 */
package com.sina.book.data;

import java.util.ArrayList;

/**
 * 搜索实体类
 */
public class SearchData {

	//搜索的图书信息
	private Book mBook;
	//热词
	private ArrayList<String> mHotWords;
	//热书
	private ArrayList<Book> mHotBooks;
	//搜索的类型
	private String mBookType;
	//搜索前端需要显示的类型
	private String mBookTypeName;
	//搜索的关键字
	private String mRecommandName;
	
	public String getRecommandName() {
		return mRecommandName;
	}
	public void setRecommandName(String mRecommandName) {
		this.mRecommandName = mRecommandName;
	}
	public Book getBook() {
		return mBook;
	}
	public void setBook(Book mBook) {
		this.mBook = mBook;
	}
	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this object.
	 */
	public ArrayList<String> getHotWords() {
		return mHotWords;
	}
	public void setHotWords(ArrayList<String> mHotWords) {
		this.mHotWords = mHotWords;
	}
	public ArrayList<Book> getHotBooks() {
		return mHotBooks;
	}
	public void setHotBooks(ArrayList<Book> mHotBooks) {
		this.mHotBooks = mHotBooks;
	}
	public String getBookType() {
		return mBookType;
	}
	public void setBookType(String mBookType) {
		this.mBookType = mBookType;
	}
	public String getBookTypeName() {
		return mBookTypeName;
	}
	public void setBookTypeName(String mBookTypeName) {
		this.mBookTypeName = mBookTypeName;
	}
}
