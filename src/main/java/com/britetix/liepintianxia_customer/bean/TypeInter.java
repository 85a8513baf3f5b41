/*
 * An empty marker interface, implemented by TypeItemBean.
 */
package com.britetix.liepintianxia_customer.bean;

public interface TypeInter {
}
