/*
 * Keeps at most one follow-code popup in a static field and drives it through a single show call.
 * When show is true it reuses the current popup or builds a new one, hands it the bitmap and shows
 * it at the bottom of root; when false it dismisses the popup and drops it. The anonymous subclass
 * puts a dark foreground over the activity's decor view while the popup is up, clears it on
 * dismiss, and resets the static field then too.
 */
package com.sina.book.widget.followcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sina.book.R;

public class FollowCodeHelper {

    /**
     * Shared by every call; non-null only from creation until the popup is dismissed.
     */
    private static FollowCodePopup popup;

    /**
     * Shows the popup with the given bitmap, or dismisses it when show is false.
     */
    public static void show(Activity activity, ViewGroup root, Bitmap bitmap, boolean show) {
        if (popup != null) {
            if (show) {
                popup.setBitmap(bitmap);
                popup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
            } else {
                popup.dismiss();
                popup = null;
            }
        } else {
            if (show) {
                // createPopup assigns the static field, so the two calls below act on the popup
                // just built.
                createPopup(activity, root);
                popup.setBitmap(bitmap);
                popup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    private static void createPopup(Activity activity, ViewGroup root) {
        popup = new FollowCodePopup(activity, root) {
            @Override
            protected void onShown() {
                super.onShown();
                ((FrameLayout) activity.getWindow().getDecorView())
                        .setForeground(ContextCompat.getDrawable(context, R.drawable.drawable_color_80000000));
            }

            @Override
            protected void onDismiss() {
                super.onDismiss();
                // Clearing the field whenever the popup reports dismissal means the next
                // show(true) builds a new popup instead of reusing this one.
                popup = null;
                ((FrameLayout) activity.getWindow().getDecorView())
                        .setForeground(ContextCompat.getDrawable(context, R.drawable.drawable_transparent));
            }
        };
    }
}
