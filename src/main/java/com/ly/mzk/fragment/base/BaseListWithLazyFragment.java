/*
 * Runs a lazily loaded vertical list whose adapter, request and bean class come from the subclass.
 * It is built only when the view exists and the inherited mBaseIsVisible flag is set. lazyLoad
 * then runs init at most once for each inflated view; init attaches the adapter, requests page 1
 * and wires load-more to request the following pages. Replies reach the handler from
 * getResponseHandler, which on code 0 parses the data array and appends it. An empty load-more
 * page switches the adapter to its end footer, other codes are ignored, and there is no
 * pull-to-refresh.
 */
package com.ly.mzk.fragment.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ly.mzk.R;
import com.ly.mzk.adapter.BaseAdapter;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemClickListeners;
import com.othershe.baseadapter.interfaces.OnLoadMoreListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseListWithLazyFragment extends BaseLazyLoadFragment {
    protected RecyclerView mRecyclerView;
    /**
     * Static, so every instance of this class shares it; only load-more writes it, with LOADING.
     */
    private static int mState = 0;
    private static final int DEFAULT = 0;
    private static final int LOADING = 1;
    protected BaseAdapter mGuideAdapter;
    /**
     * Page for sendRequestData: 1 on the first request, then one higher for each load-more.
     */
    public int mPage = 1;
    private View mRootView;
    private boolean mIsPrepared;                            //标志位，标志Fragment已经初始化完成。
    private BaseHandler mBaseHandler;
    /**
     * Created on the first call and reused; the handler holds the fragment only weakly, so pending
     * replies do not keep it alive.
     */
    protected BaseHandler getResponseHandler() {
        if (mBaseHandler == null) {
            mBaseHandler = new BaseHandler(this);
        }
        return mBaseHandler;
    }

    private static class BaseHandler extends Handler {
        private final WeakReference<BaseListWithLazyFragment> mInstance;
        public BaseHandler(BaseListWithLazyFragment fragment) {
            mInstance = new WeakReference<BaseListWithLazyFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseListWithLazyFragment fragment = mInstance.get();
            // A reply for a fragment that has been collected is dropped.
            if (fragment == null) return;
            Bundle bundle = msg.getData();
            int code = bundle.getInt("code");
            if (code == 0) {
                String results = bundle.getString("value");
                JSONObject reply = JSONObject.parseObject(results);
                // A reply without a data key parses an empty string, and any null parse result
                // becomes an empty list, so addData is always given a list.
                String data = "";
                if(reply.containsKey("data")) {
                    data = reply.getString("data");
                }
                List parsed = JSONArray.parseArray(data, fragment.getParseJsonBeanClass());
                List dataList = parsed == null ? new ArrayList() : new ArrayList(parsed);
                // Only load-more replies can end the list; the empty page is still passed to
                // addData.
                if (mState == LOADING) {
                    if (dataList.isEmpty()){
                        fragment.mGuideAdapter.setLoadEndView(R.layout.load_end_layout);
                    }
                }
                fragment.mGuideAdapter.addData(dataList);
            }
        }
    }
    protected abstract void sendRequestData();
    protected abstract Class<?> getParseJsonBeanClass();
    protected abstract BaseAdapter getListAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent and kept in a field, so lazyLoad can build the list later if
        // the fragment is not yet visible.
        mRootView = inflater.inflate(R.layout.base_recycle_layout, null);
        mIsPrepared = true;
        // Tries to build now; if mBaseIsVisible is false, nothing is loaded until lazyLoad is
        // called again with it true.
        lazyLoad();
        return mRootView;
    }

    @Override
    protected void lazyLoad() {
        // Building needs both a created view and visibility.
        if (!mIsPrepared || !mBaseIsVisible) return;
        mIsPrepared = false;                //赋值为false，这样当第二次切换到Fragment,并不会重新获取数据。
        init(mRootView);
    }

    private void init(View view) {
        mGuideAdapter = getListAdapter();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        mGuideAdapter.setLoadingView(R.layout.footer_recycle_view);
        mGuideAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean reload) {
                mState = LOADING;
                mPage++;
                sendRequestData();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mGuideAdapter);
        // Sent after the adapter is attached so the reply has a list to fill. A new adapter
        // starts again from page 1.
        mPage = 1;
        sendRequestData();
        mGuideAdapter.setOnItemClickListener(new OnItemClickListeners<Object>() {
            @Override
            public void onItemClick(ViewHolder holder, Object data, int position) {
                onRecycleItemClick(position);
            }
        });
    }

    /**
     * Default does nothing; subclasses override it to react to a tap at the given position.
     */
    protected void onRecycleItemClick(int position) {

    }
}
