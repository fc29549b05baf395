/*
 * Shows the chapters of the book in ReadActivity.gBook as an expandable list, split into groups of
 * 100, and keeps a floating group header pinned above the list. onViewCreated reads the "curpos"
 * extra, binds views and applies read-style colours, then loads the chapters, groups them, expands
 * and selects the group holding the current position, and only then registers the listeners.
 * onScroll keeps the floating header showing the group at the top and slides it up as the next
 * group's header arrives. Tapping a chapter clears its new mark, saving it in the background, and
 * returns the chapter to a BookTagActivity host.
 */
package com.sina.book.ui.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.control.GenericTask;
import com.sina.book.control.TaskParams;
import com.sina.book.control.TaskResult;
import com.sina.book.data.Book;
import com.sina.book.data.Chapter;
import com.sina.book.db.table.DBService;
import com.sina.book.reader.ReadStyleManager;
import com.sina.book.ui.BookTagActivity;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.ui.adapter.ChapterListAdapter;
import com.sina.book.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ChapterFragment extends BaseFragment implements
        ExpandableListView.OnChildClickListener, AbsListView.OnScrollListener,
        View.OnClickListener {

    private ExpandableListView mExpandableList;
    private ChapterListAdapter mAdapter;

    private View mTotalLayout;

    private LinearLayout mGroupFloating;
    private TextView mGroupFloatingTitle;

    private ImageView mGroupFloatingNew;
    private ImageView mGroupFloatingIcon;
    private ImageView mGroupFloatingDivider;

    /**
     * Index of the group the floating header shows; -1 until refreshChapterList or onScroll
     * assigns one.
     */
    private int mGroupId = -1;
    /**
     * Height of a group header row, measured in onScroll; 0 until a header has been at the top,
     * which stops the header-sliding logic.
     */
    private int mGroupHeight;
    /**
     * Title colour for groups without new chapters; set in updateViews, so initViews must run
     * before any call to updateGroupFloatingData.
     */
    private int mTitleColor;
    /**
     * Group labels, kept parallel by index to mChapterChildList.
     */
    private List<String> mChapterGroupList = new ArrayList<String>();

    private List<List<Chapter>> mChapterChildList = new ArrayList<List<Chapter>>();

    private Book mBook;
    private String mGroupTag = "";
    /**
     * Position passed in the "curpos" extra, used to choose the initial group and child; -1 when
     * the extra is absent.
     */
    private int mCurPos = -1;

    /**
     * The book is read from the static field when the fragment is built, so ReadActivity.gBook
     * must be set before this fragment is created.
     */
    public ChapterFragment() {
        mBook = ReadActivity.gBook;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_chapter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The order matters: the views and mTitleColor must exist before initChapterData selects a
        // group and fills the floating header, and the listeners are added last.
        initIntent();
        initViews();
        initChapterData();
        initListener();
        super.onViewCreated(view, savedInstanceState);
    }

    private void initIntent() {
        mCurPos = getActivity().getIntent().getIntExtra("curpos", -1);
    }

    private void initViews() {
        View root = getView();
        if (root == null) {
            // findViewById below would fail on a null root, so a missing view stops here with a
            // clear message.
            throw new IllegalStateException("Content view not yet created");
        }

        // Format string for group labels; initChapterGroup passes it a start number and an end
        // number.
        mGroupTag = getString(R.string.book_dir_group_tag);

        mTotalLayout = (View) root.findViewById(R.id.total_layout);
        mExpandableList = (ExpandableListView) root.findViewById(R.id.lv_chapter);
        mGroupFloating = (LinearLayout) root.findViewById(R.id.lv_chapter_top);
        mGroupFloatingTitle = (TextView) mGroupFloating.findViewById(R.id.chapter_group);
        mGroupFloatingNew = (ImageView) mGroupFloating.findViewById(R.id.chapter_group_new);
        mGroupFloatingIcon = (ImageView) mGroupFloating.findViewById(R.id.chapter_group_icon);
        mGroupFloatingDivider = (ImageView) mGroupFloating.findViewById(R.id.chapter_group_divider);

        updateViews();
    }

    private void updateViews() {
        // Colours and drawables come from ReadStyleManager so the list follows the current reading
        // theme.
        ReadStyleManager mgr = ReadStyleManager.getInstance(getActivity());
        int readBgColor = mgr.getColorFromIdentifier(getActivity(),
                R.color.book_tag_mark_bg);
        mTotalLayout.setBackgroundColor(readBgColor);
        mExpandableList.setBackgroundColor(readBgColor);
        mGroupFloating.setBackgroundColor(readBgColor);
        Drawable divider = mgr.getDrawableFromIdentifier(getActivity(),
                R.drawable.divider_line);
        mExpandableList.setDivider(divider);
        mExpandableList.setChildDivider(divider);

        if (1 == mgr.getReadMode()) {// night mode
            mGroupFloatingDivider.setImageResource(R.drawable.divider_line_night);
        } else {
            mGroupFloatingDivider.setImageResource(R.drawable.divider_line);
        }

        mGroupFloatingIcon.setImageDrawable(mgr.getDrawableFromIdentifier(
                getActivity(), R.drawable.expand_y_normal));
        mTitleColor = mgr.getColorFromIdentifier(getActivity(),
                R.color.book_chapter_title_font_color);
    }

    private void initListener() {
        mExpandableList.setOnScrollListener(this);
        mExpandableList.setOnChildClickListener(this);
        mExpandableList.setSmoothScrollbarEnabled(true);
        mGroupFloating.setOnClickListener(this);
    }

    private void initChapterData() {
        mAdapter = new ChapterListAdapter(getActivity());
        mExpandableList.setAdapter(mAdapter);
        initChapterListData();
    }

    private void initChapterListData() {
        if (mBook != null) {
            // Chapters are read from the database only when the book has none in memory, and are
            // stored on the book only when the query returns some.
            if (mBook.getChapters() == null || mBook.getChapters().isEmpty()) {
                ArrayList<Chapter> curlist = DBService.getAllChapter(mBook);
                if (curlist != null && !curlist.isEmpty()) {
                    mBook.setChapters(curlist);
                }
            }
            // This may pass null or an empty list; initChapterGroup then leaves the adapter data
            // unchanged.
            refreshChapterList(mBook.getChapters());
        }
    }

    private void refreshChapterList(ArrayList<Chapter> chapters) {
        initChapterGroup(chapters);
        mAdapter.setCurPos(mCurPos);
        // Rounds mCurPos/100 up and then subtracts one, clamping at 0. Example: 250 gives 2, then
        // 3 because of the remainder, then group 2; 200 gives group 1; the default -1 gives 0,
        // then 1, then group 0.
        int groupPosition = mCurPos / 100;
        if (mCurPos % 100 != 0) {
            groupPosition += 1;
        }
        if ((groupPosition - 1) < 0) {
            groupPosition = 0;
        } else {
            groupPosition -= 1;
        }
        // Child index within the group, offset by 3. Example: 250 in group 2 gives 250 - 200 - 3 =
        // 47. Any negative result is clamped to -1, as 0 and -1 both are.
        int childPosition = mCurPos - groupPosition * 100 - 3;
        if (childPosition < 0) {
            childPosition = -1;
        }
        // The group is expanded before the child is selected so that its rows exist in the list.
        mExpandableList.expandGroup(groupPosition);
        mExpandableList.setSelected(true);
        mExpandableList.setSelectedGroup(groupPosition);
        mExpandableList.setSelectedChild(groupPosition, childPosition, true);
        mAdapter.notifyDataSetChanged();
        // The tracked group is set before the floating header is filled, so onScroll only rebinds
        // when the top group changes.
        mGroupId = groupPosition;
        updateGroupFloatingData(mGroupId);
    }

    private void initChapterGroup(ArrayList<Chapter> chapters) {
        // Null or empty input leaves both lists and the adapter untouched.
        if (chapters != null && chapters.size() > 0) {
            mChapterGroupList.clear();
            mChapterChildList.clear();
            // Fewer than 100 chapters form one group labelled with 1 and the chapter count.
            if (chapters.size() < 100) {
                mChapterGroupList.add(String.format(mGroupTag, 1,
                        chapters.size()));
                mChapterChildList.add(chapters);
            } else {
                int cSize = chapters.size();
                // Group count is the chapter count divided by 100, rounded up; 250 chapters give 3
                // groups.
                int size = cSize / 100;
                if (cSize % 100 != 0) {
                    size += 1;
                }
                for (int j = 0; j < size; j++) {
                    String num = "";
                    List<Chapter> list = null;
                    int tmpNum = j * 100 + 1;
                    // A group is full when chapter j*100+99 exists. With 250 chapters, groups 0
                    // and 1 hold 100 each and are labelled 001 to 100 and 101 to 200.
                    if (j * 100 + 99 < chapters.size()) {
                        list = chapters.subList(j * 100, j * 100 + 100);
                        // Only the first group (start 1) gets the two-zero padding; later starts
                        // are 101, 201 and so on.
                        if (tmpNum < 100) {
                            num = "00" + tmpNum;
                        } else {
                            num = tmpNum + "";
                        }
                        mChapterGroupList.add(String.format(mGroupTag, num,
                                (j + 1) * 100));
                    } else {
                        // Last partial group: with 250 chapters it covers indices 200 to 249 and
                        // is labelled 201 to 250. The subList calls return views backed by the
                        // chapters list.
                        list = chapters.subList(tmpNum - 1, chapters.size());
                        int endNum = (chapters.size() > tmpNum) ? chapters.size() : tmpNum;
                        mChapterGroupList.add(String.format(mGroupTag, tmpNum,
                                endNum));
                    }
                    mChapterChildList.add(list);
                }
            }
            // The adapter receives both lists every time, so labels and children stay aligned.
            mAdapter.setGroupList(mChapterGroupList);
            mAdapter.setDataList(mChapterChildList);
        }
    }

    private void updateGroupFloatingData(int groupPosition) {
        mGroupFloatingTitle.setText(String.valueOf(mAdapter
                .getGroup(groupPosition)));
        mGroupFloatingDivider.setVisibility(View.VISIBLE);
        if (mAdapter.hasNewChapter(groupPosition)) { // 有更新
            // 更新小组标题颜色
            mGroupFloatingTitle.setTextColor(ResourceUtil
                    .getColor(R.color.book_tag_radio_font_color_checked));
            mGroupFloatingNew.setVisibility(View.VISIBLE);
        } else {
            // Groups without new chapters fall back to the theme title colour taken in
            // updateViews.
            mGroupFloatingTitle.setTextColor(mTitleColor);
            mGroupFloatingNew.setVisibility(View.GONE);
        }

        ReadStyleManager mgr = ReadStyleManager.getInstance(getActivity());
        // The icon mirrors the expanded state of the group at call time; onClick toggles the group
        // but does not change the icon.
        if (mExpandableList.isGroupExpanded(groupPosition)) {
            mGroupFloatingIcon.setImageDrawable(mgr.getDrawableFromIdentifier(
                    getActivity(), R.drawable.expand_y_normal));
        } else {
            mGroupFloatingIcon.setImageDrawable(mgr.getDrawableFromIdentifier(
                    getActivity(), R.drawable.expand_n_normal));
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        // The start position is read before removeNewTag, which only changes the chapter's tag.
        Chapter cha = (Chapter) mAdapter.getChild(groupPosition, childPosition);
        long begin = cha.getStartPos();
        removeNewTag(cha);
        // The selection is sent back only when the host is a BookTagActivity; in any other host
        // only the new mark is cleared.
        if (getActivity() instanceof BookTagActivity) {
            ReadActivity.setChapterReadEntrance("阅读页-目录");
            ((BookTagActivity) getActivity()).finishActivity(begin, cha);
        }
        // Returning true marks the click as handled by the list.
        return true;
    }

    private void removeNewTag(final Chapter cha) {
        // Tag 1 marks a new chapter; any other tag, or a null chapter, leaves everything
        // unchanged.
        if (cha != null && 1 == cha.getTag()) {
            cha.setTag(0);
            // The in-memory tag and the list update at once; the book and database writes below
            // run later on a background task.
            mAdapter.notifyDataSetChanged();
            new GenericTask() {

                @Override
                protected TaskResult doInBackground(TaskParams... params) {
                    mBook.updateChapter(cha);
                    DBService.updateChapter(mBook, cha);
                    return null;
                }
            }.execute();
        }
    }

    @Override
    public void onSelected() {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Takes the flat list item at the top-left pixel; when none is there, the header is left
        // as it is.
        int npos = view.pointToPosition(0, 0);
        if (npos == AdapterView.INVALID_POSITION) {
            return;
        }
        long pos = mExpandableList.getExpandableListPosition(npos);
        int childId = ExpandableListView.getPackedPositionChild(pos);
        int groupId = ExpandableListView.getPackedPositionGroup(pos);

        // A group header row at the top is visible itself, so its height is recorded and the
        // floating copy is hidden.
        if (childId == ExpandableListView.PACKED_POSITION_VALUE_NULL) {
            View groupView = mExpandableList.getChildAt(npos
                    - mExpandableList.getFirstVisiblePosition());
            mGroupHeight = groupView.getHeight();
            mGroupFloating.setVisibility(View.GONE);
        }

        // The floating header is shown only for an expanded group; for a collapsed one it keeps
        // the visibility set above.
        if (groupId != ExpandableListView.PACKED_POSITION_VALUE_NULL) {
            if (mExpandableList.isGroupExpanded(groupId)) {
                updateGroupFloatingData(groupId);
                mGroupFloating.setVisibility(View.VISIBLE);
            }
        } else {
            mGroupFloating.setVisibility(View.GONE);
        }

        // Until a header height is known there is nothing to measure the slide against.
        if (mGroupHeight == 0) {
            return;
        }

        // When the top group changes, the adapter redraws its group view into the floating
        // header's first child, passing that child as the view to reuse.
        if (groupId != mGroupId) {
            mAdapter.getGroupView(groupId,
                    mExpandableList.isGroupExpanded(groupId),
                    mGroupFloating.getChildAt(0), null);
            mGroupId = groupId;
        }

        if (mGroupId == -1) {
            return;
        }

        // By default the header is shown at full height, which gives a top margin of 0.
        int showHeight = mGroupHeight;
        int endPos = mExpandableList.pointToPosition(0, mGroupHeight);
        if (endPos == AdapterView.INVALID_POSITION) {
            return;
        }
        long pos2 = mExpandableList.getExpandableListPosition(endPos);
        int groupId2 = ExpandableListView.getPackedPositionGroup(pos2);
        // If the row just below the header belongs to another group, the header is limited to that
        // row's top so the next header pushes it up.
        if (groupId2 != mGroupId) {
            View viewNext = mExpandableList.getChildAt(endPos
                    - mExpandableList.getFirstVisiblePosition());
            showHeight = viewNext.getTop();
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mGroupFloating
                .getLayoutParams();
        // Example: a header 60 px high and the next group's row top at 40 px give a top margin of
        // -20, hiding the top 20 px.
        layoutParams.topMargin = -(mGroupHeight - showHeight);
        mGroupFloating.setLayoutParams(layoutParams);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onClick(View v) {
        if (v == mGroupFloating) {
            // Tapping the floating header collapses or expands the group it shows.
            if (mExpandableList.isGroupExpanded(mGroupId)) {
                mExpandableList.collapseGroup(mGroupId);
            } else {
                mExpandableList.expandGroup(mGroupId);
            }
        }
    }

}
