/*
 * An empty class with no fields or methods; only its type carries meaning.
 */
package com.britetix.liepintianxia_customer.common;

public class NullEvent {
}
