/*
 * Reports either success with three integers or an error code with a flag.
 */
package com.sina.book.control.download;

public interface IOnlineBookListener {

    void onSuccess(int order_id, int chapterInfo, int end);

    void onError(int resultCode, int flag);


}
