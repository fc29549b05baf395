/*
 * Contract for a TTS controller that follows the host page lifecycle through start, restart,
 * pause, stop, destroy and resume. It takes its text through the data and cache methods and
 * reports the start and end of speech by a code. It talks back to the UI through the TTSHost
 * passed to setHost.
 */
package com.sina.book.tts;

public interface TTSManagerImpl {

    void init();

    void download();

    void checkUse();

    /**
     * 向Tts添加同数据
     */
    void addNewData(Object newData);

    /**
     * 初始化数据状态
     */
    void receiveData(int current, Object newData);

    /**
     * 缓存当前展开的内容
     */
    void addSpeck(String position, String content);

    /**
     * 是否正在聆听
     */
    boolean isDoing();

    /**
     * 开启和退出的时候
     */
    void onStart();

    /**
     * 再次和离开的时候可以做初始化操作，就算没有缓存，展示出来也应该是和TTS一致的界面
     */
    void onRestrat();

    /**
     * 暂停朗读
     */
    void onPause();

    /**
     * 停止朗读
     */
    void onStop();

    /**
     * 销毁回收
     */
    void onDestory();

    /**
     * 页面初始化构建
     */
    void onResume();

    /**
     * 告诉外面我已经开始朗读了，你的UI要相应的该做些什么了 ui显示需要考虑到当前帧是什么状态，是展开后的状态？还是离开后的状态？
     */
    void speakStart(String code);

    /**
     * Counterpart of speakStart, taking the same kind of code when speech for it finishes.
     */
    void speakEnd(String code);

    /**
     * 外部收到了消息
     */
    void receive(String code, String message);

    void setHost(TTSHost host);
}
