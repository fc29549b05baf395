/*
 * Read-only holder for a speech item's tag: a TagBean with an int start position and a chapterid
 * string.
 */
package com.sina.book.engine.entity.ttsbean;

public class ItemForSpeech {

    private TagBean tag;

    public TagBean getTag() {
        return tag;
    }

    public static class TagBean {

        private int startPos;
        private String chapterid;

        public int getStartPos() {
            return startPos;
        }

        public String getChapterid() {
            return chapterid;
        }
    }
}
