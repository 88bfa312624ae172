/*
 * Full-screen preview of the shared selection in Bimp.tempSelectBitmap, opened at the index in the
 * "ID" extra. The pager reads the live list on every call. Deleting the current picture removes it
 * from the list and then redraws all pages, and removing the last one closes the screen. Every
 * exit sets RESULT_OK so the calling page can refresh its own view of the same list, and the done
 * button shows how many pictures remain against AppConfig.getNum.
 */
package com.MelneRel.wholesale.main.photo.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AppConfig;
import com.MelneRel.wholesale.main.photo.model.Bimp;
import com.MelneRel.wholesale.main.photo.model.ImageItem;
import com.MelneRel.wholesale.utils.GlideUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.zoom.ViewPagerFixed;
import com.blankj.utilcode.util.EmptyUtils;

/**
 * 预览已选图片（Bimp.tempSelectBitmap），从 "ID" 位置开始，可删除当前图片
 */
public class PhotoGalleryActivity extends BaseActivity {

    @BindView(R.id.send_button)
    TextView send_bt;
    @BindView(R.id.gallery_back)
    Button back_bt;
    @BindView(R.id.gallery_del)
    Button del_bt;
    @BindView(R.id.gallery01)
    ViewPagerFixed pager;

    private PagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_photo_gallery);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return Bimp.tempSelectBitmap.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(mContext);
                ImageItem item = Bimp.tempSelectBitmap.get(position);
                // Pictures that came from the server load by URL at the large size; local ones
                // show the bitmap decoded from their file.
                if (EmptyUtils.isNotEmpty(item.getHttpUrl())) {
                    GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrlLarge(item.getHttpUrl()), imageView, null);
                } else {
                    imageView.setImageBitmap(item.getBitmap());
                }
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and rebuild every page after
                // notifyDataSetChanged, so after a delete the pictures that shifted down one index
                // are redrawn instead of showing stale pages.
                return POSITION_NONE;
            }
        };
        pager.setAdapter(adapter);
        // Defaults to the first picture when no "ID" extra is given.
        pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
        updateSend();

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and done both report RESULT_OK, because deletions have already changed the
                // shared list and the caller must redraw either way.
                setResult(RESULT_OK);
                finish();
            }
        };
        back_bt.setOnClickListener(close);
        send_bt.setOnClickListener(close);
        del_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the picture at the index currently shown. For example, removing index 1
                // of 3 leaves 2 pictures, and the pager then shows the one that moved into index
                // 1.
                Bimp.tempSelectBitmap.remove(pager.getCurrentItem());
                if (Bimp.tempSelectBitmap.isEmpty()) {
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                adapter.notifyDataSetChanged();
                updateSend();
            }
        });
    }

    private void updateSend() {
        send_bt.setText("完成(" + Bimp.tempSelectBitmap.size() + "/" + AppConfig.getNum + ")");
    }
}
