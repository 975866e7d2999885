/*
 * Shows one page of evaluations for the signed-in account. sendRequestData calls initData, which
 * asks AppApi for the list with this tab's type. The base class's response handler then parses the
 * reply's _evlist entries into EVListBean rows for EvaluationAdapter.
 */
package com.ly.mzk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.ly.mzk.AppApi;
import com.ly.mzk.R;
import com.ly.mzk.adapter.BaseAdapter;
import com.ly.mzk.adapter.EvaluationAdapter;
import com.ly.mzk.bean.EVListBean;
import com.ly.mzk.bean.UserInfoBean;
import com.ly.mzk.fragment.base.BaseRecycleViewJustLoadFragment;
import com.ly.mzk.utils.SPUtils;
import com.ly.mzk.utils.UIHelper;

public class TabEvaluationMyFragment extends BaseRecycleViewJustLoadFragment {
    private String AccountId = "";
	private static final int TEG_GET_EV = 1;
	
	//类型
	//发出-1  接收-2
	public static final String TYPE = "type";
	//最终返回的json数据
	public static final String KEY = "_evlist";
	
	private String mType;
	
	private View mRootView;
	
	private UserInfoBean userInfoBean;
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated root is kept across view recreation, so the arguments are read and initView
		// runs only once per fragment instance.
		if(mRootView == null){
			Bundle bundle = getArguments();
			if(bundle != null){
				mType = bundle.getString(TYPE);
			}
			mRootView = inflater.inflate(R.layout.base_recycle_layout, container,false);
			initView(mRootView);
		}
		//缓存的ConverView需要判断是否已经被加过parent
		//如果已经加过parent需要从原先的parent中删除
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if(parent != null){
			parent.removeView(mRootView);
		}
		return mRootView;
	}

    private void initData (){
		// Without stored user data, AccountId keeps its last value, which starts empty, and the
		// request is still sent.
		if(SPUtils.contains(getActivity(),"sp_user_data")){
			String jsonData = (String) SPUtils.get(getActivity(), "sp_user_data","");
			userInfoBean = JSON.parseObject(jsonData,UserInfoBean.class);
			AccountId = userInfoBean.getAccount_id();
		}

        // TEG_GET_EV tags the request for the shared response handler.
        AppApi.getEvlist(AccountId, mType, "1","6",getResponseHandler(),TEG_GET_EV);
    }

	@Override
	protected BaseAdapter getListAdapter() {
		return new EvaluationAdapter(getActivity(), null,false);
	}

	@Override
	protected void sendRequestData() {
		initData();
	}

	@Override
	protected Class<?> getParseJsonBeanClass() {
		return EVListBean.class;
	}

	@Override
	protected String getJsonKey() {
		return KEY;
	}

	@Override
	protected void onRecycleItemClick(int position) {
		super.onRecycleItemClick(position);
		// Every row opens the same details screen; the position is passed only to the base class.
		UIHelper.showEvalution_Details(getActivity());

	}
}
