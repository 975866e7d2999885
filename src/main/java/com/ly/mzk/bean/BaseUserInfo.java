/*
 * Holds the profile fields that are saved. Each private field is reached only through its getter
 * and setter pair, and those methods are what fastjson reads to name the JSON keys.
 */
package com.ly.mzk.bean;

/**
 * The user's own profile as saveAccount sends it, serialised by fastjson through the getters.
 * Age, height and weight are Integer so that a value never set stays null and is left out of the
 * JSON.
 */
public class BaseUserInfo {
    private String account_id;
    private String nickname;
    private String area_code;
    /**
     * This is a primitive int, so an unset sex is still written, as 0. Age, height and weight
     * instead stay null and are left out.
     */
    private int sex;
    private Integer age;
    private Integer height;
    private Integer weight;
    private String profession;
    private String hobby;
    /**
     * The JSON key follows this spelling: getDescribtion yields "describtion". Renaming the getter
     * changes the key that is sent.
     */
    private String describtion;

    /**
     * fastjson drops "get" and lowers the first letter, so getAccount_id becomes the key
     * "account_id". Every other getter maps to its key the same way.
     */
    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getDescribtion() {
        return describtion;
    }

    public void setDescribtion(String describtion) {
        this.describtion = describtion;
    }
}
