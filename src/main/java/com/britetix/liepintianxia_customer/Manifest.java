/*
 * Holds the two custom permission name strings as constants, nested in an inner class named
 * permission.
 */
package com.britetix.liepintianxia_customer;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.britetix.liepintianxia_customer.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE="com.britetix.liepintianxia_customer.permission.JPUSH_MESSAGE";
    }
}
