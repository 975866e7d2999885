/*
 * Loads the signed-in account's profile, shows it for editing, and saves it back together with up
 * to five pictures: an avatar plus four extra photos. Every server reply arrives in mHandler as a
 * bundle holding "return_code", "tag" and "return_data". The tag says whether the reply is a
 * profile load, a pull-to-refresh, a save or an upload for one picture slot. Profile replies are
 * parsed and passed to initView, which fills the views, builds mImgUrlList and attaches every
 * click listener. Pickers and photo results write into the views and into the matching int or list
 * fields. The save click reads those fields back. The text "未设置" in the sex, age, height and
 * weight views marks a value as unset.
 */
package com.ly.mzk.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ly.mzk.AppApi;
import com.ly.mzk.LoadApplication;
import com.ly.mzk.R;
import com.ly.mzk.StaticCode;
import com.ly.mzk.bean.BaseUserInfo;
import com.ly.mzk.bean.MyBaseInfoBean;
import com.ly.mzk.bean.MyInfoBean;
import com.ly.mzk.bean.PicsBean;
import com.ly.mzk.fragment.AddressListFragment;
import com.ly.mzk.fragment.dialog.DialogSelectAgeFragment;
import com.ly.mzk.fragment.dialog.DialogSelectHeightFragment;
import com.ly.mzk.fragment.dialog.DialogSelectWeightFragment;
import com.ly.mzk.fragment.dialog.DialogSexFragment;
import com.ly.mzk.utils.PhotographUtils;
import com.ly.mzk.utils.ToastUtils;
import com.ly.mzk.utils.UIHelper;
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
 * Implements the listener interfaces so that the height, age and weight dialogs and the address
 * list can report the user's choice straight back to this activity.
 */
public class UserDataActivity extends AppCompatActivity implements
        View.OnClickListener, DialogSelectHeightFragment.OnHeightSetListener,
        DialogSelectAgeFragment.OnAgeSetListener,
        DialogSelectWeightFragment.OnWeightSetListener, AddressListFragment.IRefreshAddressAfterSelect {

    /**
     * Request tags handed to AppApi and echoed back under the bundle's "tag" key. The upload tags
     * TEG_URL_UPLOADIMG through TEG_URL_UPLOADIMG4 stand for picture slots 0 to 4 in mImgUrlList.
     */
    private static final int TEG_GET_ACCOUNT = 0;
    private static final int PULL_HANDLE_TAG = 1;// 刷新
    private static final int TEG_SAVE_ACCOUNT = 2;
    private static final int TEG_URL_UPLOADIMG = 3;
    private static final int TEG_URL_UPLOADIMG1 = 4;
    private static final int TEG_URL_UPLOADIMG2 = 5;
    private static final int TEG_URL_UPLOADIMG3 = 6;
    private static final int TEG_URL_UPLOADIMG4 = 7;

    /**
     * Sent to AlbumActivity as the "photoFlag" extra. It is not a request code, so sharing its
     * value with TEG_SAVE_ACCOUNT does not matter.
     */
    private static final int PHOTOZOOM = 2;
    /**
     * The slot (request code 10-14) the camera was last started for.
     */
    private int mPhotoIdx = 10;
    /**
     * Assigned in onCreate before the first profile request, because that request and each later
     * one read the account id from it.
     */
    private LoadApplication mApp;
    private PtrClassicFrameLayout mPtrFrameLayout;
    private EmptyLayoutView mEmptyLayoutView;

    /**
     * These views stay null until the first profile reply runs initView. No click listener exists
     * before then, so onClick never sees them unset.
     */
    private TextView mTvAddress, mTvSex, mTvAge, mTvHeight,
            mTvProfession, mTvWeight, mTvDescribtion;
    private SimpleDraweeView mImgIcon;
    private EditText mEditTextInterest, mEditTextName;
    private String mNickName, mAddress, mInterest, mProfession, mIconUrl;
    /**
     * Hold the last parsed or picked numbers. The save click sends them only when the matching
     * view does not show "未设置".
     */
    private int mAge, mHeight, mWeight;
    private String mSex;
    private BaseUserInfo baseUserInfo;
    private DialogSexFragment mDialogSexFragment;
    /**
     * 0 means no sex has been chosen, and the save click refuses to continue. Otherwise it is 1 or
     * 2, taken from the server's sex string or from the sex dialog.
     */
    private int mSexPosition;
    private MyInfoBean myInfoBean;
    private MyBaseInfoBean myBaseInfoBean;
    /**
     * Image URLs in slot order, with index 0 as the avatar. An upload reply overwrites its slot's
     * index when the list is long enough and appends otherwise. For example, with size 1, a
     * TEG_URL_UPLOADIMG3 reply lands at index 1.
     */
    private List<String> mImgUrlList = new ArrayList<>();
    /**
     * Five slots indexed by each picture's "no" value. initView compacts them into mImgUrlList.
     */
    String url_img[] = new String[5];
    private String mDescribtion = "";

    /**
     * The four extra-photo views. They are looked up as img_user_data_icon1 + i, so those four
     * resource ids must be consecutive.
     */
    private SimpleDraweeView mImg[] = new SimpleDraweeView[4];
    private Bitmap bitmap = null;
    JSONObject picjsonobj;
    List<PicsBean> plist;
    /**
     * Created while the activity is constructed on the main thread, so it runs on the main looper
     * and may touch views directly.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            // Any reply, success or error, hides the empty-state layout.
            mEmptyLayoutView.setVisibility(View.GONE);
            int code = data.getInt("return_code");
            int tag = data.getInt("tag");
            int handleTag = data.getInt("tag");
            // Both tag variables come from the same "tag" key. Only a PULL_HANDLE_TAG reply stops
            // the pull-to-refresh animation.
            if (handleTag == PULL_HANDLE_TAG) {
                mPtrFrameLayout.refreshComplete();
            }
            // A non-success code skips the switch entirely and goes to ToastUtils.toastError with
            // the whole bundle.
            if (code == StaticCode.SUCCESS_REQUEST) {
                switch (tag) {
                    case TEG_SAVE_ACCOUNT:
                        Toast.makeText(getBaseContext(), getResources().getString(R.string.user_save_ok), Toast.LENGTH_SHORT).show();
                        // This refetch uses PULL_HANDLE_TAG, and the activity finishes right after.
                        AppApi.getMyInfo(mApp.getAppAccountId(), mHandler, PULL_HANDLE_TAG);
                        finish();
                        break;
                    case PULL_HANDLE_TAG:
                        // Falls through into the TEG_GET_ACCOUNT case. The list is cleared first
                        // because initView appends the url_img entries again, and a refresh would
                        // otherwise duplicate every picture.
                        mImgUrlList.clear();
                    case TEG_GET_ACCOUNT:
                        String My_infos = data.getString("return_data");
                        // The reply is parsed three times: into MyInfoBean, then its base string
                        // into MyBaseInfoBean, then as a raw object that initView reads the "pics"
                        // array from.
                        myInfoBean = JSONObject.parseObject(My_infos, MyInfoBean.class);
                        myBaseInfoBean = JSONObject.parseObject(myInfoBean.getBase(), MyBaseInfoBean.class);
                        picjsonobj = JSONObject.parseObject(My_infos);
                        // initView looks up the views and sets their listeners again on every
                        // profile reply, not only the first.
                        initView();
                        break;
                    case TEG_URL_UPLOADIMG:
                        // Slot 0 is the avatar. On an empty list the returned path is appended,
                        // which also puts it at index 0.
                        if (mImgUrlList.size() > 0) {
                            mImgUrlList.set(0, data.getString("return_data"));
                        } else {
                            mImgUrlList.add(data.getString("return_data"));
                        }
                        // This success toast is repeated for every slot's upload reply.
                        Toast.makeText(getBaseContext(), "上传成功", Toast.LENGTH_SHORT).show();
                        break;
                    case TEG_URL_UPLOADIMG1:
                        if (mImgUrlList.size() > 1) {
                            mImgUrlList.set(1, data.getString("return_data"));
                        } else {
                            mImgUrlList.add(data.getString("return_data"));
                        }
                        Toast.makeText(getBaseContext(), "上传成功", Toast.LENGTH_SHORT).show();
                        break;
                    case TEG_URL_UPLOADIMG2:
                        if (mImgUrlList.size() > 2) {
                            mImgUrlList.set(2, data.getString("return_data"));
                        } else {
                            mImgUrlList.add(data.getString("return_data"));
                        }
                        Toast.makeText(getBaseContext(), "上传成功", Toast.LENGTH_SHORT).show();
                        break;
                    case TEG_URL_UPLOADIMG3:
                        if (mImgUrlList.size() > 3) {
                            mImgUrlList.set(3, data.getString("return_data"));
                        } else {
                            mImgUrlList.add(data.getString("return_data"));
                        }
                        Toast.makeText(getBaseContext(), "上传成功", Toast.LENGTH_SHORT).show();
                        break;
                    case TEG_URL_UPLOADIMG4:
                        if (mImgUrlList.size() > 4) {
                            mImgUrlList.set(4, data.getString("return_data"));
                        } else {
                            mImgUrlList.add(data.getString("return_data"));
                        }
                        Toast.makeText(getBaseContext(), "上传成功", Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                ToastUtils.toastError(code, data, UserDataActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_data);

        // Pull-to-refresh setup: the header view, the refresh handler and the timing values.
        mPtrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_grid_view_frame);

        // header
        final MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout constants.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(mPtrFrameLayout);

        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Waits 100 ms before requesting. The reply comes back with PULL_HANDLE_TAG, which
                // ends the refresh animation in mHandler.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppApi.getMyInfo(mApp.getAppAccountId(), mHandler, PULL_HANDLE_TAG);
                    }
                }, 100);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // The spinner stays for at least 1000 ms even on a fast reply, and the header takes 1500
        // ms to close.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setDurationToCloseHeader(1500);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setDurationToClose(100);
        mPtrFrameLayout.setPinContent(true);

        mApp = (LoadApplication) getApplication();
        mEmptyLayoutView = (EmptyLayoutView) findViewById(R.id.empty_layout);
        // The first load. Its reply, tagged TEG_GET_ACCOUNT, calls initView, and initView is what
        // makes the screen clickable.
        AppApi.getMyInfo(mApp.getAppAccountId(), mHandler, TEG_GET_ACCOUNT);
    }

    /**
     * Fills each field from myBaseInfoBean, then builds the picture list and attaches every click
     * listener. Name, profession and interest show "未设置" as a hint, so their text stays empty.
     * Sex, age, height and weight show "未设置" as real text, which is why the save and picker code
     * compare against that string.
     */
    public void initView() {

        mEditTextName = (EditText) findViewById(R.id.edit_name);
        if (!TextUtils.isEmpty(myBaseInfoBean.getNickname())) {
            mNickName = myBaseInfoBean.getNickname();
            mEditTextName.setText(mNickName);
        } else {
            mEditTextName.setHint("未设置");
        }
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        LoadApplication loadApplication = (LoadApplication) getApplication();
        // The address comes from the application's street name, not from the profile reply.
        mAddress = loadApplication.getStreetName();
        mTvAddress.setText(mAddress);
        mTvSex = (TextView) findViewById(R.id.tv_sex);
        // The sex string "1" shows as 男 and any other value as 女. The next line parses the string
        // as a number, so a non-numeric value throws NumberFormatException. The same holds for
        // age, height and weight below.
        mSex = TextUtils.equals(myBaseInfoBean.getSex(), "1") ? "男" : "女";
        if (!TextUtils.isEmpty(myBaseInfoBean.getSex())) {
            mSexPosition = Integer.valueOf(myBaseInfoBean.getSex());
            mTvSex.setText(mSex);
        } else {
            mTvSex.setText("未设置");
        }
        mTvAge = (TextView) findViewById(R.id.tv_age);
        if (!TextUtils.isEmpty(myBaseInfoBean.getAge())) {
            mAge = Integer.valueOf(myBaseInfoBean.getAge());
            mTvAge.setText(String.valueOf(mAge));
        } else {
            mTvAge.setText("未设置");
        }
        mTvHeight = (TextView) findViewById(R.id.tv_height);
        if (!TextUtils.isEmpty(myBaseInfoBean.getHeight())) {
            mHeight = Integer.valueOf(myBaseInfoBean.getHeight());
            mTvHeight.setText(String.valueOf(mHeight));
        } else {
            mTvHeight.setText("未设置");
        }
        mTvProfession = (TextView) findViewById(R.id.tv_profession);
        if (!TextUtils.isEmpty(myBaseInfoBean.getProfession())) {
            mProfession = myBaseInfoBean.getProfession();
            mTvProfession.setText(mProfession);
        } else {
            mTvProfession.setHint("未设置");
        }

        mTvWeight = (TextView) findViewById(R.id.edit_weight);
        if (!TextUtils.isEmpty(myBaseInfoBean.getWeight())) {
            mWeight = Integer.valueOf(myBaseInfoBean.getWeight());
            mTvWeight.setText(String.valueOf(mWeight));
        } else {
            mTvWeight.setText("未设置");
        }

        mEditTextInterest = (EditText) findViewById(R.id.edit_interest);
        if (!TextUtils.isEmpty(myBaseInfoBean.getHobby())) {
            mInterest = myBaseInfoBean.getHobby();
            mEditTextInterest.setText(mInterest);
        } else {
            mEditTextInterest.setHint("未设置");
        }

        mTvDescribtion = (TextView) findViewById(R.id.tv_user_data_profile);
        // The description is kept only in mDescribtion. It is sent to UserProfileActivity and
        // included in the save.
        if (!TextUtils.isEmpty(myBaseInfoBean.getDescribtion())) {
            mDescribtion = myBaseInfoBean.getDescribtion();
        }

        RelativeLayout rl_user_data_profile = (RelativeLayout) findViewById(R.id.rl_user_data_profile);
        rl_user_data_profile.setOnClickListener(this);
        RelativeLayout rl_user_data_bind = (RelativeLayout) findViewById(R.id.rl_user_data_bind);
        rl_user_data_bind.setOnClickListener(this);
        TextView back = (TextView) findViewById(R.id.title_bar_back);
        ImageView update = (ImageView) findViewById(R.id.icon_true);
        Fresco.initialize(this);
        mImgIcon = (SimpleDraweeView) findViewById(R.id.img_user_data_icon);
        for (int i = 0; i < mImg.length; i++) {
            mImg[i] = (SimpleDraweeView) findViewById(R.id.img_user_data_icon1 + i);
        }
        if (myBaseInfoBean != null) {
            // The picture slots are filled only when the avatar URL is non-null. In that case the
            // avatar takes slot 0 before the "pics" entries are applied.
            if (myBaseInfoBean.getIcon_url() != null) {
                url_img[0] = myBaseInfoBean.getIcon_url();
                if (picjsonobj != null) {
                    JSONArray pArray = picjsonobj.getJSONArray("pics");
                    plist = new ArrayList<>();
                    // Each "pics" element is turned back into a string and parsed again. A "no"
                    // value outside 0 to 4 would throw ArrayIndexOutOfBoundsException on url_img.
                    for (int i = 0; pArray != null && i < pArray.size(); i++) {
                        if (pArray.size() > 0) {
                            String psStr = pArray.get(i).toString();
                            JSONObject jsobj = JSON.parseObject(psStr);
                            // "no" is the picture slot: 0 is the avatar, 1-4 the extra photos
                            url_img[jsobj.getInteger("no")] = jsobj.getString("path");
                        }
                    }
                }
                // Empty slots are skipped, so the pictures close up. If only slots 0 and 2 hold
                // URLs, the list becomes [avatar, slot 2], and the slot 2 picture is shown in
                // mImg[0].
                for (int j = 0; j < url_img.length; j++) {
                    if (!TextUtils.isEmpty(url_img[j])) {
                        mImgUrlList.add(url_img[j]);
                    }
                }
                // Entry 0 goes to the avatar and opens mImg[0] for adding. Entry j (j ≥ 1) goes to
                // mImg[j - 1] and opens mImg[j], except at j == 4, where mImg[3] is the last view.
                for (int j = 0; j < mImgUrlList.size(); j++) {
                    if (j == 0) {
                        mImgIcon.setImageURI(Uri.parse(mImgUrlList.get(j)));
                        mImg[0].setOnClickListener(this);
                        GenericDraweeHierarchy hierarchy = mImg[0].getHierarchy();
                        hierarchy.setPlaceholderImage(R.drawable.userdata_icon_add);
                    } else {
                        mImg[j - 1].setImageURI(Uri.parse(mImgUrlList.get(j)));
                        mImg[j - 1].setOnClickListener(this);
                        // the next free slot shows the "add" placeholder
                        if (j != 4) {
                            mImg[j].setOnClickListener(this);
                            GenericDraweeHierarchy hierarchy2 = mImg[j].getHierarchy();
                            hierarchy2.setPlaceholderImage(R.drawable.userdata_icon_add);
                        }
                    }
                }
            }
        }
        mIconUrl = myBaseInfoBean.getIcon_url();


        back.setOnClickListener(this);
        update.setOnClickListener(this);
        findViewById(R.id.rl_user_data_sex).setOnClickListener(this);
        findViewById(R.id.rl_user_data_age).setOnClickListener(this);
        findViewById(R.id.img_select_address).setOnClickListener(this);
        findViewById(R.id.rl_user_data_weight).setOnClickListener(this);
        findViewById(R.id.rl_user_data_height).setOnClickListener(this);
        findViewById(R.id.img_user_data_icon).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.title_bar_back:
                finish();
                break;
            case R.id.icon_true:
                // Because the name's "未设置" is only a hint, the empty check is what catches an
                // unset nickname. The equals test covers text the user typed literally.
                if (mEditTextName.getText().toString().equals("未设置")
                        || TextUtils.isEmpty(mEditTextName.getText().toString())) {
                    Toast.makeText(getBaseContext(), "请设置昵称", Toast.LENGTH_SHORT).show();
                } else if (mSexPosition == 0) {
                    Toast.makeText(getBaseContext(), "请设置性别", Toast.LENGTH_SHORT).show();
                } else {
                    // From here the fields are collected. Unset age, height and weight are left
                    // out of BaseUserInfo.
                    baseUserInfo = new BaseUserInfo();
                    baseUserInfo.setAccount_id(mApp.getAppAccountId());
                    baseUserInfo.setNickname(mEditTextName.getText().toString());
                    baseUserInfo.setArea_code("321001");
                    baseUserInfo.setSex(mSexPosition);
                    if (!mTvAge.getText().toString().equals("未设置")) {
                        baseUserInfo.setAge(mAge);
                    }
                    if (!mTvHeight.getText().toString().equals("未设置")) {
                        baseUserInfo.setHeight(mHeight);
                    }
                    if (!mTvWeight.getText().toString().equals("未设置")) {
                        baseUserInfo.setWeight(mWeight);
                    }
                    // Sent as shown. When the profession was unset, only the hint was set, so the
                    // text is empty.
                    baseUserInfo.setProfession(mTvProfession.getText().toString());
                    if (!mEditTextInterest.getText().toString().equals("未设置")) {
                        baseUserInfo.setHobby(mEditTextInterest.getText().toString());
                    }
                    baseUserInfo.setDescribtion(mDescribtion);


                    if (baseUserInfo != null) {
                        // comma-separated image paths without the server prefix
                        String s = "";
                        // Joins the paths with commas and no trailing comma, after removing the
                        // server prefix from each. For example, two URLs give "a,b". An empty list
                        // gives "".
                        for (int i = 0; i < mImgUrlList.size(); i++) {
                            if (i == mImgUrlList.size() - 1) {
                                s += mImgUrlList.get(i).replace("http://www.rental-app.example/app/img_small/", "");
                            } else {
                                s += mImgUrlList.get(i).replace("http://www.rental-app.example/app/img_small/", "") + ",";
                            }
                        }
                        // The reply, tagged TEG_SAVE_ACCOUNT, shows a toast, refetches the profile
                        // and closes the activity.
                        AppApi.saveAccount(baseUserInfo, s, mHandler, TEG_SAVE_ACCOUNT);
                    }
                }
                break;
            case R.id.img_user_data_icon:
                // Request codes 10 to 14 stand for the avatar and the four extra-photo views, in
                // that order.
                showPhotoDialog(10);
                mImg[0].setOnClickListener(this);
                break;
            case R.id.img_user_data_icon1:
                showPhotoDialog(11);
                break;
            case R.id.img_user_data_icon2:
                showPhotoDialog(12);
                break;
            case R.id.img_user_data_icon3:
                showPhotoDialog(13);
                break;
            case R.id.img_user_data_icon4:
                showPhotoDialog(14);
                break;

            case R.id.img_select_address:
                AddressListFragment.setRefreshAddressInterface(this);
                UIHelper.showSelectAddress(this);
                break;
            case R.id.rl_user_data_sex:
                showSelectSexDialog();
                break;
            case R.id.rl_user_data_age:
                // An unset value opens the dialog at 18. Otherwise the shown number is parsed and
                // preselected. Height defaults to 170 and weight to 50 in the same way.
                if (mTvAge.getText().toString().equals("未设置")) {
                    mAge = 18;
                } else {
                    mAge = Integer.parseInt(mTvAge.getText().toString());
                }
                showSelectAgeDialog(mAge);
                break;
            case R.id.rl_user_data_height:
                if (mTvHeight.getText().toString().equals("未设置")) {
                    mHeight = 170;
                } else {
                    mHeight = Integer.parseInt(mTvHeight.getText().toString());
                }
                showSelectHeightDialog(mHeight);
                break;
            case R.id.rl_user_data_weight:
                if (mTvWeight.getText().toString().equals("未设置")) {
                    mWeight = 50;
                } else {
                    mWeight = Integer.parseInt(mTvWeight.getText().toString());
                }
                showSelectWeightDialog(mWeight);
                break;
            case R.id.rl_user_data_bind:
                UIHelper.showSettingBindActivity(this);
                break;
            case R.id.rl_user_data_profile:
                // The description goes out under "jj" both in a bundle and as a direct extra. The
                // result comes back under request code 0 with the key "data_return".
                Intent intent = new Intent(this, UserProfileActivity.class);
                Bundle b = new Bundle();
                b.putString("jj", mDescribtion);
                intent.putExtras(b);
                intent.putExtra("jj", mDescribtion);
                startActivityForResult(intent, 0);
                break;
        }
    }

    private void showSelectSexDialog() {
        // The sex dialog and its listener are created once and reused on later clicks. The weight,
        // height and age dialogs are created fresh each time.
        if (mDialogSexFragment == null) {
            final List<String> sexList = new ArrayList<>();
            sexList.add("男");
            sexList.add("女");
            mDialogSexFragment = DialogSexFragment.newInstance(sexList);
            mDialogSexFragment.setOnSexSetListener(new DialogSexFragment.OnSexSetListener() {
                @Override
                public void onSexSet(String sex) {
                    // The returned string is 1-based. "1" gives index 0, which is male with
                    // mSexPosition 1. Any other value gives female with mSexPosition 2.
                    int index = Integer.parseInt(sex) - 1;
                    mDialogSexFragment.setPosition(index);
                    if (index == 0) {
                        mTvSex.setText("男");
                        mSexPosition = 1;
                    } else {
                        mTvSex.setText("女");
                        mSexPosition = 2;
                    }
                }
            });
        }
        mDialogSexFragment.show(getSupportFragmentManager(), DialogSexFragment.TAG);
    }

    private void showSelectWeightDialog(int weight) {
        DialogSelectWeightFragment mWeightFragment = DialogSelectWeightFragment.newInstance(weight);
        mWeightFragment.setOnWeightSetListener(this);
        mWeightFragment.show(getSupportFragmentManager(), DialogSelectWeightFragment.TAG);
    }

    private void showSelectHeightDialog(int height) {
        DialogSelectHeightFragment mHeightFragment = DialogSelectHeightFragment.newInstance(height);
        mHeightFragment.setOnHeightSetListener(this);
        mHeightFragment.show(getSupportFragmentManager(), DialogSelectHeightFragment.TAG);
    }

    private void showSelectAgeDialog(int age) {
        DialogSelectAgeFragment mAgeFragment = DialogSelectAgeFragment.newInstance(age);
        mAgeFragment.setAgeSetListener(this);
        mAgeFragment.show(getSupportFragmentManager(), DialogSelectAgeFragment.TAG);
    }

    @Override
    public void onWeightSet(String weight) {
        // Updates both the view and the int, so the save click and the next dialog see the same
        // value. A non-numeric string throws here, and the same holds for age and height.
        mTvWeight.setText(weight);
        mWeight = Integer.parseInt(weight);
    }

    @Override
    public void onAgeSet(String age) {
        mTvAge.setText(age);
        mAge = Integer.parseInt(age);
    }

    @Override
    public void onHeightSet(String height) {
        mTvHeight.setText(height);
        mHeight = Integer.parseInt(height);
    }

    @Override
    public void refreshAddress(String address) {
        // Only the view is updated. mAddress keeps the value it had when the screen was filled.
        mTvAddress.setText(address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // The reply from UserProfileActivity. The description is replaced only on RESULT_OK.
            case 0:
                if (resultCode == RESULT_OK) {
                    mDescribtion = data.getStringExtra("data_return");
                }
                break;
            // The camera always answers under request code 1. A picture taken for an extra photo
            // is handled as an album pick for that slot; one for the avatar here.
            case 1: // 拍照时
                // Re-enters with the slot's own code. For example, mPhotoIdx 12 goes to case 12,
                // which shows the picture in mImg[1] and uploads it with TEG_URL_UPLOADIMG2.
                if (mPhotoIdx != 10) {
                    onActivityResult(mPhotoIdx, resultCode, data);
                    break;
                }
                // Only this result code counts as a picked picture, and its file path is read from
                // the "filepath" extra. Any other result code changes nothing.
                if (resultCode == StaticCode.SELECT_PHOTO_SUCCESS) {
                    Bundle pb = data.getExtras();
                    String filePath = pb.getString("filepath");
                    // getImageContentUri returns null when the file is not indexed in MediaStore.
                    // The upload below uses the raw file path either way.
                    Uri uri = getImageContentUri(getBaseContext(), filePath);
                    mImgIcon.setImageURI((uri));
                    String originUri = filePath;
                    AppApi.uploadImg(originUri, mHandler, TEG_URL_UPLOADIMG);
                }
                break;
            case 10:
                if (resultCode == StaticCode.SELECT_PHOTO_SUCCESS) {
                    Bundle pb = data.getExtras();
                    String filePath = pb.getString("filepath");
                    Uri uri = getImageContentUri(getBaseContext(), filePath);
                    mImgIcon.setImageURI((uri));
                    String originUri = filePath;
                    AppApi.uploadImg(originUri, mHandler, TEG_URL_UPLOADIMG);
                }

                break;
            // Shows the picture in the slot's view, then opens the next view with the add
            // placeholder so that one more photo can be added.
            case 11:
                if (resultCode == StaticCode.SELECT_PHOTO_SUCCESS) {
                    Bundle pb = data.getExtras();
                    String filePath = pb.getString("filepath");
                    Uri uri = getImageContentUri(getBaseContext(), filePath);
                    mImg[0].setImageURI(uri);
                    mImg[1].setOnClickListener(this);
                    GenericDraweeHierarchy hierarchy = mImg[1].getHierarchy();
                    hierarchy.setPlaceholderImage(R.drawable.userdata_icon_add);
                    String originUri = filePath;
                    AppApi.uploadImg(originUri, mHandler, TEG_URL_UPLOADIMG1);
                }
                break;
            case 12:
                if (resultCode == StaticCode.SELECT_PHOTO_SUCCESS) {
                    Bundle pb = data.getExtras();
                    String filePath = pb.getString("filepath");
                    Uri uri = getImageContentUri(getBaseContext(), filePath);
                    mImg[1].setImageURI((uri));
                    mImg[2].setOnClickListener(this);
                    GenericDraweeHierarchy hierarchy = mImg[2].getHierarchy();
                    hierarchy.setPlaceholderImage(R.drawable.userdata_icon_add);
                    String originUri = filePath;
                    AppApi.uploadImg(originUri, mHandler, TEG_URL_UPLOADIMG2);
                }

                break;
            case 13:
                if (resultCode == StaticCode.SELECT_PHOTO_SUCCESS) {
                    Bundle pb = data.getExtras();
                    String filePath = pb.getString("filepath");
                    Uri uri = getImageContentUri(getBaseContext(), filePath);
                    mImg[2].setImageURI((uri));
                    mImg[3].setOnClickListener(this);
                    GenericDraweeHierarchy hierarchy = mImg[3].getHierarchy();
                    hierarchy.setPlaceholderImage(R.drawable.userdata_icon_add);
                    String originUri = filePath;
                    AppApi.uploadImg(originUri, mHandler, TEG_URL_UPLOADIMG3);
                }

                break;
            // This is the last slot, so no further view is opened.
            case 14:
                if (resultCode == StaticCode.SELECT_PHOTO_SUCCESS) {
                    Bundle pb = data.getExtras();
                    String filePath = pb.getString("filepath");
                    Uri uri = getImageContentUri(getBaseContext(), filePath);
                    mImg[3].setImageURI((uri));
                    String originUri = filePath;
                    AppApi.uploadImg(originUri, mHandler, TEG_URL_UPLOADIMG4);
                }

                break;

        }

    }

    public static Uri getImageContentUri(Context context, String path) {
        String filePath = path;
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        }
        if (cursor != null) cursor.close();
        return null;
    }

    /**
     * The idx argument becomes the album's request code, and the slot a camera picture goes to.
     * A code outside 10-14 starts no album.
     */
    private void showPhotoDialog(final int idx) {
        // Item 0 opens the camera and item 1 the album. The "返回" button only dismisses the dialog.
        new AlertDialog.Builder(this).setItems(new String[]{"拍照", "本地相册"},
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which 是点击的位置
                        Intent intent = new Intent();
                        switch (which) {
                            case 0: // 拍照
                                // Set before the camera starts, because the camera's result
                                // arrives under request code 1 and onActivityResult routes it by
                                // this field.
                                mPhotoIdx = idx;
                                photograph();
                                break;
                            case 1: // 从相册中选取
                                // Album picks return under the slot's own code, so they go
                                // straight to cases 10 to 14 without using mPhotoIdx.
                                intent.putExtra("photoFlag", PHOTOZOOM);
                                intent.setClass(UserDataActivity.this, AlbumActivity.class);
                                switch (idx) {
                                    case 10:
                                        startActivityForResult(intent, 10);
                                        break;
                                    case 11:
                                        startActivityForResult(intent, 11);
                                        break;
                                    case 12:
                                        startActivityForResult(intent, 12);
                                        break;
                                    case 13:
                                        startActivityForResult(intent, 13);
                                        break;
                                    case 14:
                                        startActivityForResult(intent, 14);
                                        break;

                                }
                                break;
                        }
                    }
                }).setNegativeButton("返回", null).show();
    }

    private void photograph() {
        PhotographUtils.photograph(this);
    }
}
