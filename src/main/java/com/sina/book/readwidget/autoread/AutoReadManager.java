/*
 * Runs auto-reading as one shared instance that drives an AutoReadTimer and reports to an
 * AutoReadListener. The listener must be set before start, because start and resume call it
 * without a null check. Timer-dependent calls (pause, resume, refresh, setSpeed, stop) need start
 * to have run first, since start creates the timer. Mode and speed are saved to preferences
 * whenever they change, and start reloads them from there. stop drops the listener, so each new
 * session needs setListener again.
 */
package com.sina.book.readwidget.autoread;

import com.sina.book.utils.PreferenceHelper;

public class AutoReadManager {

    private boolean running = false;

    private boolean modeChanged = false;

    private String mode = "cover";

    private int speed = 5;

    private AutoReadListener listener;

    private AutoReadTimer timer;

    private static AutoReadManager instance;

    private AutoReadManager(){
    }

    /**
     * The instance is created on the first call; the class lock is taken only while it is still
     * null.
     */
    public static AutoReadManager getInstance(){
        if(instance == null){
            synchronized (AutoReadManager.class){
                if(instance == null){
                    instance = new AutoReadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a fresh timer on each call. The timer's refresh hook forwards to onReadAloudPause
     * only while a listener is attached. Saved values default to "cover" and 5.
     */
    public void start(){
        running = true;
        mode = PreferenceHelper.getInstance().getString("auto_read_mode", "cover");
        speed = PreferenceHelper.getInstance().getInt("auto_read_speed",5);
        timer = new AutoReadTimer() {
            @Override
            void refresh() {
                if(listener != null){
                    listener.onReadAloudPause();
                }
            }
        };
        timer.setSpeed(speed);
        listener.onAutoReadMode(mode);
        timer.start();
    }

    /**
     * Clears modeChanged after sending the mode again, so the next refresh only restarts the
     * timer.
     */
    public void resume(){
        modeChanged = false;
        listener.onAutoReadMode(mode);
        timer.setSpeed(speed);
        timer.resume();
    }

    public void pause(){
        timer.pause();
    }

    /**
     * A mode change made while paused is sent to the listener here through resume; otherwise only
     * the timer continues.
     */
    public void refresh(){
        if(modeChanged){
            resume();
        }else{
            timer.resume();
        }
    }

    public void stop(){
        running = false;
        timer.stop();
        if(listener != null){
            listener.onAutoReadExit();
        }
        listener = null;
    }

    /**
     * Only an actual change is saved and flagged, so setting the same mode again leaves
     * modeChanged unchanged.
     */
    public void setMode(String mode){
        if(!this.mode.equals(mode)){
            this.mode = mode;
            PreferenceHelper.getInstance().putString("auto_read_mode",mode);
            modeChanged = true;
        }
    }

    public int getSpeed(){
        return this.speed;
    }

    /**
     * Clamps the value to 0..9, so 12 becomes 9 and -3 becomes 0. Preferences and the timer are
     * updated only when the clamped value differs from the current one.
     */
    public void setSpeed(int speed){
        speed = speed<0?0:speed;
        speed = speed>9?9:speed;

        if(this.speed != speed){
            this.speed = speed;
            PreferenceHelper.getInstance().putInt("auto_read_speed", this.speed);
            timer.setSpeed(this.speed);
        }
    }

    /**
     * Returns this, so calls can be chained, as in getInstance().setListener(l).start().
     */
    public AutoReadManager setListener(AutoReadListener listener){
        this.listener = listener;
        return this;
    }

    public boolean isRunning() {
        return running;
    }
}
