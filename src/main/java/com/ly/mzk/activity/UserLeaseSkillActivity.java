/*
 * Lets the user pick one skill from a server-supplied category tree, set a price and choose a
 * per-hour or per-day unit, then returns them to the caller as a result. onCreate requests the
 * categories. The mHandler reply parses each category and its sub-skills into skillListBeanList
 * and then calls initview, which builds the category menu and shows the first category's
 * sub-skills in a SkillAddFragment. Choosing another category replaces that fragment with one
 * holding that category's sub-skills. addSkill stores the chosen sub-skill, and the save icon
 * sends it back with the unit and price only when both a price and a skill are set.
 */
package com.ly.mzk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ly.mzk.AppApi;
import com.ly.mzk.R;
import com.ly.mzk.StaticCode;
import com.ly.mzk.bean.SkillListBean;
import com.ly.mzk.bean.SubSkillListBean;
import com.ly.mzk.fragment.SkillAddFragment;
import com.ly.mzk.utils.ToastUtils;
import com.ly.mzk.view.SmoothCheckBox;

import java.util.ArrayList;
import java.util.List;

public class UserLeaseSkillActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView listView;
    private SkillAddFragment mTab;
    List<String> menuList ;
    List<SkillListBean> skillListBeanList;
    /**
     * Tag sent with the category request and echoed in the reply so mHandler can match it.
     */
    public static final int TAG_GETSKILL= 1;
    private EditText ePrice;
    String price = "";
    private SmoothCheckBox cbHour ;
    private SmoothCheckBox cbDay;
    /**
     * Pricing unit returned as skill_unit: "1" means per hour and is the default, matching the
     * hour box checked in initview; "2" means per day.
     */
    String unit = "1";
    /**
     * Sub-skill list of the category most recently parsed or handed to a fragment.
     */
    List<SubSkillListBean> bSubList;

    /**
     * On success, parses return_data as an array of categories, then builds the screen. Each
     * category has skill_id, skill_name and a "sub" array of sub-skills carrying skill_name,
     * skill_id and skill_pid. Failure codes go to ToastUtils.toastError and nothing is built.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bd = msg.getData();
            int return_code = bd.getInt("return_code");
            int tag = bd.getInt("tag");
            if(return_code != StaticCode.SUCCESS_REQUEST){
                ToastUtils.toastError(return_code, bd, UserLeaseSkillActivity.this);
                return;
            }

            switch(tag) {
                case TAG_GETSKILL:
                    String str = bd.getString("return_data");
                    JSONArray jsonArray = JSONArray.parseArray(str);
                    skillListBeanList = new ArrayList<SkillListBean>();

                    for (int i = 0; i < jsonArray.size(); i++) {

                        String psStr = jsonArray.get(i).toString();
                        JSONObject jsonObject = JSON.parseObject(psStr);
                        SkillListBean bean = new SkillListBean();
                         // A new list is made per category, so each SkillListBean keeps its own
                         // sub-skills.
                         bSubList = new ArrayList<SubSkillListBean>();
                        JSONArray subArray = JSONArray.parseArray(jsonObject.getString("sub"));
                        for(int j=0;j<subArray.size();j++){
                            String subStr = subArray.get(j).toString();
                            JSONObject subObj = JSON.parseObject(subStr);
                            SubSkillListBean subBean = new SubSkillListBean();
                            subBean.setSkill_name(subObj.getString("skill_name"));
                            subBean.setSkill_id(subObj.getString("skill_id"));
                            subBean.setSkill_pid(subObj.getString("skill_pid"));
                            bSubList.add(subBean);
                        }
                        bean.setSub(bSubList);
                        bean.setSkill_id(jsonObject.getString("skill_id"));
                        bean.setSkill_name(jsonObject.getString("skill_name"));
                        skillListBeanList.add(bean);
                    }
                    initview();
                    break;
            }
        }
    };


    SubSkillListBean subSkill;
    /**
     * Records the sub-skill to return; until this is called, saving is refused with a prompt to
     * choose a skill.
     */
    public  void addSkill(SubSkillListBean data){
        this.subSkill = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_lease_skill);
        AppApi.getSkill(mHandler,TAG_GETSKILL);
    }

    public void initview(){
        TextView back = (TextView)findViewById(R.id.title_bar_back); //返回
        ImageView save = (ImageView)findViewById(R.id.icon_true);
        back.setOnClickListener(this);
        save.setOnClickListener(this);

        ePrice = (EditText)findViewById(R.id.et_skill_price);

        cbHour = (SmoothCheckBox) findViewById(R.id.cb_user_lease_skill_hour);
        cbDay =  (SmoothCheckBox) findViewById(R.id.cb_user_lease_skill_day);
        // The two boxes act as a pair: clicking either one checks it, unchecks the other and sets
        // unit to match.
        cbHour.setChecked(true, false);
        cbDay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                cbDay.setChecked(true, false);
                cbHour.setChecked(false, false);
                unit = "2";
            }

        });
        cbHour.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                cbDay.setChecked(false, false);
                cbHour.setChecked(true, false);
                unit = "1";
            }
        });
        listView = (ListView)findViewById(R.id.skill_list);

        // menuList must be filled before the adapter is made. Its order matches skillListBeanList,
        // so a clicked position indexes the same category.
        initMenuView();
        //菜单
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.item_list_skill, menuList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                mTab = new SkillAddFragment();
                Bundle bundle = new Bundle();
                bSubList = skillListBeanList.get(position).getSub();
                // The cast holds because each category's sub list is built as an ArrayList in
                // mHandler; the fragment receives it under the key "a".
                bundle.putParcelableArrayList("a", (ArrayList<? extends Parcelable>) bSubList);
                mTab.setArguments(bundle);
                transaction.replace(R.id.skill_content, mTab);
                transaction.commit();
            }
        });


        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mTab = new SkillAddFragment();

        Bundle bundle = new Bundle();
        // The first category is shown by default; an empty reply shows no skills.
        bSubList = skillListBeanList.isEmpty() ? new ArrayList<SubSkillListBean>() : skillListBeanList.get(0).getSub();
        bundle.putParcelableArrayList("a", (ArrayList<? extends Parcelable>) bSubList);
        mTab.setArguments(bundle);
        transaction.replace(R.id.skill_content, mTab);//content中为fragment需要在的父布局
        // This commit runs from a network reply, possibly after the activity state has been saved;
        // commitAllowingStateLoss does not throw in that case.
        transaction.commitAllowingStateLoss();



    }

    /**
     * Builds the menu labels as category names, in the same order as skillListBeanList.
     */
    private void initMenuView() {
        menuList = new ArrayList<String>();
        for(int i = 0;i<skillListBeanList.size();i++){
            menuList.add(skillListBeanList.get(i).getSkill_name());
        }
    }
    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch(id){
            case R.id.title_bar_back:
                finish();
                break;
            case R.id.icon_true:
                // The trimmed price is checked first, through ToastUtils.isEmpty with a prompt to
                // enter a price, and then the chosen skill. The result extras skill_unit,
                // skill_price and skill_data are the keys UserLeaseActivity.onActivityResult
                // reads.
                price = ePrice.getText().toString().trim();
                if(!ToastUtils.isEmpty(getBaseContext(),price,"请输入价格")){

                    if(subSkill == null){
                        Toast.makeText(getBaseContext(),"请选择技能",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent i = new Intent();
                    i.putExtra("skill_unit",unit);
                    i.putExtra("skill_price",price);
                    i.putExtra("skill_data",subSkill);
                    setResult(RESULT_OK, i);
                    finish();
                }
                break;
        }
    }

    private List<String> getData() {
        List<String> data = new ArrayList<String>();
        data.add("家教");
        data.add("技师");
        data.add("导游");
        data.add("吃饭聊天");
        return data;
    }
}
