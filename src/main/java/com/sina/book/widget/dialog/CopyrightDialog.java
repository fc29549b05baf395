/*
 * Shows a blocking dialog built from a BookPermission. The header opens the chapter list of the
 * book in the permission's book_info. The body shows the recommended book from extra_info, with a
 * read button that opens it. Because outside touches and the back key are disabled at the end of
 * initViews, the user can close the dialog only with the close button.
 */
package com.sina.book.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.util.Log;

import com.sina.book.R;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.engine.book.BookPermission;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.activity.bookstore.bookdetail.ChapterListActivity;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.utils.ActivityStack;
import com.sina.book.utils.display.ImageLoader;

/**
 * 版权拦截dialog
 *
 */
public class CopyrightDialog extends Dialog {
    private Context context;
    private TextView titleText;
    private ImageView coverImage;
    private TextView introText;
    private TextView readButton;
    /**
     * Read in initViews and again inside the click handlers. getData(), getExtra_info() and
     * getRecomend_book() must all return objects when the dialog is built, or the constructor
     * throws.
     */
    private BookPermission permission;
    private LinearLayout headerLayout;
    private View dialogView;
    private ImageView closeButton;

    public CopyrightDialog(Context context , BookPermission permission){
        super(context, R.style.dialogToTask);
        this.context = context;
        this.permission = permission;
        initViews(context);
    }

    private void initViews(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = LayoutInflater.from(context);
        dialogView = inflater.inflate(R.layout.dialog_copyright, null);
        setContentView(dialogView);
        closeButton = (ImageView) dialogView.findViewById(R.id.iv_cancel );
        // Uses cancel rather than dismiss, so any cancel listener set by the caller also runs.
        closeButton.setOnClickListener(v -> cancel());

        headerLayout = (LinearLayout) dialogView.findViewById(R.id.layout_header);
        // The header always leads to the blocked book from book_info, not the recommended one; the
        // values are read at tap time.
        headerLayout.setOnClickListener(v -> ChapterListActivity.startWithBookId(context,permission.getData().getBook_info().getBook_id(),permission.getData().getBook_info().getBook_name()));

        titleText = (TextView) dialogView.findViewById(R.id.tv_commend_booktitle);
        titleText.setText(permission.getData().getExtra_info().getRecomend_book().getBook_name());

        coverImage = (ImageView) dialogView.findViewById(R.id.iv_commend_bookcover);
        ImageLoader.loadImage(context,permission.getData().getExtra_info().getRecomend_book().getCover(),coverImage);

        introText = (TextView) dialogView.findViewById(R.id.tv_commend_bookintro);
        introText.setText(permission.getData().getExtra_info().getRecomend_book().getIntro());

        readButton = (TextView) dialogView.findViewById(R.id.tv_commend_read);
        // Opening the recommended book does not close this dialog.
        readButton.setOnClickListener(v -> {

            // Any exception thrown while reading the recommendation or opening a page is logged
            // and shown as a toast instead of escaping the click handler.
            try{
                String bookId = permission.getData().getExtra_info().getRecomend_book().getBook_id();
                boolean isFromLocal;
                // True when the local database already holds the recommended book; the flag is
                // passed to whichever page opens next.
                if (DBBookService.queryBooksInfoBybookidAndFlag(bookId) != null){
                    isFromLocal = true;
                }else {
                    isFromLocal = false;
                }
                // With no page open (ActivityStack.count 0) the reader opens directly, otherwise the
                // book goes through BookstoreActivity.
                if (ActivityStack.count == 0) {
                    ReadActivity.startReader(context , bookId ,null ,null, null, isFromLocal);
                }else {
                    BookstoreActivity.startWithBook(context, bookId, null, null, null, isFromLocal );
                }
            }catch (Exception e){
                Log.e("CopyrightDialog", "open recommended book failed", e);
                Toast.makeText(context, "打开失败", Toast.LENGTH_SHORT).show();
            }
        });

        // With both flags off, neither an outside touch nor the back key closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
