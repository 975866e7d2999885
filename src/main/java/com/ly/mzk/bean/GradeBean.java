package com.ly.mzk.bean;

import java.util.List;

/**
 * Reply of queryGrade: the member grades in grade_list.
 */
public class GradeBean {
    private List<GradeListBean> grade_list;

    public List<GradeListBean> getGrade_list() {
        return grade_list;
    }

    public void setGrade_list(List<GradeListBean> grade_list) {
        this.grade_list = grade_list;
    }
}
