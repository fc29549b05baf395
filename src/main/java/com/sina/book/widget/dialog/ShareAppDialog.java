/*
 * Offers app sharing through a ShareBottomView. Each share choice passes its type and a fresh
 * AppShareContent to TransShare. The close icon cancels the dialog, and dismiss clears the share
 * listener afterwards.
 */
package com.sina.book.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.sina.book.R;
import com.sina.book.engine.entity.share.AppShareContent;
import com.sina.book.ui.activity.share.TransShare;
import com.sina.book.ui.view.ShareBottomView;

public class ShareAppDialog extends Dialog {

    private View contentView;
    private Context context;

    ShareBottomView shareBottom;
    ImageView cancelImage;

    public ShareAppDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        initViews();
    }

    private void initViews() {

        setCanceledOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share_app, null);
        setContentView(contentView);
        shareBottom = (ShareBottomView) contentView.findViewById(R.id.share_bottom);
        cancelImage = (ImageView) contentView.findViewById(R.id.image_cancel);

        shareBottom.setShareListener(new ShareBottomView.ShareListener() {
            @Override
            public void onShare(int type) {
                // A new content object is built on every tap, and the type comes from the bottom
                // view.
                TransShare.startShare(context, type, new AppShareContent());
            }
        });
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel also ends in dismiss, so the listener is cleared on this path too.
                cancel();
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after the dialog closes; if this instance is shown again, share taps do nothing
        // because initViews is not rerun.
        shareBottom.setShareListener(null);
    }


}
