/*
 * Shows a prompt offering to resume a book and, on the continue button, either opens it for
 * reading or saves it for reading in the background. Each constructor stores its inputs and sets
 * mode before calling initView. The switch on mode in initView picks which fields fill the text
 * and which click action is wired: mode 0 reads book and chapter, mode 1 reads bookInfo. The close
 * icon and a tap outside both cancel the dialog.
 */
package com.sina.book.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.book.R;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.engine.entity.net.BookInfo;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.utils.ActivityStack;
import com.sina.book.widget.executor.BackgroundExecutor;

public class BookAddDialog extends Dialog {
    private Activity activity;
    ImageView closeView;
    TextView titleView;
    TextView contentView;
    TextView continueView;
    private View rootLayout;

    private Book book;
    private Chapter chapter;
    private BookInfo bookInfo;

    private int mode = 0; // 0: built from a Book and Chapter, 1: built from a BookInfo
    /**
     * Expects non-null book and chapter, because the mode 0 branch of initView dereferences both
     * to build the text and to launch the reader.
     */
    public BookAddDialog(Activity ctx, Book b, Chapter c) {
        super(ctx, R.style.dialogToTask);
        activity = ctx;
        book = b;
        chapter = c;
        mode = 0;
        initView();
    }

    /**
     * info may be null: the content text then keeps the layout's default, and the continue button
     * only cancels the dialog.
     */
    public BookAddDialog(Activity ctx, BookInfo info) {
        super(ctx, R.style.dialogToTask);
        activity = ctx;
        bookInfo = info;
        mode = 1;
        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(true);
        // Window features have to be requested before setContentView adds content, which is why
        // this call precedes the inflate and set below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_book_add, null);
        setContentView(rootLayout);

        closeView = rootLayout.findViewById(R.id.iv_cancel);
        titleView = rootLayout.findViewById(R.id.tv_title);
        contentView = rootLayout.findViewById(R.id.tv_content);
        continueView = rootLayout.findViewById(R.id.tv_continue);

        closeView.setOnClickListener(v -> cancel());

        switch (mode) {
            case 0:
                titleView.setText("您最近阅读到");
                // For example, a book titled X with chapter s_num 3 and chapter title Y gives 《X》
                // 第3章 Y.
                contentView.setText("《" + book.getTitle() + "》 第" + chapter.getS_num() + "章 " + chapter.getTitle());
                continueView.setText("继续阅读");
                continueView.setOnClickListener(v -> {
                    // The value of ActivityStack.count picks the route: 0 opens the reader
                    // directly, otherwise the book goes through BookstoreActivity.
                    if (ActivityStack.count == 0) {
                        ReadActivity.startReader(activity,
                                book.getBook_id(),
                                null,
                                book.getTitle(), book.getFilePath(), true);
                    } else {
                        BookstoreActivity.startWithBook(activity,
                                book.getBook_id(),
                                null,
                                book.getTitle(), book.getFilePath(), true);
                    }
                    onActionDone();
                    dismiss();
                });
                break;
            case 1:
                titleView.setText("是否继续阅读");
                if (bookInfo != null) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("《");
                    sb.append(bookInfo.getBooks().getTitle());
                    sb.append("》 ");
                    // The chapter part is optional; with no chapter the text ends after the quoted
                    // title and a trailing space.
                    if (bookInfo.getBooks().getChapter() != null) {
                        sb.append("第" + bookInfo.getBooks().getChapter().getS_num() + "章 " + bookInfo.getBooks().getChapter().getChapter_name());
                    }
                    contentView.setText(sb.toString());
                }
                continueView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bookInfo != null) {
                            // The save runs on the background executor, and cancel() below runs at
                            // once without waiting for it to finish.
                            BackgroundExecutor.getInstance().execute(()->{
                                try {
                                    //保存书籍信息
                                    ModelFactory.getBookInfoModel().saveBookWithRead(activity, bookInfo, false);
                                } catch (Exception e) {
                                    // Android toasts must be shown from the main thread, so the
                                    // failure message is posted back with runOnUiThread instead of
                                    // being shown from the executor.
                                    activity.runOnUiThread(() -> ToastUtil.show(activity.getString(R.string.search_read_free_book_failure), Toast.LENGTH_SHORT));
                                }
                            });
                        }
                        cancel();
                    }
                });
                break;
        }
    }

    /**
     * Empty hook called from the mode 0 continue click after the reader or bookstore has been
     * started and before dismiss(). Only an overriding subclass adds work here.
     */
    public void onActionDone() {

    }
}
