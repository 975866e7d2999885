/*
 * Runs a vertical list with pull-to-refresh and load-more, whose root view is built once and
 * reused each time the fragment's view is recreated. Subclasses supply the adapter, the bean class
 * and sendRequestData. initView sends one request at setup, a pull resets mPage to 1, and
 * load-more increments it. Replies come through the handler from getResponseHandler; on code 0 it
 * parses the data array, clears the list first when the static mState says a pull is pending, and
 * appends the page. Failures, unparseable replies and replies without data close the header; of
 * the replies that add data, only pull replies close it.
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
import com.ly.mzk.adapter.BaseAdapter;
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

public abstract class BaseRecycleViewFragment extends Fragment {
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
    /**
     * Protected so subclasses can reach the pull frame directly; getPtrFrame returns the same
     * object.
     */
    protected PtrClassicFrameLayout mPtrFrame;
    protected BaseAdapter mGuideAdapter;
    /**
     * Page for sendRequestData: 1 at first and after each pull, one higher for each load-more.
     */
    public int mPage = 1;
    private BaseHandler mBaseHandler;
    private View mRootView;
    /**
     * Created on the first call and reused; the return type is a plain Handler, so callers can
     * only post Messages to it.
     */
    protected Handler getResponseHandler() {
        if (mBaseHandler == null) {
            mBaseHandler = new BaseHandler(this);
        }
        return mBaseHandler;
    }
    private static class BaseHandler extends Handler {
        private final WeakReference<BaseRecycleViewFragment> mInstance;
        public BaseHandler(BaseRecycleViewFragment fragment) {
            mInstance = new WeakReference<BaseRecycleViewFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseRecycleViewFragment fragment = mInstance.get();
            if (fragment == null) return;
            Bundle bundle = msg.getData();
            // Success is code 0, with the JSON text under value; any other code only closes the
            // header.
            int code = bundle.getInt("code");
            if (code == 0) {
                fragment.mEmptyLayoutView.setShowType(EmptyLayoutView.HIDE_LAYOUT);
                String results = bundle.getString("value");
                JSONObject reply = JSONObject.parseObject(results);
                // A null parse result stops here, before the adapter is touched, closing the
                // pull header.
                if (reply == null) {
                    fragment.mPtrFrame.refreshComplete();
                    return;
                }
                // A reply without a data key changes nothing in the list but closes the header.
                if (reply.containsKey("data")) {
                    String data = reply.getString("data");
                    List parsed = JSONArray.parseArray(data, fragment.getParseJsonBeanClass());
                    List dataList = parsed == null ? new ArrayList() : new ArrayList(parsed);
                    // Old items are cleared before the new page is added. On a success with data,
                    // only this branch calls refreshComplete, so load-more replies leave the header.
                    if (mState == PULL_REFRESH) {
                        fragment.mGuideAdapter.clearData();
                        fragment.mPtrFrame.refreshComplete();
                    }
                    // An empty load-more page switches the adapter to its end footer, and the
                    // empty list is still added.
                    if (mState == LOADING) {
                        if (dataList.isEmpty()){
                            fragment.mGuideAdapter.setLoadEndView(R.layout.load_end_layout);
                        }
                    }
                    fragment.mGuideAdapter.addData(dataList);
                } else {
                    fragment.mPtrFrame.refreshComplete();
                }
            } else {
                fragment.mPtrFrame.refreshComplete();
            }
        }
    }
    protected abstract void sendRequestData();
    protected abstract Class<?> getParseJsonBeanClass();
    protected abstract BaseAdapter getListAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view and its adapter are built once per fragment instance; later calls return the
        // cached view, so initView and its first request run only once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_base_list_with_pull, container, false);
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

    protected PtrClassicFrameLayout getPtrFrame() {
       return mPtrFrame;
    }

    private void initView(View view) {
        mEmptyLayoutView = (EmptyLayoutView) view.findViewById(R.id.empty_layout);
        // Hidden at first; the handler sets it to HIDE_LAYOUT on each success.
        mEmptyLayoutView.setVisibility(View.GONE);
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_grid_view_frame);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // A pull is allowed only when the content is at its top; it marks the state as a pull and
        // restarts at page 1, so the reply clears and refills the list.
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
        mGuideAdapter.setLoadingView(R.layout.footer_recycle_view);
        // Each load-more asks for the next page, so after page 1 come 2 and then 3.
        mGuideAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean reload) {
                mState = LOADING;
                mPage++;
                sendRequestData();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mGuideAdapter);
        // First request, sent after the adapter is attached; mPage still holds its field value, 1
        // unless a subclass has changed it.
        sendRequestData();
        mGuideAdapter.setOnItemClickListener(new OnItemClickListeners<Object>() {
            @Override
            public void onItemClick(ViewHolder holder, Object data, int position) {
                onRecycleItemClick(position);
            }
        });
    }

    /**
     * Default ignores taps; subclasses override it to act on the tapped position.
     */
    protected void onRecycleItemClick(int position) {

    }
}
