/*
 * Declares no members, so it carries exactly what Common defines.
 */
package com.sina.book.engine.entity.WeeklyReadTime;

import com.sina.book.engine.entity.net.Common;

public class NetWeeklyReadTime extends Common {
}
