/*
 * Turns connect and disconnect callbacks into real state changes. The first callback only records
 * the state. change(boolean) fires only when the state flips, so repeated calls with the same
 * state stay silent.
 */
package com.sina.book.utils.net;

public abstract class ReadActivityNetObserver extends NetChangeObserver {

    private String change;

    @Override
    public void onConnect(NetworkUtils.NetType type) {
        if (change == null) {
            change = "connect";
        } else {
            if (change.equals("disconnect")) {
                change = "connect";
                change(true);
            }
        }
    }

    @Override
    public void onDisConnect() {
        if (change == null) {
            change = "disconnect";
        } else {
            if (change.equals("connect")) {
                change = "disconnect";
                change(false);
            }
        }
    }

    public abstract void change(boolean connect);
}
