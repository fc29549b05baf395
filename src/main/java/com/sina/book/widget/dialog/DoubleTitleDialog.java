/*
 * A title-less dialog with a main title, a subtitle and one button, whose texts and click action
 * are all chosen by setType. For TYPE_GOREAD it reads PreferenceHelper keys to tell a local file
 * from a bookstore book, loads the book and its chapter through DBService, and offers to reopen it
 * or, with no chapter found, to open the shelf. TYPE_GOTASK sends the user to TaskActivity. Every
 * button click runs the dismissAfter hook and then dismisses the dialog.
 */
package com.sina.book.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.db.table.DBService;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.activity.bookstore.TaskActivity;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.utils.ActivityStack;
import com.sina.book.utils.PreferenceHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 双标题dialog
 */

public class DoubleTitleDialog extends Dialog {



    /**
     * Source-retained IntDef, so lint checks setType arguments against the two constants; nothing
     * is checked at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_GOREAD,TYPE_GOTASK})
    public @interface type {
    }
    public static final int TYPE_GOREAD = 0;
    public static final int TYPE_GOTASK = 1;

    private View rootView;
    private Button button;
    private TextView maintitle;
    private TextView subtitle;
    /**
     * Kept so the click listeners can start activities after init has returned.
     */
    private Context mContext;

    public DoubleTitleDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DoubleTitleDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        // Inflated with a null parent, so the layout's root layout parameters are not applied
        // during inflation.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_read_gotask, null);
        setContentView(rootView);
        button = (Button) rootView.findViewById(R.id.button);
        maintitle = (TextView) rootView.findViewById(R.id.maintitle);
        subtitle = (TextView) rootView.findViewById(R.id.subtitle);
    }

    /**
     * Call after construction and before showing; until then the button has no listener. A value
     * other than the two constants hits default and changes nothing.
     */
    public void setType(@type int type) {
        switch (type){
            case TYPE_GOREAD:{//继续阅读
                // True when key_last_read_local is missing or empty, which sends the lookup down
                // the bookstore path by book id instead of by file path.
                boolean boostore = PreferenceHelper.getInstance().getString("key_last_read_local","").equals("");


                Book book = null;
                Chapter chapter = null;
                if(boostore){
                    book = DBService.queryBooksInfoBybookid(PreferenceHelper.getInstance().getString("last_read_bookid",""));
                    // The chapter is looked up by book id here but by file path in the local
                    // branch; it stays null when the book is missing or has no chapter id.
                    if(book != null && book.getOnlineReadChapterId() != null)chapter = DBService.queryChapterInfoByTagWithCid(book.getBook_id(),book.getOnlineReadChapterId());
                }else{
                    book = DBService.qureyBookInfoByFilepath(PreferenceHelper.getInstance().getString("key_last_read_local",""));
                    if(book != null && book.getOnlineReadChapterId() != null)chapter = DBService.queryChapterInfoByTagWithCid(book.getFilePath(),book.getOnlineReadChapterId());
                }

                // Only chapter is tested, because chapter is assigned only after a non-null book
                // check, so book is non-null here.
                if(chapter != null){
                    maintitle.setText("您最近阅读到");
                    subtitle.setText("《"+book.getTitle()+"》 "+chapter.getTitle());
                    button.setText("继续阅读");

                    // A final copy is needed for the anonymous listener, since book itself is
                    // reassigned above.
                    final Book finalBook = book;
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same arguments either way; only ActivityStack.count being 0 selects
                            // ReadActivity over BookstoreActivity.
                            if(ActivityStack.count == 0){
                                ReadActivity.startReader(mContext, finalBook.getBook_id(),null, finalBook.getTitle(), finalBook.getFilePath(),true);
                            }else{
                                BookstoreActivity.startWithBook(mContext, finalBook.getBook_id(),null, finalBook.getTitle(), finalBook.getFilePath(),true);
                            }

                            // Runs before dismiss, so an override still sees the dialog showing.
                            dismissAfter();
                            dismiss();
                        }
                    });

                }else{
                    // Cleared so only the subtitle message shows when there is no reading record.
                    maintitle.setText("");
                    subtitle.setText("本地暂无阅读记录");
                    button.setText("进入书架");

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BookstoreActivity.start(mContext);
                            dismissAfter();
                            dismiss();
                        }
                    });
                }
                break;
            }
            case TYPE_GOTASK:{//进入任务
                maintitle.setText("没有阅读币？");
                subtitle.setText("别担心！代金券已为您准备好了");
                button.setText("领取代金券");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TaskActivity.start(mContext);
                        dismissAfter();
                        dismiss();
                    }
                });
                break;
            }
            default:
                break;
        }

    }
    /**
     * Empty hook for subclasses, called only from the button listeners; a cancel from touching
     * outside the dialog does not reach it.
     */
    public void dismissAfter(){

    }
}
