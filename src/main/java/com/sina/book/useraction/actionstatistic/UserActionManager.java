/*
 * Tracks app usage sessions and custom events and hands both to a ConnectionQueue, through one
 * shared instance guarded by double-checked locking. init gives that queue its context and app
 * key, and the session and event calls below all go through it. onStart and onStop count started
 * activities: the first start begins a session, and the last stop sends queued events while the
 * network is connected, then ends the session with the elapsed seconds. The record methods add to
 * an EventQueue and send a batch once it holds COMMIT_SIZE events and the network is up. Most of
 * them do this on a new thread.
 */
package com.sina.book.useraction.actionstatistic;

import android.content.Context;
import android.os.Handler;

import com.sina.book.base.BaseApp;
import com.sina.book.useraction.actionstatistic.help.ITaskFinishListener;
import com.sina.book.utils.LoginHelp;
import com.sina.book.utils.net.NetworkUtils;

/**
 *
 * 用户行为统计上传管理类
 */
public class UserActionManager {
    public static final String USER_ACTION_APP_KEY="YOUR_USER_ACTION_APP_KEY";
    /**
     * Batch threshold for the record methods: with 19 events queued, recording the 20th makes
     * size() reach 20 and triggers recordEvents.
     */
    private static final int COMMIT_SIZE  = 20;
    private static UserActionManager sInstance;

    private UserActionManager() {
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both passed the outer check from each creating an instance.
     */
    public static UserActionManager getInstance() {
        if (sInstance == null) {
            synchronized (UserActionManager.class) {
                if (sInstance == null) {
                    sInstance = new UserActionManager();
                }
            }
        }

        return sInstance;
    }

    // connection members
    private ConnectionQueue mConnectionQueue = new ConnectionQueue();

    private EventQueue mEventQueue = new EventQueue();

    /**
     * Session start in seconds, with a fractional part, set by onStartHelper and read by both
     * session-ending paths.
     */
    private double mLastTime;
    /**
     * Whole seconds gathered but not yet reported; the stop paths add the elapsed time, pass it to
     * endSession, then subtract what they passed.
     */
    private int mUnsentSessionLength = 0;

    /**
     * Started but not yet stopped activities; only the changes from 0 to 1 and from 1 to 0 begin
     * or end a session.
     */
    private int mActivityCount = 0;

    public synchronized void init(Context pContext) {
        //init the OpenUDID library
        OpenUDIDManager.sync(pContext);

        //we need context to load and save queues
        mConnectionQueue.setContext(pContext);

        //app key of the statistics service
        mConnectionQueue.setAppKey(USER_ACTION_APP_KEY);
    }

    /**
     * Example: A starts (1, session begins), B starts (2), A stops (1), B stops (0, session ends),
     * so moving between activities does not split the session.
     */
    public void onStart() {
        ++mActivityCount;
        if(mActivityCount == 1) {
            onStartHelper();
        }
    }

    public void onStop() {
        --mActivityCount;
        if(mActivityCount == 0) {
            onStopHelper();
        }
    }

    /**
     * mLastTime is set at once even when beginSession is delayed, so the 3 s wait is still counted
     * in the session length.
     */
    public void onStartHelper() {
        mLastTime = System.currentTimeMillis() / 1000.0;

        //UDID not ready yet: begin the session after a delay
        if(ConnectionQueue.getUDID() == null){
            if(mHandler == null){
                // Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one, such as the main thread.
                mHandler = new Handler();
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mConnectionQueue.beginSession();
                }
            }, 3000);
        }
        else{
            mConnectionQueue.beginSession();
        }
    }

    public void onStopHelper() {
        //commit events
        while(mEventQueue.size() > 0 && NetworkUtils.isConnected(BaseApp.appContext)){
            mConnectionQueue.recordEvents(mEventQueue.events());
        }

        double currTime = System.currentTimeMillis() / 1000.0;
        // Example: mLastTime 100.0 and now 165.7 add 65 s, since the cast truncates the fraction.
        mUnsentSessionLength += (int) (currTime - mLastTime);

        int duration = mUnsentSessionLength;
        mConnectionQueue.endSession(duration);
        // duration was copied from the full total, so this leaves 0 for the next session.
        mUnsentSessionLength -= duration;
    }

    /**
     * 在后台线程上传数据库中待上传的事件
     */
    public void flush() {
        // The same drain as onStopHelper, but on a new thread so the caller is not blocked; it
        // does not end the session.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (mEventQueue.size() > 0 && NetworkUtils.isConnected(BaseApp.appContext)) {
                    mConnectionQueue.recordEvents(mEventQueue.events());
                }
            }
        }).start();
    }

    /**
     * Mirrors onStopHelper through the queue's OnKillProcess variants and leaves mActivityCount
     * unchanged.
     */
    public void onStopOnKillProcess() {
        //commit events
        while(mEventQueue.size() > 0 && NetworkUtils.isConnected(BaseApp.appContext)){
            mConnectionQueue.recordEventsOnKillProcess(mEventQueue.events());
        }

        double currTime = System.currentTimeMillis() / 1000.0;
        // Compound assignment casts the double sum back to int, dropping fractional seconds.
        mUnsentSessionLength += currTime - mLastTime;

        int duration = mUnsentSessionLength;
        mConnectionQueue.endSessionOnKillProcess(duration);
        mUnsentSessionLength -= duration;
    }

    public void recordEvent(final String key) {
        // Each call starts its own thread, which records the key with count 1 and then checks the
        // batch threshold.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mEventQueue.recordEvent(key, 1);

                if (mEventQueue.size() >= COMMIT_SIZE && NetworkUtils.isConnected(BaseApp.appContext))
                {
                    mConnectionQueue.recordEvents(mEventQueue.events());
                }
            }
        }).start();
    }

    /**
     * Shared by onStartHelper and recordInstalledDevice; it is created on first need on the
     * calling thread.
     */
    private Handler mHandler;

    /**
     * 在安装后需要注册一次
     */
    public void recordInstalledDevice(final ITaskFinishListener callback){
        // Calls recordEvents with no events and the given callback, delayed 3000 ms when the UDID
        // is not yet available, as in onStartHelper.
        if(ConnectionQueue.getUDID() == null){
            if(mHandler == null){
                mHandler = new Handler();
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mConnectionQueue.recordEvents(null, callback);
                }
            }, 3000);
        }
        else{
            mConnectionQueue.recordEvents(null, callback);
        }

    }

    public void setConnectionQueueListener(ITaskFinishListener callback){
        if(mConnectionQueue != null){
            mConnectionQueue.setITaskFinishListener(callback);
        }
    }

    /**
     * Runs on the caller's thread, unlike the other recordEventNew overloads; the type is fixed to
     * "book_intro" and extra is null.
     */
    public void recordEventNew(String key)
    {
        mEventQueue.recordEvent(key, "book_intro", null, 1);

        if (mEventQueue.size() >= COMMIT_SIZE && NetworkUtils.isConnected(BaseApp.appContext))
        {
            mConnectionQueue.recordEvents(mEventQueue.events());
        }
    }

    public void recordEventNew(final String key, final String extra)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This calls the three-argument overload, which starts another thread, so one call
                // uses two threads.
                recordEventNew(key, "book_intro", extra);
            }
        }).start();
    }

    public void recordEventNew(final String key, final String eventType, final String extra)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mEventQueue.recordEvent(key, eventType, extra, 1);

                if (mEventQueue.size() >= COMMIT_SIZE && NetworkUtils.isConnected(BaseApp.appContext))
                {
                    mConnectionQueue.recordEvents(mEventQueue.events());
                }
            }
        }).start();
    }

    public void recordEvent(final String key, final String extra)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mEventQueue.recordEvent(key, extra);

                if (mEventQueue.size() >= COMMIT_SIZE && NetworkUtils.isConnected(BaseApp.appContext))
                {
                    mConnectionQueue.recordEvents(mEventQueue.events());
                }
            }
        }).start();
    }

    /**
     * Synchronous: the queue update and any batch send run on the caller's thread.
     */
    public void recordEvent(final String key, final int count)
    {
        mEventQueue.recordEvent(key, count);

        if (mEventQueue.size() >= COMMIT_SIZE && NetworkUtils.isConnected(BaseApp.appContext))
        {
            mConnectionQueue.recordEvents(mEventQueue.events());
        }
    }

    public void recordEventValue(final String key)
    {
        // Records the key through EventQueue's single-argument recordEvent on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mEventQueue.recordEvent(key);

                if (mEventQueue.size() >= COMMIT_SIZE && NetworkUtils.isConnected(BaseApp.appContext))
                {
                    mConnectionQueue.recordEvents(mEventQueue.events());
                }
            }
        }).start();
    }

    /**
     * Synchronous, like the count-only overload, with a sum added to the event.
     */
    public void recordEvent(final String key, final int count, final double sum)
    {
        mEventQueue.recordEvent(key, count, sum);

        if (mEventQueue.size() >= COMMIT_SIZE && NetworkUtils.isConnected(BaseApp.appContext))
        {
            mConnectionQueue.recordEvents(mEventQueue.events());
        }
    }

    public static void sendActionMessage(LoginHelp.LOGIN_TYPE TYPE, String params){
        // Maps the login type to an event key and records params as extra through the threaded
        // recordEvent; a type not listed here records nothing.
        switch (TYPE){
            case WEIXIN:
                UserActionManager.getInstance().recordEvent("keyLoginTypeWeiXin", params);
                break;
            case QQ:
                UserActionManager.getInstance().recordEvent("keyLoginTypeQQ", params);
                break;
            case WEIBO:
                UserActionManager.getInstance().recordEvent("keyLoginTypeWeiBo", params);
                break;
            case PHONE:
                UserActionManager.getInstance().recordEvent("keyLoginTypePhone", params);
                break;
        }
    }
}
