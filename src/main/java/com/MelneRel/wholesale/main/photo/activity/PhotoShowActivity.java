/*
 * Full-screen viewer for the URL list held by the ShowPictureObject instance, opening at the index
 * in the "posion" string extra. Each page loads its URL at large size and closes the screen when
 * tapped. Whenever a page is selected, the index label shows its one-based position over the
 * total.
 */
package com.MelneRel.wholesale.main.photo.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.main.goods.model.ShowPictureObject;
import com.MelneRel.wholesale.utils.GlideUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.widget.zoom.ViewPagerFixed;

import java.util.List;

/**
 * 看大图：ShowPictureObject 中的图片地址，从 "posion" 位置开始，点图片关闭
 */
public class PhotoShowActivity extends BaseActivity {

    @BindView(R.id.tvPhotoShowIndex)
    TextView tvPhotoShowIndex;
    @BindView(R.id.vpPhotoShow)
    ViewPagerFixed vpPhotoShow;

    private List<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_photo_show);
        ButterKnife.bind(this);
        // Read once here. The adapter and the index label both use this same list, so it must not
        // change while the screen is open.
        urls = ShowPictureObject._instances().getShowList();
        vpPhotoShow.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(mContext);
                GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrlLarge(urls.get(position)), imageView, null);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vpPhotoShow.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // The extra is a string, not an int, and must hold a decimal number; a missing or
        // non-numeric value makes parseInt throw.
        int position = Integer.parseInt(getIntent().getStringExtra("posion"));
        vpPhotoShow.setCurrentItem(position);
        // Set directly so the label is filled even when the start page is 0 and no page change is
        // reported.
        showIndex(position);
    }

    private void showIndex(int position) {
        // One-based for display: position 0 of 5 reads 1/5.
        tvPhotoShowIndex.setText((position + 1) + "/" + urls.size());
    }
}
