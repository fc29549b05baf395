/*
 * Declares a deprecated class with no fields or methods.
 */
package com.sina.basicfunc.alarm;

@Deprecated
public class AlarmSeed {
}
