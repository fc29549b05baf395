/*
 * Shows a book's chapter list for the reader's directory screen and returns the chapter the user
 * taps to the host activity. Local chapters load first. When online, the server list is then
 * fetched, saved to the database, and reloaded. A vertical seek bar and the list track each other
 * on a 0 to 1000 scale. A touch flag decides which side drives the other. Sort order is kept in
 * preferences, and all list rebuilds go through one handler message.
 */
package com.sina.book.ui.fragment.readdirectory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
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
import com.sina.book.api.ResultCallback;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.base.BaseFragment;
import com.sina.book.db.dao.BookMarkDao;
import com.sina.book.db.dao.ChapterDao;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.book.BookChapterBean;
import com.sina.book.widget.eventbus.EventBusEvent;
import com.sina.book.engine.entity.net.book.ChaptersForDetail;
import com.sina.book.engine.model.ChapterListModel;
import com.sina.book.readwidget.theme.ReadTheme;
import com.sina.book.ui.view.VerticalSeekBar;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.utils.TextHighlighter;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.display.screen.ThemeManager;
import com.sina.book.utils.display.DensityUtil;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.widget.executor.BackgroundExecutor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.Property;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

/**
 * Expects arguments built by newInstance: a chapter id, a book tag, and an update flag.
 */
public class ChapterFragment extends BaseFragment {

    @BindView(R.id.xrv)
    XRecyclerView xrv;
    @BindView(R.id.seekbar_read_xrv)
    VerticalSeekBar seekbarReadXrv;
    @BindView(R.id.image_empty)
    ImageView imageEmpty;
    @BindView(R.id.text_empty)
    TextView textEmpty;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.layout_asc)
    LinearLayout mLayoutAsc;
    @BindView(R.id.iv_asc)
    ImageView mIvAsc;
    @BindView(R.id.tv_asc)
    TextView mTvAsc;

    /**
     * Backing list shared with the adapter. It is only replaced inside the handler, after which
     * the adapter is notified.
     */
    private List<Chapter> chapters = new ArrayList<>();
    RcQuickAdapter adapter;
    LinearLayoutManager layoutManager;
    private int position;
    /**
     * True while the user is not touching the seek bar. While true, scrolling moves the bar; while
     * false, the bar moves the list.
     */
    private boolean autoSyncProgress = true;
    /**
     * Returned to the activity on a chapter click. It is cleared after a successful server sync.
     */
    private boolean needUpdate = false;
    private String tag;
    private String chapterId;
    /**
     * Read once when the fragment is constructed; toggleSortOrder writes it back under the same
     * key.
     */
    private boolean ascending = PreferenceHelper.getInstance()
            .getBoolean("read_chapter_asc", true);
    private ReadTheme theme = ThemeManager.getCurrentTheme();
    /**
     * Synchronized because the background sync adds ids while the adapter's convert and click code
     * read them on the UI thread.
     */
    private List<String> lockedChapterIds = Collections.synchronizedList(new ArrayList<>());

    /**
     * The chapter id and tag are stored under the database column names as keys, and loadData
     * reads them back with the same keys.
     */
    public static ChapterFragment newInstance(String tag, String chapterId, boolean needUpdate) {
        Bundle args = new Bundle();
        args.putString(ChapterDao.Properties.C_id.columnName, chapterId);
        args.putString(ChapterDao.Properties.Tag.columnName, tag);
        args.putBoolean("isneedupdate", needUpdate);
        ChapterFragment fragment = new ChapterFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_chapterlist;
    }

    @Override
    public void initView(View view) {
        mLayoutAsc.setOnClickListener(v -> toggleSortOrder());
        layoutManager = new LinearLayoutManager(getContext());
        xrv.setLayoutManager(layoutManager);
        xrv.setAnimation(null);
        xrv.setLoadingMoreEnabled(false);
        xrv.setPullRefreshEnabled(false);

        xrv.setBackgroundColor(theme.getAccentColor());
        mLayoutAsc.setBackgroundColor(theme.getAccentColor());
        refreshSortViews();

        // Each row's color depends on three things: whether it is the chapter the reader opened,
        // the theme's status-bar darkness, and whether it is empty or locked. For example, on a
        // dark theme an empty or locked row uses color_666666 and other rows use color_999999; a
        // light theme swaps the two.
        adapter = new RcQuickAdapter<Chapter>(getActivity(), R.layout.item_chapter_nobg, chapters) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, Chapter item) {
                helper.getImageView(R.id.label_iv_left).setVisibility(View.GONE);

                long length = item.getLength();
                int readingTextColor = -1;
                if (item.getC_id().equals(getArguments()
                        .getString(ChapterDao.Properties.C_id.columnName))) {
                    readingTextColor = ContextCompat.getColor(context, R.color.color_main);
                } else {
                    if (theme.isDarkStatusBar()) {
                        readingTextColor = ContextCompat.getColor(context,
                                (length == 0 || lockedChapterIds.contains(item.getC_id())) ? R.color.color_666666
                                        : R.color.color_999999);
                    } else {
                        readingTextColor = ContextCompat.getColor(context,
                                (length == 0 || lockedChapterIds.contains(item.getC_id())) ? R.color.color_999999
                                        : R.color.color_666666);
                    }
                }
                TextHighlighter.setText(item.getTitle(), helper.getTextView(R.id.label_tv_center));
                if (readingTextColor != -1) {
                    helper.setTextColor2(R.id.label_tv_center, readingTextColor);
                }

                // Status text is hidden by default. For a locked chapter it replaces the VIP icon
                // and takes the row color.
                helper.getTextView(R.id.tv_chapter_status).setVisibility(View.GONE);
                helper.getImageView(R.id.label_iv_right)
                        .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_chapter_vip));
                helper.getImageView(R.id.label_iv_right).setVisibility(item.getVip().equals("Y") ? View.VISIBLE : View.GONE);
                if (lockedChapterIds.contains(item.getC_id())) {
                    helper.getImageView(R.id.label_iv_right).setVisibility(View.GONE);
                    if (readingTextColor != -1) {
                        helper.getTextView(R.id.tv_chapter_status).setTextColor(readingTextColor);
                    }
                    helper.getTextView(R.id.tv_chapter_status).setVisibility(View.VISIBLE);
                }


                // A locked chapter only shows a toast. Any other chapter finishes the activity
                // with result code 1, the chapter id and the update flag.
                helper.itemView.setOnClickListener(v -> {
                    if (lockedChapterIds.contains(item.getC_id())) {
                        ToastUtil.show("章节已锁定");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString(ChapterDao.Properties.C_id.columnName, item.getC_id());
                        bundle.putBoolean("isneedupdate", needUpdate);
                        getActivity().setResult(1,
                                new Intent().putExtras(bundle));
                        getActivity().finish();
                    }
                });
            }
        };
        xrv.setAdapter(adapter);


        xrv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (chapters.size() != 0) {
                    // seekbar 跟随移动
                    if (autoSyncProgress) {
                        // Progress runs from 0 to 1000, counted from the end of the list. Example:
                        // 200 chapters with the first visible at 50 gives (200 - 50) * 1000 / 200 = 750.
                        seekbarReadXrv.setProgress((chapters.size() - layoutManager.findFirstVisibleItemPosition()) * 1000 / chapters.size());
                    }

                    //滑到底部重置
                    if (chapters.size() <= layoutManager.findLastVisibleItemPosition()) {
                        seekbarReadXrv.setProgress(0);
                    }
                }
            }
        });

        seekbarReadXrv.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
                // Only reacts while the user holds the bar. The inverse of the scroll formula
                // picks the target row. For example, 200 chapters at progress 750 gives 200 *
                // (1000 - 750) / 1000 = 50. The inequality check skips scrolling when the bar
                // already matches the first visible row.
                if (!autoSyncProgress && chapters.size() != 0) {
                    if (progress != (chapters.size() - layoutManager.findFirstVisibleItemPosition()) * 1000 / chapters.size()) {
                        int p = chapters.size() * (1000 - progress) / 1000;
                        xrv.scrollToPosition(p);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Returning false leaves the touch to the seek bar's own handling; the flag only switches
        // which side drives the other.
        seekbarReadXrv.setOnTouchListener((view1, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    autoSyncProgress = false;
                    break;
                case MotionEvent.ACTION_UP:
                    autoSyncProgress = true;
                    break;
            }
            return false;
        });

        BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(getContext(),
                R.drawable.icon_chapter_seekbar_thumb);
        // The thumb bitmap is given the target density returned for 48 dp before it is set on the
        // bar.
        drawable.setTargetDensity(DensityUtil.dp2px(48.0F));
        seekbarReadXrv.setThumb(drawable);
        imageEmpty.setImageResource(R.drawable.imagebookchapter);
        textEmpty.setText(getResources().getString(R.string.chapter_fragment_emptyhint));
    }


    /**
     * Created with no looper argument, so messages run on the thread that constructed the
     * fragment. This lets the background sync hand the view updates back to it.
     */
    @SuppressLint("HandlerLeak")
    private Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Rebuilds the list from the database in the current sort order. It then moves
                // both the list and the bar to the opened chapter. If that chapter is not found,
                // position -1 becomes 0, the top of the list.
                case 0: {
                    List<Chapter> chapterList = DBChapterService.queryChapterByTag(tag, ascending);
                    if (chapterList != null && chapterList.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        position = ChapterListModel.queryPosByTagWithCid(chapterList, chapterId);
                        if (position == -1) {
                            position = 0;
                        }

                        chapters.clear();
                        chapters.addAll(chapterList);
                        // The whole list was replaced, so the whole list is refreshed.
                        if (chapters.size() - position > 10) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        seekbarReadXrv.setVisibility(View.VISIBLE);
                        if (chapters.size() != 0) {
                            // For example, 200 chapters with the opened one at index 40 gives (200
                            // - 40) * 1000 / 200 = 800.
                            seekbarReadXrv.setProgress(
                                    (chapters.size() - position) * 1000 / chapters.size());
                        }
                        layoutManager.scrollToPositionWithOffset(position + 1, 0);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
        }
    };

    @Override
    public void loadData() {
        super.loadData();
        chapterId = getArguments().getString(ChapterDao.Properties.C_id.columnName);
        tag = getArguments().getString(ChapterDao.Properties.Tag.columnName);
        needUpdate = getArguments().getBoolean("isneedupdate");
        // A null tag or the tag "-1" skips the network and the page-log setup, and only the local
        // list is shown.
        if (tag != null && !tag.equals("-1")) {
            getPageLogger().setParams(new String[]{tag,"reader"});
            if ((NetworkUtils.isConnected(mContext))) {
                ModelFactory.getBookWidgetModel().getChapterList(tag, 1, -1,
                        new ResultCallback<ChaptersForDetail>() {

                            @Override
                            public void success(Call<ChaptersForDetail> call, ChaptersForDetail resultBean) {
                                handleChapters(call, resultBean);
                            }

                            // Runs off the UI thread. Chapters whose checked value is 4 are
                            // recorded as locked and get their stored length reset. The whole
                            // server list is then saved, and the book's count and update flag are
                            // written. An event is posted, and message 0 reloads the list on the
                            // handler's thread.
                            public void handleChapters(Call<ChaptersForDetail> call, ChaptersForDetail resultBean) {
                                BackgroundExecutor.getInstance().execute(() -> {
                                    List<BookChapterBean> serverChapterList = resultBean.getBeanlist();
                                    for (BookChapterBean chapter : serverChapterList) {
                                        if (chapter.getChecked() == 4) {
                                            lockedChapterIds.add(chapter.getChapter_id());
                                        }
                                    }
                                    if (lockedChapterIds.size() > 0) {
                                        DBChapterService.resetChapterLength(tag, lockedChapterIds);
                                    }

                                    //插入最新的章节
                                    DBChapterService.saveChapter(tag, serverChapterList, true);
                                    //更新数量
                                    DBBookService.updateBooksByBookid(new Property[]{DbBookDao.Properties.Num,
                                                    DbBookDao.Properties.IsUpdateList},
                                            new String[]{"" + serverChapterList.size(), "0"}, tag);
                                    EventBus.getDefault().post(new EventBusEvent(1));
                                    needUpdate = false;
                                    loadHandler.sendEmptyMessage(0);
                                });
                            }

                            @Override
                            public void otherCodeOrErroe(Call<ChaptersForDetail> call, int code, String errer) {
                                super.otherCodeOrErroe(call, code, errer);
                                // Only the empty-state hint changes on failure; the local list
                                // from the message sent below is still shown.
                                textEmpty.setText(R.string.chapter_fragment_emptyhint_fail);
                            }
                        });
            } else {
                textEmpty.setText(R.string.chapter_fragment_emptyhint_fail);
            }
        }
        // Always posted, so cached chapters appear at once even while the network request is still
        // running.
        loadHandler.sendEmptyMessage(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * After flipping, message 0 re-queries in the new order and finds the opened chapter's new
     * index, so it stays in view.
     */
    private void toggleSortOrder() {
        ascending = !ascending;
        PreferenceHelper.getInstance().putBoolean("read_chapter_asc", ascending);
        refreshSortViews();
        loadHandler.sendEmptyMessage(0);
    }

    /**
     * Label and icon name the order a tap would switch to, so ascending shows the descending icon.
     * Text color and icon set follow the theme's status-bar darkness.
     */
    private void refreshSortViews() {
        mTvAsc.setText(ascending ? "倒序排序" : "正序排序");
        if (theme.isDarkStatusBar()) {
            mTvAsc.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            mIvAsc.setImageDrawable(
                    ContextCompat.getDrawable(mContext, ascending ? R.drawable.icon_sort_desc_white : R.drawable.icon_sort_asc_white));
        } else {
            mTvAsc.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
            mIvAsc.setImageDrawable(
                    ContextCompat.getDrawable(mContext, ascending ? R.drawable.icon_sort_desc : R.drawable.icon_sort_asc));
        }
    }
}
