/*
 * Shows and edits the current user's rental listing: selectable time slots, a list of priced
 * skills, and buttons that list or delist it. Loading is a chain of two requests whose replies
 * come back through mHandler. onCreate asks for the time-slot options, initSkillTime stores them
 * and then asks for the saved rental info, and only that second reply builds the views, so setTime
 * finds skilltimeList already filled. rentBean and skilltimeList are the shared state that the
 * time chips, the skill adapter, the add-skill result and both save buttons read and change.
 * Skills are added by starting UserLeaseSkillActivity with request code 1 and appending its
 * returned extras to rentBean.
 */
package com.ly.mzk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ly.mzk.AppApi;
import com.ly.mzk.LoadApplication;
import com.ly.mzk.R;
import com.ly.mzk.StaticCode;
import com.ly.mzk.bean.RentSkillBean;
import com.ly.mzk.bean.SelectRentBean;
import com.ly.mzk.bean.SkillTimeBean;
import com.ly.mzk.bean.SubSkillListBean;
import com.ly.mzk.bean.UserInfoBean;
import com.ly.mzk.utils.SPUtils;
import com.ly.mzk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class UserLeaseActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView nickName,phoneNo,mzkNo;

    /**
     * Time-slot options from the server, each with a checked flag. The chips in ly_time toggle
     * that flag and the list button reads it.
     */
    List<SkillTimeBean> skilltimeList;
    private UserInfoBean userInfoBean;
    private RecyclerView mRecyclerView;
    /**
     * Request tags passed to AppApi and echoed back in the reply Bundle's "tag" entry, so mHandler
     * can tell the replies apart.
     */
    public static final int TAG_SELECTRENT = 1;
    public static final int TAG_SKILLTIME = 2;
    public static final int TAG_UP = 3;
    public static final int TAG_DOWN = 4;

    private LoadApplication mApp;

    /**
     * Receives every server reply as a Bundle holding return_code, tag and return_data. Any code
     * other than StaticCode.SUCCESS_REQUEST is reported through ToastUtils.toastError and the
     * reply is otherwise dropped. The handler is created with the no-argument constructor while
     * the activity is constructed, so it handles messages on the main thread and may touch views.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bd = msg.getData();
            int return_code = bd.getInt("return_code");
            int tag = bd.getInt("tag");
            if(return_code != StaticCode.SUCCESS_REQUEST){
                ToastUtils.toastError(return_code, bd, UserLeaseActivity.this);
                return;
            }

            switch(tag){
                case TAG_SKILLTIME:
                    String str = bd.getString("return_data");
                    JSONArray jsonArray = JSONArray.parseArray(str);
                    // Stores the options and triggers the rental-info request, which is the second
                    // step of loading.
                    initSkillTime(jsonArray);
                    break;
                case TAG_SELECTRENT:
                    String rentStr = bd.getString("return_data");
                    rentBean = JSONObject.parseObject(rentStr, SelectRentBean.class);
                    // A reply with no parseable object leaves a fresh bean with an empty skill
                    // list, so the adapter, getSkillString and onActivityResult can read and add
                    // to that list.
                    if(rentBean == null){
                        rentBean = new SelectRentBean();
                        List<RentSkillBean> skillList = new ArrayList<RentSkillBean>();
                        rentBean.setSkill(skillList);
                    }
                    // Order matters here: setTime reads rentBean's saved times, and the adapter
                    // created in loadSkillList reads rentBean's skill list.
                    initview();
                    setTime();
                    loadSkillList();
                    break;
                case TAG_UP:
                    Toast.makeText(getBaseContext(),"上架成功",Toast.LENGTH_SHORT).show();
                    break;
                case TAG_DOWN:
                    Toast.makeText(getBaseContext(),"下架成功",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Marks each option whose enum_code appears in the comma-separated saved times, then adds one
     * clickable chip per option to ly_time. For example, saved times "1,3" with options coded 1, 2
     * and 3 activate the first and third chips. Each chip's tag is its index in skilltimeList, and
     * a click flips both the chip's activated state and that option's checked flag, so the two
     * stay in step.
     */
    private void setTime(){
        if(rentBean != null && rentBean.getTimes() != null)
        {
            String [] t = rentBean.getTimes().split(",");
            for(SkillTimeBean b : skilltimeList)
            {
                for(int i = 0;i<t.length;i++)
                {
                    if(b.getEnum_code().equals(t[i]))
                    {
                        b.setChecked(true);
                    }
                }
            }

        }
        layout = (LinearLayout) findViewById(R.id.ly_time);
        for(int i = 0;i<skilltimeList.size();i++)
        {
            TextView tv = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(20, 0, 20, 0);
            tv.setLayoutParams(lp);
            tv.setTextSize(14);
            tv.setPadding(20,10,20,10);
            tv.setBackgroundResource(R.drawable.btn_selector_skill);
            tv.setText(skilltimeList.get(i).getEnum_name());
            if(skilltimeList.get(i).isChecked())
            {
                tv.setActivated(true);
            }
            tv.setTag(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer)v.getTag();
                    if(v.isActivated()){
                        skilltimeList.get(position).setChecked(false);
                        v.setActivated(false);
                    }else{
                        skilltimeList.get(position).setChecked(true);
                        v.setActivated(true);
                    }
                }
            });
            layout.addView(tv);
        }
    }

    /**
     * Rebuilds skilltimeList from the reply array, taking enum_code and enum_name from each
     * element and starting every option unchecked; setTime later checks the saved ones. Ends by
     * requesting the current user's rental info, whose reply continues loading under
     * TAG_SELECTRENT.
     */
    private void initSkillTime(JSONArray arr)
    {
        skilltimeList = new ArrayList<SkillTimeBean>();
        for(int i=0;i<arr.size();i++){

            String psStr = arr.get(i).toString();
            JSONObject jsonObject = JSON.parseObject(psStr);
            SkillTimeBean bean = new SkillTimeBean();
            bean.setEnum_code(jsonObject.getString("enum_code"));
            bean.setEnum_name(jsonObject.getString("enum_name"));
            bean.setChecked(false);

            skilltimeList.add(bean);
        }
        AppApi.getRentInfo(SPUtils.getCurrentUser(getBaseContext()),mHandler,TAG_SELECTRENT);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = (LoadApplication)getApplication();
        setContentView(R.layout.activity_user_lease);
        // Only starts the loading chain; the views are wired once both replies have arrived.
        AppApi.getSkillTime(mHandler,TAG_SKILLTIME);
    }
    private LinearLayout layout;
    private Button btnUp,btnDown;
    SelectRentBean rentBean;

    /**
     * Fills the profile text views from the locally stored user info, leaving them unchanged when
     * none is stored. Routes the back, add-skill, list and delist clicks to onClick.
     */
    public void initview(){
        nickName = (TextView)findViewById(R.id.tv_rent_nickname);
        phoneNo = (TextView)findViewById(R.id.tv_rent_phone_no);
        mzkNo = (TextView)findViewById(R.id.tv_rent_mzk_no);
        btnUp = (Button)findViewById(R.id.btn_up);
        btnDown = (Button)findViewById(R.id.btn_down);
        btnUp.setOnClickListener(this);
        btnDown.setOnClickListener(this);
        userInfoBean = SPUtils.getUserInfo(getBaseContext());
        if(userInfoBean != null){
            nickName.setText(userInfoBean.getNickname());
            mzkNo.setText(userInfoBean.getAccount_id());
            phoneNo.setText(userInfoBean.getAccount_no());
        }
        TextView tv_lease_skill = (TextView)findViewById(R.id.tv_lease_skill);
        TextView back = (TextView)findViewById(R.id.title_bar_back); //返回
        tv_lease_skill.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    SkillAdapter adapter;
    /**
     * Attaches a new SkillAdapter that reads rentBean's skill list directly, so later changes to
     * that list only need notifyDataSetChanged.
     */
    private void loadSkillList(){
        mRecyclerView = (RecyclerView)findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter =new SkillAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id){
            case R.id.title_bar_back:
                finish();
                break;
            case R.id.tv_lease_skill:
                Intent intent = new Intent(getBaseContext(),UserLeaseSkillActivity.class);
                // Request code 1 is the one onActivityResult handles; the picker returns the
                // chosen skill, unit and price.
                this.startActivityForResult(intent,1);
                break;
            case R.id.btn_down:
                String longitude1 = String.valueOf(mApp.getAppLongitude());
                String latitude1 = String.valueOf(mApp.getAppLatitude());
                // Delisting sends the times saved in rentBean rather than the current chip
                // selection, with status "1".
                AppApi.saveRent(SPUtils.getCurrentUser(getBaseContext()),rentBean.getTimes(),longitude1,latitude1,"1",getSkillString(),mHandler,TAG_DOWN);
                break;
            case R.id.btn_up:

                String longitude = String.valueOf(mApp.getAppLongitude());
                String latitude = String.valueOf(mApp.getAppLatitude());
                // Joins the enum_code of every checked option with commas and no leading comma.
                // Checked codes 1 and 3 give "1,3", and no checked option gives an empty string.
                // The result is sent with status "2".
                String s = "";
                for(int i = 0;i<skilltimeList.size();i++)
                {
                    if(s.length()==0 && skilltimeList.get(i).isChecked())
                    {
                        s+=skilltimeList.get(i).getEnum_code();
                    }
                    else if(skilltimeList.get(i).isChecked())
                    {
                        s+=","+skilltimeList.get(i).getEnum_code();
                    }
                }
                AppApi.saveRent(SPUtils.getCurrentUser(getBaseContext()),s,longitude,latitude,"2",getSkillString(),mHandler,TAG_UP);
                break;

        }


    }

    /**
     * Serialises rentBean's skill list as a JSON array with one object per skill holding skill_id,
     * unit and price; an empty list gives an empty JSON array.
     */
    private String getSkillString()
    {
        JSONArray jsonArray = new JSONArray();
        int count = rentBean.getSkill().size();
        for(int i = 0;i<count;i++)
        {
            JSONObject tmpObj = new JSONObject();
            tmpObj.put("skill_id",rentBean.getSkill().get(i).getSkill_id());
            tmpObj.put("unit",rentBean.getSkill().get(i).getUnit());
            tmpObj.put("price",rentBean.getSkill().get(i).getPrice());
            jsonArray.add(tmpObj);
        }

        return  jsonArray.toString();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode){
            case 1:
                // Only a successful return is used. The extras skill_data, skill_unit and
                // skill_price are the ones UserLeaseSkillActivity puts on its result Intent. The
                // new skill is appended to rentBean's list, so the next getSkillString includes
                // it.
                if(resultCode == this.RESULT_OK){
                    SubSkillListBean subBean = data.getParcelableExtra("skill_data");
                    RentSkillBean rentSkill = new RentSkillBean();
                    rentSkill.setUnit(data.getStringExtra("skill_unit"));
                    rentSkill.setPrice(data.getStringExtra("skill_price"));

                    rentSkill.setSkill_name(subBean.getSkill_name());
                    rentSkill.setSkill_id(subBean.getSkill_id());

                    rentBean.getSkill().add(rentSkill);
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Renders rentBean's skill list, one row per skill, each with a delete icon that removes that
     * row's entry from the list.
     */
    class SkillAdapter extends RecyclerView.Adapter<SkillAdapter.SkillViewHolder>{

        @Override
        public SkillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SkillViewHolder holder = new SkillViewHolder(LayoutInflater.from(UserLeaseActivity.this).inflate(R.layout.item_skill_list,parent,false));
            return holder;
        }

        @Override
        public void onBindViewHolder(SkillViewHolder holder, final int position) {
            RentSkillBean bean = rentBean.getSkill().get(position);
            holder.skillName.setText(bean.getSkill_name());
            // Unit "1" is shown as per hour and any other value as per day; price "50" with unit
            // "1" reads 50元/小时.
            holder.price.setText(bean.getPrice()+"元/"+(bean.getUnit().equals("1")? "小时":"天"));
            holder.delBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rentBean.getSkill().remove(position);
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports zero rows until rentBean and its skill list exist.
            return rentBean != null && rentBean.getSkill() != null? rentBean.getSkill().size():0;
        }

        class SkillViewHolder extends RecyclerView.ViewHolder{

            private TextView skillName,price;
            private ImageView delBtn;

            public SkillViewHolder(View itemView) {
                super(itemView);
                skillName = (TextView)itemView.findViewById(R.id.tv_user_lease_p_math);
                price = (TextView)itemView.findViewById(R.id.tv_user_lease_price);
                delBtn = (ImageView)itemView.findViewById(R.id.btn_del_skill);
            }
        }
    }
}
