/*
 * Contains no state at all; receivers can only tell its type.
 */
package com.britetix.liepintianxia_customer.event;

public class RefreshMDCEvent {
//刷新我的挖人币
}
