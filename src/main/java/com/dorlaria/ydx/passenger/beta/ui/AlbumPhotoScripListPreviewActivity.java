/*
 * Full-screen image viewer. initData copies the passed image addresses into images, then the pager
 * adapter shows one image per page from that list. The adapter reads images directly, so the list
 * must be filled before setAdapter.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：图片全屏预览，左右滑动切换。Bundle "images" 为图片地址列表，"position" 为首先显示的一张
 */
public class AlbumPhotoScripListPreviewActivity extends BaseActivity {
    @BindView(R.id.vp_photos)
    ViewPager vpPhotos;

    private List<String> images = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_album_photo_scrip_list_preview;
    }

    @Override
    public Object newP() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    public boolean hasTitle() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The "images" extra must be present, because addAll of a null list throws. The list is
        // filled once here and not changed afterwards, since the adapter is never told of changes.
        images.addAll((List<String>) getIntent().getSerializableExtra("images"));
        vpPhotos.setAdapter(new PhotoPagerAdapter());
        // Set after the adapter so the page exists; ViewPager clamps an out-of-range position,
        // e.g. 9 with 3 images opens the last one.
        vpPhotos.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    /**
     * 每页一张图片，Glide 加载
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(AlbumPhotoScripListPreviewActivity.this).load(images.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
