/*
 * Contract for obtaining the speech and text models that TTS needs, with a download that can be
 * forced and a stop.
 */
package com.sina.book.tts;

public interface TTSDownloadHelperImpl {
    /**
     * 检查缓存
     */
    boolean checkUse();

    /**
     * 获取语音合成模型地址
     */
    String getSpeechModelPath(String speechUrl);

    /**
     * 获取文本合成模型地址
     */
    String getTextModelPath(String textUrl);

    void download(boolean force);

    void stop();
}
