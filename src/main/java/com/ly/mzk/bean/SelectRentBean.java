package com.ly.mzk.bean;

import java.util.List;

/**
 * Reply of getRentInfo: the offered time slots as a comma list of enum codes (e.g. "1,3") and the
 * priced skills.
 */
public class SelectRentBean {
    private String times;
    private List<RentSkillBean> skill;

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public List<RentSkillBean> getSkill() {
        return skill;
    }

    public void setSkill(List<RentSkillBean> skill) {
        this.skill = skill;
    }
}
