/*
 * Groups a lower and an upper money bound, a gear_money amount and an int id. All four are set by
 * the single constructor and can be changed later through setters.
 */
package com.ly.mzk.bean;

public class Mgbean {
    private double lower_money;
    private double upper_money;
    private double gear_money;
    private int id;

    /**
     * Assigns the arguments in the order lower, upper, gear, id. Nothing checks that lower_money
     * is at most upper_money, so new Mgbean(100, 50, 5, 1) is stored exactly as given.
     */
    public Mgbean(double lower_money, double upper_money, double gear_money, int id) {
        this.lower_money = lower_money;
        this.upper_money = upper_money;
        this.gear_money = gear_money;
        this.id = id;
    }

    public double getLower_money() {
        return lower_money;
    }

    public void setLower_money(double lower_money) {
        this.lower_money = lower_money;
    }

    public double getUpper_money() {
        return upper_money;
    }

    public void setUpper_money(double upper_money) {
        this.upper_money = upper_money;
    }

    public double getGear_money() {
        return gear_money;
    }

    public void setGear_money(double gear_money) {
        this.gear_money = gear_money;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
