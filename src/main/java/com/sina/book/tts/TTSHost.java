/*
 * Callbacks a TTS manager uses to drive its host UI: messages, download progress, a loading
 * indicator, remaining timer time, and playback state changes.
 */
package com.sina.book.tts;

public interface TTSHost {
    void toast(String msg);

    void download(String progress);

    void loading(boolean isShow);

    void getTag(String TAG);

    /**
     * 剩余时间
     */
    void remainTime(long milTime);

    void ttsPause();

    /**
     * isPag：恢复后是否正在朗读
     */
    void ttsResume(boolean isPag);

    /**
     * 朗读单个章节
     */
    void ttsStart();

    /**
     * 朗读全部章节结束
     */
    void ttsEnd();
}
