/*
 * Lists a book's bookmarks. A tap returns the mark's chapter and text range to the host activity.
 * A long press opens a dimming popup that deletes the mark from the database and from the list.
 * Long press must run before delete, because it fills the range fields that the delete uses.
 */
package com.sina.book.ui.fragment.readdirectory;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.base.BaseFragment;
import com.sina.book.db.dao.BookMarkDao;
import com.sina.book.db.dao.ChapterDao;
import com.sina.book.db.table.bookmark.BookMark;
import com.sina.book.db.table.bookmark.DBBookMarkService;
import com.sina.book.readwidget.theme.ReadTheme;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import org.apache.commons.lang3.StringUtils;
import com.sina.book.utils.display.screen.ThemeManager;
import com.sina.book.utils.display.screen.WindowAlphaUtils;
import com.sina.book.utils.display.DateUtils2;

import java.util.ArrayList;
import java.util.List;

public class MarkFragment extends BaseFragment {


    @BindView(R.id.xrv)
    XRecyclerView xrv;
    /**
     * 选择位置
     */
    private int selectedPosition;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.image_empty)
    ImageView imageEmpty;
    @BindView(R.id.text_empty)
    TextView textEmpty;
    private PopupWindow popupWindow;
    private RcQuickAdapter adapter;
    private String bookTag;
    /**
     * Range and chapter of the long-pressed mark. Together with bookTag they select the database row
     * to delete.
     */
    private int startPos;
    private int endPos;
    private String markChapterId;

    private List<BookMark> bookMarks = new ArrayList<>();

    public static MarkFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString(ChapterDao.Properties.Tag.columnName, tag);
        MarkFragment fragment = new MarkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_singlelist;
    }

    @Override
    public void initView(View view) {

        xrv.setLayoutManager(new LinearLayoutManager(getContext()));
        xrv.setLoadingMoreEnabled(false);
        xrv.setPullRefreshEnabled(false);
        adapter = new RcQuickAdapter<BookMark>(getActivity(), R.layout.label_alltext_mark,
                bookMarks) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, BookMark item) {

                helper.getTextView(R.id.label_tv_left).setText(item.getTitle());
                helper.getTextView(R.id.label_tv_right)
                        .setText(DateUtils2.formatTimestamp(item.getTime()));
                String text = item.getContent();
                // For a mark starting at offset 0, text up to and including the second newline is
                // dropped. For example, "A\nB\nrest" has its second newline at index 3, so "rest"
                // is shown. With fewer than two newlines the index is -1 and the whole text is
                // kept.
                if (item.getStartPos() == 0) {
                    helper.getTextView(R.id.label_tv_bottom)
                            .setText(text.substring(StringUtils.ordinalIndexOf(text, "\n", 2)
                                    + 1));
                } else {
                    helper.getTextView(R.id.label_tv_bottom).setText(text);
                }

                // Finishes with result code 2 and the chapter id, start and end, keyed by the
                // bookmark column names.
                helper.getView(R.id.layout).setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString(BookMarkDao.Properties.ChapterId.columnName, item.getChapterId());
                    bundle.putInt(BookMarkDao.Properties.StartPos.columnName, item.getStartPos());
                    bundle.putInt(BookMarkDao.Properties.EndPos.columnName, item.getEndPos());
                    getActivity().setResult(2,
                            new Intent().putExtras(bundle));
                    getActivity().finish();
                });

                // Stores the mark's identity before showing the popup, since the delete handler
                // reads these fields rather than the item.
                helper.getView(R.id.layout).setOnLongClickListener(v -> {

                    startPos = item.getStartPos();
                    endPos = item.getEndPos();
                    markChapterId = item.getChapterId();
                    selectedPosition = (int) helper.itemView.getTag();
                    // The first long press creates the popup and later ones dismiss any showing
                    // one. Either way it is shown again on the next line.
                    togglePopupWindow();
                    popupWindow.showAtLocation(xrv, Gravity.BOTTOM, 0, 0);
                    return true;
                });
            }
        };
        xrv.setAdapter(adapter);
        textEmpty.setText(getResources().getString(R.string.mark_fragment_emptyhint));
        ReadTheme theme = ThemeManager.getCurrentTheme();
        xrv.setBackgroundColor(theme.getAccentColor());
    }

    @Override
    public void loadData() {
        super.loadData();
        bookTag = getArguments().getString(ChapterDao.Properties.Tag.columnName);
        // The null second argument is passed as given. Results are appended to bookMarks without
        // clearing it first.
        List<BookMark> bms = DBBookMarkService.queryBookMark(bookTag, null);
        if (bms != null && bms.size() > 0) {
            bookMarks.addAll(bms);
            adapter.notifyDataSetChanged();
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void createPopupWindow() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.popup_delete, null, false);
        // Showing dims the activity window to 0.7 alpha and dismissing restores 1.0, so every path
        // that closes the popup undims the screen.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true) {
            @Override
            public void dismiss() {
                super.dismiss();
                WindowAlphaUtils.setWindowAlpha(getActivity(), 1.0f);
            }

            @Override
            public void showAtLocation(View parent, int gravity, int x, int y) {
                super.showAtLocation(parent, gravity, x, y);
                WindowAlphaUtils.setWindowAlpha(getActivity(), 0.7f);
            }
        };
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView delete = (TextView) view.findViewById(R.id.popup_edit_delete);
        delete.setOnClickListener(v -> {
            // The row is matched by range, book tag and chapter together; the list item is then
            // removed at the stored adapter position.
            DBBookMarkService.deteleBookMark(startPos, endPos, bookTag, markChapterId);
            adapter.removeAt(selectedPosition);
            popupWindow.dismiss();
            // The empty view follows the size of bookMarks after the removal.
            if (bookMarks.size() != 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    private void togglePopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            createPopupWindow();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
