/*
 * A LinearLayout that inflates one child layout holding a message text, a progress bar and an
 * error image, then sets which of them show from a state code. Callers pass one of the public
 * constants to setShowType to move between loading, error or empty messages, and a hidden state.
 */
package com.ly.mzk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ly.mzk.R;

/**
 * Description: 空布局 ViewGroup
 */
public class EmptyLayoutView extends LinearLayout {
	/**
	 * 网络加载默认状态
	 */
	public static final int NETWORK_LOADING = 0X0001;

	/** 网络错误*/
	public static final int NETWORK_ERROR = 0X0002;

	/** 无数据*/
	public static final int NODATA = 0X0003;

	/**  隐藏布局*/
	public static final int HIDE_LAYOUT = 0X0004;

	/** 搜索到布局*/
	public static final int SEARCH_LAYOUT = 0X0005;

	/**未登录*/
	public static final int NO_LOGIN = 0X0006;
	/**搜索无数据*/
	public static final int SEARCH_NO_DATA = 0X0007;
	/**上下文 */
	private Context mContext;
	/**显示文字*/
	private TextView mTv;
	/**loading */
	private ProgressBar mLoadingView;
	/**404 图*/
	private ImageView mImageView;

	public EmptyLayoutView(Context context) {
		super(context);
		mContext = context;
		init();
	}
    /**
     * Both constructors inflate the child views.
     */
    public EmptyLayoutView(Context context,AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	private void init() {
		// The layout is inflated with no parent, so the XML root's layout_ attributes are not
		// applied when addView attaches it.
		View layout = View.inflate(mContext,R.layout.empty_view_layout, null);
		mTv = (TextView) layout.findViewById(R.id.tv_loading_show);
		mLoadingView = (ProgressBar) layout.findViewById(R.id.progress_loading);
		mImageView = (ImageView) layout.findViewById(R.id.img_error_layout);
		
		addView(layout);
	}
	
    /**
     * 显示状态
     *
     * @param type
     */
	public void setShowType(int type){
		// NETWORK_ERROR, NODATA, NO_LOGIN and SEARCH_NO_DATA show the error image with their text.
		// SEARCH_LAYOUT and HIDE_LAYOUT both hide all three children.
		switch (type) {
		case NETWORK_LOADING:
			mImageView.setVisibility(View.GONE);
			mLoadingView.setVisibility(View.VISIBLE);
			mTv.setVisibility(View.VISIBLE);
			// Messages come from string resources, so each state changes only visibility and the
			// resource that is shown.
			mTv.setText(getResources().getString(R.string.loading));
			break;
		case NETWORK_ERROR:
		case NODATA:
		case NO_LOGIN:
		case SEARCH_NO_DATA:
			mImageView.setVisibility(View.VISIBLE);
			mLoadingView.setVisibility(View.GONE);
			mTv.setVisibility(View.VISIBLE);
			// The nested ternary picks the message, and the only remaining code in this group,
			// SEARCH_NO_DATA, falls through to search_no_data.
			mTv.setText(getResources().getString(type == NETWORK_ERROR ? R.string.network_error
					: type == NODATA ? R.string.no_data : type == NO_LOGIN ? R.string.no_login : R.string.search_no_data));
			break;
		case SEARCH_LAYOUT:
			mTv.setVisibility(View.GONE);
			mLoadingView.setVisibility(View.GONE);
			mImageView.setVisibility(View.GONE);
			break;
		case HIDE_LAYOUT:
			mImageView.setVisibility(View.GONE);
			mLoadingView.setVisibility(View.GONE);
			mTv.setVisibility(View.GONE);

			break;

		// Codes not listed leave every child's visibility as it was.
		default:
			break;
		}
	}

}
