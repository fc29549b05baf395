/*
 * A bound service whose binder answers every transaction the same way. It echoes the int read from
 * the request, then writes the OpenUDID saved in this app's preferences, or null when none is
 * saved.
 */
package com.sina.book.useraction.actionstatistic;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

/**
 * 向OpenUDIDManager回答本应用保存的OpenUDID：先回传请求中的随机数，再写入id
 */
public class OpenUDIDService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeInt(data.readInt());
                reply.writeString(getSharedPreferences(OpenUDIDManager.PREFS_NAME, Context.MODE_PRIVATE)
                        .getString(OpenUDIDManager.PREF_KEY, null));
                // Returning true for any code marks the transaction as handled.
                return true;
            }
        };
    }
}
