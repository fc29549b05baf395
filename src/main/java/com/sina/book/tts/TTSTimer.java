/*
 * Counts down a set duration on the Handler of the thread that builds the timer, calling onTick
 * about once a second with the milliseconds left and onFinish when time runs out.
 * setMillisInFuture stops any count and stores the duration, start begins it, pause saves the
 * remainder and restart resumes from it. State changes and the handler callback all lock on the
 * timer instance.
 */
package com.sina.book.tts;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * TTS时间控制器
 *
 */
public abstract class TTSTimer {

    private long mMillisInFuture;

    private long mStopTimeInFuture;

    private long mPauseTimeInFuture;

    private final long mCountdownInterval = 1000;

    private boolean isStop = false;

    private boolean isPause = false;

    private static final int MSG = 1;

    public TTSTimer setMillisInFuture(long millisInFuture){
        stop();
        mMillisInFuture = millisInFuture;
        return this;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    private synchronized TTSTimer start(long millisInFuture){

        isStop = false;
        if(millisInFuture <= 0) {
            onFinish();
        }else {
            // The deadline is absolute on the elapsed-realtime clock, which keeps counting through
            // sleep and ignores wall-clock changes; 5000 ms started at 100000 gives 105000.
            mStopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
        }
        return this;
    }

    public final synchronized void start(){
        start(mMillisInFuture);
    }

    public final synchronized void stop(){
        isStop = true;
        mHandler.removeMessages(TTSTimer.MSG);
    }

    public final synchronized void pause(){
        if(!isStop && !isPause){
            isPause = true;
            // The remainder is kept so restart can build a fresh deadline; pausing at 102500
            // against a 105000 deadline stores 2500.
            mPauseTimeInFuture = mStopTimeInFuture - SystemClock.elapsedRealtime();
            mHandler.removeMessages(TTSTimer.MSG);
        }
    }

    public final synchronized void restart(){
        // Acts only after a pause with no stop since; the first message is sent at once, so onTick
        // fires immediately with the saved remainder.
        if(!isStop && isPause){
            isPause = false;
            start(mPauseTimeInFuture);
        }

    }


    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {

            synchronized (TTSTimer.this) {

                if (!isStop && !isPause) {
                    final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                    if (millisLeft <= 0) {
                        onFinish();
                    } else {
                        long lastTickStart = SystemClock.elapsedRealtime();
                        onTick(millisLeft);

                        // take into account user's onTick taking time to execute
                        long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) delay += mCountdownInterval;

                        // The next tick is aligned to the start of the last one: if onTick took
                        // 300 ms the delay is 700, and if it took 2300 ms the loop lifts -1300 to
                        // 700.
                        sendMessageDelayed(obtainMessage(TTSTimer.MSG), delay);
                    }
                }

            }
        }

    };
}
