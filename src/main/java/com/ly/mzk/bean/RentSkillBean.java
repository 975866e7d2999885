/*
 * Holds one skill row of a getRentInfo reply as fastjson reads it. Price and unit stay text, so a
 * price of "50" with unit "1" means 50 per hour.
 */
package com.ly.mzk.bean;

/**
 * One priced skill of the rent offer. unit "1" = per hour, "2" = per day.
 */
public class RentSkillBean {
    private String skill_id;
    private String skill_name;
    private String unit;
    private String price;

    public String getSkill_id() {
        return skill_id;
    }

    public void setSkill_id(String skill_id) {
        this.skill_id = skill_id;
    }

    public String getSkill_name() {
        return skill_name;
    }

    public void setSkill_name(String skill_name) {
        this.skill_name = skill_name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
