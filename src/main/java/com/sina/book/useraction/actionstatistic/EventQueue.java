/*
 * Stores user-action events in the database through DBService, merging repeated records of one key
 * into a single row, and turns a batch of rows into a JSON array for upload. Every recordEvent
 * overload follows the same path: load all rows, scan for a match, then update that row or insert
 * a new one and save it. events() reads a batch, builds the JSON by hand and flags each row it
 * writes as uploaded. All public methods lock on the instance, so calls on one queue do not
 * interleave, but separate instances do not share that lock.
 */
package com.sina.book.useraction.actionstatistic;

import android.text.TextUtils;

import com.sina.book.db.table.DBService;
import com.sina.book.db.table.useraction.Event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用户行为事件队列，事件保存在数据库中，events() 将待上传的事件拼成 JSON 数组并标记为已上传
 */
public class EventQueue {

	public EventQueue() {
	}

	/**
	 * Counts the rows from the same query that events() serializes, or 0 when the query returns
	 * null.
	 */
	public int size() {
		synchronized (this) {
			ArrayList<Event> events = DBService.query20UserAction();
			return events != null ? events.size() : 0;
		}
	}

	/**
	 * With no rows the result is "[]". One row with key "a", count 2, sum 0 and no type or extra
	 * becomes [{"key":"a","count":2,"timestamp":1005}].
	 */
	public String events() {
		String str = "[";

		synchronized (this) {

			ArrayList<Event> events = DBService.query20UserAction();
			if (events != null) {
				for (int i = 0; i < events.size(); i++) {
					Event object = events.get(i);

					str += "{";
					str += "\"key\":\"" + escapeJson(object.key) + "\"";
					str += ",\"count\":" + object.count;

					// sum is written only when it is positive, so a zero or negative total is left
					// out of the object.
					if (object.sum > 0) {
						str += ",\"sum\":" + object.sum;
					}

					if (!TextUtils.isEmpty(object.eventType)) {
						str += ",\"eventType\":\"" + escapeJson(object.eventType) + "\"";
					}

					if (!TextUtils.isEmpty(object.extra)) {
						str += ",\"extra\":\"" + escapeJson(object.extra) + "\"";
					}

					// The stored timestamp is a double in seconds and is cut to whole seconds
					// here, so 1005.75 becomes 1005.
					str += ",\"timestamp\":" + (long) object.timestamp.doubleValue();

					str += "}";

					// add a comma for anything but the last object
					if (i + 1 < events.size()) {
						str += ",";
					}
					// Each row is flagged and saved as soon as it is written into the string,
					// before the string reaches the caller.
					object.setUpLoadType(Event.UPLOAD);
					DBService.saveEvent(object);
				}
			}
		}

		return str += "]";
	}

	/**
	 * Backslashes are doubled before quotes are escaped. In the reverse order, the backslash added
	 * for a quote would be doubled again. For example, a"b\ becomes a\"b\\.
	 */
	private static String escapeJson(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * Adds count to the first row whose key equals key exactly. A null key is ignored and nothing
	 * is saved.
	 */
	public void recordEvent(String key, int count) {

		if (key == null)
			return;

		synchronized (this) {

			Event event = null;
			List<Event> tmpList = DBService.queryAllUserAction();

			if (tmpList != null && tmpList.size() > 0) {
				for (Event event2 : tmpList) {
					if (key.equals(event2.key)) {
						event2.count += count;
						// The timestamp moves to the midpoint of its old value and the current
						// time in seconds. A stored 1000 and a current 1010 give 1005.
						event2.timestamp = (event2.timestamp + System.currentTimeMillis() / 1000.0) / 2;
						event = event2;
						break;
					}
				}

				if (event != null) {
					DBService.saveEvent(event);
					return;
				}

				// Reached when the table has rows but none of them has this key.
				event = new Event();
				event.key = key;
				event.count = count;
				event.timestamp = System.currentTimeMillis() / 1000.0;
				DBService.saveEvent(event);
			} else {
				event = new Event();
				event.key = key;
				event.count = count;
				event.timestamp = System.currentTimeMillis() / 1000.0;
				DBService.saveEvent(event);
			}
		}
	}

	/**
	 * Behaves as recordEvent(key, extra, 1).
	 */
	public void recordEvent(String key, String extra) {
		recordEvent(key, extra, 1);
	}

	/**
	 * Works like recordEvent(key, count), but a match also replaces extra with the latest value,
	 * even null, while count keeps adding up.
	 */
	public void recordEvent(String key, String extra, int count) {

		if (key == null)
			return;

		synchronized (this) {

			Event event = null;
			List<Event> tmpList = DBService.queryAllUserAction();
			if (tmpList != null && tmpList.size() > 0) {

				for (Event event2 : tmpList) {
					if (key.equals(event2.key)) {
						event2.count += count;
						event2.extra = extra;
						event2.timestamp = (event2.timestamp + System.currentTimeMillis() / 1000.0) / 2;
						event = event2;
						break;
					}
				}
				if (event != null) {
					DBService.saveEvent(event);
					return;
				}
				event = new Event();
				event.key = key;
				event.count = count;
				event.extra = extra;
				event.timestamp = System.currentTimeMillis() / 1000.0;
				DBService.saveEvent(event);
			} else {
				event = new Event();
				event.key = key;
				event.count = count;
				event.extra = extra;
				event.timestamp = System.currentTimeMillis() / 1000.0;
				DBService.saveEvent(event);
			}
		}
	}

	/**
	 * 
	 * @param key
	 *            针对不同的使用情况，来区分该行为的表示
	 * @param eventType
	 *            事件行为类型
	 * @param extra
	 *            针对不同行为的操作，比如点击了哪一个列表的哪一个
	 * @param count
	 *            次数
	 */
	public void recordEvent(String key, String eventType, String extra, int count) {

		if (key == null)
			return;

		synchronized (this) {

			Event event = null;
			// 读取数据库中的所有事件记录
			List<Event> tmpList = DBService.queryAllUserAction();
			// 如果有记录，就查找是否已有当前事件，有的话就更新，没有就插入新记录
			if (tmpList != null && tmpList.size() > 0) {
				// For each row the import rule is checked before exact key matching, so the first
				// qualifying row in list order wins.
				for (Event event_old : tmpList) {
					// 新旧事件类型同为阅读模块，而且都是关键模块时，合并为同一条记录，
					// 否则会影响统计
					if (eventType != null && "book_read".equals(eventType) && key.contains("_import")) {
						// When the new event and a stored one are both book_read with keys
						// containing "_import", the stored row takes the new key and absorbs the
						// count. All such imports therefore collapse into one row named by the
						// latest key.
						if (event_old.key != null && "book_read".equals(event_old.eventType) && event_old.key.contains("_import")) {
							event_old.key = key;
							event_old.count += count;
							event_old.timestamp = (event_old.timestamp + System.currentTimeMillis() / 1000.0) / 2;
							event = event_old;
							DBService.saveEvent(event);
							return;
						}
					}

					// An exact key match updates only count and timestamp. The new eventType and
					// extra are not stored.
					if (key.equals(event_old.key)) {
						event_old.count += count;
						event_old.timestamp = (event_old.timestamp + System.currentTimeMillis() / 1000.0) / 2;
						event = event_old;
						DBService.saveEvent(event);
						return;
					}
				}

				// eventType and extra are stored only when a new row is created.
				event = new Event();
				event.key = key;
				event.count = count;
				event.eventType = eventType;
				event.extra = extra;
				event.timestamp = System.currentTimeMillis() / 1000.0;
				DBService.saveEvent(event);

			} else {

				event = new Event();
				event.key = key;
				event.count = count;
				event.eventType = eventType;
				event.extra = extra;
				event.timestamp = System.currentTimeMillis() / 1000.0;
				DBService.saveEvent(event);
			}

		}
	}

	/**
	 * A repeat call only resets the timestamp to now and leaves count unchanged. A new row starts
	 * at count 1.
	 */
	public void recordEvent(String key) {

		if (key == null)
			return;

		synchronized (this) {

			Event event = null;
			List<Event> tmpList = DBService.queryAllUserAction();

			if (tmpList != null && tmpList.size() > 0) {
				for (Event event2 : tmpList) {
					if (key.equals(event2.key)) {
						event2.timestamp = System.currentTimeMillis() / 1000.0;
						event = event2;
						break;
					}
				}
				if (event != null) {
					DBService.saveEvent(event);
					return;
				}
				event = new Event();
				event.key = key;
				event.count = 1;
				event.timestamp = System.currentTimeMillis() / 1000.0;
				DBService.saveEvent(event);
			} else {

				event = new Event();
				event.key = key;
				event.count = 1;
				event.timestamp = System.currentTimeMillis() / 1000.0;
				DBService.saveEvent(event);
			}

		}
	}

	/**
	 * sum adds up the same way as count. events() sends it only while the total is above 0.
	 */
	public void recordEvent(String key, int count, double sum) {

		if (key == null)
			return;

		synchronized (this) {

			Event event = null;
			List<Event> tmpList = DBService.queryAllUserAction();

			if (tmpList != null && tmpList.size() > 0) {
				for (Event event2 : tmpList) {
					if (key.equals(event2.key)) {
						event2.count += count;
						event2.sum += sum;
						event2.timestamp = (event2.timestamp + System.currentTimeMillis() / 1000.0) / 2;
						event = event2;
						break;
					}
				}
				if (event != null) {
					DBService.saveEvent(event);
					return;
				}
				event = new Event();
				event.key = key;
				event.count = count;
				event.sum = sum;
				event.timestamp = System.currentTimeMillis() / 1000.0;
				DBService.saveEvent(event);
			} else {

				event = new Event();
				event.key = key;
				event.count = count;
				event.sum = sum;
				event.timestamp = System.currentTimeMillis() / 1000.0;
				DBService.saveEvent(event);
			}
		}
	}

}
