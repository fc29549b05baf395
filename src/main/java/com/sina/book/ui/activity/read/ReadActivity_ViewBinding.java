/*
 * Binds ReadActivity's reader screen: the page view, toolbars and other reader widgets are looked
 * up by id and stored into the activity's fields. Fourteen of those views also get a debounced
 * click listener, and all of them forward to the single target.onClick(View), so that method must
 * tell the views apart by id. Each clickable view is also kept in a private field here, so unbind
 * can detach its listener after the activity's own field is cleared. The constructor must finish
 * before the activity touches these fields, and unbind can run only once.
 */
package com.sina.book.ui.activity.read;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.readwidget.pageview.PageView;
import com.sina.book.ui.view.CustomProgressBar;

public class ReadActivity_ViewBinding<T extends ReadActivity> implements Unbinder {
  protected T target;

  /**
   * Each private View field below holds one clickable view as found, separate from the activity's
   * typed field. That lets unbind still remove the listener after the activity's field has been
   * set to null.
   */
  private View titlebarLeftView;

  private View titlebarMenuView;

  private View titlebarDownloadView;

  private View lastChapterView;

  private View sunlightSeekBarView;

  private View nextChapterView;

  private View catalogView;

  private View nightView;

  private View settingView;

  private View bottomToolbarView;

  private View ttsView;

  private View commentView;

  private View buyBookGroupView;

  private View skipChapterListView;

  /**
   * source is the root searched for every id. T fixes the activity subtype, so the target's fields
   * can be assigned directly.
   */
  public ReadActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Plain required lookups: a missing id or a view of another type throws during construction. A
    // layout change must therefore keep each id and its type.
    target.pageView = Utils.findRequiredViewAsType(source, R.id.pageview, "field 'pageView'", PageView.class);
    target.ivMark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'ivMark'", ImageView.class);
    target.rollboxDownView = Utils.findRequiredViewAsType(source, R.id.rollbox_down_view, "field 'rollboxDownView'", ImageView.class);
    target.rollboxUpView = Utils.findRequiredViewAsType(source, R.id.rollbox_up_view, "field 'rollboxUpView'", ImageView.class);
    target.layoutReadToolbar = Utils.findRequiredViewAsType(source, R.id.layout_read_toolbar, "field 'layoutReadToolbar'", RelativeLayout.class);
    // view is reused for each clickable view: it is found untyped, cast into the activity's field,
    // then kept in a private field for listener removal.
    View view;
    // The description names both the field and onClick, so a failure message points at both
    // bindings that depend on this id.
    view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft' and method 'onClick'");
    // castView checks the type separately, which leaves the untyped reference usable for the
    // listener below.
    target.titlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
    titlebarLeftView = view;

    // DebouncingOnClickListener shares one static enabled flag across all its instances and
    // re-enables it with a post to the main thread. After one click, every other bound view
    // ignores taps until that post runs; for example, tapping menu and then download within the
    // same frame delivers only the menu click.
    titlebarLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This captures the constructor argument, not this.target. Clearing the field in unbind
        // does not stop the call, so the listener itself has to be removed there.
        target.onClick(v);
      }
    });

    // The menu, download and chapter buttons below follow the same steps: find, cast, keep, then
    // attach a listener.
    view = Utils.findRequiredView(source, R.id.titlebar_iv_menu, "field 'titlebarIvMenu' and method 'onClick'");
    target.titlebarIvMenu = Utils.castView(view, R.id.titlebar_iv_menu, "field 'titlebarIvMenu'", ImageView.class);
    titlebarMenuView = view;

    titlebarMenuView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.titlebar_iv_download, "field 'titlebarIvDownload' and method 'onClick'");
    target.titlebarIvDownload = Utils.castView(view, R.id.titlebar_iv_download, "field 'titlebarIvDownload'", ImageView.class);
    titlebarDownloadView = view;

    titlebarDownloadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.bt_read_lastchapter, "field 'btReadLastchapter' and method 'onClick'");
    target.btReadLastchapter = Utils.castView(view, R.id.bt_read_lastchapter, "field 'btReadLastchapter'", Button.class);
    lastChapterView = view;

    lastChapterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // The brightness seek bar also gets a click listener and reaches onClick with the seek bar as
    // v. The view must be a SeekBar or a subclass for the cast to pass.
    view = Utils.findRequiredView(source, R.id.seekbar_read_sunlight, "field 'seekBar' and method 'onClick'");
    target.seekBar = Utils.castView(view, R.id.seekbar_read_sunlight, "field 'seekBar'", SeekBar.class);
    sunlightSeekBarView = view;

    sunlightSeekBarView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.bt_read_nestchapter, "field 'btReadNestchapter' and method 'onClick'");
    target.btReadNestchapter = Utils.castView(view, R.id.bt_read_nestchapter, "field 'btReadNestchapter'", Button.class);
    nextChapterView = view;

    nextChapterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // Catalog, night and settings are typed as LinearLayout, so the whole row is the click target.
    // Their icon and text children reach this listener only when the children are not clickable
    // themselves.
    view = Utils.findRequiredView(source, R.id.rb_read_cetalog, "field 'rbReadCetalog' and method 'onClick'");
    target.rbReadCetalog = Utils.castView(view, R.id.rb_read_cetalog, "field 'rbReadCetalog'", LinearLayout.class);
    catalogView = view;

    catalogView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.rb_read_night, "field 'rbReadNight' and method 'onClick'");
    target.rbReadNight = Utils.castView(view, R.id.rb_read_night, "field 'rbReadNight'", LinearLayout.class);
    nightView = view;

    nightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.rb_read_set, "field 'rbReadSet' and method 'onClick'");
    target.rbReadSet = Utils.castView(view, R.id.rb_read_set, "field 'rbReadSet'", LinearLayout.class);
    settingView = view;

    settingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // The top toolbar is bound without a listener, while the bottom toolbar gets one.
    target.layoutToptoolbar = Utils.findRequiredViewAsType(source, R.id.layout_toptoolbar, "field 'layoutToptoolbar'", RelativeLayout.class);
    // Taps inside the bottom toolbar that no clickable child handles reach onClick with the
    // toolbar itself as v.
    view = Utils.findRequiredView(source, R.id.layout_bottomtoolbar, "field 'layoutBottomtoolbar' and method 'onClick'");
    target.layoutBottomtoolbar = Utils.castView(view, R.id.layout_bottomtoolbar, "field 'layoutBottomtoolbar'", LinearLayout.class);
    bottomToolbarView = view;

    bottomToolbarView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // layout_parent is typed as RelativeLayout here, whereas ChapterActivity binds the same id as
    // a LinearLayout. Each binding checks against its own screen's layout.
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", RelativeLayout.class);
    target.layoutAddMarkBg = Utils.findRequiredViewAsType(source, R.id.layout_addMarkBg, "field 'layoutAddMarkBg'", RelativeLayout.class);
    target.pulldownImage = Utils.findRequiredViewAsType(source, R.id.pulldown_image, "field 'pulldownImage'", ImageView.class);
    target.pulldownText = Utils.findRequiredViewAsType(source, R.id.pulldown_text, "field 'pulldownText'", TextView.class);
    // The progress bar is looked up only; the tts icon next to it is the clickable one.
    target.mTitlebarPbTts = Utils.findRequiredViewAsType(source, R.id.titlebar_pb_tts, "field 'mTitlebarPbTts'", CustomProgressBar.class);
    view = Utils.findRequiredView(source, R.id.titlebar_iv_tts, "field 'mTitlebarIvTts' and method 'onClick'");
    target.mTitlebarIvTts = Utils.castView(view, R.id.titlebar_iv_tts, "field 'mTitlebarIvTts'", ImageView.class);
    ttsView = view;

    ttsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // The night icon and text are bound for display only. Taps on them fall through to the
    // rbReadNight row's listener.
    target.mRbReadNightIv = Utils.findRequiredViewAsType(source, R.id.rb_read_night_iv, "field 'mRbReadNightIv'", ImageView.class);
    target.mRbReadNightTv = Utils.findRequiredViewAsType(source, R.id.rb_read_night_tv, "field 'mRbReadNightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_comment, "field 'mLayoutComment' and method 'onClick'");
    target.mLayoutComment = Utils.castView(view, R.id.layout_comment, "field 'mLayoutComment'", RelativeLayout.class);
    commentView = view;

    commentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // A TextView receives a click listener here, so plain text acts as a button.
    view = Utils.findRequiredView(source, R.id.tv_buybook_group, "field 'mTvBuybookGroup' and method 'onClick'");
    target.mTvBuybookGroup = Utils.castView(view, R.id.tv_buybook_group, "field 'mTvBuybookGroup'", TextView.class);
    buyBookGroupView = view;

    buyBookGroupView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // Display-only text with no listener.
    target.mTvReportCount = Utils.findRequiredViewAsType(source, R.id.tv_report_count, "field 'mTvReportCount'", TextView.class);
    // The skip button is clickable, while its container layout_skip_chapterlist below is bound
    // without a listener.
    view = Utils.findRequiredView(source, R.id.button_skip_chapterlist, "field 'mButtonSkipChapterlist' and method 'onClick'");
    target.mButtonSkipChapterlist = Utils.castView(view, R.id.button_skip_chapterlist, "field 'mButtonSkipChapterlist'", Button.class);
    skipChapterListView = view;

    skipChapterListView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.mLayoutSkipChapterlist = Utils.findRequiredViewAsType(source, R.id.layout_skip_chapterlist, "field 'mLayoutSkipChapterlist'", LinearLayout.class);
    // The remaining views through mLayoutGift are display-only and get no listener.
    target.mTvWelfare = Utils.findRequiredViewAsType(source, R.id.tv_welfare, "field 'mTvWelfare'", TextView.class);
    target.mIvWelfare = Utils.findRequiredViewAsType(source, R.id.iv_welfare, "field 'mIvWelfare'", ImageView.class);
    target.mLayoutWelfare = Utils.findRequiredViewAsType(source, R.id.layout_welfare, "field 'mLayoutWelfare'", RelativeLayout.class);
    target.mIvBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'mIvBookCover'", ImageView.class);
    target.mTvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_book_author, "field 'mTvBookAuthor'", TextView.class);
    target.mLayoutGift = Utils.findRequiredViewAsType(source, R.id.layout_gift, "field 'mLayoutGift'", FrameLayout.class);
  }

  /**
   * Activity fields are cleared first, then the listeners, then the binding's own target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // From here on the activity sees null for every bound view, the clickable ones included.
    target.pageView = null;
    target.ivMark = null;
    target.rollboxDownView = null;
    target.rollboxUpView = null;
    target.layoutReadToolbar = null;
    target.titlebarIvLeft = null;
    target.titlebarIvMenu = null;
    target.titlebarIvDownload = null;
    target.btReadLastchapter = null;
    target.seekBar = null;
    target.btReadNestchapter = null;
    target.rbReadCetalog = null;
    target.rbReadNight = null;
    target.rbReadSet = null;
    target.layoutToptoolbar = null;
    target.layoutBottomtoolbar = null;
    target.layoutParent = null;
    target.layoutAddMarkBg = null;
    target.pulldownImage = null;
    target.pulldownText = null;
    target.mTitlebarPbTts = null;
    target.mTitlebarIvTts = null;
    target.mRbReadNightIv = null;
    target.mRbReadNightTv = null;
    target.mLayoutComment = null;
    target.mTvBuybookGroup = null;
    target.mTvReportCount = null;
    target.mButtonSkipChapterlist = null;
    target.mLayoutSkipChapterlist = null;
    target.mTvWelfare = null;
    target.mIvWelfare = null;
    target.mLayoutWelfare = null;
    target.mIvBookCover = null;
    target.mTvBookAuthor = null;
    target.mLayoutGift = null;

    // Listener removal goes through the private copies because the activity's fields were cleared
    // above. Setting each listener to null stops late clicks from reaching the activity after
    // unbind.
    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;
    titlebarMenuView.setOnClickListener(null);
    titlebarMenuView = null;
    titlebarDownloadView.setOnClickListener(null);
    titlebarDownloadView = null;
    lastChapterView.setOnClickListener(null);
    lastChapterView = null;
    sunlightSeekBarView.setOnClickListener(null);
    sunlightSeekBarView = null;
    nextChapterView.setOnClickListener(null);
    nextChapterView = null;
    catalogView.setOnClickListener(null);
    catalogView = null;
    nightView.setOnClickListener(null);
    nightView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    bottomToolbarView.setOnClickListener(null);
    bottomToolbarView = null;
    ttsView.setOnClickListener(null);
    ttsView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    buyBookGroupView.setOnClickListener(null);
    buyBookGroupView = null;
    skipChapterListView.setOnClickListener(null);
    skipChapterListView = null;

    // Clearing target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
