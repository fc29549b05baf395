/*
 * Queues dialogs, popup windows and view groups so that at most one is shown at a time. Each add
 * method appends to its list and calls show. show displays the head of the first non-empty list,
 * checking view groups first, then popups, then dialogs, and clears canShow so nothing else
 * appears. Each del method drops the head of its own list, sets canShow again and shows the next
 * item, so callers call the matching del when the shown item goes away. init empties all three
 * lists and allows showing again.
 */
package com.sina.book.utils;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JumpViewUtils {
    public static List<Dialog> jumpDialogs = new ArrayList<Dialog>();
    public static List<Map<String, Object>> jumpPopupWindows = new ArrayList<Map<String, Object>>();
    public static List<ViewGroup> jumpViewGroups = new ArrayList<ViewGroup>();
    /**
     * False while a queued item is on screen; only init and the del methods set it back to true.
     */
    private static boolean canShow = true;

    public static void init() {
        jumpDialogs.clear();
        jumpPopupWindows.clear();
        jumpViewGroups.clear();
        canShow = true;
    }

    public static void addJumpDialogs(Dialog dialog) {
        jumpDialogs.add(dialog);
        show();
    }

    public static void delJumpDialogs() {
        // Removes the oldest dialog whether or not it was the one on screen, then allows showing
        // and displays the next queued item.
        if (jumpDialogs != null && jumpDialogs.size() != 0) {
            try {
                jumpDialogs.remove(0);
            } catch (Exception e) {

            }
        }
        canShow = true;
        show();
    }

    public static void addJumpPopupWindows(PopupWindow popupWindow, View parent, int gravity, int x, int y) {
        // Keeps the show arguments with the window, so show can call showAtLocation for it later.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("view", popupWindow);
        map.put("parent", parent);
        map.put("gravity", gravity);
        map.put("x", x);
        map.put("y", y);
        jumpPopupWindows.add(map);
        show();
    }

    public static void delJumpPopupWindows() {
        if (jumpPopupWindows != null && jumpPopupWindows.size() != 0) {
            try {
                jumpPopupWindows.remove(0);
            } catch (Exception e) {

            }
        }
        canShow = true;
        show();
    }

    public static void addJumpViewGroups(ViewGroup viewGroup) {
        jumpViewGroups.add(viewGroup);
        show();
    }

    public static void delJumpViewGroups() {
        if (jumpViewGroups != null && jumpViewGroups.size() != 0) {
            try {
                jumpViewGroups.remove(0);
            } catch (Exception e) {

            }
        }
        canShow = true;
        show();
    }

    /**
     * Priority is view groups, then popups, then dialogs. With one dialog and one view group
     * queued, the view group becomes visible and the dialog waits for delJumpViewGroups. A popup
     * or dialog that is already showing leaves canShow true.
     */
    private static synchronized void show() {
        if (!canShow) {
            return;
        }
        if (jumpViewGroups.size() > 0) {
            jumpViewGroups.get(0).setVisibility(View.VISIBLE);
            canShow = false;
            return;
        }
        if (jumpPopupWindows.size() > 0) {
            Map<String, Object> pupupWindows = jumpPopupWindows.get(0);
            PopupWindow popupWindow = (PopupWindow) pupupWindows.get("view");
            View parent = (View) pupupWindows.get("parent");
            int gravity = (Integer) pupupWindows.get("gravity");
            int x = (Integer) pupupWindows.get("x");
            int y = (Integer) pupupWindows.get("y");
            if (!popupWindow.isShowing()) {
                popupWindow.showAtLocation(parent, gravity, x, y);
                canShow = false;
            }
            return;
        }
        if (jumpDialogs.size() > 0 && !jumpDialogs.get(0).isShowing()) {
            jumpDialogs.get(0).show();
            canShow = false;
        }
    }
}
