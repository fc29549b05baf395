/*
 * Delivers a list of string maps plus a list of Boolean show-all flags to an activity.
 */
package com.sina.book.interfaces;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface SendData2Activity {
    void sendData2Activity(List<Map<String, String>> list, ArrayList<Boolean> isShowAll);
}
