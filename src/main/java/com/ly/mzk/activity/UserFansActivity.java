/*
 * Shows the account list that AppApi.follow returns for the signed-in user and lets each row send
 * a follow request. initview reads the account id from the stored "sp_user_data" JSON and requests
 * the list. The reply reaches mHandler, which passes the parsed JSON to makeData. makeData turns
 * the "_fllist" array into FollowBaseBean objects and only then attaches the adapter, so
 * HomeAdapter always reads a built list. A row's button calls AppApi.toFollow with that row's
 * follow_account_id, and that reply comes back to the same handler under another tag.
 */
package com.ly.mzk.activity;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ly.mzk.AppApi;
import com.ly.mzk.R;
import com.ly.mzk.StaticCode;
import com.ly.mzk.bean.FollowBaseBean;
import com.ly.mzk.bean.UserInfoBean;
import com.ly.mzk.utils.SPUtils;
import com.ly.mzk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class UserFansActivity extends AppCompatActivity implements View.OnClickListener {

    private UserInfoBean userInfoBean;
    /**
     * Stays "0" when no user data is stored, and that value is still sent with every request.
     */
    private String AccountId = "0";
    private RecyclerView mRecyclerView;
    private HomeAdapter mAdapter;
    /**
     * Tags passed with each request and returned in the reply's "tag" entry. mHandler switches on
     * them to tell the list reply (TEG_FOCUS) from a button reply (TEG_TO_FOCUS).
     */
    private static final int TEG_TO_FOCUS = 1;
    private static final int TEG_FOCUS = 0;
    private FollowBaseBean followBaseBean;
    /**
     * Rewritten on every bind, so it holds only the id of the most recently bound row. Click
     * handlers use their own final copy instead.
     */
    private String Follow_account_id;
    /**
     * Null until the first successful list reply, and rebuilt from scratch by each makeData call.
     */
    private List<FollowBaseBean> mFollowBaseBeen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_focus);
        initTitleBar();
        initview();
    }

    public void initview() {
        if (SPUtils.contains(getBaseContext(), "sp_user_data")) {
            String jsonData = (String) SPUtils.get(getBaseContext(), "sp_user_data", "");
            userInfoBean = JSON.parseObject(jsonData, UserInfoBean.class);
            AccountId = userInfoBean.getAccount_id();
        }


        // The list is requested once per onCreate. Nothing here reloads it after a follow-button
        // reply.
        AppApi.follow(AccountId, "1", "6", "2", mHandler, TEG_FOCUS);
    }

    /**
     * 修改标题栏
     */
    protected void initTitleBar() {
        TextView back = (TextView) findViewById(R.id.title_bar_back);
        TextView title = (TextView) findViewById(R.id.title_bar_title);
        title.setText(getResources().getString(R.string.user_fans));
        back.setOnClickListener(this);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.title_bar_back:
                finish();
                break;
        }
    }


    /**
     * 接受请求回来的参数
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            int code = data.getInt("return_code");
            int tag = data.getInt("tag");
            if (code == StaticCode.SUCCESS_REQUEST) {
                switch (tag) {
                    case TEG_FOCUS:
                        String followData = data.getString("return_data"); // return_data
                        // "return_data" holds the list reply as a JSON string. It is parsed to an
                        // object so makeData can read "_fllist" from it.
                        JSONObject followBean = JSONObject.parseObject(followData);
                        makeData(followBean);
                        break;
                    case TEG_TO_FOCUS:
                        Toast.makeText(getBaseContext(), getResources().getString(R.string.focus_success), Toast.LENGTH_LONG).show();
                        break;
                }
            } else {
                // Any non-success code, for either tag, is handed with its bundle to
                // ToastUtils.toastError.
                ToastUtils.toastError(code, data, getBaseContext());
            }

        }

    };

    /**
     * A null reply object leaves the screen untouched. A missing "_fllist" yields an empty list,
     * so the adapter is still attached and shows zero rows.
     */
    private void makeData(JSONObject bean) {
        if (bean != null) {
            JSONArray fllist = bean.getJSONArray("_fllist");
            mFollowBaseBeen = new ArrayList<FollowBaseBean>();
            for (int i = 0; fllist != null && i < fllist.size(); i++) {
                if (fllist != null && fllist.size() > 0) {
                    // Each array element is turned back into a string and parsed again to get a
                    // JSONObject. Its fields are copied into a fresh FollowBaseBean, with
                    // account_grade read as an Integer and the rest as strings.
                    String psStr = fllist.get(i).toString();

                    JSONObject jsOb = JSON.parseObject(psStr);
                    followBaseBean = new FollowBaseBean();

                    followBaseBean.setId(jsOb.getString("id"));
                    followBaseBean.setFollow_account_id(jsOb.getString("follow_account_id"));
                    followBaseBean.setTake_account_id(jsOb.getString("take_account_id"));
                    followBaseBean.setNickname(jsOb.getString("nickname"));
                    followBaseBean.setSex(jsOb.getString("sex"));
                    followBaseBean.setIs_realname_auth(jsOb.getString("is_realname_auth"));
                    followBaseBean.setAccount_grade(jsOb.getInteger("account_grade"));
                    followBaseBean.setIs_hide(jsOb.getString("is_hide"));
                    followBaseBean.setFollow_time(jsOb.getString("follow_time"));
                    followBaseBean.setPic_url(jsOb.getString("pic_url"));

                    mFollowBaseBeen.add(followBaseBean);
                }

            }
            // The view is set up only here, after the list exists, because getItemCount reads
            // mFollowBaseBeen.size() directly.
            mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);
            //设置LinearLayoutManager
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            //设置Adapter
            mRecyclerView.setAdapter(mAdapter = new HomeAdapter());

            // Used as raw pixels: each row gets 8 px left, right and bottom and no top offset, so
            // consecutive rows end up 8 px apart.
            int spacingInPixels = 8;
            mRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        }


    }


    /**
     * 设置间距类
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        /**
         * Every item gets the same offsets regardless of position; outRect.top keeps whatever
         * RecyclerView passed in.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
        }

    }


    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {


        /**
         * Inflates item_recycle_fans against the parent for its layout params but with
         * attachToRoot false, since RecyclerView attaches row views itself.
         */
        @Override
        public HomeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(
                    UserFansActivity.this).inflate(R.layout.item_recycle_fans, parent, false));
            return holder;
        }


        /**
         * Binds one row: nickname, avatar parsed from pic_url, a level icon for grades 1 to 5,
         * icon_man for sex 1 and icon_woman for anything else, and the idw badge hidden only when
         * is_realname_auth is 1. A grade outside 1 to 5 sets no level image, so the view keeps the
         * image it already had.
         */
        @Override
        public void onBindViewHolder(HomeAdapter.MyViewHolder holder, int position) {
            holder.name.setText(mFollowBaseBeen.get(position).getNickname());
            holder.head_icon.setImageURI(Uri.parse(mFollowBaseBeen.get(position).getPic_url()));
            int grade = Integer.valueOf(mFollowBaseBeen.get(position).getAccount_grade());
            switch (grade) {
                case 1:
                    holder.level.setImageResource(R.drawable.icon_level1);
                    break;
                case 2:
                    holder.level.setImageResource(R.drawable.icon_level2);
                    break;
                case 3:
                    holder.level.setImageResource(R.drawable.icon_level3);
                    break;
                case 4:
                    holder.level.setImageResource(R.drawable.icon_level4);
                    break;
                case 5:
                    holder.level.setImageResource(R.drawable.icon_level5);
                    break;

            }

            /**是否实名验证  1是 2否*/
            if (Integer.valueOf(mFollowBaseBeen.get(position).getIs_realname_auth()) == 1) {
                holder.idw.setVisibility(View.GONE);
            } else {
                holder.idw.setVisibility(View.VISIBLE);
            }

            /**1男2女*/
            if (Integer.valueOf(mFollowBaseBeen.get(position).getSex()) == 1) {
                holder.sex.setImageResource(R.drawable.icon_man);
            } else {
                holder.sex.setImageResource(R.drawable.icon_woman);
            }
            // This list's button targets follow_account_id, while UserFocusActivity uses
            // take_account_id.
            Follow_account_id = mFollowBaseBeen.get(position).getFollow_account_id();
            // keep this row's account id for its own click
            final String itemFollowAccountId = Follow_account_id;

            // A new listener is set on every bind, so a recycled holder's button always acts on
            // the row it currently shows.
            holder.tv_focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current user follows (or unfollows) the row's account. A successful
                    // reply shows focus_success.
                    AppApi.toFollow(AccountId, itemFollowAccountId, mHandler, TEG_TO_FOCUS);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mFollowBaseBeen.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            SimpleDraweeView head_icon;
            /**
             * 姓名
             */

            TextView name;
            /**
             * 技能
             */
            TextView skill_content;
            /**
             * 级别
             */
            ImageView level;
            /**
             * 性别
             */
            ImageView sex;
            /**
             * 身份证认证
             */
            ImageView idw;

            /**
             * 关注
             */
            TextView tv_focus;

            public MyViewHolder(View view) {
                super(view);
                head_icon = (SimpleDraweeView) view.findViewById(R.id.head_icon);
                name = (TextView) view.findViewById(R.id.name);
                skill_content = (TextView) view.findViewById(R.id.skill_content);
                sex = (ImageView) view.findViewById(R.id.sex);
                idw = (ImageView) view.findViewById(R.id.idw);
                level = (ImageView) view.findViewById(R.id.level);
                tv_focus = (TextView) view.findViewById(R.id.tv_focus);
            }
        }
    }
}
