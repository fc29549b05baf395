/*
 * Plain holder for one channel promotion: a state code and three texts. A new instance has state
 * code 0, which counts as an active promotion under the class rule, and null texts. The code must
 * be set before it carries meaning.
 */
package com.sina.book.data;

/**
 * 频道推广活动：stateCode 为 0 时有活动，desc/subDesc/buttonDesc 为提示框的标题、说明、按钮文字
 */
public class ChannelActivityInfo {
    private int mStateCode;
    private String mDesc;
    private String mSubDesc;
    private String mButtonDesc;

    public int getStateCode() {
        return mStateCode;
    }

    public void setStateCode(int stateCode) {
        mStateCode = stateCode;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public String getSubDesc() {
        return mSubDesc;
    }

    public void setSubDesc(String subDesc) {
        mSubDesc = subDesc;
    }

    public String getButtonDesc() {
        return mButtonDesc;
    }

    public void setButtonDesc(String buttonDesc) {
        mButtonDesc = buttonDesc;
    }
}
