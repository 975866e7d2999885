/*
 * fastjson fills the profile part of getMyInfo through the setters and keeps every value as the
 * reply's text, numbers included. A caller that needs a number must parse it, and a key absent
 * from the reply leaves its field null.
 */
package com.ly.mzk.bean;

/**
 * The "base" part of getMyInfo. All values are text; sex, age, height and weight hold whole numbers
 * (sex "1" = 男, "2" = 女).
 */
public class MyBaseInfoBean {
    private String nickname;
    /**
     * Holds the code itself, for example "1", and not the label shown for it.
     */
    private String sex;
    private String age;
    private String height;
    private String weight;
    private String profession;
    private String hobby;
    /**
     * The setter name sets the key fastjson matches, so this spelling has to equal the reply's
     * key. With any other spelling the field stays null.
     */
    private String describtion;
    private String icon_url;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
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

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }
}
