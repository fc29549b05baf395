/*
 * Immutable pair of a recharge type code and its display name, which can be written to and rebuilt
 * from an Android Parcel, for example inside an Intent or Bundle.
 */
package com.sina.book.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 充值方式：type 为接口参数，name 为显示名称
 */
public class RechargeWay implements Parcelable {
    private String mType;
    private String mName;

    public RechargeWay(String type, String name) {
        mType = type;
        mName = name;
    }

    public String getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes type first and then name; createFromParcel must read the two strings back in exactly
     * this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mName);
    }

    public static final Creator<RechargeWay> CREATOR = new Creator<RechargeWay>() {
        @Override
        public RechargeWay createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readString becomes the type and
            // the second the name, matching the write order.
            return new RechargeWay(source.readString(), source.readString());
        }

        @Override
        public RechargeWay[] newArray(int size) {
            return new RechargeWay[size];
        }
    };
}
