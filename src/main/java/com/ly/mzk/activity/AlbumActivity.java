/*
 * Builds a three-column grid of local image paths read from MediaStore and returns the tapped path
 * to the caller. onCreate wires the grid to AlbumAdapter, which reads mPaths directly. It then
 * either loads the images at once or asks for READ_EXTERNAL_STORAGE, and
 * onRequestPermissionsResult loads them once the permission is granted. loadImages fills mPaths
 * first and notifies the adapter afterwards, so the grid redraws only when the list is complete.
 */
package com.ly.mzk.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.mzk.R;
import com.ly.mzk.StaticCode;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地相册
 * Lists the images of MediaStore.Images in a grid. Started for result; a pick answers
 * StaticCode.SELECT_PHOTO_SUCCESS with the picked image's absolute path (the DATA column) in the
 * String extra "filepath", then finishes. Back finishes with no result.
 */
public class AlbumActivity extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Request code that onRequestPermissionsResult checks for; a callback with any other code
     * loads nothing.
     */
    private static final int REQUEST_READ_STORAGE = 0;
    /**
     * Shared by loadImages, which appends to it, and by the adapter and onItemClick, which read it
     * by position. Nothing here clears it.
     */
    private List<String> mPaths = new ArrayList<>();
    private AlbumAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        initTitleBar();
        GridView gridView = (GridView) findViewById(R.id.gv_album);
        // The adapter is attached before any paths exist, so the grid shows no cells until
        // loadImages notifies it.
        mAdapter = new AlbumAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);

        // If the permission is already held, the images load synchronously inside onCreate.
        // Otherwise the system dialog answers later through onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
        }
    }

    protected void initTitleBar() {
        TextView back = (TextView) findViewById(R.id.title_bar_back);
        TextView title = (TextView) findViewById(R.id.title_bar_title);

        title.setText(getResources().getString(R.string.album_title));

        back.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without the permission the grid stays empty.
        if (requestCode == REQUEST_READ_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    /**
     * Newest first.
     */
    private void loadImages() {
        // Only the DATA column is projected, so column index 0 in the loop below is the file path.
        // The sort orders rows by modification time, latest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor adds no paths, but the adapter is still notified below.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mPaths.add(cursor.getString(0));
            }
            cursor.close();
        }
        // Must come after the loop: the adapter reads mPaths.size() only when asked, and without
        // this call the grid keeps its empty count.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes mPaths directly, because the adapter maps each cell to the path at the
        // same index.
        intent.putExtra("filepath", mPaths.get(position));
        // The result code is StaticCode.SELECT_PHOTO_SUCCESS rather than RESULT_OK, so the caller
        // must compare against that constant.
        setResult(StaticCode.SELECT_PHOTO_SUCCESS, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Inner class, so it reads mPaths and the activity's context. Each item is a path string and
     * each id is its position.
     */
    class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are the ImageViews created below, so this cast holds. Only new cells
            // get their size and scale type set.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(AlbumActivity.this);
                // Square cells: three columns across the screen.
                int size = getResources().getDisplayMetrics().widthPixels / 3;
                // Example: a 1080 px wide screen gives 360 × 360 px cells. The integer division
                // drops the remainder, so a 1081 px screen also gives 360.
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            ImageLoader.getInstance().displayImage("file://" + mPaths.get(position), imageView);
            return imageView;
        }
    }
}
