package com.ly.mzk.bean;

import java.util.List;

/**
 * One skill category with its sub-skills. The caller fills sub with an ArrayList, which it later
 * hands on as a parcelable list.
 */
public class SkillListBean {
    private String skill_id;
    private String skill_name;
    private List<SubSkillListBean> sub;

    public void setSkill_id(String skill_id) {
        this.skill_id = skill_id;
    }

    public String getSkill_name() {
        return skill_name;
    }

    public void setSkill_name(String skill_name) {
        this.skill_name = skill_name;
    }

    public List<SubSkillListBean> getSub() {
        return sub;
    }

    public void setSub(List<SubSkillListBean> sub) {
        this.sub = sub;
    }
}
