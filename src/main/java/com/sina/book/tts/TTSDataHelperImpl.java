/*
 * Contract for supplying TTS text: load data, keep or drop page text, and report the reading end.
 */
package com.sina.book.tts;

public interface TTSDataHelperImpl {
    void addData(Object data);

    void loadData(int currentNum, Object listener);

    void addSpeck(String pageIndex, String content);

    void removeSpeck(String pageIndex);

    void readEnd();
}
