/*
 * Shows the membership grades fetched from the server as a list whose height is stretched to fit
 * every row. onCreate binds the title bar and the list view, then starts the grade query with the
 * current user and this activity's handler. The reply arrives as a message whose data bundle holds
 * a return code, a tag and JSON text. The handler parses the grade list on success and then,
 * whatever the code, rebuilds the adapter through initview, which sizes the list view by measuring
 * each row. The list view must be bound by initTitleBar before any reply arrives.
 */
package com.ly.mzk.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ly.mzk.AppApi;
import com.ly.mzk.R;
import com.ly.mzk.StaticCode;
import com.ly.mzk.bean.GradeBean;
import com.ly.mzk.bean.GradeListBean;
import com.ly.mzk.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class UserMemberActivity extends AppCompatActivity implements View.OnClickListener{
    private ListView lvgrade;
    GradeBean gradeBean;
    /**
     * Rows for the adapter; this stays null until a successful grade reply, and the adapter then
     * reports zero rows.
     */
    List<GradeListBean> gradeListBeen;
    GradeAdapter adapter;

    /**
     * Sent with the query and matched in the handler to tell which request a reply belongs to.
     */
    private static final int  TAG_QUERYGRADE = 0;
    /**
     * Created on the main thread while the activity is constructed, so replies are handled on the
     * main thread, where views may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            int code = b.getInt("return_code");
            int tag = b.getInt("tag");
            if (code == StaticCode.SUCCESS_REQUEST) {
                switch (tag) {
                    case TAG_QUERYGRADE:
                        String gradeStr = b.getString("return_data");
                        gradeBean = JSONObject.parseObject(gradeStr, GradeBean.class);
                        // A fresh list is built on each reply, copying every entry of the parsed
                        // grade list in order, so a later reply replaces the rows instead of
                        // adding to them.
                        gradeListBeen = new ArrayList<>();
                        for(int i = 0;i<gradeBean.getGrade_list().size();i++){
                            GradeListBean bean = gradeBean.getGrade_list().get(i);
                            gradeListBeen.add(bean);
                        }

                        break;
                }
            }
            // This also runs for failed replies; the adapter then gets the previous rows, or null
            // before any success, which shows as an empty list.
            initview();

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_member);
        initTitleBar();
        // Called after initTitleBar so that lvgrade is set before any reply can reach initview.
        AppApi.queryGrade(SPUtils.getCurrentUser(getBaseContext()), mHandler,TAG_QUERYGRADE);
    }

    public void initview(){
        // A new adapter is made on each call rather than notifying the old one, and
        // fixListViewHeight reads this field, so it must be assigned before the height fix.
        adapter = new GradeAdapter(getBaseContext(),gradeListBeen);
        lvgrade.setAdapter(adapter);
        fixListViewHeight(lvgrade);
    }

    protected void initTitleBar() {
        TextView back = (TextView) findViewById(R.id.title_bar_back);
        TextView title = (TextView) findViewById(R.id.title_bar_title);

        title.setText(getResources().getString(R.string.user_member));

        back.setOnClickListener(this);
        // The list view is bound here and not in initview, because initview runs from the handler
        // and needs it already set.
        lvgrade = (ListView)findViewById(R.id.lv_grade_list);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.title_bar_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Adapter over a list of grade entries that gives one row per entry, inflated from the item
     * layout and reused through a view holder kept in the row's tag.
     */
    class GradeAdapter extends BaseAdapter {

        protected LayoutInflater mInflater;
        /**
         * ListView的数据列表
         */
        List<GradeListBean> list;

        public GradeAdapter(){

        }


        /**
         * The list is kept by reference and may be null, which getCount reads as empty.
         */
        public GradeAdapter(Context context,List<GradeListBean> list ) {

            this.mInflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public int getCount() {
            // 请求失败时列表为空
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GradeListBean bean = list.get(position);
            GradeViewHolder viewHolder;
            // A new row is inflated only when no recycled view is offered; otherwise the holder
            // stored in its tag gives the child views without another lookup.
            if (convertView == null) {
                viewHolder = new GradeViewHolder();
                convertView = mInflater.inflate(R.layout.item_grade, null);
                viewHolder.chatNum = (TextView) convertView.findViewById(R.id.tv_grade_number_chat);
                viewHolder.gradeIcon = (ImageView) convertView.findViewById(R.id.iv_grade_icon);
                viewHolder.qaNum = (TextView)convertView.findViewById(R.id.tv_grade_number_qa);
                viewHolder.orderNum = (TextView)convertView.findViewById(R.id.tv_grade_number_order);
                viewHolder.price = (TextView)convertView.findViewById(R.id.tv_grade_price);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GradeViewHolder) convertView.getTag();
            }
            // Grade codes "1" to "5" pick the matching level icon; any other code sets no image.
            switch (bean.getGrade_code())
            {
                case "1":
                    viewHolder.gradeIcon.setImageResource(R.drawable.icon_level1);
                    break;
                case "2":
                    viewHolder.gradeIcon.setImageResource(R.drawable.icon_level2);
                    break;
                case "3":
                    viewHolder.gradeIcon.setImageResource(R.drawable.icon_level3);
                    break;
                case "4":
                    viewHolder.gradeIcon.setImageResource(R.drawable.icon_level4);
                    break;
                case "5":
                    viewHolder.gradeIcon.setImageResource(R.drawable.icon_level5);
                    break;
                default:
                    break;

            }
            // Counts are shown with fixed unit suffixes, so a grab count of 3 shows as 3次／天.
            viewHolder.chatNum.setText(bean.getGrab_num() + "次／天");
            viewHolder.qaNum.setText(bean.getQuest_num() + "次／天");
            viewHolder.orderNum.setText(bean.getPublish_num() + "人");
            viewHolder.price.setText(bean.getGrade_money()+"元");

            return convertView;
        }

        /**
         * Caches the child views of one row so the lookups run once per inflated row.
         */
        class GradeViewHolder {
            private ImageView gradeIcon;
            private TextView chatNum;
            private TextView qaNum;
            private TextView orderNum;
            private TextView price;
        }
    }

    /**
     * 按所有子项的高度设置ListView的高度，使其完整显示
     */
    public void fixListViewHeight(ListView listView) {
        // 如果没有设置数据适配器，则ListView没有子项，返回。    
        if (adapter != null) {
            int len = adapter.getCount();
            int totalHeight = 0;
            for (int i = 0; i < len; i++) { // adapter.getCount()返回数据项的数目    
                // Passing null makes the adapter inflate a fresh row for each item, so every row
                // is measured on its own instead of through a recycled view.
                View listViewItem = adapter.getView(i, null, listView);
                // 计算子项View的宽高    
                listViewItem.measure(0, 0);
                // 统计所有子项的总高度    
                totalHeight += listViewItem.getMeasuredHeight();
            }
            // Height is the sum of the row heights plus one divider between each pair of rows:
            // three rows of 100 px with 2 px dividers give 300 + 2 × 2 = 304.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // listView.getDividerHeight()获取子项间分隔符占用的高度  
            // params.height最后得到整个ListView完整显示需要的高度  
            params.height = totalHeight
                    + (listView.getDividerHeight() * (adapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }
}
