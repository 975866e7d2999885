/*
 * Shows a list of addresses and hands the tapped address back to whoever registered the static
 * IRefreshAddressAfterSelect listener, then closes the host activity. newInstance packs the given
 * list into the arguments under INTENT_TAG. The adapter starts with no data, and sendRequestData,
 * getParseJsonBeanClass and getJsonKey do nothing or return null, so this class itself sends no
 * request. The listener is a static field shared by every instance, so the last caller of
 * setRefreshAddressInterface receives the selection.
 */
package com.ly.mzk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.mzk.adapter.AddressListAdapter;
import com.ly.mzk.adapter.BaseAdapter;
import com.ly.mzk.bean.AddressBean;
import com.ly.mzk.fragment.base.BaseRecycleViewJustLoadFragment;

import java.util.ArrayList;

/**
 * description：地址列表
 */
public class AddressListFragment extends BaseRecycleViewJustLoadFragment{
    public static final String INTENT_TAG = "key";
    public static AddressListFragment newInstance(ArrayList<AddressBean> testBeans){
        Bundle bundle = new Bundle();
        AddressListFragment addressListFragment = new AddressListFragment();
        bundle.putParcelableArrayList(INTENT_TAG, testBeans);
        addressListFragment.setArguments(bundle);
        return addressListFragment;
    }
    public AddressListAdapter mAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    protected void sendRequestData() {
    }

    @Override
    protected Class<?> getParseJsonBeanClass() {
        return null;
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // Kept in mAdapter so onRecycleItemClick can read the tapped item back from it.
        mAdapter = new AddressListAdapter(getActivity(),null,false);
        return mAdapter;
    }
    public IRefreshAddressAfterSelect getRefreshAddressInterface(){
        return mSefreshAddressInterface;
    }
    /**
     * Static, so it outlives any single fragment; it must be set before an item is tapped, because
     * onRecycleItemClick calls it without a check.
     */
    private static IRefreshAddressAfterSelect mSefreshAddressInterface;
    public static void setRefreshAddressInterface(IRefreshAddressAfterSelect refreshAddressInterface){
        mSefreshAddressInterface = refreshAddressInterface;
    }
    public interface  IRefreshAddressAfterSelect{
        void refreshAddress(String address);
    }

    @Override
    protected String getJsonKey() {
        return null;
    }
    /**
     * 回传选中的地址并关闭界面
     * @param mPosition
     */
    @Override
    protected void onRecycleItemClick(int mPosition){
        super.onRecycleItemClick(mPosition);
        AddressBean addressBean = (AddressBean) mAdapter.getItem(mPosition);
        mSefreshAddressInterface.refreshAddress(addressBean.getTitle());
        getActivity().finish();
    }
}
