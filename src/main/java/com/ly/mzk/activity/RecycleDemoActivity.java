/*
 * Shows a paged list of guides in a vertical RecyclerView with pull-to-refresh and load-more.
 * Pull-to-refresh, load-more and the first load all call queryGuideListInfo with the same page
 * size of 8 and share one lazily created BaseHandler. The static mState records which kind of
 * request was last started, and the handler reads it to decide whether to clear old rows, close
 * the refresh header or show the end-of-list footer. The handler holds the activity weakly and
 * drops replies once the activity is gone.
 */
package com.ly.mzk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ly.mzk.R;
import com.ly.mzk.adapter.HomeGrideAdapter;
import com.ly.mzk.bean.GuideInfoBean;
import com.ly.mzk.utils.HttpUtils;
import com.othershe.baseadapter.interfaces.OnLoadMoreListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecycleDemoActivity extends AppCompatActivity {

    private static final int DEFAULT = 0;
    private static final int PULL_REFRESH = 1;
    private static final int LOADING = 2;
    /**
     * Static, so the value is shared by every instance of this activity. It is set right before
     * each refresh or load-more request and read when the reply arrives.
     */
    private static int mState = DEFAULT;

    private RecyclerView mRecyclerView;
    private HomeGrideAdapter mHomeGrideAdapter;
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * 1-based page number. Load-more increments it and refresh resets it to 1.
     */
    private int mPage = 1;
    LinearLayoutManager linearLayoutManager;
    /**
     * Path passed to HttpUtils.postServer. How it becomes a full address is not decided here.
     */
    public static String URL_GUIDE_ORDER = "_tourism/guide/query";
    private BaseHandler mBaseHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle);

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_grid_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts at page 1, and the handler clears the existing rows when the
                // reply sees PULL_REFRESH.
                mState = PULL_REFRESH;
                mPage = 1;
                queryGuideListInfo(mPage, 8, "", "", getResponseHandler(), 0);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // A pull moves the header 1/1.7 of the finger distance, and a refresh needs a pull of 1.2
        // times the header height.
        final float offsetToLoadMoreContent = 1.7f;
        mPtrFrame.setResistance(offsetToLoadMoreContent);
        final float ratioOfHeaderHeightToRefresh = 1.2f;
        mPtrFrame.setRatioOfHeaderHeightToRefresh(ratioOfHeaderHeightToRefresh);
        final int durationToClose = 200;
        mPtrFrame.setDurationToClose(durationToClose);
        final int durationToCloseHeader = 1000;
        mPtrFrame.setDurationToCloseHeader(durationToCloseHeader);
        // With pull-to-refresh off, the refresh starts on release rather than mid-pull. The header
        // stays visible while the request runs.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);

        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 100);

        mHomeGrideAdapter = new HomeGrideAdapter(this, null, true);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        // 设置加载中显示的布局
        mHomeGrideAdapter.setLoadingView(R.layout.footer_recycle_view);
        // Each load-more asks for the next page. An empty reply in the LOADING state switches the
        // footer to the end layout.
        mHomeGrideAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                mState = LOADING;
                mPage = mPage + 1;
                queryGuideListInfo(mPage, 8, "", "", getResponseHandler(), 0);
            }

        });
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mHomeGrideAdapter);

        // The first load runs with mState still at its current value (DEFAULT on a fresh start),
        // so no rows are cleared and no end footer is set.
        queryGuideListInfo(mPage, 8, "", "", getResponseHandler(), 0);

    }

    /*
   * page: 第几页  limit: 每页大小
   */
    public void queryGuideListInfo(int page, int limit, String language,
                                   String level, Handler handler, int tag) {

        // park_id and city_id are fixed values. Page and limit are sent as strings, and empty
        // language or level strings are sent as they are.
        Map<String, Object> map = new HashMap<>();
        map.put("park_id", "1585");
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(limit));
        map.put("city_id", "202");
        map.put("guide_language", language);
        map.put("guide_level", level);
        HttpUtils.postServer(URL_GUIDE_ORDER, map, handler, tag);
    }

    /**
     * Creates the handler on first use so every request reuses the same instance.
     */
    protected BaseHandler getResponseHandler() {
        if (mBaseHandler == null) {
            mBaseHandler = new BaseHandler(this);
        }
        return mBaseHandler;
    }

    /**
     * Static with a WeakReference, so a pending reply does not keep a finished activity in memory.
     */
    private static class BaseHandler extends Handler {

        private final WeakReference<RecycleDemoActivity> mInstance;

        public BaseHandler(RecycleDemoActivity recycleDemoActivity) {
            this.mInstance = new WeakReference<RecycleDemoActivity>(recycleDemoActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            RecycleDemoActivity recycleDemoActivity = mInstance.get();
            // A reply that arrives after the activity has been collected is dropped.
            if (recycleDemoActivity == null) {
                return;
            }
            Bundle bundle = msg.getData();
            int code = bundle.getInt("code");
            //操作结果成功
            if (code == 0) {
                // Expects a JSON object in "value" whose "data" holds the guide array. A missing
                // "data" leaves valueStr empty.
                String value = bundle.getString("value");
                JSONObject jsonObject = JSONObject.parseObject(value);
                String valueStr = "";
                if (jsonObject.containsKey("data")) {
                    valueStr = jsonObject.getString("data");
                }
                List<GuideInfoBean> parsed = JSONArray.parseArray(valueStr, GuideInfoBean.class);
                // When parseArray yields null, for example from an empty string, an empty list is
                // used so the later isEmpty and addData calls still work.
                List<GuideInfoBean> list = parsed == null ? new ArrayList<GuideInfoBean>() : new ArrayList<GuideInfoBean>(parsed);
                //PULL_REFRESH
                if (mState == PULL_REFRESH) {
                    recycleDemoActivity.mHomeGrideAdapter.clearData();
                    recycleDemoActivity.mPtrFrame.refreshComplete();
                }

                // An empty page during load-more marks the end of the list. The empty list is
                // still passed to addData.
                if (mState == LOADING && list.isEmpty()) {
                    recycleDemoActivity.mHomeGrideAdapter.setLoadEndView(R.layout.load_end_layout);
                }
                recycleDemoActivity.mHomeGrideAdapter.addData(list);
            } else if (mState == PULL_REFRESH) {
                recycleDemoActivity.mPtrFrame.refreshComplete();
            }
        }
    }
}
