package com.sina.book.base;

import com.github.moduth.blockcanary.BlockCanaryContext;

/**
 * BlockCanary 集成方法
 */

public class AppBlockCanaryContext extends BlockCanaryContext {

    /**
     * Qualifier added to the block log
     */
    @Override
    public String getQualifier() {
        // Both values are constants, so every block log entry carries the same qualifier and uid.
        return "unknown!!!!!";
    }

    /**
     * If provided, will be add to block log, can be used to trace block issue
     */
    @Override
    public String getUid() {
        return "uid!!!!";
    }
}
