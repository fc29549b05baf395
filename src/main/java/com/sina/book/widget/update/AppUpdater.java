/*
 * Holds the latest update-check outcome in one static field, as an immutable pair: whether a new
 * version exists, and whether it is mandatory.
 */
package com.sina.book.widget.update;

/**
 * 最近一次版本检查的结果，UpdateChecker 检查完成后写入
 */
public class AppUpdater {
    /** 为空表示还没有检查结果 */
    public static UpdateInfo updateInfo;

    public static class UpdateInfo {
        private final boolean update;
        private final boolean constraint;

        /**
         * Both flags are fixed at construction. UpdateChecker only sets constraint when update is
         * true.
         */
        public UpdateInfo(boolean update, boolean constraint) {
            this.update = update;
            this.constraint = constraint;
        }

        /** 有新版本 */
        public boolean isUpdate() {
            return update;
        }

        /** 有新版本且必须升级 */
        public boolean isConstraint() {
            return constraint;
        }
    }
}
