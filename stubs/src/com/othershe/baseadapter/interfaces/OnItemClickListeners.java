package com.othershe.baseadapter.interfaces;

import com.othershe.baseadapter.ViewHolder;

/**
 * Stand-in for com.othershe:BaseAdapter's row-tap listener (no registry serves that library).
 * CommonBaseAdapter calls it with the tapped row's holder, item and adapter position.
 */
public interface OnItemClickListeners<T> {
    void onItemClick(ViewHolder viewHolder, T data, int position);
}
