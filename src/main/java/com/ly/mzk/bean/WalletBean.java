/*
 * Holds three money amounts as strings with plain getters and setters; no method parses them or
 * checks how total_balance relates to cashable_money and lock_money.
 */
package com.ly.mzk.bean;

public class WalletBean {

    private String cashable_money;
    private String lock_money;
    private String total_balance;

    public String getTotal_balance() {
        return total_balance;
    }

    public void setTotal_balance(String total_balance) {
        this.total_balance = total_balance;
    }

    public String getCashable_money() {
        return cashable_money;
    }

    public void setCashable_money(String cashable_money) {
        this.cashable_money = cashable_money;
    }

    public String getLock_money() {
        return lock_money;
    }

    public void setLock_money(String lock_money) {
        this.lock_money = lock_money;
    }
}
