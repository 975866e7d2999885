package com.ly.mzk;

import com.ly.mzk.fragment.TabEvaluationMyFragment;

/**
 * Tabs of 我的评价 (TabEvaluationFragment), in order: the evaluations I wrote (type "1") and the
 * ones written about me (type "2"). Both show TabEvaluationMyFragment.
 */
public enum EvaluationTab {
    MY(R.string.user_evaluation_my, TabEvaluationMyFragment.class),
    TO_ME(R.string.user_evaluation_my_tome, TabEvaluationMyFragment.class);

    private int resName;
    private Class<?> clz;

    private EvaluationTab(int resName, Class<?> clz) {
        this.resName = resName;
        this.clz = clz;
    }

    /**
     * The tab's title, a string resource id.
     */
    public int getResName() {
        return resName;
    }

    /**
     * The fragment shown under the tab.
     */
    public Class<?> getClz() {
        return clz;
    }
}
