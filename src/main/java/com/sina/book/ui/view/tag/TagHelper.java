/*
 * Fills a TagView with one small styled TagViewSub per tag, and turns raw tag strings into the
 * TagItem lists those fills need. Each fill clears the view, caps it at one line and styles every
 * child by TagItem type: 1 finished, 2 serialising, 3 match, anything else plain. parseTags,
 * parseTagStates and buildTagItems put a finished tag at the front and append the rest in input
 * order. fillTagsWithDiscount also sets the discount badge on a BookAndShadowView and then moves
 * the status into the tag row.
 */
package com.sina.book.ui.view.tag;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import com.sina.book.R;
import com.sina.book.ui.view.modulelayout.item.BookItemBean;
import com.sina.book.ui.view.modulelayout.moduleview.BookAndShadowView;
import com.sina.book.utils.module.BookModuleKeys;

import java.util.ArrayList;
import java.util.List;

public class TagHelper {
    public static void fillTagsFromStrings(TagView tagView,
                                           Context context, String android_tag,
                                           String flag_tag, String status_tag, String match_tag) {
        tagView.removeAllViews();
        tagView.setMaxLines(1);
        // match_tag is not checked here. With the other three empty, the view is left cleared and
        // nothing is parsed.
        if (TextUtils.isEmpty(android_tag) && TextUtils.isEmpty(flag_tag)
                && TextUtils.isEmpty(status_tag))
            return;
        List<TagItem> sTagItemList = parseTags(android_tag, flag_tag,
                status_tag, match_tag);
        // One params object is shared by every child added below, so all tags get the same
        // dimen_16dp height and the same trailing gap.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, context.getResources()
                .getDimensionPixelSize(R.dimen.dimen_16dp));
        // getDimension is truncated by the cast, while the other sizes use getDimensionPixelSize,
        // which rounds.
        int intTagGap = (int) context.getResources().getDimension(
                R.dimen.dimen_8dp);
        int intLineGap = context.getResources().getDimensionPixelSize(
                R.dimen.dimen_2dp);
        int leftright_padding_4 = context.getResources().getDimensionPixelSize(
                R.dimen.dimen_4dp);
        int intSize = sTagItemList.size();
        for (int i = 0; i < intSize; i++) {

            TagItem tagItem = sTagItemList.get(i);
            params.setMargins(0, 0, intTagGap, 0);

            // A fresh TagViewSub is made per tag on each call; removeAllViews above has already
            // dropped the previous children.
            TagViewSub tvText = new TagViewSub(context);
            tvText.setText(tagItem.getText().toString());
            tvText.setTextSize(10);
            tvText.setGravity(Gravity.CENTER_VERTICAL);
            tvText.setPadding(leftright_padding_4, 0, leftright_padding_4, 0);
            // Style by type: 2 serialising, 1 finished, 3 match tag, and anything else the default
            // look.
            if (2 == tagItem.getType()) {
                tvText.setBackground(context.getResources().getDrawable(
                        R.drawable.drawable_tag_normal_small_album));
                tvText.setTextColor(Color.parseColor("#1EC378"));
            } else if (1 == tagItem.getType()) {
                tvText.setBackground(context.getResources().getDrawable(
                        R.drawable.drawable_tag_normal_small_finished));
                tvText.setTextColor(Color.parseColor("#FF9600"));
            } else if (3 == tagItem.getType()) {
                tvText.setBackground(context.getResources().getDrawable(
                        R.drawable.drawable_tag_normal_small_match));
                tvText.setTextColor(Color.parseColor("#2396ff"));
            } else {
                tvText.setBackground(context.getResources().getDrawable(
                        R.drawable.drawable_tag_normal_small));
                tvText.setTextColor(Color.parseColor("#ff666666"));
            }

            // Stores the TagItem on the child, so its text and type can be read back from the
            // view.
            tvText.setTag(sTagItemList.get(i));
            tagView.addView(tvText, params);
        }
    }

    public static void fillTagsWithDiscount(TagView fl_tag, BookAndShadowView tag_discount_Layout, Context context, BookItemBean bookItemBean, int gravity) {
        // A negative discount means no badge: the tags show as given and the BookAndShadowView is
        // left untouched. Zero or more sets the badge, which hides the cover's own label, and the
        // status text joins the tags instead. If that text is the finished label, buildTagItems
        // still moves it to the front.
        if (bookItemBean.getDiscount() < 0) {
            // 没有折扣
            fillTagListAligned(fl_tag, context, buildTagItems(bookItemBean.getTags()), gravity);
        } else {
            // 有折扣
            tag_discount_Layout.setDiscount(bookItemBean.getDiscount());
            List<String> tags = new ArrayList<>(bookItemBean.getTags());
            String status = BookModuleKeys.getStatusText(bookItemBean.getStatus());
            if (!status.isEmpty()) {
                // This inserts into a copy of getTags(), so each bind adds it once. An empty state
                // text adds nothing.
                tags.add(0, status);
            }
            fillTagListAligned(fl_tag, context, buildTagItems(tags), gravity);
        }
    }

    public static void fillTagList(TagView tagView, Context context, List<TagItem> list) {
        // Left-aligned shorthand for fillTagListAligned.
        fillTagListAligned(tagView, context, list, Gravity.LEFT);
    }

    /**
     * 从TagItem列表中填充布局
     */
    public static void fillTagListAligned(TagView tagView, Context context, List<TagItem> list, int gravity) {
        tagView.removeAllViews();
        tagView.setMaxLines(1);
        // Unlike fillTagStrings, this sets the gravity on every call, so a reused TagView does not
        // keep an earlier alignment.
        tagView.setGravity(gravity);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, context.getResources()
                .getDimensionPixelSize(R.dimen.dimen_16dp));
        int intTagGap = (int) context.getResources().getDimension(
                R.dimen.dimen_8dp);
        int intLineGap = context.getResources().getDimensionPixelSize(
                R.dimen.dimen_2dp);
        int leftright_padding_4 = context.getResources().getDimensionPixelSize(
                R.dimen.dimen_4dp);
        int intSize = list.size();
        for (int i = 0; i < intSize; i++) {

            TagItem tagItem = list.get(i);
            // With right alignment the gap goes on each tag's left, so the last tag sits flush
            // with the right edge; otherwise the gap trails each tag. The shared params get the
            // same margins on every pass.
            if (gravity == Gravity.RIGHT)
                params.setMargins(intTagGap, 0, 0, 0);
            else
                params.setMargins(0, 0, intTagGap, 0);

            TagViewSub tvText = new TagViewSub(context);
            // toString is called on getText(), so a TagItem with null text throws here.
            tvText.setText(tagItem.getText().toString());
            tvText.setTextSize(10);
            tvText.setGravity(Gravity.CENTER_VERTICAL);
            tvText.setPadding(leftright_padding_4, 0, leftright_padding_4, 0);
            if (2 == tagItem.getType()) {
                tvText.setBackground(context.getResources().getDrawable(
                        R.drawable.drawable_tag_normal_small_album));
                tvText.setTextColor(Color.parseColor("#1EC378"));
            } else if (1 == tagItem.getType()) {
                tvText.setBackground(context.getResources().getDrawable(
                        R.drawable.drawable_tag_normal_small_finished));
                tvText.setTextColor(Color.parseColor("#FF9600"));
            } else if (3 == tagItem.getType()) {
                tvText.setBackground(context.getResources().getDrawable(
                        R.drawable.drawable_tag_normal_small_match));
                tvText.setTextColor(Color.parseColor("#2396ff"));
            } else {
                tvText.setBackground(context.getResources().getDrawable(
                        R.drawable.drawable_tag_normal_small));
                tvText.setTextColor(Color.parseColor("#ff666666"));
            }

            tvText.setTag(list.get(i));
            tagView.addView(tvText, params);
        }
    }

    /**
     * Joins flag, status and android tags in that order. For example, flag "A", status "B" and
     * android "C" give "A,B,C". If android_tag is empty, the trailing empty piece is dropped by
     * split. A null android_tag counts as empty. Empty middle pieces stay as empty grey tags.
     * match_tag must be non-null for any tag that is neither finished nor serialising.
     */
    private static ArrayList<TagItem> parseTags(String android_tag,
                                                String flag_tag, String status_tag, String match_tag) {
        if (android_tag == null)
            android_tag = "";
        if (!TextUtils.isEmpty(status_tag))
            android_tag = status_tag + "," + android_tag;
        if (!TextUtils.isEmpty(flag_tag))
            android_tag = flag_tag + "," + android_tag;
        ArrayList<TagItem> list = new ArrayList<>();
        String[] tags = android_tag.split(",");
        // Each piece is tested in order: equal to the finished text, then matches the serialising
        // text, then equal to match_tag. matches takes a regex, but this pattern has no special
        // characters, so it acts like equals.
        for (int i = 0, size = tags.length; i < size; i++) {
            if ("已完结".equals(tags[i])) {
                TagItem tagItem = new TagItem();
                tagItem.setText(tags[i]);
                tagItem.setType(1);
                // Each finished tag goes ahead of everything parsed so far, so with two of them
                // the later one ends first. Example: "A,已完结,B" gives 已完结, A, B.
                list.add(0, tagItem);// 把已完结放在第一个
            } else if (tags[i].matches("连载中")) {
                TagItem tagItem = new TagItem();
                tagItem.setText(tags[i]);
                tagItem.setType(2);
                list.add(tagItem);
            } else if (match_tag.equals(tags[i])) {
                //大赛标签
                TagItem tagItem = new TagItem();
                tagItem.setText(tags[i]);
                tagItem.setType(3);
                list.add(tagItem);
            } else {
                TagItem tagItem = new TagItem();
                tagItem.setText(tags[i]);
                tagItem.setType(0);
                list.add(tagItem);
            }
        }
        return list;
    }


    /**
     * Same ordering and typing as parseTags, but over a list and skipping null and empty entries.
     * match_tag is compared only for entries that are neither finished nor serialising, and must
     * be non-null when such an entry exists.
     */
    public static ArrayList<TagItem> parseTagStates(List<String> tags, String match_tag) {
        ArrayList<TagItem> list = new ArrayList<>();
        for (int i = 0, size = tags.size(); i < size; i++) {
            if (tags.get(i) == null || tags.get(i).equals(""))
                continue;
            if ("已完结".equals(tags.get(i))) {
                TagItem tagItem = new TagItem();
                tagItem.setText(tags.get(i));
                tagItem.setType(1);
                list.add(0, tagItem);// 把已完结放在第一个
            } else if (tags.get(i).matches("连载中")) {
                TagItem tagItem = new TagItem();
                tagItem.setText(tags.get(i));
                tagItem.setType(2);
                list.add(tagItem);
            } else if (match_tag.equals(tags.get(i))) {
                TagItem tagItem = new TagItem();
                tagItem.setText(tags.get(i));
                tagItem.setType(3);
                list.add(tagItem);
            } else {
                TagItem tagItem = new TagItem();
                tagItem.setText(tags.get(i));
                tagItem.setType(0);
                list.add(tagItem);
            }
        }
        return list;
    }

    /**
     * Removes both status strings from m_tag, then puts the status entries in front in their own
     * order. Walking status backwards while inserting at 0 keeps that order: m_tag [A, 连载中, B] and
     * status [已完结, X] give 已完结, X, A, B. Null status entries are skipped but empty ones are kept,
     * and no entry gets type 3.
     */
    public static ArrayList<TagItem> mergeTagStates(List<String> m_tag, List<String> status) {
        ArrayList<TagItem> tagItems = parseDefaultTags(m_tag);
        for (int i = status.size() - 1; i >= 0; i--) {
            if (status.get(i) == null)
                continue;
            TagItem tagItem = new TagItem();
            tagItem.setText(status.get(i));
            if (status.get(i).equals("已完结")) {
                tagItem.setType(1);
            } else if (status.get(i).equals("连载中")) {
                tagItem.setType(2);
            } else {
                tagItem.setType(0);
            }
            tagItems.add(0, tagItem);
        }
        return tagItems;
    }

    /**
     * Strips the finished and serialising strings, so only plain tags remain, each as type 0.
     */
    public static ArrayList<TagItem> parseDefaultTags(List<String> tags) {
        ArrayList<String> preTags = new ArrayList<>();
        preTags.add("连载中");
        preTags.add("已完结");
        return filterTags(tags, preTags);
    }

    /**
     * A null list gives an empty result. Null strings, empty strings and any string in preTags are
     * dropped, and the rest keep their order.
     */
    public static ArrayList<TagItem> filterTags(List<String> list, List<String> preTags) {
        ArrayList<TagItem> tagStates = new ArrayList<>();
        if (list != null) {
            for (int i = 0, size = list.size(); i < size; i++) {
                String tag = list.get(i);
                if (tag != null && !tag.equals("") && !preTags.contains(tag)) {
                    TagItem tagItem = new TagItem();
                    tagItem.setText(list.get(i));
                    tagItem.setType(0);
                    tagStates.add(tagItem);
                }
            }
        }
        return tagStates;
    }

    /**
     * Builds items with buildTagItems, so no tag gets the match style here, and the TagView's
     * gravity is left as it was.
     */
    public static void fillTagStrings(TagView tagView,
                                      Context context, List<String> sTagStrings) {
        tagView.removeAllViews();
        tagView.setMaxLines(1);

        List<TagItem> sTagItemList = buildTagItems(sTagStrings);

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, context.getResources()
                .getDimensionPixelSize(R.dimen.dimen_16dp));
        int intTagGap = (int) context.getResources().getDimension(
                R.dimen.dimen_8dp);
        int intLineGap = context.getResources().getDimensionPixelSize(
                R.dimen.dimen_2dp);
        int leftright_padding_4 = context.getResources().getDimensionPixelSize(
                R.dimen.dimen_4dp);
        int intSize = sTagItemList.size();
        for (int i = 0; i < intSize; i++) {

            TagItem tagItem = sTagItemList.get(i);
            params.setMargins(0, 0, intTagGap, 0);

            TagViewSub tvText = new TagViewSub(context);
            tvText.setText(tagItem.getText().toString());
            tvText.setTextSize(10);
            tvText.setGravity(Gravity.CENTER_VERTICAL);
            tvText.setPadding(leftright_padding_4, 0, leftright_padding_4, 0);
            if (2 == tagItem.getType()) {
                tvText.setBackground(context.getResources().getDrawable(
                        R.drawable.drawable_tag_normal_small_album));
                tvText.setTextColor(Color.parseColor("#1EC378"));
            } else if (1 == tagItem.getType()) {
                tvText.setBackground(context.getResources().getDrawable(
                        R.drawable.drawable_tag_normal_small_finished));
                tvText.setTextColor(Color.parseColor("#FF9600"));
            } else if (3 == tagItem.getType()) {
                tvText.setBackground(context.getResources().getDrawable(
                        R.drawable.drawable_tag_normal_small_match));
                tvText.setTextColor(Color.parseColor("#2396ff"));
            } else {
                tvText.setBackground(context.getResources().getDrawable(
                        R.drawable.drawable_tag_normal_small));
                tvText.setTextColor(Color.parseColor("#ff666666"));
            }

            tvText.setTag(sTagItemList.get(i));
            tagView.addView(tvText, params);
        }
    }

    /**
     * Null and empty strings are skipped. The null check comes second, but "".equals(null) is
     * false, so a null still reaches it before the switch. Finished goes to the front; serialising
     * and all others are appended with type 2 or 0.
     */
    private static ArrayList<TagItem> buildTagItems(List<String> statusList) {
        ArrayList<TagItem> list = new ArrayList<>();
        for (String status : statusList) {
            if ("".equals(status) || status == null) continue;
            TagItem tagItem = new TagItem();
            tagItem.setText(status);
            switch (status) {
                case "已完结":
                    tagItem.setType(1);
                    list.add(0, tagItem);
                    break;
                case "连载中":
                    tagItem.setType(2);
                    list.add(tagItem);
                    break;
                default:
                    tagItem.setType(0);
                    list.add(tagItem);
                    break;
            }
        }
        return list;
    }
}
