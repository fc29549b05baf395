/*
 * Listens for connectivity broadcasts once register() has run, posts NetConnectEvent, then calls
 * each observer in the static list with the connection type or a disconnect.
 */
package com.sina.book.utils.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.sina.book.engine.entity.eventbusbean.net.NetConnectEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 网络变化广播：连上或断开时通知 NetChangeObserver，并发出 NetConnectEvent（1 已连接，0 断开）。
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Static, so every registered receiver calls the same observers.
     */
    private static final ArrayList<NetChangeObserver> observers = new ArrayList<>();

    public static void register(Context context) {
        // Each call registers a fresh receiver, so calling twice handles each broadcast twice.
        context.registerReceiver(new NetworkStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void registerObserver(NetChangeObserver observer) {
        // An observer already in the list by equals() is not added again.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = NetworkUtils.isConnected(context);
        EventBus.getDefault().post(new NetConnectEvent(connected ? 1 : 0));
        // Iterates over a copy, so an observer that registers another during its callback does not
        // break the loop; the new one is called from the next broadcast.
        for (NetChangeObserver observer : new ArrayList<>(observers)) {
            if (connected) {
                // The network type is read again for each observer.
                observer.onConnect(NetworkUtils.getNetworkType(context));
            } else {
                observer.onDisConnect();
            }
        }
    }
}
