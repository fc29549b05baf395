/*
 * Declares a deprecated abstract class with no members; CheckNewVersionReciever extends it.
 */
package com.sina.basicfunc.alarm;

@Deprecated
public abstract class AlarmReciever {
}
