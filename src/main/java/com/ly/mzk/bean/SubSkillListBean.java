/*
 * Lets sub-skills travel inside an Intent or Bundle. writeToParcel flattens the three strings, and
 * CREATOR rebuilds each bean through the Parcel constructor in that same order. The no-arg
 * constructor and the setters serve code that builds a bean one field at a time.
 */
package com.ly.mzk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sub-skill of a skill category; skill_pid is the id of its category.
 */
public class SubSkillListBean implements Parcelable {
    private String skill_id;
    private String skill_name;
    private String skill_pid;

    /**
     * Parcel looks up this public static CREATOR to rebuild beans. newArray also lets a whole
     * parcelable list of them be read back.
     */
    public static final Parcelable.Creator<SubSkillListBean> CREATOR = new Parcelable.Creator<SubSkillListBean>() {
        @Override
        public SubSkillListBean createFromParcel(Parcel source) {
            return new SubSkillListBean(source);
        }

        @Override
        public SubSkillListBean[] newArray(int size) {
            return new SubSkillListBean[size];
        }
    };

    public SubSkillListBean() {
    }

    /**
     * Reads skill_id, skill_name and skill_pid, the order writeToParcel writes them.
     */
    protected SubSkillListBean(Parcel in) {
        this.skill_id = in.readString();
        this.skill_name = in.readString();
        this.skill_pid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order skill_id, skill_name, skill_pid must match the Parcel constructor. Swapping
        // two writes would put each value into the wrong field.
        dest.writeString(this.skill_id);
        dest.writeString(this.skill_name);
        dest.writeString(this.skill_pid);
    }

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

    /**
     * skill_pid can be set and is parcelled, but no getter exposes it.
     */
    public void setSkill_pid(String skill_pid) {
        this.skill_pid = skill_pid;
    }
}
