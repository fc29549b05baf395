/*
 * Lists the notes stored for the id passed at creation, one row per note with its title, formatted
 * time and text, and shows an empty-state layout when there are none. Tapping a row hands that
 * note's chapter id and start and end positions back to the host activity and closes it. A long
 * press remembers the note and opens a bottom popup that deletes it. The long-press handler, the
 * lazily built popup and its delete handler share state through the startPos, endPos,
 * summaryChapterId and itemPosition fields, so a delete always acts on the most recently
 * long-pressed row.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.base.BaseFragment;
import com.sina.book.db.dao.BookSummaryDao;
import com.sina.book.db.dao.ChapterDao;
import com.sina.book.db.table.booksummary.BookSummary;
import com.sina.book.db.table.booksummary.DBBookSummaryService;
import com.sina.book.readwidget.theme.ReadTheme;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.utils.display.screen.ThemeManager;
import com.sina.book.utils.display.screen.WindowAlphaUtils;
import com.sina.book.utils.display.DateUtils2;

import java.util.ArrayList;
import java.util.List;

public class SummaryFragment extends BaseFragment {

    @BindView(R.id.xrv)
    XRecyclerView xrv;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.image_empty)
    ImageView imageEmpty;
    @BindView(R.id.text_empty)
    TextView textEmpty;

    /**
     * Backing list handed to the adapter; loadData appends rows to it.
     */
    private List<BookSummary> summaries = new ArrayList<>();

    /**
     * This field and the three below are written by each long press and read by the delete button;
     * until the first long press they hold default values.
     */
    private int startPos;
    private int endPos;
    private String chapterId;
    private String summaryChapterId;
    private int itemPosition; // 长按某个笔记条，删除
    private RcQuickAdapter adapter;
    private PopupWindow popupWindow;

    /**
     * Stores the id under the ChapterDao Tag column name, the same key loadData reads back, so
     * both places must keep using that key.
     */
    public static SummaryFragment newInstance(String chapterid) {
        Bundle args = new Bundle();
        args.putString(ChapterDao.Properties.Tag.columnName, chapterid);
        SummaryFragment fragment = new SummaryFragment();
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
        // Paging and pull-to-refresh are both off; the list is filled by a single query in
        // loadData.
        xrv.setLoadingMoreEnabled(false);
        xrv.setPullRefreshEnabled(false);

        adapter = new RcQuickAdapter<BookSummary>(getActivity(), R.layout.label_alltext_mark,summaries) {
            @Override
            protected void convert(final BaseRcAdapterHelper helper, final BookSummary item) {

                helper.getTextView(R.id.label_tv_left).setText(item.getTitle());
                helper.getTextView(R.id.label_tv_right).setText(DateUtils2.formatTimestamp(item.getTime()));
                helper.getTextView(R.id.label_tv_bottom).setText(item.getContent());

                // Result code 3 carries the note's chapter id and its start and end positions,
                // keyed by the BookSummaryDao column names, so the receiving activity must read
                // the same keys.
                helper.getView(R.id.layout).setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString(BookSummaryDao.Properties.ChapterId.columnName, item.getChapterId());
                    bundle.putInt(BookSummaryDao.Properties.StartPos.columnName, item.getStartPos());
                    bundle.putInt(BookSummaryDao.Properties.EndPos.columnName, item.getEndPos());
                    getActivity().setResult(3, new Intent().putExtras(bundle));
                    getActivity().finish();
                });


                helper.getView(R.id.layout).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        startPos = item.getStartPos();
                        endPos = item.getEndPos();
                        summaryChapterId = item.getChapterId();
                        // The row index comes from the item view's tag, which must hold an
                        // Integer; a missing tag fails on unboxing.
                        itemPosition = (int) helper.itemView.getTag();
                        // The first long press builds the popup; later ones dismiss the existing
                        // popup, which the next line shows again, so one popup is reused.
                        togglePopup();
                        popupWindow.showAtLocation(xrv, Gravity.BOTTOM,0,0);
                        return true;
                    }
                });
            }
        };
        xrv.setAdapter(adapter);

        imageEmpty.setImageResource(R.drawable.imagenote);
        textEmpty.setText(getResources().getString(R.string.summary_fragment_emptyhint));


        // The reading theme's accent color is read once here, when the view is set up.
        ReadTheme readTheme = ThemeManager.getCurrentTheme();
        xrv.setBackgroundColor(readTheme.getAccentColor());

    }

    @Override
    public void loadData() {
        super.loadData();
        // Depends on initView having run, since it notifies the adapter and toggles emptyLayout.
        chapterId = getArguments().getString(ChapterDao.Properties.Tag.columnName);

        // Rows are appended without clearing summaries first, so a second call would list them
        // twice; a null or empty result shows the empty layout.
        List<BookSummary> list = DBBookSummaryService.queryBookSummary(chapterId, null);
        if (list != null && list.size() > 0){
            summaries.addAll(list);
            adapter.notifyDataSetChanged();
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    protected void initPopupWindow(){
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.popup_delete,null,false);
        // Ties window dimming to the popup: showing it drops the activity window alpha to 0.7, and
        // every dismiss, including the one in togglePopup, restores 1.0.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true){
            @Override
            public void dismiss() {
                super.dismiss();
                WindowAlphaUtils.setWindowAlpha(getActivity(),1.0f);
            }

            @Override
            public void showAtLocation(View parent, int gravity, int x, int y) {
                super.showAtLocation(parent, gravity, x, y);
                WindowAlphaUtils.setWindowAlpha(getActivity(),0.7f);
            }
        };
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView deleteTv = (TextView) contentView.findViewById(R.id.popup_edit_delete);
        deleteTv.setOnClickListener(v -> {
            // Deletes using the remembered positions plus both the fragment's id and the note's
            // own chapter id, then removes the remembered row before closing the popup.
            DBBookSummaryService.deteleBookSummary(startPos, endPos, chapterId, summaryChapterId);
            adapter.removeAt(itemPosition);
            popupWindow.dismiss();
            // The empty state is re-evaluated from the list size after the removal.
            if (summaries.size() != 0){
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 切换显示、隐藏menu
     */
    private void togglePopup(){
        if(popupWindow != null) {
            popupWindow.dismiss();
        } else {
            initPopupWindow();
        }
    }

}
