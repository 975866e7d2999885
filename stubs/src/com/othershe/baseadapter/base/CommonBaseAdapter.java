package com.othershe.baseadapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemClickListeners;
import com.othershe.baseadapter.interfaces.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.othershe:BaseAdapter's CommonBaseAdapter (no registry serves that library).
 * Rows of one layout bound by convert(), a tap listener on those rows, and, when load-more is open,
 * a footer after the rows: the loading view, which asks the OnLoadMoreListener for the next page
 * once each time it comes into view after the data changed, or the end view once the data has
 * ended. The footer shows only while there are rows. The caller's list is kept, not copied.
 */
public abstract class CommonBaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public static final int TYPE_COMMON_VIEW = 100001;
    private static final int TYPE_FOOTER_VIEW = 100002;

    protected Context mContext;
    protected List<T> mDatas;

    private final boolean mOpenLoadMore;
    private int mFooterLayoutId;
    private boolean mLoadEnd;
    private boolean mLoadMoreAsked;
    private OnLoadMoreListener mLoadMoreListener;
    private OnItemClickListeners<T> mItemClickListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public CommonBaseAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mOpenLoadMore = isOpenLoadMore;
        // Any change of the data is a new page, so the footer may ask again.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mLoadMoreAsked = false;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mLoadMoreAsked = false;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mLoadMoreAsked = false;
            }
        });
    }

    protected abstract int getItemLayoutId();

    protected abstract void convert(ViewHolder holder, T data);

    public T getItem(int position) {
        return mDatas.get(position);
    }

    private boolean hasFooter() {
        return mOpenLoadMore && mFooterLayoutId != 0 && !mDatas.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasFooter() && position == mDatas.size()) {
            return TYPE_FOOTER_VIEW;
        }
        return TYPE_COMMON_VIEW;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER_VIEW) {
            FrameLayout footer = new FrameLayout(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return ViewHolder.create(footer);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        final ViewHolder holder = ViewHolder.create(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mItemClickListener != null && position != RecyclerView.NO_POSITION && position < mDatas.size()) {
                    mItemClickListener.onItemClick(holder, mDatas.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_FOOTER_VIEW) {
            bindFooter((FrameLayout) holder.itemView);
            return;
        }
        convert(holder, mDatas.get(position));
    }

    private void bindFooter(FrameLayout footer) {
        Object shown = footer.getTag();
        if (shown == null || (Integer) shown != mFooterLayoutId) {
            footer.removeAllViews();
            LayoutInflater.from(footer.getContext()).inflate(mFooterLayoutId, footer, true);
            footer.setTag(mFooterLayoutId);
        }
        if (!mLoadEnd && !mLoadMoreAsked && mLoadMoreListener != null) {
            mLoadMoreAsked = true;
            // Posted, so the listener may change the data outside the RecyclerView's layout pass.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mLoadMoreListener.onLoadMore(false);
                }
            });
        }
    }

    /**
     * In a grid the footer takes a whole line.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_FOOTER_VIEW ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListeners<T> itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
    }

    public void setLoadingView(int layoutId) {
        mFooterLayoutId = layoutId;
        mLoadEnd = false;
        notifyDataSetChanged();
    }

    public void setLoadEndView(int layoutId) {
        mFooterLayoutId = layoutId;
        mLoadEnd = true;
        notifyDataSetChanged();
    }
}
