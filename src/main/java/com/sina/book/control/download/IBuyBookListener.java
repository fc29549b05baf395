/*
 * Single callback handing the implementer an integer response code on completion.
 */
package com.sina.book.control.download;

public interface IBuyBookListener {
    void onFinish(int respCode);

}
