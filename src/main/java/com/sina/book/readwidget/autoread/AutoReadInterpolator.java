/*
 * Drives auto-read ticks on one background thread that calls outPut repeatedly while running,
 * sleeping between calls according to speed. onStart launches the thread and can succeed only
 * once, since a Thread cannot be started twice; onPause and onResume toggle ticking without
 * leaving the loop, and onStop ends it.
 */
package com.sina.book.readwidget.autoread;

public abstract class AutoReadInterpolator {
    protected int speed = 5;//0~9  时间间隔 = 35-speed*3 35~8
    protected volatile boolean isStop = true;
    protected volatile boolean isRun = false;

    protected Thread mThread = new Thread(new Runnable() {
        @Override
        public void run() {
            // While paused the loop keeps cycling without calling outPut or sleeping, until
            // resumed or stopped.
            while (!isStop) {
                if (isRun) {
                    outPut();
                    try {
                        Thread.sleep(35 - speed * 3);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    });


    abstract void outPut();

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }


    void onStart() {
        isRun=true;
        // isStop is cleared before start so the loop condition already holds when the new thread
        // first checks it.
        isStop = false;
        mThread.start();
    }

    void onPause() {
        isRun=false;
    }

    void onResume() {
        isRun=true;
    }

    void onStop() {
        isStop = true;
    }
}
