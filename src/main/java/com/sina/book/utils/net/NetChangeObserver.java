package com.sina.book.utils.net;

/**
 * 网络状态观察者
 */
public class NetChangeObserver {

    /**
     * 当网络连接的时候回调
     *
     * @param type 网络类型
     */
    public void onConnect(NetworkUtils.NetType type) {

    }

    /**
     * 当前没有网络的时候回调
     */
    public void onDisConnect() {

    }
}
