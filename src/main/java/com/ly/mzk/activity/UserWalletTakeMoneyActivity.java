/*
 * Lets a user request a cash withdrawal to a bank card. onCreate asks the server for the user's
 * saved cards and for the list of bank names. Each reply, success or error, reaches mHandler,
 * which parses it into userBankInfoBeanList or bankNameList and then calls initview() to bind the
 * views and a fresh BankInfoAdapter. Typing in the card field filters saved cards by number
 * prefix, and picking one fills in the bank name and opening bank. The bank name can also come
 * from a dialog, and the apply button sends the four checked fields.
 */
package com.ly.mzk.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ly.mzk.AppApi;
import com.ly.mzk.R;
import com.ly.mzk.StaticCode;
import com.ly.mzk.bean.UserBankInfoBean;
import com.ly.mzk.fragment.dialog.DialogBankListFragment;
import com.ly.mzk.utils.SPUtils;
import com.ly.mzk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener for the back label, the bank-name label and the apply button, and as item
 * listener for the card dropdown.
 */
public class UserWalletTakeMoneyActivity extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    private EditText mMoney;
    private AutoCompleteTextView mbankNo;
    private TextView mBankName;
    private EditText mOpenBank;
    private Button mApply;
    /**
     * Stays null until the first bank-name click builds it, and is set back to null when the
     * bank-name reply arrives.
     */
    private DialogBankListFragment dialogBankListFragment;

    //接口标志
    public static final int TAG_GET_BANKINFO = 1;
    /**
     * Delete replies have no case in mHandler, so a successful delete only rebuilds the views.
     */
    public static final int TAG_DEL_BANKINFO = 2;
    public static final int TAG_APPLYCASHOUT = 3;
    public static final int TAG_GET_BANKNAME = 4;

    /**
     * Null until the first card reply; each later card reply replaces it with a new list, and the
     * row delete icon removes items from it.
     */
    List<UserBankInfoBean> userBankInfoBeanList;
    /**
     * Index i holds the name that the dialog's choice i+1 maps to.
     */
    List<String> bankNameList;
    BankInfoAdapter adapter;

    /**
     * Every request is sent with one of the TAG_ values, and the reply Bundle echoes it under
     * "tag" next to "return_code".
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle re = msg.getData();
            int status = re.getInt("return_code");
            int tag = re.getInt("tag");
            // Only return_code 1 counts as success. Any other code shows its return_info, skips
            // parsing and still falls through to initview().
            if(status != StaticCode.SUCCESS_REQUEST) ToastUtils.toastError(status, re, getBaseContext());
            if(status == StaticCode.SUCCESS_REQUEST){
                switch (tag){
                    case TAG_GET_BANKINFO:
                        String str = re.getString("return_data");
                        JSONArray jsArr = JSONArray.parseArray(str);
                        userBankInfoBeanList = new ArrayList<UserBankInfoBean>();
                        for(int i = 0; i < jsArr.size(); i++){
                            // Each array element is turned back into text and parsed again into a
                            // JSONObject before its four fields are copied into a bean.
                            String psStr = jsArr.get(i).toString();
                            JSONObject jsOb = JSON.parseObject(psStr);
                            UserBankInfoBean userBankInfoBean = new UserBankInfoBean();
                            userBankInfoBean.setId(jsOb.getString("id"));
                            userBankInfoBean.setBank_name(jsOb.getString("bank_name"));
                            userBankInfoBean.setBank_no(jsOb.getString("bank_no"));
                            userBankInfoBean.setOpen_bank(jsOb.getString("open_bank"));
                            userBankInfoBeanList.add(userBankInfoBean);
                        }
                        break;
                    case TAG_GET_BANKNAME:
                        String strName = re.getString("return_data");
                        JSONArray jsArrName = JSONArray.parseArray(strName);
                        bankNameList = new ArrayList<String>();
                        for(int i = 0; i < jsArrName.size(); i++ ){
                            String psStrName = jsArrName.get(i).toString();
                            JSONObject jsObj = JSON.parseObject(psStrName);
                            bankNameList.add(jsObj.getString("bank_name"));
                        }
                        // A dialog opened before the names came has none; the next tap builds it anew.
                        dialogBankListFragment = null;
                        break;
                    case TAG_APPLYCASHOUT:
                        Toast.makeText(getBaseContext(), "提交申请成功", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
            // Runs after every reply, so the views get their listeners only once the first reply
            // is in. Each reply also swaps in a new adapter, which drops any filter snapshot.
            initview();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_takemoney);
        initTitleBar();
        // The two requests are in flight together, and either reply may arrive first.
        AppApi.getBankInfo(SPUtils.getCurrentUser(getBaseContext()), mHandler, TAG_GET_BANKINFO);
        AppApi.getBankName("", mHandler, TAG_GET_BANKNAME);
    }
    /**
     * Finds the views and registers listeners again on each call. The new adapter wraps the
     * current userBankInfoBeanList object, so a later removal from that list shows in it.
     */
    private void initview(){
        mbankNo = (AutoCompleteTextView)findViewById(R.id.et_bank_no);
        mBankName = (TextView)findViewById(R.id.tv_bank_name);
        mOpenBank = (EditText)findViewById(R.id.et_open_bank);
        mApply = (Button)findViewById(R.id.btn_applycashout);
        mMoney = (EditText)findViewById(R.id.et_money_no);
        mApply.setOnClickListener(this);
        mBankName.setOnClickListener(this);

        adapter = new BankInfoAdapter(userBankInfoBeanList, getBaseContext());
        mbankNo.setAdapter(adapter);
        mbankNo.setOnItemClickListener(this);
        mbankNo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                String str = mbankNo.getText().toString().trim();
                // With an empty field the dropdown opens on every saved card, because an empty
                // prefix yields the whole snapshot. Returning false lets the field still take
                // focus and place the cursor.
                if("".equals(str)){
                    mbankNo.showDropDown();
                }
                return false;
            }
        });

    }


    /**
     * Runs once in onCreate, before any reply, so the back label works from the start.
     */
    protected void initTitleBar()
    {
        TextView back = (TextView) findViewById(R.id.title_bar_back);
        TextView title = (TextView) findViewById(R.id.title_bar_title);
        title.setText(getResources().getString(R.string.user_wallet_takemoney));
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        switch (i) {
            case R.id.title_bar_back:
                finish();
                break;
            case R.id.tv_bank_name:
                // The dialog is built on the first click and reused. It keeps the name list it was
                // given then; the names' reply drops a dialog built before it.
                if (dialogBankListFragment == null) {
                    dialogBankListFragment = DialogBankListFragment
                            .newInstance(bankNameList);
                    dialogBankListFragment
                            .setOnBankSetListener(new DialogBankListFragment.OnBankSetListener() {

                                @Override
                                public void onBankSet(String bank) {
                                    // The dialog reports a 1-based number as text, so "3" selects
                                    // bankNameList index 2. Non-numeric text throws
                                    // NumberFormatException.
                                    final int position = Integer.parseInt(bank) - 1;
                                    if (position > bankNameList.size()) {
                                    }
                                    dialogBankListFragment.setPosition(position);
                                    mBankName.setText(bankNameList.get(position));
                                }
                            });
                }
                dialogBankListFragment.show(getSupportFragmentManager(),
                        DialogBankListFragment.TAG);
                break;
            case R.id.btn_applycashout:
                // The checks run in the order money, bank name, card number, opening bank. The
                // first empty field shows its message and ends the click before any request is
                // made.
                String money = mMoney.getText().toString().trim();
                if(ToastUtils.isEmpty(getBaseContext(), money, "请输入提现金额")) return;
                String bankname = mBankName.getText().toString().trim();
                if(ToastUtils.isEmpty(getBaseContext(), bankname, "请选择银行")) return;
                String bankno = mbankNo.getText().toString().trim();
                if(ToastUtils.isEmpty(getBaseContext(), bankno, "请输入银行卡号")) return;
                String openbank = mOpenBank.getText().toString().trim();
                if(ToastUtils.isEmpty(getBaseContext(), openbank, "请输入开户银行")) return;
                // applyCashout takes the opening bank before the card number. A successful reply
                // shows a toast and rebuilds the views.
                AppApi.applyCashout(SPUtils.getCurrentUser(getBaseContext()), money ,bankname,openbank,  bankno, mHandler, TAG_APPLYCASHOUT);
                break;
        }
    }

    //点击下拉列表时获取填写相应的信息
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // the position refers to the (possibly filtered) dropdown list
        UserBankInfoBean item = (UserBankInfoBean) adapterView.getItemAtPosition(i);
        // The card number itself is written into the field by the AutoCompleteTextView through
        // ArrayFilter.convertResultToString.
        mBankName.setText(item.getBank_name());
        mOpenBank.setText(item.getOpen_bank());
    }


    //自定义的adapter适配器
    static class ViewHolder{
        /**
         * Holds a row's child views in the row's tag, so recycled rows skip findViewById.
         */
        public TextView tvBankNo;
        public ImageView ivDelBankInfo;
    }

    /**
     * Shows saved cards in the card field's dropdown. mList starts as the activity's list and is
     * replaced by each filter result.
     */
    class BankInfoAdapter extends BaseAdapter implements Filterable {
        private List<UserBankInfoBean > mList;
        private Context context;

        public BankInfoAdapter(List<UserBankInfoBean > mList, Context context) {
            this.mList = mList;
            this.context = context;
        }


        @Override
        public int getCount() {
            // A null list, before the cards reply arrives, gives zero rows.
            return mList==null?0:mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A recycled row already carries its holder; only a new row is inflated and tagged.
            if(view == null){
                view = View.inflate(context, R.layout.item_bank_no, null);
                holder = new ViewHolder();
                holder.tvBankNo = (TextView)view.findViewById(R.id.tv_bank_no);
                holder.ivDelBankInfo = (ImageView)view.findViewById(R.id.iv_del_bankinfo);
                view.setTag(holder);
            }else {
                holder = (ViewHolder)view.getTag();
            }
            String s = mList.get(position).getBank_no();
            holder.tvBankNo.setText(s);
            // The listener is set again on every bind, so it captures the position the row shows
            // now.
            holder.ivDelBankInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // the position refers to the (possibly filtered) adapter list
                    UserBankInfoBean item = mList.get(position);
                    // The card is removed locally right away instead of waiting for the delete
                    // reply. That reply then rebuilds the adapter from the already shortened list.
                    AppApi.delBankInfo(SPUtils.getCurrentUser(getBaseContext()), item.getId(), mHandler, TAG_DEL_BANKINFO);
                    userBankInfoBeanList.remove(item);
                    adapter.notifyDataSetChanged();
                }
            });
            return view;
        }

        /**
         * Created lazily, one per adapter instance.
         */
        private ArrayFilter mFilter;
        /**
         * A snapshot of mList is taken on the first filtering. publishResults replaces mList with
         * the filtered result, so every later filter starts from this snapshot rather than from
         * the last result.
         */
        private ArrayList<UserBankInfoBean> mUnfilteredData;

        @Override
        public Filter getFilter() {
            if (mFilter == null) {
                mFilter = new ArrayFilter();
            }
            return mFilter;
        }

        /**
         * <p>An array filter constrains the content of the array adapter with
         * a prefix. Each item that does not start with the supplied prefix
         * is removed from the list.</p>
         */
        class ArrayFilter extends Filter {

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // This text is what the field receives when a dropdown item is picked.
                String str =((UserBankInfoBean )resultValue).getBank_no();
                return str;
            }

            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                // Filter calls this on its own worker thread, away from the UI thread.
                FilterResults results = new FilterResults();

                if (mUnfilteredData == null) {
                    mUnfilteredData = new ArrayList<>(mList);
                }
                if (prefix == null || prefix.length() == 0) {
                    ArrayList<UserBankInfoBean> list = mUnfilteredData;
                    results.values = list;
                    results.count = list.size();
                } else {
                    // Only the prefix is lowercased, and bank numbers are compared as they are.
                    // For example, prefix "6222" keeps "62220012" and drops "62170012".
                    String prefixString = prefix.toString().toLowerCase();

                    ArrayList<UserBankInfoBean> unfilteredValues = mUnfilteredData;
                    int count = unfilteredValues.size();

                    ArrayList<UserBankInfoBean> newValues = new ArrayList<>(count);

                    for (int i = 0; i < count; i++) {
                        UserBankInfoBean item = unfilteredValues.get(i);
                        if (item!=null && item.getBank_no() != null) {
                            if (item.getBank_no().startsWith(prefixString)) {
                                newValues.add(item);
                            }
                        }
                    }

                    results.values = newValues;
                    results.count = newValues.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                //noinspection unchecked
                mList = (List<UserBankInfoBean >) results.values;
                // With no matches the data is invalidated so the dropdown closes. Otherwise the
                // rows are redrawn from the new mList.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }
    }
}
