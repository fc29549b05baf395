/*
 * Shares a single book through a ShareBottomView, with its cover, title and intro shown as a
 * preview. The three constructors fill tag, imageUrl, title and subtitle either from a
 * UrlShareContent, from a local database lookup by tag, or directly. Each then calls initViews.
 * initViews loads the preview and builds a UrlShareContent from those four fields whenever a share
 * type is chosen.
 */
package com.sina.book.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.engine.entity.share.UrlShareContent;
import com.sina.book.ui.activity.share.TransShare;
import com.sina.book.ui.view.ShareBottomView;
import com.sina.book.utils.display.ImageLoader;

public class ShareBookDialog extends Dialog {

    private View contentView;
    private Context context;

    private String tag;

    ShareBottomView shareBottom;
    ImageView cancelImage;
    ImageView coverImage;
    TextView titleView;
    TextView subtitleView;
    /**
     * The empty defaults matter when the database lookup finds no book: the fields then stay empty
     * and the preview sections are skipped.
     */
    private String imageUrl = "";
    private String title = "";
    private String subtitle = "";

    public ShareBookDialog(Context context, UrlShareContent shareContent) {
        super(context, R.style.dialog);
        // shareContent must be non-null; tag and the preview fields are copied from its getters.
        tag = shareContent.getTag();
        this.context = context;
        this.imageUrl = shareContent.getImage();
        this.title = shareContent.getTitle();
        this.subtitle = shareContent.getSubtitle();
        initViews();
    }

    public ShareBookDialog(Context context, String tag) {
        super(context, R.style.dialog);
        this.context = context;
        this.tag = tag;
        Book book = null;
        // A tag containing "/" is treated as a file path; any other tag is looked up as a book id.
        if (tag.contains("/")) {
            book = DBBookService.queryBookInfoByFilepath(tag);
        } else {
            book = DBBookService.queryBooksInfoBybookid(tag);

        }
        // If no book is found the fields keep their empty defaults, so the cover and title keep
        // the layout's defaults and the subtitle is hidden.
        if (book != null) {
            this.imageUrl = book.getImg();
            this.title = book.getTitle();
            this.subtitle = book.getIntro();
        }
        initViews();
    }

    public ShareBookDialog(Context context, String tag, String imageUrl, String title, String subtitle) {
        super(context, R.style.dialog);
        this.tag = tag;
        this.context = context;
        this.imageUrl = imageUrl;
        this.title = title;
        this.subtitle = subtitle;
        initViews();
    }

    private void initViews() {
        setCanceledOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share_book, null);
        setContentView(contentView);
        shareBottom = (ShareBottomView) contentView.findViewById(R.id.share_bottom);
        cancelImage = (ImageView) contentView.findViewById(R.id.image_cancel);
        coverImage = (ImageView) contentView.findViewById(R.id.iv_share_book);
        titleView = (TextView) contentView.findViewById(R.id.tv_share_book_title);
        subtitleView = (TextView) contentView.findViewById(R.id.tv_share_book_content);


        // Content is assembled at tap time from the current fields, so every share type gets the
        // same tag, title, intro and image.
        shareBottom.setShareListener(type -> {
            TransShare.startShare(context, type, new UrlShareContent(tag, title, subtitle, imageUrl));
        });

        // The image loads only when a non-empty URL exists.
        if (imageUrl != null && imageUrl.length() > 0) {
            ImageLoader.loadImage(context, imageUrl, coverImage);
        }

        if (title != null && title.length() > 0) {
            // The title is wrapped in book-title brackets; a null or empty title leaves the
            // layout's text.
            titleView.setText("《" + title + "》");
        }

        // The subtitle row is shown only for a non-empty intro and removed from layout otherwise.
        if (subtitle != null && subtitle.length() > 0) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(subtitle);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
        cancelImage.setOnClickListener(v -> {
            dismiss();
        });

    }

}
