package com.othershe.baseadapter.interfaces;

/**
 * Stand-in for com.othershe:BaseAdapter's load-more listener (no registry serves that library).
 * CommonBaseAdapter calls it with false when the loading footer comes into view.
 */
public interface OnLoadMoreListener {
    void onLoadMore(boolean isReload);
}
