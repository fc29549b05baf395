/*
 * Declares a deprecated subclass of AbstractAlarmInfo that adds no members.
 */
package com.sina.basicfunc.alarm;

@Deprecated
public class WeeklyAlarmInfo extends AbstractAlarmInfo {
}
