/*
 * Keeps a list of observers and pushes each download-selection change to all of them, in the order
 * they were attached.
 */
package com.sina.book.engine.entity.adverbdownload;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载选择的被观察者
 */
public class DownloadSubject {

    public interface DownloadObserver {
        /**
         * @param itemRefresh 选择是否变化
         * @param chapterIds  已选章节id（按章节序号升序）
         * @param allFree     已选章节是否全部免费
         * @param count       已选、已缓存与待重下的章节数
         */
        void update(boolean itemRefresh, List<String> chapterIds, boolean allFree, int count);
    }

    private List<DownloadObserver> observers = new ArrayList<>();

    /**
     * Adds without a duplicate check, so an observer attached twice is called twice per
     * notification. There is no way to remove an observer.
     */
    public void attach(DownloadObserver observer) {
        observers.add(observer);
    }

    /**
     * Iterates the live list, so attaching from inside update would make the ArrayList iterator
     * throw ConcurrentModificationException.
     */
    public void nodifyObservers(boolean itemRefresh, List<String> chapterIds, boolean allFree, int count) {
        for (DownloadObserver observer : observers) {
            observer.update(itemRefresh, chapterIds, allFree, count);
        }
    }
}
