/*
 * Renders each MemberDetail as a list row with an avatar, name and phone, and shows or hides a
 * sales control for the whole list. convert chooses the avatar source: the portrait image if there
 * is one, otherwise the first character of the name. The sales row is registered as a child-click
 * target, so the host screen can handle taps on it separately from taps on the whole row. The
 * ViewHolder binds its fields with ButterKnife when it is constructed.
 */
package com.MelneRel.wholesale.main.member.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.main.member.model.MemberDetail;
import com.MelneRel.wholesale.utils.GlideUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 会员页面列表adapter
 */
public class MemberAdapter extends BaseQuickAdapter<MemberDetail, MemberAdapter.ViewHolder> {
    /**
     * 是会员还是销售
     */
    private boolean isSales;

    public MemberAdapter(List data, boolean isSales) {
        super(R.layout.item_member, data);
        this.isSales = isSales;
    }

    @Override
    protected void convert(ViewHolder helper, MemberDetail item) {
        if (EmptyUtils.isNotEmpty(item.getMemberPortrait())) {
            // A portrait URL takes priority: its small-image form is loaded, with the default
            // avatar drawable passed to the loader.
            GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrlSmall(item.getMemberPortrait()), helper.ivItemMemberListIcon, null, R.drawable.ic_mine_avatar);
        } else if (EmptyUtils.isNotEmpty(item.getMemberName())){
            // Without a portrait, the first character of the name is drawn on colour COLORS[4];
            // for example, a name starting with "Li" shows "L".
            helper.ivItemMemberListIcon.setTextAndColor(item.getMemberName().substring(0, 1), AvatarImageView.COLORS[4]);
        }
        helper.tvItemMemberListName.setText(item.getMemberName());
        helper.tvItemMemberListPhone.setText(item.getMemberPhone());
        // Visibility is set in both branches, because recycled row views keep whatever state the
        // previous item left.
        if (isSales) {
            helper.rlSales.setVisibility(View.VISIBLE);
        } else {
            helper.rlSales.setVisibility(View.GONE);
        }

        // Makes taps on rlSales reach the adapter's item-child-click listener instead of the
        // ordinary item-click listener.
        helper.addOnClickListener(R.id.rlSales);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.ivItemMemberListIcon)
        AvatarImageView ivItemMemberListIcon;
        @BindView(R.id.tvItemMemberListName)
        TextView tvItemMemberListName;
        @BindView(R.id.tvItemMemberListPhone)
        TextView tvItemMemberListPhone;
        @BindView(R.id.rlSales)
        RelativeLayout rlSales;

        ViewHolder(View view) {
            super(view);
            // The fields are filled here, before convert uses them.
            ButterKnife.bind(this, view);
        }
    }

}
