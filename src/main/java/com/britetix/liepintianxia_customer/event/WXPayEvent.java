/*
 * An event with no fields; its arrival is the whole message.
 */
package com.britetix.liepintianxia_customer.event;

public class WXPayEvent {
}
