/*
 * Keeps the old user-action API only so that existing callers still compile; each method, every
 * overload and setRunBeforeCommit included, throws UnsupportedOperationException as soon as it is
 * called. None of them stores, counts or sends anything, and none of them forwards to
 * WeeklyReportManager. Calls must move to the matching WeeklyReportManager methods, which take the
 * same arguments minus the day parameter.
 */
package com.sina.basicfunc.useraction;

/**
 * 该类弃用;参见{@link WeeklyReportManager}
 *
 */
@Deprecated
public final class UserActionManager {
	
	/**
	 * Private so the class cannot be instantiated; it is used only through static methods.
	 */
	private UserActionManager() {
		
	}
	
	@Deprecated
	public static synchronized void setTrue(String key) {
		// The exception message points the caller to WeeklyReportManager, so a stale call fails at
		// the call site instead of silently dropping data.
		throw new UnsupportedOperationException("请使用WeeklyReportManager类");
	}
	
	@Deprecated
	public static synchronized void setFalse(int puddateday, String key) {
		throw new UnsupportedOperationException("请使用WeeklyReportManager类");
	}
	
	@Deprecated
	public static synchronized void setFalse(String key) {
		throw new UnsupportedOperationException("请使用WeeklyReportManager类");
	}
	
	@Deprecated
	public static synchronized void increaseOne(int puddateday, String key) {
		throw new UnsupportedOperationException("请使用WeeklyReportManager类");
	}
	
	@Deprecated
	public static synchronized void increaseOne(String key) {
		throw new UnsupportedOperationException("请使用WeeklyReportManager类");
	}
	
	@Deprecated
	public static synchronized void setInt(int puddateday, String key, int value) {
		throw new UnsupportedOperationException("请使用WeeklyReportManager类");
	}
	
	@Deprecated
	public static synchronized void setInt(String key, int value) {
		throw new UnsupportedOperationException("请使用WeeklyReportManager类");
	}
	
	@Deprecated
	public static synchronized int getInt(String key) {
		throw new UnsupportedOperationException("请使用WeeklyReportManager类");
	}
	
	@Deprecated
	public static synchronized void start() {
		throw new UnsupportedOperationException("请使用WeeklyReportManager类");
		
	}
	
	@Deprecated
	public static synchronized void stop() {
		
		throw new UnsupportedOperationException("请使用WeeklyReportManager类");
	}
	
	@Deprecated
	public static synchronized void commitCfg2Server() {
		throw new UnsupportedOperationException("请使用WeeklyReportManager类");
	}
	
	/**
	 * Empty, and a different type from WeeklyReportManager.RunBeforeCommit, so an object of this
	 * type cannot be passed to the new setter.
	 */
	@Deprecated
	public static interface RunBeforeCommit {
	}
	
	/**
	 * Not synchronized, unlike the other methods, but it fails the same way.
	 */
	@Deprecated
	public static void setRunBeforeCommit(RunBeforeCommit run) {
		throw new UnsupportedOperationException("请使用WeeklyReportManager类");
	}
}
