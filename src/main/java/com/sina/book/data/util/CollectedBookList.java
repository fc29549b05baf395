/*
 * Keeps one shared, lazily created list of collected books, along with a total count stored apart
 * from it. List changes made through addBook, addList, deleteBook and cleanAndNotify call the
 * registered listener's dataChange when they succeed; clean leaves the listener uncalled.
 */
package com.sina.book.data.util;

import com.sina.book.data.Book;

import java.util.ArrayList;
import java.util.List;

public class CollectedBookList {

    private List<Book> mCollectedList;
    /**
     * Volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CollectedBookList mInstance;
    /**
     * Only one listener is held, so each setDataChangeListener call replaces the previous one.
     */
    private IListDataChangeListener mDataChangeListener;
    /**
     * Kept apart from the list size: adding books leaves it unchanged, and deleting lowers it
     * without going below zero.
     */
    private int mTotal = 0;

    private CollectedBookList() {
        mCollectedList = new ArrayList<Book>();
    }

    public static CollectedBookList getInstance() {
        if (mInstance == null) {
            synchronized (CollectedBookList.class) {
                if (mInstance == null) {
                    mInstance = new CollectedBookList();
                }
            }
        }
        return mInstance;
    }

    public void setDataChangeListener(IListDataChangeListener listener) {
        this.mDataChangeListener = listener;
    }

    /**
     * Returns the backing list itself, so changes made through it reach no listener.
     */
    public List<Book> getCollectedList() {
        return mCollectedList;
    }

    public boolean addBook(Book book) {
        boolean ret = false;
        if (book != null) {
            ret = mCollectedList.add(book);
            if(ret){
            	notifyDataChanged();
            }
        }
        return ret;
    }

    public boolean deleteBook(Book book) {
        boolean ret = mCollectedList.remove(book);
        if (mTotal > 0) {
            mTotal--;
        }
        if(ret){
        	notifyDataChanged();
        }
        return ret;
    }

    public void cleanAndNotify() {
    	mCollectedList.clear();
    	mTotal = 0;
    	notifyDataChanged();
    }

    public void clean() {
        mCollectedList.clear();
        mTotal = 0;
    }

    public void notifyDataChanged() {
        if (mDataChangeListener != null) {
            mDataChangeListener.dataChange();
        }
    }

    public boolean addList(List<Book> list) {
    	boolean ret = false;
        // A null or empty list returns false and sends no notification.
        if (list != null && list.size()> 0) {
        	ret = mCollectedList.addAll(list);
        	if(ret){
            	notifyDataChanged();
            }
        }
        return ret;
    }

    public boolean hasBook(Book book) {
        return mCollectedList.contains(book);
    }

    public boolean isEmpty() {
    	return mCollectedList.isEmpty();
    }
    
    public int size(){
    	return mCollectedList.size();
    }

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        this.mTotal = total;
    }
}
