/*
 * Loads the cash-out history list for the signed-in account and plugs it into its list base class:
 * it supplies the adapter, the request, the bean class MoneyListBean and the JSON key "list". The
 * request type comes from the "type_cashout" fragment argument.
 */
package com.ly.mzk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.mzk.AppApi;
import com.ly.mzk.R;
import com.ly.mzk.adapter.BaseAdapter;
import com.ly.mzk.adapter.TakeMoneyHistoryAdapter;
import com.ly.mzk.bean.MoneyListBean;
import com.ly.mzk.bean.UserInfoBean;
import com.ly.mzk.fragment.base.BaseRecycleViewJustLoadFragment;
import com.ly.mzk.utils.SPUtils;

public class TabTakeMoneyHistoryFragment extends BaseRecycleViewJustLoadFragment {
	public static final String KEY= "list";
	public static final String TYPE= "type_cashout";
	private View mRootView;
	private static final int TAG_GET_MONEYLIST =1;
	private String AccountId="";
	private UserInfoBean userInfoBean;
	private String mType;

	@Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused when the view is recreated.
        if (mRootView == null) {
            Bundle bundle=this.getArguments();
            // Without arguments mType stays null and is passed to the request as is.
            if(bundle!=null){
            	mType=bundle.getString(TYPE);
            }
            mRootView = inflater.inflate(R.layout.tab_takemoney_history, container, false);
            initView(mRootView);
        }

        // A view can have only one parent, so the cached root is detached from its old container
        // before being returned.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void loadData(){
		// The account id is read again on every request, so a change of user is picked up.
		AccountId=SPUtils.getCurrentUser(getActivity());
    	AppApi.getMoneryHistory(AccountId, mType, "1", "6",getResponseHandler(),TAG_GET_MONEYLIST);
	}
	@Override
	protected BaseAdapter getListAdapter() {
		return new TakeMoneyHistoryAdapter(getActivity(), null, false);
	}
	@Override
	protected void sendRequestData() {
		loadData();
	}

	@Override
	protected Class<?> getParseJsonBeanClass() {

		return MoneyListBean.class;
	}

	@Override
	protected String getJsonKey() {
		return KEY;
	}
}
