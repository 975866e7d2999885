/*
 * Lets the user edit a profile description passed in under the extra "jj" and hands the edited
 * text back to the caller. The title bar's right icon returns the field's text as "data_return"
 * with RESULT_OK. Back finishes without setting a result, so the caller gets the default cancelled
 * result. onCreate sets the layout before calling initTitleBar and initview, because both look up
 * views in it.
 */
package com.ly.mzk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.mzk.R;

public class UserProfileActivity extends Activity implements View.OnClickListener {
    String mDescribtion= "";
    String mDescribtionuc = "";

    EditText mEtDescribtion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        initTitleBar();
        initview();
    }



    public void initview(){
        Intent intent = getIntent();

        // The starting intent must carry extras; if "jj" is absent the value is null, and the
        // empty check below then leaves the field blank.
        mDescribtion = intent.getExtras().getString("jj");
        mDescribtionuc = mDescribtion;

        mEtDescribtion  = (EditText)findViewById(R.id.et_profile);

        if(!TextUtils.isEmpty(mDescribtion))
        mEtDescribtion.setText(mDescribtion);
        // Puts the cursor after the last character so typing continues at the end; with no text
        // this is position 0.
        mEtDescribtion.setSelection(mEtDescribtion.getText().toString().length());
    }

    protected void initTitleBar() {
        TextView back = (TextView) findViewById(R.id.title_bar_back);
        TextView title = (TextView) findViewById(R.id.title_bar_title);
        ImageView right = (ImageView) findViewById(R.id.title_bar_right_icon);
        title.setText(getResources().getString(R.string.user_data_profile));
        right.setVisibility(View.VISIBLE);
        right.setImageResource(R.drawable.titlebar_icon_true);
        right.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.title_bar_back:
                finish();
                break;
            case R.id.title_bar_right_icon:
                Intent intent = new Intent();
                // Returns the field's current text, which may be empty, not the value that was
                // passed in.
                intent.putExtra("data_return",mEtDescribtion.getText().toString());
                setResult(RESULT_OK,intent);
                finish();
                break;
            default:
                break;
        }
    }
}
