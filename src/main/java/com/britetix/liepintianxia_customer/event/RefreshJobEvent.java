/*
 * Empty class with no fields, so only its type carries information.
 */
package com.britetix.liepintianxia_customer.event;

public class RefreshJobEvent {
  // 刷新职位列表
}
