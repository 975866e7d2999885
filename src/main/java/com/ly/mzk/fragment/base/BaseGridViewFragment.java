/*
 * Runs a two-column grid list with pull-to-refresh and load-more paging. Subclasses supply the
 * adapter, the bean class for parsing and sendRequestData. The fragment calls sendRequestData once
 * when the grid is set up, again on each pull with the page reset to 1, and on each load-more with
 * the page incremented. Replies arrive as Messages on the handler from getResponseHandler. That
 * handler reads the static mState to decide whether to clear the list first or, when a load-more
 * page comes back empty, to show the end footer.
 */
package com.ly.mzk.fragment.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ly.mzk.R;
import com.ly.mzk.StaticCode;
import com.ly.mzk.adapter.BaseAdapter;
import com.ly.mzk.utils.GridSpacesItemDecoration;
import com.ly.mzk.utils.ToastUtils;
import com.ly.mzk.view.EmptyLayoutView;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemClickListeners;
import com.othershe.baseadapter.interfaces.OnLoadMoreListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseGridViewFragment extends Fragment {
    private RecyclerView mRecyclerView;
    /**
     * Static, so every instance of this class shares it; the pull and load-more callbacks set it
     * and the handler reads it when a reply arrives.
     */
    private static int mState = 0;
    private static final int DEFAULT = 0;
    private static final int PULL_REFRESH = 1;
    private static final int LOADING = 2;
    protected EmptyLayoutView mEmptyLayoutView;
    private PtrClassicFrameLayout mPtrFrame;
    protected BaseAdapter mGuideAdapter;
    /**
     * Page for sendRequestData to read: 1 on the first load and on each pull, then 2, 3 and so on
     * with each load-more.
     */
    public int mPage = 1;
    public static String URL_GUIDE_ORDER = "_tourism/guide/query";
    private BaseHandler mBaseHandler;
    /**
     * Created on the first call and reused after that, so all replies for one fragment go through
     * one handler, bound to the Looper of the thread that first called this.
     */
    protected BaseHandler getResponseHandler() {
        if (mBaseHandler == null) {
            mBaseHandler = new BaseHandler(this);
        }
        return mBaseHandler;
    }
    /**
     * Holds the fragment through a WeakReference, so a reply still in the queue does not keep a
     * closed fragment in memory.
     */
    private static class BaseHandler extends Handler {
        private final WeakReference<BaseGridViewFragment> mInstance;
        public BaseHandler(BaseGridViewFragment fragment) {
            mInstance = new WeakReference<BaseGridViewFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseGridViewFragment fragment = mInstance.get();
            // A reply for a fragment that is gone, or whose activity has closed, is dropped.
            if (fragment == null || fragment.getActivity() == null) return;
            Bundle bundle = msg.getData();
            int code = bundle.getInt("return_code");
            if (code == StaticCode.SUCCESS_REQUEST) {
                fragment.mEmptyLayoutView.setShowType(EmptyLayoutView.HIDE_LAYOUT);
                String results = bundle.getString("return_data");
                JSONObject reply = JSON.parseObject(results);
                String data = reply.getString("list");
                // The list value is parsed into beans of the subclass's class; a null result is
                // replaced by an empty list, so addData is always given a list.
                List parsed = JSONArray.parseArray(data, fragment.getParseJsonBeanClass());
                List dataList = parsed == null ? new ArrayList() : new ArrayList(parsed);
                // A pull clears the old items before its page is added. A load-more that returns
                // no items switches to the end footer, and the empty list is still passed to
                // addData below.
                if (mState == PULL_REFRESH) {
                    fragment.mGuideAdapter.clearData();
                } else if (mState == LOADING) {
                    if (dataList.isEmpty()){
                        fragment.mGuideAdapter.setLoadEndView(R.layout.load_end_layout);
                    }
                }
                // The header is closed on every success, including load-more replies that never
                // opened it.
                fragment.mPtrFrame.refreshComplete();
                fragment.mGuideAdapter.addData(dataList);
            } else {
                // Any other code shows a toast and closes the pull header; the list is left as it
                // is.
                ToastUtils.toastError(code, bundle, fragment.getContext());
                fragment.mPtrFrame.refreshComplete();
            }
        }
    }
    /**
     * The handler only understands replies whose Message data carries return_code and, on success,
     * the JSON text under return_data.
     */
    protected abstract void sendRequestData();
    protected abstract Class<?> getParseJsonBeanClass();
    protected abstract BaseAdapter getListAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; each call builds a new view and, through initView, a new
        // adapter and a new first request.
        View rootView = inflater.inflate(R.layout.fragment_base_list_with_pull, null);
        initView(rootView);

        return rootView;
    }


    private void initView(View view) {
        mEmptyLayoutView = (EmptyLayoutView) view.findViewById(R.id.empty_layout);
        // The loading state stays until the first successful reply hides it.
        mEmptyLayoutView.setShowType(EmptyLayoutView.NETWORK_LOADING);
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_grid_view_frame);

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // A pull is allowed only when the content is scrolled to its top; it marks the state as a
        // pull and restarts from page 1.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mState = PULL_REFRESH;
                mPage = 1;
                sendRequestData();
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // The refresh starts on release once the pull passes 1.2 times the header height, and the
        // header stays shown until refreshComplete.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 100);
        mGuideAdapter = getListAdapter();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        mGuideAdapter.setLoadingView(R.layout.footer_recycle_view);
        // Each load-more asks for the next page; after the first load, mPage goes from 1 to 2,
        // then to 3.
        mGuideAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean reload) {
                mState = LOADING;
                mPage++;
                sendRequestData();
            }
        });
        // Two columns; the grid_item_space dimension is cut to whole pixels and used for the gaps
        // between items.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        int spcaesBetweenItem = (int) getActivity().getResources().getDimension(R.dimen.grid_item_space);
        GridSpacesItemDecoration mDecoration = new GridSpacesItemDecoration(spcaesBetweenItem);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mGuideAdapter);
        mRecyclerView.addItemDecoration(mDecoration);

        // Sent after the adapter is attached. A new adapter starts again from page 1. mState is
        // not reset first, so the reply follows whatever state was set last.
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
     * Default ignores taps; subclasses override it and receive only the adapter position, not the
     * item.
     */
    protected void onRecycleItemClick(int position) {

    }
}
