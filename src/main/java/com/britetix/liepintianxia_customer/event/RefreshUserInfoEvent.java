/*
 * No fields or methods; an instance conveys nothing beyond its class.
 */
package com.britetix.liepintianxia_customer.event;

public class RefreshUserInfoEvent {
  //刷新用户信息
}
