/*
 * Declares a distinct subtype of AlarmReciever that adds no members, inheriting all behavior
 * unchanged.
 */
package com.sina.basicfunc.checknewver;

import com.sina.basicfunc.alarm.AlarmReciever;

public class CheckNewVersionReciever extends AlarmReciever {
}
