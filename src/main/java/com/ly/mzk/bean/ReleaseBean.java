/*
 * Groups three lists of nested records into one Serializable value: two lists of code and name
 * pairs, and one list of entries with an id and three int money values. Getters return the stored
 * list references themselves, so changes made through a returned list show up in this object.
 * Every list stays null until its setter runs.
 */
package com.ly.mzk.bean;

import java.io.Serializable;
import java.util.List;

public class ReleaseBean implements Serializable{

    /**
     * The leading underscore is part of the accessor names, such as get_smlst, so a rename must
     * change field and accessors together.
     */
    private List<SmlstBean> _smlst;
    private List<AslstBean> _aslst;
    private List<MglstBean> _mglst;

    public List<SmlstBean> get_smlst() {
        return _smlst;
    }

    public void set_smlst(List<SmlstBean> _smlst) {
        this._smlst = _smlst;
    }

    public List<AslstBean> get_aslst() {
        return _aslst;
    }

    public void set_aslst(List<AslstBean> _aslst) {
        this._aslst = _aslst;
    }

    public List<MglstBean> get_mglst() {
        return _mglst;
    }

    public void set_mglst(List<MglstBean> _mglst) {
        this._mglst = _mglst;
    }

    /**
     * The nested types are inner, non-static classes, so each instance needs an enclosing
     * ReleaseBean to be created and keeps a reference to it; Java serialization of an element also
     * writes that enclosing object.
     */
    public class SmlstBean implements Serializable{
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Same shape as SmlstBean but a separate type, so a list of one cannot be assigned where the
     * other is expected.
     */
    public class AslstBean implements Serializable{
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Money bounds are whole ints; nothing checks that lower_money does not exceed upper_money.
     */
    public class MglstBean implements Serializable{
        private int id;
        private int lower_money;
        private int upper_money;
        private int gear_money;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLower_money() {
            return lower_money;
        }

        public void setLower_money(int lower_money) {
            this.lower_money = lower_money;
        }

        public int getUpper_money() {
            return upper_money;
        }

        public void setUpper_money(int upper_money) {
            this.upper_money = upper_money;
        }

        public int getGear_money() {
            return gear_money;
        }

        public void setGear_money(int gear_money) {
            this.gear_money = gear_money;
        }
    }
}
