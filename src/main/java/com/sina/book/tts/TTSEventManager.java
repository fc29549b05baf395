package com.sina.book.tts;

/**
 * TTS事件常量
 */
public class TTSEventManager {
    /**
     * 下载进度
     */
    public static final String TTS_EVENT_DOWNLOAD_PROGRESS = "tts_event_download_progress";

    /**
     * 定时器关闭消息
     */
    public static final String TTS_EVENT_TIMER_END = "tts_event_timer_end";

    /**
     * 定时器剩余时间消息
     */
    public static final String TTS_EVENT_TIMER_PROGRESS = "tts_event_timer_progress";

    /**
     * toast消息
     */
    public static final String TTS_EVENT_TOAST = "tts_event_toast";

    /**
     * 读完
     */
    public static final String TTS_READ_END = "tts_read_end";
}
