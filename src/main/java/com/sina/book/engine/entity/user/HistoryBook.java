/*
 * Wraps either a shelf book or a deleted book so both kinds can be sorted together in one
 * reading-history list. Each constructor sets one of the two fields. compareTo reads the last-read
 * time from whichever field is set on each side.
 */
package com.sina.book.engine.entity.user;

import com.sina.book.db.table.deletebook.DeleteBook;
import com.sina.book.engine.entity.custom.Book;

public class HistoryBook implements Comparable {

	/**
	 * Set by the Book constructor; if it is null, compareTo uses deleteBook instead.
	 */
	private Book book;
	private DeleteBook deleteBook;

	public HistoryBook(DeleteBook deleteBook) {
		this.deleteBook = deleteBook;
	}

	public HistoryBook(Book book) {
		this.book = book;
	}

	public Book getBook() {
		return book;
	}

	public void setBook(Book book) {
		this.book = book;
	}


	public DeleteBook getDeleteBook() {
		return deleteBook;
	}

	public void setDeleteBook(DeleteBook deleteBook) {
		this.deleteBook = deleteBook;
	}

	/**
	 * 按最后阅读时间倒序排列，书架书籍与已删除书籍混合比较
	 */
	@Override public int compareTo(Object another) {
		HistoryBook other = (HistoryBook) another;
		if (this.book != null) {
			if (other.book != null) {
				return compare(this.book.getLastreadtime(), other.book.getLastreadtime());
			} else {
				return compare(this.book.getLastreadtime(), other.deleteBook.getLastReadTime());
			}
		} else {
			if (other.book != null) {
				return compare(this.deleteBook.getLastReadTime(), other.book.getLastreadtime());
			} else {
				return compare(this.deleteBook.getLastReadTime(), other.deleteBook.getLastReadTime());
			}
		}
	}

	/**
	 * Returns 1 when b is newer. For example, a=100 and b=200 give 1, so this entry sorts after
	 * the other and the newest time comes first.
	 */
	private int compare(long a, long b) {
		return a == b ? 0 : b > a ? 1 : -1;
	}
}
