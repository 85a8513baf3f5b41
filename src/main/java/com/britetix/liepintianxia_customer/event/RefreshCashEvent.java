/*
 * Carries a single string, cash, through a getter and setter; null until set.
 */
package com.britetix.liepintianxia_customer.event;

public class RefreshCashEvent {
    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    private String cash;

}
