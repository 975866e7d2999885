package com.ly.mzk.bean;

/**
 * One saved bank card of the user: id (used to delete it), bank name, card number and opening branch.
 */
public class UserBankInfoBean {
    private String id;
    private String bank_name;
    private String bank_no;
    private String open_bank;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_no() {
        return bank_no;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }

    public String getOpen_bank() {
        return open_bank;
    }

    public void setOpen_bank(String open_bank) {
        this.open_bank = open_bank;
    }
}
