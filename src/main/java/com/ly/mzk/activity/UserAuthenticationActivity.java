/*
 * Collects a real name, an ID number and two ID-card photos, then submits them as one verification
 * request. Tapping a photo view opens a one-item picker that launches AlbumActivity with request
 * code 20 or 21. The returned file is previewed and uploaded at once, and a successful upload
 * reply in mHandler stores the server path in auth1Path or auth2Path. Submission passes validation
 * only after both uploads have succeeded, because both paths stay empty until then.
 */
package com.ly.mzk.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ly.mzk.AppApi;
import com.ly.mzk.R;
import com.ly.mzk.StaticCode;
import com.ly.mzk.utils.SPUtils;
import com.ly.mzk.utils.ToastUtils;

public class UserAuthenticationActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText realName, idCode;
    private Button btnAuth;
    private SimpleDraweeView auth1, auth2;

    /**
     * Server paths of the uploaded front and back photos. Only a successful upload reply fills
     * them, so an empty string means that photo is not uploaded yet and blocks submission.
     */
    String auth1Path = "", auth2Path = "";
    /**
     * Tags sent with each AppApi call and read back from the reply bundle's "tag" entry, so one
     * handler can tell the two uploads and the final submission apart.
     */
    private static final int TAG_UPLOADIMG1 = 1;
    private static final int TAG_UPLOADIMG2 = 2;
    private static final int TAG_UPLOADAUTH = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_authentication);
        initTitleBar();
        initview();
    }

    public void initview() {
        realName = (EditText) findViewById(R.id.tv_user_authentication_name);
        idCode = (EditText) findViewById(R.id.tv_user_authentication_id_card);
        btnAuth = (Button) findViewById(R.id.btn_save_auth);
        auth1 = (SimpleDraweeView) findViewById(R.id.user_auth_front);
        auth2 = (SimpleDraweeView) findViewById(R.id.user_auth_2);
        auth1.setOnClickListener(this);
        auth2.setOnClickListener(this);
        btnAuth.setOnClickListener(this);
    }

    /**
     * 修改标题栏
     */
    protected void initTitleBar() {
        TextView back = (TextView) findViewById(R.id.title_bar_back);
        TextView title = (TextView) findViewById(R.id.title_bar_title);
        title.setText(getResources().getString(R.string.user_authentication));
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
            case R.id.user_auth_front:
                // 10 and 11 mark the front and back slots; showPhotoDialog turns them into request
                // codes 20 and 21 for onActivityResult.
                showPhotoDialog(10);
                break;
            case R.id.user_auth_2:
                showPhotoDialog(11);
                break;
            case R.id.btn_save_auth:
                String name = realName.getText().toString().trim();
                // The checks are nested so the first empty value (name, ID number, front path,
                // back path) stops submission; each later value is checked only after the earlier
                // ones pass.
                if (!ToastUtils.isEmpty(getBaseContext(), name, "请输入真实姓名")) {
                    String code = idCode.getText().toString().trim();
                    if (!ToastUtils.isEmpty(getBaseContext(), code, "请输入身份证号码")) {
                        if (!ToastUtils.isEmpty(getBaseContext(), auth1Path, "请选择身份证照片正面")) {
                            if (!ToastUtils.isEmpty(getBaseContext(), auth2Path, "请选择身份证照片反面")) {
                                // Both photos go out as one comma-separated string, e.g. paths
                                // "a.jpg" and "b.jpg" become "a.jpg,b.jpg".
                                String pics = auth1Path + "," + auth2Path;
                                // The screen closes right after the request is issued, without
                                // waiting for the TAG_UPLOADAUTH reply.
                                AppApi.idAuth(SPUtils.getCurrentUser(getBaseContext()), name, code, pics, mHandler, TAG_UPLOADAUTH);
               /* pic_url 认证照片 必填 多个路径用“,”隔开*/
                                finish();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        // Any other request code, and any result other than SELECT_PHOTO_SUCCESS, is ignored and
        // leaves the preview and the stored path unchanged.
        switch (requestCode) {
            case 20:
                if (resultCode == StaticCode.SELECT_PHOTO_SUCCESS) {
                    // The album screen returns a file path under "filepath". It is converted to a
                    // content Uri only for the preview, while the upload uses the raw path.
                    String filePath = data.getExtras().getString("filepath");
                    Uri uri = UserDataActivity.getImageContentUri(getBaseContext(), filePath);
                    auth1.setImageURI(uri);
                    // Picking again for the same slot starts another upload, and whichever
                    // successful reply arrives last sets the path.
                    AppApi.uploadImg(filePath, mHandler, TAG_UPLOADIMG1);
                }
                break;
            case 21:
                if (resultCode == StaticCode.SELECT_PHOTO_SUCCESS) {
                    String filePath = data.getExtras().getString("filepath");
                    Uri uri = UserDataActivity.getImageContentUri(getBaseContext(), filePath);
                    auth2.setImageURI(uri);
                    AppApi.uploadImg(filePath, mHandler, TAG_UPLOADIMG2);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 照片选择
     */
    private void showPhotoDialog(final int idx) {
        new AlertDialog.Builder(UserAuthenticationActivity.this)
                .setItems(new String[]{"本地相册"},
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent intent = new Intent();
                                switch (which) {

                                    case 0:
                                        intent.putExtra("photoFlag", 2);
                                        intent.setClass(
                                                UserAuthenticationActivity.this,
                                                AlbumActivity.class);
                                        switch (idx) {
                                            case 10:
                                                UserAuthenticationActivity.this.startActivityForResult(
                                                        intent, 20);
                                                break;
                                            case 11:
                                                UserAuthenticationActivity.this.startActivityForResult(
                                                        intent, 21);
                                                break;
                                        }
                                        break;
                                }
                                ;
                            }
                        }).setNegativeButton("返回", null).show();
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
            // Replies with any other return code are dropped without a message, so a failed upload
            // leaves its path unchanged and submission stays blocked.
            if (code == StaticCode.SUCCESS_REQUEST) {
                switch (tag) {
                    case TAG_UPLOADIMG1:
                        auth1Path = data.getString("return_data");
                        Toast.makeText(getBaseContext(), "上传成功", Toast.LENGTH_SHORT).show();
                        break;
                    case TAG_UPLOADIMG2:
                        auth2Path = data.getString("return_data");
                        Toast.makeText(getBaseContext(), "上传成功", Toast.LENGTH_SHORT).show();
                        break;
                    case TAG_UPLOADAUTH:
                        Toast.makeText(getBaseContext(), "提交成功", Toast.LENGTH_SHORT).show();
                        break;
                }

            }

        }

    };
}
