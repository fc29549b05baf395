/*
 * Keeps one shared list of purchased books, with a total count and page number, and tells one
 * registered listener when books are added or the list is cleared with notification. Book and
 * PurchasedBook convert both ways by copying author, ids, category, source, title, intro, image
 * URL and buy time. Import status comes from matching listed entries against every
 * download-manager job: each entry is converted back to a Book, compared with the job's book, and
 * the first match gets its status set.
 */
package com.sina.book.data.util;

import com.sina.book.control.download.DownBookJob;
import com.sina.book.control.download.DownBookManager;
import com.sina.book.data.Book;
import com.sina.book.data.PurchasedBook;

import java.util.ArrayList;
import java.util.List;

public class PurchasedBookList {
	private static PurchasedBookList mInstance;
	private List<PurchasedBook> mPurchasedList = new ArrayList<PurchasedBook>();
	private IListDataChangeListener mDataChangeListener;
	private int mTotal = 0;
	private int mPage;
	private PurchasedBookList(){
		
	}
	
	/**
	 * The instance is created on the first call; the second null check inside the lock stops two
	 * threads that both passed the first check from each creating one.
	 */
	public static PurchasedBookList getInstance(){
		if(mInstance == null){
			synchronized (PurchasedBookList.class) {
				if(mInstance == null){
					mInstance = new PurchasedBookList();
				}
			}
		}
		return mInstance;
	}
	
	/**
	 * Only one listener is held, so a new call replaces the previous one.
	 */
	public void setDataChangeListener(IListDataChangeListener listener){
		mDataChangeListener = listener;
	}
	
	public void notifyDataChanged(){
		if(mDataChangeListener != null){
			mDataChangeListener.dataChange();
		}
	}
	
	/**
	 * Returns the live list itself, so changes made through it do not notify the listener.
	 */
	public List<PurchasedBook> getList(){
		return mPurchasedList;
	}
	
	/**
	 * Null books are ignored and give false; the listener fires only when the add succeeds.
	 */
	public boolean addBook(PurchasedBook book){
		boolean result = false;
		if(book != null){
			result = mPurchasedList.add(book);
			if(result){
				notifyDataChanged();
			}
		}
		return result;
	}
	
	public void addBook(Book book) {
		if(book != null){
			addBook(book2PurchasedBook(book));
		}
	}
	
	/**
	 * Gives null for a null input.
	 */
	public PurchasedBook book2PurchasedBook(Book book){
		PurchasedBook book1 = null;
		if(book != null){
			book1 = new PurchasedBook();
			book1.setAuthor(book.getAuthor());
			book1.setBookId(book.getBookId());
			book1.setSid(book.getSid());
			book1.setBookCate(book.getBookCate());
			book1.setImageUrl(book.getDownloadInfo().getImageUrl());
			book1.setTitle(book.getTitle());
			book1.setIntro(book.getIntro());
			book1.setBookCateId(book.getBookCateId());
			book1.setBookSrc(book.getBookSrc());
			book1.setBuyTime(book.getBuyInfo().getBuyTime());
		}
		return book1;
	}
	
	public Book purchasedBook2Book(PurchasedBook pBook){
		Book book = null;
		if(pBook != null){
			book = new Book();
			book.setAuthor(pBook.getAuthor());
			book.setBookId(pBook.getBookId());
			book.setSid(pBook.getSid());
			book.setBookCate(pBook.getBookCate());
			book.getDownloadInfo().setImageUrl(pBook.getImageUrl());
			book.setTitle(pBook.getTitle());
			book.setIntro(pBook.getIntro());
			book.setBookCateId(pBook.getBookCateId());
			book.setBookSrc(pBook.getBookSrc());
			book.getBuyInfo().setBuyTime(pBook.getBuyTime());
		}
		return book;
	}
	
	/**
	 * Also resets the total to 0; clean does the same without notifying.
	 */
	public void cleanAndNotify(){
		mPurchasedList.clear();
		mTotal = 0;
		notifyDataChanged();
	}
	
	public void clean(){
		mPurchasedList.clear();
		mTotal = 0;
	}
	
	/**
	 * A null or empty list gives false and no notification.
	 */
	public boolean addList(List<PurchasedBook> bList){
		boolean result = false;
		if(bList != null && bList.size() > 0){
			result = mPurchasedList.addAll(bList);
			if(result){
				notifyDataChanged();
			}
		}
		return result;
	}
	
	
	/**
	 * The book is converted first, so the result depends on PurchasedBook equality rather than
	 * Book equality.
	 */
	public boolean isBuy(Book book){
		return book != null ? mPurchasedList.contains(book2PurchasedBook(book)) : false ;
	}
	
	public int size(){
		return mPurchasedList.size();
	}
	
	public boolean isEmpty(){
		return mPurchasedList.isEmpty();
	}
	
	
	/**
	 * Does nothing on an empty list; the static initImportStatus applies the same matching to a
	 * caller's list.
	 */
	public void updateImportStatus(){
		if(mPurchasedList.size() == 0)
			return ;
		ArrayList<DownBookJob> downBooksList = DownBookManager.getInstance().getAllJobs();
		for (DownBookJob downBook : downBooksList) {
			
			compareStatus(mPurchasedList, downBook);
		}
	}
	
	public static void initImportStatus(List<PurchasedBook> pList){
		if(pList == null || pList.size() == 0)
			return ;
		ArrayList<DownBookJob> downBooksList = DownBookManager.getInstance().getAllJobs();
		for (DownBookJob downBook : downBooksList) {
			
			compareStatus(pList, downBook);
		}
	}
	
	public static void compareStatus(List<PurchasedBook> pList, DownBookJob downBook){
		if(downBook == null || downBook.getBook() == null ||
				pList == null || pList.size() == 0)
			return ;
		Book book = downBook.getBook();
		Book tempBook;
		for (PurchasedBook pBook : pList) {
			tempBook = mInstance.purchasedBook2Book(pBook);
			if(book.equals(tempBook)){
				// A job state of 4 marks the entry imported, and any other state marks it
				// importing; the break leaves later duplicates unchanged.
				if(downBook.getState() == 4){
					pBook.setStatus(PurchasedBook.STATUS_IMPORTED);
				}else {
					pBook.setStatus(PurchasedBook.STATUS_IMPORTTING);
				}
				break;
			}
		}
	}

	public int getTotal() {
		return mTotal;
	}

	public void setTotal(int mTotal) {
		this.mTotal = mTotal;
	}
	
	public int getPage() {
		return mPage;
	}

	public void setPage(int page) {
		this.mPage = page;
	}

	
	
}
