/*
 * Lists a book's chapters from the local database, optionally refreshing them from the network
 * first, and hands the chapter the user taps back to the host activity as its result. newInstance
 * stores the chapter id, book id and update flag in the arguments. loadData reads them back and
 * shows whatever the database already holds. If the book id is usable and the device is online, it
 * also fetches the list, saves it and the book's chapter count on a background thread, then asks
 * chapterHandler to reload. The handler refills the shared chapters list, notifies the adapter and
 * scrolls to the current chapter, while a vertical seek bar acts as a fast scroller whose progress
 * runs from 100 at the top of the list to 0 at the end.
 */
package com.sina.book.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.book.R;
import com.sina.book.api.CallBack;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.db.table.DBService;
import com.sina.book.base.BaseFragment;
import com.sina.book.engine.ModelFactory;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.widget.eventbus.EventBusEvent;
import com.sina.book.engine.entity.net.ChapterList;
import com.sina.book.engine.model.ChapterListModel;
import com.sina.book.db.dao.BookMarkDao;
import com.sina.book.db.dao.ChapterDao;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.ui.view.VerticalSeekBar;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.useraction.actionstatistic.UserActionManager;
import com.sina.book.widget.executor.BackgroundExecutor;
import com.sina.book.utils.TextHighlighter;
import com.sina.book.utils.display.screen.ThemeManager;
import com.sina.book.utils.net.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Function: 书籍章节列表
 */
public class ChapterFragment extends BaseFragment {


    @BindView(R.id.xrv)
    XRecyclerView xrv;
    @BindView(R.id.seekbar_read_xrv)
    VerticalSeekBar seekbarReadXrv;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.image_empty)
    ImageView imageEmpty;
    @BindView(R.id.text_empty)
    TextView textEmpty;

    RcQuickAdapter adapter;//适配器
    LinearLayoutManager layoutManager;//线性LayoutManager

    private List<Chapter> chapters = new ArrayList<>();//章节列表
    /**
     * Returned with the tapped chapter; it starts from the arguments and is cleared once a network
     * refresh has been saved.
     */
    private boolean needUpdate = false;//是否需要更新书籍列表
    /**
     * Set by the touch listener and false while a finger is down on the seek bar. Only then does a
     * progress change scroll the list, so progress set from onScrolled does not feed back into
     * scrolling.
     */
    private boolean isSeekBarIdle = true;//滑块当前是否未被按住
    private String bookId;//书籍ID
    private String chapterId;//章节ID
    /**
     * Index of chapterId in the reloaded list, or 0 when it is not found.
     */
    private int currentPos;//当前章节位置

    /**
     * Argument keys are the DAO column names for the chapter id and the tag, and loadData and the
     * adapter read them back with the same keys.
     */
    public static ChapterFragment newInstance(String bookid, String chapterid, boolean isUpdateList) {
        Bundle args = new Bundle();
        args.putString(ChapterDao.Properties.C_id.columnName, chapterid);
        args.putString(ChapterDao.Properties.Tag.columnName, bookid);
        args.putBoolean("isneedupdate", isUpdateList);
        ChapterFragment fragment = new ChapterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_singlelist;
    }

    @Override
    public void initView(View view) {
        layoutManager = new LinearLayoutManager(getContext());
        xrv.setLayoutManager(layoutManager);

        xrv.setAnimation(null);
        xrv.setLoadingMoreEnabled(false);
        xrv.setPullRefreshEnabled(false);
        // The theme key is used as a colour string. Key "#FF393335" gets the fixed background
        // "#FFFFE9E9", and any other key is parsed directly, so it must be in a format
        // Color.parseColor accepts or this throws IllegalArgumentException.
        String themeColor = ThemeManager.getCurrentTheme().getThemeKey();//获取主题颜色
        if ("#FF393335".equals(themeColor)) {
            xrv.setBackgroundColor(Color.parseColor("#FFFFE9E9"));
        } else {
            xrv.setBackgroundColor(Color.parseColor(themeColor));
        }

        adapter = new RcQuickAdapter<Chapter>(getActivity(), R.layout.label_ivstart_tvend, chapters) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, Chapter item) {
                final int chapterTextColor;
                long wordNum = item.getLength();
                helper.getView(R.id.label_iv_left).setVisibility(View.GONE);

                // The current chapter, matched by id against the argument, takes the main colour;
                // getC_id() must not be null here.
                if (item.getC_id().equals(getArguments().getString(ChapterDao.Properties.C_id.columnName))) {
                    chapterTextColor = android.support.v4.content.ContextCompat.getColor(mContext, R.color.color_main);//当前章节
                } else {

                    // Otherwise the colour depends on length. In the two themes listed, a chapter
                    // with a non-zero length gets color_999999 and one with zero length gets
                    // color_666666; every other theme swaps the two.
                    if (themeColor.equals("#FF2e2e2e")
                            || themeColor.equals("#FF051c2c")) {
                        chapterTextColor = android.support.v4.content.ContextCompat.getColor(mContext, wordNum != 0 ? R.color.color_999999 : R.color.color_666666);
                    } else {
                        chapterTextColor = android.support.v4.content.ContextCompat.getColor(mContext, wordNum != 0 ? R.color.color_666666 : R.color.color_999999);
                    }
                }

                TextHighlighter.setText(item.getTitle(), helper.getTextView(R.id.label_tv_center));
                if (chapterTextColor != -1) {
                    helper.setTextColor2(R.id.label_tv_center, chapterTextColor);
                }
                helper.getTextView(R.id.label_tv_right).setText("VIP章节");
                helper.getTextView(R.id.label_tv_right).setTextColor(chapterTextColor);
                // The VIP label appears only when getVip() is exactly "Y", and it shares the
                // title's colour.
                helper.getTextView(R.id.label_tv_right).setVisibility(item.getVip().equals("Y")?View.VISIBLE:View.GONE);

                // A tap returns the chapter id under the bookmark ChapterId column key, together
                // with needUpdate as it stands at tap time, as result code 1, then closes the host
                // activity.
                helper.itemView.setOnClickListener((View view1) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString(BookMarkDao.Properties.ChapterId.columnName, item.getC_id());
                    bundle.putBoolean("isneedupdate", needUpdate);
                    getActivity().setResult(1, new Intent().putExtras(bundle));
                    getActivity().finish();
                });
            }
        };
        xrv.setAdapter(adapter);
        xrv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The size check avoids dividing by zero. Progress is the share of chapters from
                // the first visible one to the end: with 200 chapters and position 50 first
                // visible, (200 - 50) * 100 / 200 = 75.
                if (chapters.size() != 0) {
                    seekbarReadXrv.setProgress((chapters.size() - layoutManager.findFirstVisibleItemPosition()) * 100 / chapters.size());
                    // Once the last visible position reaches the size, the end of the list is on
                    // screen and progress is pinned to 0; with 200 chapters, that happens when
                    // position 200 is visible.
                    if (chapters.size() <= layoutManager.findLastVisibleItemPosition()) {
                        seekbarReadXrv.setProgress(0);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
            }
        });
        seekbarReadXrv.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Scrolls only while the bar is held, and only when progress differs from what the
                // current scroll position would give, then maps it back to a position. With 200
                // chapters, progress 75 scrolls to 200 * 25 / 100 = 50, the inverse of onScrolled.
                if (!isSeekBarIdle && chapters.size() != 0 && progress != (chapters.size() - layoutManager.findFirstVisibleItemPosition()) * 100 / chapters.size())
                    xrv.scrollToPosition(chapters.size() * (100 - progress) / 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Returning false leaves the event to the seek bar's own handling, so dragging still
        // changes its progress.
        seekbarReadXrv.setOnTouchListener((v, event) -> {

            switch (event.getAction()) {
                case MotionEvent.ACTION_UP://一次单独的触屏事件结束
                    isSeekBarIdle = true;
                    break;
                case MotionEvent.ACTION_DOWN://一次单独的触屏事件开始
                    isSeekBarIdle = false;
                    break;
            }
            return false;
        });
        imageEmpty.setImageResource(R.drawable.imagebookchapter);
        textEmpty.setText(getResources().getString(R.string.chapter_fragment_emptyhint));
    }

    @Override
    public void loadData() {
        super.loadData();
        //获取传入的章节ID、书籍ID和是否更新书籍列表
        chapterId = getArguments().getString(ChapterDao.Properties.C_id.columnName);
        bookId = getArguments().getString(ChapterDao.Properties.Tag.columnName);
        needUpdate = getArguments().getBoolean("isneedupdate");

        // A null book id or "-1" skips the network, and only what the database holds is shown.
        if (bookId != null && !bookId.equals("-1")) {
            if (NetworkUtils.isConnected(mContext)) {
                ModelFactory.getChapterListModel().getChapterListData(bookId, new CallBack<ChapterList>() {
                    @Override
                    public void success(Call<ChapterList> call, Response<ChapterList> response) {

                        // Saving runs on a background executor, and the UI is then updated through
                        // chapterHandler rather than from this thread. response.body() must be
                        // non-null here.
                        BackgroundExecutor.getInstance().execute(() -> {
                            List<Chapter> chapter = response.body().getChapters();

                            for (int i = 0; i < chapter.size(); i++) {
                                // Both fields get the book id; the tag is what chapterHandler
                                // queries by, so chapters saved without it would not be shown.
                                chapter.get(i).setBook_id(bookId);
                                chapter.get(i).setTag(bookId);
                            }
                            //更新章节列表相应的书籍后更新章节更新数量
                            DBService.saveChapterInfo(chapter);
                            // Stores the chapter count as a string in the book's Num column and
                            // sets IsUpdateList to "0"; for 150 chapters, that writes "150" and
                            // "0".
                            DBService.updateBooksByBookid(new Property[]{DbBookDao.Properties.Num, DbBookDao.Properties.IsUpdateList}, new String[]{"" + chapter.size(), "0"}, bookId);
                            // Posted to the default EventBus only after the database writes, so
                            // subscribers see the saved data.
                            EventBusEvent event = new EventBusEvent(1);
                            org.greenrobot.eventbus.EventBus.getDefault().post(event);
                            // Cleared after saving, so a chapter tapped from then on returns false
                            // in the result.
                            needUpdate = false;
                            chapterHandler.sendEmptyMessage(0);
                        });
                    }

                    @Override
                    public void other(Call<ChapterList> call, Response<ChapterList> response) {
                        // Only changes the hint text, which is seen when the empty layout is
                        // showing.
                        textEmpty.setText(R.string.chapter_fragment_emptyhint_fail);
                    }

                    @Override
                    public void unKnowCode(Call<ChapterList> call, Response<ChapterList> response) {
                    }

                    @Override
                    public void onFailure(Call<ChapterList> call, Throwable t) {
                        super.onFailure(call, t);
                        textEmpty.setText(R.string.chapter_fragment_emptyhint_fail);
                    }
                });
            } else {
                textEmpty.setText(R.string.chapter_fragment_emptyhint_fail);
            }
        }
        // Runs on every call, so the cached chapters appear at once; after a successful fetch, the
        // handler runs again and redraws with the saved list.
        chapterHandler.sendEmptyMessage(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Records the catalog-click event each time the fragment becomes visible to the user.
            UserActionManager.getInstance().recordEvent("clickCatalogChapter");
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds the fragment, and handleMessage runs there; only message 0 does anything.
     */
    @SuppressLint("HandlerLeak")
    private Handler chapterHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // This local list shadows the field: it holds the fresh query by tag, that is
                    // by book id, and its contents are copied into the field below.
                    List<Chapter> chapters = DBService.queryChapterByTag(bookId);
                    if (chapters == null || chapters.size() <= 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        currentPos = ChapterListModel.queryPosByTagWithCid(chapters, chapterId);//从这章作为第一个显示章节
                        // No match for chapterId falls back to the first chapter.
                        if (currentPos == -1) {
                            currentPos = 0;
                        }
                        // The field is cleared and refilled rather than replaced, because the
                        // adapter was built on that same list object.
                        ChapterFragment.this.chapters.clear();
                        ChapterFragment.this.chapters.addAll(chapters);
                        adapter.notifyDataSetChanged();
                        seekbarReadXrv.setVisibility(View.VISIBLE);
                        if (ChapterFragment.this.chapters.size() != 0) {
                            // Puts the bar at the current chapter: with 200 chapters and
                            // currentPos 50, progress is (200 - 50) * 100 / 200 = 75.
                            seekbarReadXrv.setProgress((ChapterFragment.this.chapters.size() - currentPos) * 100 / ChapterFragment.this.chapters.size());
                        }

                        // Scrolls to one past currentPos with no offset, so currentPos 10 puts
                        // layout position 11 at the top.
                        layoutManager.scrollToPositionWithOffset(currentPos + 1, 0);

                    }
                    break;
                default:
                    break;
            }

        }
    };

}
