/*
 * Runs a vertical list with load-more paging only, built once per instance and reused when the
 * view is recreated. Subclasses supply the adapter, the bean class, the JSON key to read and
 * sendRequestData. initView sends the first request, and each load-more sends the next page.
 * Replies reach the handler from getResponseHandler, which parses the array under getJsonKey and
 * appends it, switching to the end footer when a load-more page is empty. Failure codes and
 * replies that parse to null are ignored.
 */
package com.ly.mzk.fragment.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ly.mzk.R;
import com.ly.mzk.StaticCode;
import com.ly.mzk.adapter.BaseAdapter;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemClickListeners;
import com.othershe.baseadapter.interfaces.OnLoadMoreListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleViewJustLoadFragment extends Fragment {
    protected RecyclerView mRecyclerView;
    /**
     * Static, so every instance of this class shares it; only load-more writes it, with LOADING.
     */
    private static int mState = 0;
    private static final int DEFAULT = 0;
    private static final int LOADING = 1;
    protected BaseAdapter mGuideAdapter;
    /**
     * Page for sendRequestData: 1 at first, then one higher for each load-more.
     */
    public int mPage = 1;
    private BaseHandler mBaseHandler;
    private View mRootView;
    /**
     * Created on the first call and reused; the weak reference inside lets the fragment be
     * collected while replies are still pending.
     */
    protected BaseHandler getResponseHandler() {
        if (mBaseHandler == null) {
            mBaseHandler = new BaseHandler(this);
        }
        return mBaseHandler;
    }
    private static class BaseHandler extends Handler {
        private final WeakReference<BaseRecycleViewJustLoadFragment> mInstance;
        public BaseHandler(BaseRecycleViewJustLoadFragment fragment) {
            mInstance = new WeakReference<BaseRecycleViewJustLoadFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseRecycleViewJustLoadFragment fragment = mInstance.get();
            if (fragment == null) return;
            Bundle bundle = msg.getData();
            int code = bundle.getInt("return_code");
            // Success is return_code 1; the payload is read from return_data. A null parse result
            // adds nothing.
            if (code == StaticCode.SUCCESS_REQUEST) {
                List dataList;
                String results = bundle.getString("return_data");
                JSONObject reply = JSONObject.parseObject(results);
                if (reply != null) {
                    String data = "";
                    // A missing key leaves the empty string, and a null parse result becomes an
                    // empty list.
                    if(reply.containsKey(fragment.getJsonKey())) {
                        data = reply.getString(fragment.getJsonKey());
                    }
                    List parsed = JSONArray.parseArray(data, fragment.getParseJsonBeanClass());
                    dataList = parsed == null ? new ArrayList() : new ArrayList(parsed);
                    // Only load-more replies can mark the end of the list; an empty page is still
                    // passed to addData.
                    if (mState == LOADING) {
                        if (dataList.isEmpty()){
                            fragment.mGuideAdapter.setLoadEndView(R.layout.load_end_layout);
                        }
                    }
                    if (dataList != null) {
                        fragment.mGuideAdapter.addData(dataList);
                    }
                }
            }
        }
    }
    protected abstract void sendRequestData();
    protected abstract Class<?> getParseJsonBeanClass();
    /**
     * Key in the reply object whose value is the item array; it is read twice for each reply.
     */
    protected abstract String getJsonKey();
    protected abstract BaseAdapter getListAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Built once per fragment instance; when the view is recreated, this view is reused and
        // the first request is skipped.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.base_recycle_layout, null);
            initView(mRootView);
        }
        /**缓存的rootView需要判断是否已经被加过parent，
         * 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。*/
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }


    /**
     * Takes a new adapter from getListAdapter, attaches it and sends a request for the current
     * mPage.
     */
    public void initView(View view) {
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
        // Sent once the adapter is attached, with mPage as it stands, which is 1 on first setup.
        sendRequestData();
        mGuideAdapter.setOnItemClickListener(new OnItemClickListeners<Object>() {
            @Override
            public void onItemClick(ViewHolder holder, Object data, int position) {
                onRecycleItemClick(position);
            }
        });
    }

    /**
     * Null until initView has run.
     */
    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Default ignores taps; subclasses override it to handle the tapped position.
     */
    protected void onRecycleItemClick(int position) {
    }
}
