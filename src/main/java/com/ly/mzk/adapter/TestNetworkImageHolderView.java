/*
 * Supplies the view for each ConvenientBanner page. createView builds one center-cropped Fresco
 * drawee, and UpdateUI later points that same view at the page's URL string.
 */
package com.ly.mzk.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One banner page: shows the image at the page's URL (loaded by Fresco).
 */
public class TestNetworkImageHolderView implements Holder<String> {
    /**
     * Set by createView, so UpdateUI needs createView to have run first on this holder.
     */
    private SimpleDraweeView imageView;

    @Override
    public View createView(Context context) {
        imageView = new SimpleDraweeView(context);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        imageView.setImageURI(Uri.parse(data));
    }
}
