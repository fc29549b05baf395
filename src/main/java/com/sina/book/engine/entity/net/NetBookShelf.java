/*
 * Response extending Common that models a bookshelf as nested levels: data holds a booklist, the
 * booklist holds groups, each group holds online books, and each book holds its info and one
 * chapter record. Unlike most responses here, every level has setters, so callers can build or
 * edit a shelf in place. Time values are boxed Long and may be null, and unboxing a null one to
 * long throws NullPointerException.
 */
package com.sina.book.engine.entity.net;

import java.util.List;

public class NetBookShelf extends Common {

    /**
     * Null until filled, so getData().getBooklist().getGroups() needs a null check at each level.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Adds one level of nesting and holds only the booklist.
     */
    public static class DataBean {

        private BooklistBean booklist;

        public BooklistBean getBooklist() {
            return booklist;
        }

        /**
         * Holds only the group list; the shelf has no book list outside its groups.
         */
        public static class BooklistBean {

            /**
             * Each group carries its own book list, and nothing here stops the same book id from
             * appearing in several groups.
             */
            private List<GroupsBean> groups;

            public List<GroupsBean> getGroups() {
                return groups;
            }

            public static class GroupsBean {

                /**
                 * Stored as given, with no uniqueness or emptiness check.
                 */
                private String name;
                /**
                 * A boxed Long, so an absent value stays null rather than 0, which lets callers
                 * tell missing from zero.
                 */
                private Long creatTime;
                /**
                 * Groups and books each carry their own addTopTime and lastReadTime, and nothing
                 * here keeps a group's values in step with those of its books.
                 */
                private Long addTopTime;
                private Long lastReadTime;
                /**
                 * The setter stores the list reference itself, so later changes made through that
                 * reference show up here.
                 */
                private List<OnlineBooksBean> onlineBooks;

                public String getName() {
                    return name;
                }

                /**
                 * Accepts null and any text, including names already used by other groups.
                 */
                public void setName(String name) {
                    this.name = name;
                }

                public Long getCreatTime() {
                    return creatTime;
                }

                public void setCreatTime(Long creatTime) {
                    this.creatTime = creatTime;
                }

                public Long getAddTopTime() {
                    return addTopTime;
                }

                public void setAddTopTime(Long addTopTime) {
                    this.addTopTime = addTopTime;
                }

                public Long getLastReadTime() {
                    return lastReadTime;
                }

                public void setLastReadTime(Long lastReadTime) {
                    this.lastReadTime = lastReadTime;
                }

                public List<OnlineBooksBean> getOnlineBooks() {
                    return onlineBooks;
                }

                public void setOnlineBooks(List<OnlineBooksBean> onlineBooks) {
                    this.onlineBooks = onlineBooks;
                }

                /**
                 * One book entry inside a group, with its own pin and read times and an optional
                 * info record.
                 */
                public static class OnlineBooksBean {

                    /**
                     * The book id appears both here and inside bookInfo, and nothing here keeps
                     * the two equal.
                     */
                    private String bookId;
                    /**
                     * Null when unset, so check for null before unboxing, for example when sorting
                     * by pinned time.
                     */
                    private Long addTopTime;
                    private Long lastReadTime;
                    /**
                     * May be null, in which case title, author and chapter are not available for
                     * this entry.
                     */
                    private BookInfoBean bookInfo;

                    public String getBookId() {
                        return bookId;
                    }

                    /**
                     * Changing this id does not update bookInfo's own bookId.
                     */
                    public void setBookId(String bookId) {
                        this.bookId = bookId;
                    }

                    public Long getAddTopTime() {
                        return addTopTime;
                    }

                    public void setAddTopTime(Long addTopTime) {
                        this.addTopTime = addTopTime;
                    }

                    public Long getLastReadTime() {
                        return lastReadTime;
                    }

                    public void setLastReadTime(Long lastReadTime) {
                        this.lastReadTime = lastReadTime;
                    }

                    public BookInfoBean getBookInfo() {
                        return bookInfo;
                    }

                    public void setBookInfo(BookInfoBean bookInfo) {
                        this.bookInfo = bookInfo;
                    }

                    /**
                     * Descriptive fields of one book, all Strings except the nested chapter.
                     */
                    public static class BookInfoBean {

                        private String bookId;
                        private String title;
                        private String author;
                        private String img;
                        private String intro;
                        /**
                         * Holds one chapter record per book, not a list.
                         */
                        private ChapterBean chapter;

                        public String getBookId() {
                            return bookId;
                        }

                        public void setBookId(String bookId) {
                            this.bookId = bookId;
                        }

                        public String getTitle() {
                            return title;
                        }

                        public void setTitle(String title) {
                            this.title = title;
                        }

                        public String getAuthor() {
                            return author;
                        }

                        public void setAuthor(String author) {
                            this.author = author;
                        }

                        public String getImg() {
                            return img;
                        }

                        public void setImg(String img) {
                            this.img = img;
                        }

                        public String getIntro() {
                            return intro;
                        }

                        public void setIntro(String intro) {
                            this.intro = intro;
                        }

                        public ChapterBean getChapter() {
                            return chapter;
                        }

                        public void setChapter(ChapterBean chapter) {
                            this.chapter = chapter;
                        }

                        /**
                         * Field names here are camelCase, while BookInfo.Chapter uses snake_case
                         * names for the same data.
                         */
                        public static class ChapterBean {

                            private String chapterId;
                            private String chapterName;
                            /**
                             * isVip is a String while sNum is an int, matching BookInfo.Chapter
                             * but not DownloadChapter, which uses a boolean flag.
                             */
                            private String isVip;
                            /**
                             * A primitive int, so an unset value reads 0.
                             */
                            private int sNum;

                            public String getChapterId() {
                                return chapterId;
                            }

                            public void setChapterId(String chapterId) {
                                this.chapterId = chapterId;
                            }

                            public String getChapterName() {
                                return chapterName;
                            }

                            public void setChapterName(String chapterName) {
                                this.chapterName = chapterName;
                            }

                            public String getIsVip() {
                                return isVip;
                            }

                            public void setIsVip(String isVip) {
                                this.isVip = isVip;
                            }

                            public int getSNum() {
                                return sNum;
                            }

                            public void setSNum(int sNum) {
                                this.sNum = sNum;
                            }
                        }
                    }
                }
            }
        }
    }
}
