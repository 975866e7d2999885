package com.ly.mzk;

import com.ly.mzk.fragment.CZRAnswerListFragment;

/**
 * Tabs of the Q&A page (TabQaFragment), in order: answers, questions, history. The tree has one
 * Q&A list, CZRAnswerListFragment, so all three show it.
 */
public enum QaTab {
    ANSWER(R.string.user_qa_answer, CZRAnswerListFragment.class),
    QUESTION(R.string.user_qa_question, CZRAnswerListFragment.class),
    HISTORY(R.string.user_qa_history, CZRAnswerListFragment.class);

    private int resName;
    private Class<?> clz;

    private QaTab(int resName, Class<?> clz) {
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
