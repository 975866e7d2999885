/*
 * Loads one grab order's details by its id, fills the detail fields and a horizontal strip of
 * participant avatars, and lets the user grab the order. The id arrives in the launching intent,
 * and the first load, pull-to-refresh reloads and the grab request all reply through the one
 * mHandler. The reply tag tells the handler what to do: a detail reply goes to makeData, which
 * binds every view and rebuilds the participant list, and a grab reply closes the screen. makeData
 * must run before the enroll button does anything, because it is where the button gets its
 * listener and where the account id is read from stored user data.
 */
package com.ly.mzk.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ly.mzk.AppApi;
import com.ly.mzk.R;
import com.ly.mzk.StaticCode;
import com.ly.mzk.bean.PslistBean;
import com.ly.mzk.bean.PubInfoBean;
import com.ly.mzk.bean.UserInfoBean;
import com.ly.mzk.utils.SPUtils;
import com.ly.mzk.utils.ToastUtils;
import com.ly.mzk.view.EmptyLayoutView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢单  抢单详情
 * 页面需要用到用户信息： account_id （抢单）
 */

@SuppressWarnings("ALL")
public class GrapOrderDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request tags that come back in the reply bundle's "tag". PULL_HANDLE_TAG marks a
     * pull-to-refresh reload so the handler can close the refresh header, TEG_GET_ORDER_DATAIL
     * marks the first load, and TEG_SUBMIT marks the grab request.
     */
    private static final int PULL_HANDLE_TAG = 1;
    private static final int TEG_GET_ORDER_DATAIL = 0;
    private static final int TEG_SUBMIT = 2;
    private UserInfoBean userInfoBean;
    /**
     * Raw parsed "_pub" object from the latest detail reply, kept so that "op" can be read from it
     * separately from the bean mapping.
     */
    private JSONObject jsOb;
    private PubInfoBean pubInfoBean;               //订单基本信息
    private String mMain_id;                         //订单id
    private String mAccount_id;                      //用户id
    private List<PslistBean> mPslistBean;            //抱团报名者 头像信息

    /**
     * Scratch bean reused by makeData while it fills mPslistBean; after the loop it refers to the
     * last participant parsed.
     */
    private PslistBean pslistBean;

    private EmptyLayoutView mEmptyLayoutView;
    private PtrClassicFrameLayout mPtrFrameLayout;

    private RecyclerView mRecyclerView;
    private HomeAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grap_order_detail);

        TextView back = (TextView) findViewById(R.id.title_bar_back);
        back.setOnClickListener(this);

        //刷新
        mPtrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_grid_view_frame);
        // Material-style refresh header: full width, wrap height, 15 dp top and 10 dp bottom
        // padding, linked to the frame so it can track the pull.
        final MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(mPtrFrameLayout);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reload is posted 100 ms later and tagged PULL_HANDLE_TAG, so its reply both
                // refreshes the page and ends the refresh animation.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppApi.getRelease_info(mMain_id, mHandler, PULL_HANDLE_TAG);
                    }
                }, 100);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // The header stays for at least 1 s of loading and takes 1.5 s to close after
        // refreshComplete. Pinned content stays still while the header slides over it.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setDurationToCloseHeader(1500);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setDurationToClose(100);
        mPtrFrameLayout.setPinContent(true);


        // empty view
        mEmptyLayoutView = (EmptyLayoutView) findViewById(R.id.empty_layout);

        Intent intent = this.getIntent();
        // The launching intent must carry extras with "main_id". Without extras, getExtras()
        // returns null and this line throws.
        mMain_id = intent.getExtras().getString("main_id");       //订单id

        //请求
        AppApi.getRelease_info(mMain_id, mHandler, TEG_GET_ORDER_DATAIL);

    }

    /**
     * Handles replies for all three request tags. It reads "return_code" and "tag" from the
     * message bundle, which the AppApi calls are expected to fill.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            //隐藏空视图
            mEmptyLayoutView.setVisibility(View.GONE);
            int code = data.getInt("return_code");
            int tag = data.getInt("tag");
            int handleTag = data.getInt("tag");
            // The refresh is completed before the code is checked, so a failed reload still closes
            // the header.
            if (handleTag == PULL_HANDLE_TAG){
                mPtrFrameLayout.refreshComplete();
            }
            if (code == StaticCode.SUCCESS_REQUEST){
                switch (tag){
                    // The first load and a pull-to-refresh reload rebuild the page from the same
                    // kind of reply.
                    case PULL_HANDLE_TAG:
                    case TEG_GET_ORDER_DATAIL:
                        String orderdetailData = data.getString("return_data");
                        JSONObject getOrderDetailBean = JSON.parseObject(orderdetailData);
                        makeData(getOrderDetailBean);
                        break;
                    case TEG_SUBMIT:
                        Toast.makeText(GrapOrderDetailActivity.this.getBaseContext(), getResources().getString(R.string.grab_success), Toast.LENGTH_LONG).show();
                        // The screen closes after a successful grab, so no reload follows.
                        finish();
                        break;

                    default:
                        break;
                }
            }else {
                // Any non-success code, for any tag, is reported through ToastUtils with the full
                // bundle.
                ToastUtils.toastError(code, data, GrapOrderDetailActivity.this.getBaseContext());
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.title_bar_back:
                finish();
                break;
            case R.id.enroll:
                // mAccount_id is set in makeData, the same place this button gets its click
                // listener, so a grab can only be sent after a detail reply has been shown.
                AppApi.sbumit_Apply(mMain_id, mAccount_id, mHandler, TEG_SUBMIT);
                break;

        }
    }

    /**
     * Binds one detail reply. "_pslist" becomes a fresh mPslistBean, "_pub" fills the text views,
     * and then the participant strip is rebuilt. A null reply leaves the page unchanged.
     */
    private void makeData(JSONObject bean) {
        if (bean != null) {
            //_pslist
            JSONArray pslst = bean.getJSONArray("_pslist");
            mPslistBean = new ArrayList<PslistBean>();
            // A missing or empty "_pslist" leaves mPslistBean empty, so getItemCount returns 0 and
            // the strip shows nothing.
            for (int i = 0; pslst != null && i < pslst.size(); i++) {

            if (pslst != null && pslst.size() > 0) {                   //抱团队
                    String psStr = pslst.get(i).toString();
                    JSONObject jsOb = JSON.parseObject(psStr);
                    pslistBean = new PslistBean();
                    pslistBean.setApply_account_id(jsOb.getInteger("apply_account_id"));
                    pslistBean.setIs_hide(jsOb.getInteger("is_hide"));
                    pslistBean.setNickname(jsOb.getString("nickname"));
                    pslistBean.setIcon_url(jsOb.getString("icon_url"));
                    pslistBean.setState(jsOb.getString("state"));
                    mPslistBean.add(pslistBean);
                }
            }

            //_pub
            pubInfoBean = JSON.parseObject(bean.getString("_pub"), PubInfoBean.class);

            jsOb = JSON.parseObject(bean.getString("_pub"));
            Log.d("TAG", "===============" + jsOb.toString());

            // op 单独从 _pub 中取出设置
            pubInfoBean.setOp(jsOb.getString("op"));

            TextView start_time = (TextView) findViewById(R.id.order_detail_start_time);
            start_time.setText(pubInfoBean.getStart_time());

            TextView end_time = (TextView) findViewById(R.id.order_detail_end_time);
            end_time.setText(pubInfoBean.getEnd_time());

            TextView server_mins = (TextView) findViewById(R.id.order_detail_server_mins);
            server_mins.setText(String.valueOf(pubInfoBean.getServer_mins_label()));

            TextView server_address = (TextView) findViewById(R.id.order_detail_server_address);
            server_address.setText(pubInfoBean.getServer_address());

            TextView server_sex = (TextView) findViewById(R.id.order_detail_server_sex);
            server_sex.setText(pubInfoBean.getServer_sex_label());

            TextView age_section = (TextView) findViewById(R.id.order_detail_age_section);
            age_section.setText(String.valueOf(pubInfoBean.getAge_section_label()));

            TextView require_num = (TextView) findViewById(R.id.order_detail_require_num);
            require_num.setText(String.valueOf(pubInfoBean.getRequire_num()));

            TextView reward_money = (TextView) findViewById(R.id.order_detail_reward_money);
            // The reward is truncated to a whole number by intValue, so 99.9 is shown as 99.
            reward_money.setText(String.valueOf(new Double(pubInfoBean.getReward_money()).intValue()));

            TextView server_desc = (TextView) findViewById(R.id.order_detail_server_desc);
            server_desc.setText(pubInfoBean.getServer_desc());

            TextView enroll_num = (TextView) findViewById(R.id.order_detail_enroll_num);
            // The enroll count is shown with the unit character 人 appended, so 5 is shown as "5人".
            enroll_num.setText(pubInfoBean.getEnroll_num() + "人");

            Button en = (Button) findViewById(R.id.enroll);
            en.setOnClickListener(this);

            // The account id is only filled when stored "sp_user_data" exists. Otherwise
            // mAccount_id keeps its previous value, which is null before any assignment.
            if (SPUtils.contains(getBaseContext(),
                    "sp_user_data")) {
                String jsonData = (String) SPUtils.get(getBaseContext(),
                        "sp_user_data", "");
                userInfoBean = JSON.parseObject(jsonData, UserInfoBean.class);
                mAccount_id = userInfoBean.getAccount_id();
            }



            // The recycler is set up again on each detail reply, so a new adapter reads the newly
            // built mPslistBean.
            mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);
            // One horizontal row. Each item holds up to three participants side by side.
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1
                    , StaggeredGridLayoutManager.HORIZONTAL));
            mRecyclerView.setAdapter(mAdapter = new HomeAdapter());

            //设置item之间的间隔
            SpacesItemDecoration decoration = new SpacesItemDecoration(8);
            mRecyclerView.addItemDecoration(decoration);
            
        }
    }


     /**
      * Groups participants three per item: item n shows list entries 3n, 3n+1 and 3n+2.
      */
     class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {


         @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(
                    GrapOrderDetailActivity.this).inflate(R.layout.item_recycler_order_detail_list, parent,
                    false));
            return holder;
        }

        // 每个item显示3个报名者
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Slot 0 is always bound, and slots 1 and 2 only when the list reaches them. With 7
            // participants, item 2 binds index 6; indexes 7 and 8 fail the size check, and those
            // slots keep whatever the view already held.
            holder.tv.setText(mPslistBean.get(position * 3 + 0).getNickname());
            holder.img.setImageURI(Uri.parse(mPslistBean.get(position * 3 + 0).getIcon_url()));
            if(mPslistBean.size() > position * 3 + 1) {
                holder.tv1.setText(mPslistBean.get(position * 3 + 1).getNickname());
                holder.img1.setImageURI(Uri.parse(mPslistBean.get(position * 3 + 1).getIcon_url()));
            }
            if(mPslistBean.size() > position * 3 + 2) {
                holder.tv2.setText(mPslistBean.get(position * 3 + 2).getNickname());
                holder.img2.setImageURI(Uri.parse(mPslistBean.get(position * 3 + 2).getIcon_url()));
            }
        }

        @Override
        public int getItemCount() {
            // Ceiling of size/3. 7 participants give 7/3 = 2, plus 1 for the remainder, which is 3
            // items. 6 give exactly 2 items. An empty or null list gives 0.
            return (mPslistBean != null && mPslistBean.size() > 0) ?
                    ((mPslistBean.size() % 3 > 0) ? mPslistBean.size() / 3 + 1 : mPslistBean.size() / 3) : 0;
        }


        class MyViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView img,img1, img2;
            TextView tv, tv1, tv2;
            public MyViewHolder(View view) {
                super(view);
                img = (SimpleDraweeView) view.findViewById(R.id.item_img);
                tv = (TextView) view.findViewById(R.id.item_name);
                img1 = (SimpleDraweeView) view.findViewById(R.id.item_img1);
                tv1 = (TextView) view.findViewById(R.id.item_name1);
                img2 = (SimpleDraweeView) view.findViewById(R.id.item_img2);
                tv2 = (TextView) view.findViewById(R.id.item_name2);
            }
        }
    }

    /**
     * Adds a fixed gap of space pixels on the left, right and bottom of every item; the top gets
     * no gap.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            // The value is used as raw pixels, so 8 means 8 px whatever the screen density.
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
        }
    }
}
