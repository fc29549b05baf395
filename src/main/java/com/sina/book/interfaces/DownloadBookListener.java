/*
 * Requests a book download, reporting its progress through a ScheduleListener.
 */
package com.sina.book.interfaces;

public interface DownloadBookListener {
    void addDownloadBook(String book_id, String book_name, String book_pic_url, ScheduleListener scheduleListener);
}
