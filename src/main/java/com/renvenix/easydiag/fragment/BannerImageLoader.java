/*
 * Loads the image for each banner slide. The banner calls a with the slide's view and its model,
 * and Glide, bound to the home fragment, loads the model's horizontal URL into that view.
 */
package com.renvenix.easydiag.fragment;

import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.renvenix.x431pro.module.banner.model.BannerItem;

/**
 * Glide Image Loader
 */
final class BannerImageLoader implements BGABanner.a_2 {
    final IndexFragment indexFragment;

    /**
     * 构造
     *
     * @param l indexFragment 首页Fragment
     */
    BannerImageLoader(IndexFragment l) {
        indexFragment = l;
    }

    @Override
    public final void a(View view, Object model) {
        ImageView imageView = (ImageView) view;
        BannerItem bean = (BannerItem) model;
        // A null model leaves the view untouched and starts no load.
        if (bean != null) {
            (Glide.with(indexFragment))
                    .load(bean.getHorizontal_url())
                    .into(imageView);
        }
    }
}
