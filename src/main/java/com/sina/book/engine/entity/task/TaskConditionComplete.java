/*
 * Subclass of Common with no members of its own.
 */
package com.sina.book.engine.entity.task;

import com.sina.book.engine.entity.net.Common;

public class TaskConditionComplete extends Common {
}
