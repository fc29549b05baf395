/*
 * Empty event class: it holds no data, so a receiver can act only on its type.
 */
package com.sina.book.engine.entity.eventbusbean.net;

public class EBGetWeiboTokenSuccess {
}
