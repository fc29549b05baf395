/*
 * Declares a deprecated final class with no fields or methods.
 */
package com.sina.basicfunc.alarm;

@Deprecated
public final class AlarmInfoManager {
}
