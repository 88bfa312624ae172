/*
 * Shows one goods item and reloads it from the server each time the screen resumes, using two
 * requests: one for the supplier count and one for the goods details. The loaded goodsInfo is the
 * shared state: it fills the views and the unit price list, the edit, delete and stock in/out
 * actions read it, and finish() posts it on the EventBus. After a successful delete it carries the
 * deleted flag. Each action first checks permission strings in AppRunCache. Delete goes ahead only
 * when the shown quantity parses to zero; otherwise the user is offered the stock in/out screen.
 */
package com.MelneRel.wholesale.main.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AppRunCache;
import com.MelneRel.wholesale.main.goods.adapter.MultiUnitAdapter;
import com.MelneRel.wholesale.main.goods.model.GoodsDetail;
import com.MelneRel.wholesale.main.goods.model.GoodsInfoBean;
import com.MelneRel.wholesale.main.goods.model.GoodsInfoModel;
import com.MelneRel.wholesale.main.goods.model.MultiPost;
import com.MelneRel.wholesale.main.goods.model.ShowPictureObject;
import com.MelneRel.wholesale.main.member.model.BaseResponR;
import com.MelneRel.wholesale.main.photo.activity.PhotoShowActivity;
import com.MelneRel.wholesale.main.sales.model.SalesGoods;
import com.MelneRel.wholesale.main.supplier.model.SupplierResp;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.callback.RespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.GlideUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.popup.CancelPop;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseActivity {
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.llGoodsDetailPics)
    LinearLayout llGoodsDetailPics;
    @BindView(R.id.tvGoodsDetailName)
    TextView tvGoodsDetailName;
    @BindView(R.id.tvGoodsDetailClass)
    TextView tvGoodsDetailClass;
    @BindView(R.id.tvGoodsDetailBarcode)
    TextView tvGoodsDetailBarcode;
    @BindView(R.id.tvGoodsDetailCostPrice)
    TextView tvGoodsDetailCostPrice;
    @BindView(R.id.tvGoodsDetailNum)
    TextView tvGoodsDetailNum;
    @BindView(R.id.llSupplier)
    LinearLayout llSupplier;
    @BindView(R.id.tvSupplier)
    TextView tvSupplier;
    @BindView(R.id.tvMinOrder)
    TextView tvMinOrder;
    @BindView(R.id.tvGoodsDetailRemark)
    TextView tvGoodsDetailRemark;
    @BindView(R.id.rvMulti)
    RecyclerView rvMulti;

    /**
     * The adapter is built on this exact list instance, so rows must be changed by clearing and
     * refilling it and then calling notifyDataSetChanged; assigning a new list would leave the
     * adapter showing the old one.
     */
    private List<MultiPost> multiPostList;
    private MultiUnitAdapter multiAdapter;
    /**
     * Read from the launch bundle in initVariables; it stays null if that read throws.
     */
    private String gid;
    /**
     * Null until the detail request succeeds; replaced on every successful reload.
     */
    private GoodsInfoModel goodsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goods_detail);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    /**
     * Reloading here, not in onCreate, means changes made in the edit or stock screens show up on
     * return.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 请求接口：获取商品基本信息
        getGoodsDetail();

    }

    /**
     * Posts goodsInfo even if no load has succeeded yet; any exception from the post is only
     * printed, so closing the screen never fails.
     */
    @Override
    public void finish() {
        super.finish();
        try {
            EventBus.getDefault().post(goodsInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initVariables() {
        try {
            // If getData() or the read throws, the error is printed and gid stays null, so later
            // requests are sent with a null id.
            gid = getData().getString("gid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        txtTopTitleCenterName.setText("商品详情");
        txtTitleRightName.setText("编辑");
        multiPostList = new ArrayList<>();
        rvMulti.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        multiAdapter = new MultiUnitAdapter(multiPostList, true);
        rvMulti.setAdapter(multiAdapter);

    }

    @Override
    protected void bindData() {

    }

    /**
     * One handler for all five bound views, dispatched by view id.
     */
    @OnClick({R.id.btnTopLeft, R.id.txtTitleRightName,R.id.llSupplier, R.id.tvGoodsDetailDelete, R.id.tvGoodsDetailInout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.txtTitleRightName: // 编辑
                if (AppRunCache.containsPermissions("goods.goods-management.modify")) {
                    Intent intent = new Intent();
                    intent.putExtra("editing", "");
                    intent.putExtra("goodsInfo", goodsInfo);
                    intent.setClass(getApplicationContext(), GoodsEditActivity.class);
                    startActivity(intent);
                } else {
                    MyToastUtils.showShort("暂无此权限");
                }
                break;
            case R.id.llSupplier:
                Bundle bundle3 = new Bundle();
                // The supplier screen gets the gid from the launch bundle, so it works before the
                // detail request has returned.
                bundle3.putInt("from", 2);
                bundle3.putString("gid", gid);
                intent2Activity(GoodsSupplierActivity.class, bundle3);
                break;
            case R.id.tvGoodsDetailDelete://删除
                if (AppRunCache.containsPermissions("goods.goods-management.modify")) {
                    // Delete decides from the displayed quantity text, not from goodsInfo: "0" or
                    // "0.00" parse to zero and open the delete confirmation, "3" shows the
                    // non-zero prompt. Empty text, ".", "null" or any unparsable text do nothing.
                    String num = tvGoodsDetailNum.getText().toString();
                    if (!StringUtils.isEmpty(num) && !num.equals(".") && !num.equals("null")) {
                        try {
                            // True for any non-zero value, so a negative stock such as "-2" also
                            // blocks deletion.
                            if (Double.parseDouble(num) > 0 || Double.parseDouble(num) < 0) {
                                showNumNotNullTips();
                            } else {
                                doDelete();
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    MyToastUtils.showShort("暂无此权限");
                }
                break;
            case R.id.tvGoodsDetailInout: // 出入库
                if (AppRunCache.containsPermissions("goods.goods-management.modify")
                        && AppRunCache.containsPermissions("goods.goods-management.stock-in")) {
                    intent2InOutStock();
                } else {
                    MyToastUtils.showShort("暂无此权限");
                }
                break;
        }
    }

    /**
     * 获取商品详情信息
     */
    private void getGoodsDetail() {

        // Only the total count from the first page is used. A count of 3 shows "共3个" and enables
        // the row. A count of 0 disables the row, so the supplier list cannot be opened.
        OkGoUtils.getGoodsSupplier(this, 1, 20, gid, new ApiRespCallBack<ApiResp<SupplierResp>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<SupplierResp>> response) {
                if (EmptyUtils.isNotEmpty(response.body())
                        && EmptyUtils.isNotEmpty(response.body().getData())) {

                    int supplierCount = response.body().getData().getTotalCounts();
                    if (supplierCount > 0) {
                        tvSupplier.setText("共" + supplierCount + "个");
                        llSupplier.setEnabled(true);
                    } else {
                        tvSupplier.setText("无关联供应商");
                        llSupplier.setEnabled(false);
                    }
                }
            }
        });

        OkGoUtils.getGoodsDetail(this, gid, "0", new RespCallBack<GoodsInfoBean>(true) {

            @Override
            public void onSuccess(Response<GoodsInfoBean> response) {
                if (EmptyUtils.isNotEmpty(response.body())) {
                    // Assigned before the empty check, so a response with no data clears the
                    // previous goodsInfo but leaves the old views as they were.
                    goodsInfo = response.body().getData();
                    try {
                        if (EmptyUtils.isNotEmpty(goodsInfo)) {
                            notifyImageLayout(goodsInfo.getPicUrls());// 更新图片布局
                            tvGoodsDetailBarcode.setText(goodsInfo.getBarcode());
                            tvGoodsDetailName.setText(new StringBuilder(goodsInfo.getGoodsName()));
                            // Class text joins the two levels: max "A" and min "B" give "A-B",
                            // only max gives "A", and only min gives "-B".
                            StringBuilder sb1 = new StringBuilder(StringUtils.isEmpty(goodsInfo.getMaxClassName()) ? "" : goodsInfo.getMaxClassName());
                            String minClassName = EmptyUtils.isEmpty(goodsInfo.getMinClassName()) ? "" : ("-" + goodsInfo.getMinClassName());
                            sb1.append(minClassName);
                            tvGoodsDetailClass.setText(sb1);
                            // Without the purchase-price view permission the cost is masked as
                            // "***".
                            if (AppRunCache.containsPermissions("goods.goods-management.view.purchase-price")) {
                                tvGoodsDetailCostPrice.setText(StringFormatUtils.formatPrice2(goodsInfo.getCostPrice()));
                            } else {
                                tvGoodsDetailCostPrice.setText("***");
                            }
                            tvGoodsDetailNum.setText(StringFormatUtils.formatDouble(goodsInfo.getQuantity()));
                            // When the minimum order is empty, the earlier text is kept and not
                            // cleared.
                            if (EmptyUtils.isNotEmpty(goodsInfo.getMinOrder())) {  // 最小起订量
                                tvMinOrder.setText(goodsInfo.getMinOrder() + "");
                            }
                            tvGoodsDetailRemark.setText(goodsInfo.getRemark());
                            // Cleared before refilling so that reloads on each resume do not
                            // duplicate unit rows.
                            multiPostList.clear();
                            if (EmptyUtils.isNotEmpty(goodsInfo.getPriceTickets())) {
                                for (int i = 0; i < goodsInfo.getPriceTickets().size(); i++) {
                                    MultiPost multiPost = new MultiPost();
                                    multiPost.setUnitname(goodsInfo.getPriceTickets().get(i).getUnitName());  //单位
                                    // For each pricing of each unit, the name is copied from the
                                    // price-name entry with the same id. This changes the pricing
                                    // objects inside goodsInfo, so the model passed to the edit
                                    // screen and the EventBus carries those names. A pricing with
                                    // no matching id keeps its current name.
                                    for (int j = 0; j < goodsInfo.getPriceTickets().get(i).getPricings().size(); j++) {
                                        for (int l = 0; l < goodsInfo.getPriceNames().size(); l++) {
                                            if (goodsInfo.getPriceNames().get(l).getId() == (goodsInfo.getPriceTickets().get(i).getPricings().get(j).getId())) {
                                                goodsInfo.getPriceTickets().get(i).getPricings().get(j).setName(goodsInfo.getPriceNames().get(l).getName());
                                            }
                                        }
                                    }
                                    multiPost.setPricings(goodsInfo.getPriceTickets().get(i).getPricings());
                                    multiPostList.add(multiPost);
                                }
                            }
                            multiAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 更新图片布局
     */
    private void notifyImageLayout(List<String> picUrls) {
        // The shared picture holder is set to this list even when it is null or empty. The click
        // handlers below check it at click time.
        ShowPictureObject._instances().setShowList(picUrls);
        // Old thumbnails are removed on every reload, so goods without pictures shows none.
        llGoodsDetailPics.removeAllViews();
        if (EmptyUtils.isNotEmpty(picUrls)) {
            int size = picUrls.size();
            for (int i = 0; i < size; i++) {
                String item = picUrls.get(i);
                LinearLayout llImg = (LinearLayout) View.inflate(mContext, R.layout.item_photo, null);
                ImageView imageView = (ImageView) llImg.getChildAt(0);
                // Thumbnails load the small-format URL, not the full image.
                GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrlSmall(item), imageView, null);
                // The tag holds the thumbnail's index, which is sent as the string extra "posion"
                // when the picture is tapped.
                llImg.setTag(i);
                llImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (EmptyUtils.isNotEmpty(ShowPictureObject._instances().getShowList())) {
                            Intent intent = new Intent();
                            intent.setClass(getApplicationContext(), PhotoShowActivity.class);
                            intent.putExtra("posion", v.getTag().toString());
                            startActivity(intent);
                        }
                    }
                });
                llGoodsDetailPics.addView(llImg);
            }
        }
    }

    /**
     * 删除商品
     */
    private void doDelete() {
        // The delete request is sent only after the user confirms, and the popup closes as soon as
        // it is sent, without waiting for the result. On a true result goodsInfo is marked deleted
        // before finish() posts it. On any other result the screen stays open and no message is
        // shown here.
        final CancelPop cancelPop = new CancelPop(mContext);
        cancelPop.showPop("确认删除该件商品？", new CancelPop.OnClickListener() {
            @Override
            public void onCancelClick() {
                cancelPop.dismiss();
            }

            @Override
            public void onConfirmClick() {
                OkGoUtils.deleteGoods(this, goodsInfo.getGid(), new RespCallBack<BaseResponR>(true) {
                    @Override
                    public void onSuccess(Response<BaseResponR> response) {
                        if (EmptyUtils.isNotEmpty(response.body()) && response.body().getResult()) {
                            MyToastUtils.showShort("删除成功");
                            goodsInfo.setDeleted(true);
                            finish();
                        }
                    }
                });
                cancelPop.dismiss();
            }
        });
    }

    /**
     * 显示提示对话框：商品数量不为0 是否修改
     */
    public void showNumNotNullTips() {
        final CancelPop cancelPop = new CancelPop(mContext);
        cancelPop.showPop("商品数量不为0，是否修改？", new CancelPop.OnClickListener() {
            @Override
            public void onCancelClick() {
                cancelPop.dismiss();
            }

            @Override
            public void onConfirmClick() {
                intent2InOutStock();
                cancelPop.dismiss();
            }
        });
    }

    /**
     * 进入出入库界面
     */
    private void intent2InOutStock() {
        Intent intent = new Intent();
        // Passes the quantity as the displayed text, not as a number.
        intent.putExtra("number", tvGoodsDetailNum.getText().toString());
        if (EmptyUtils.isNotEmpty(goodsInfo)) {
            intent.putExtra("isShowCostPrice", goodsInfo.isShowCostPrice());//是否显示成本价
        }
        // If goodsInfo is still null, getGid throws and the empty catch swallows it, so nothing
        // opens and no message is shown.
        try {
            intent.putExtra("goodsId", goodsInfo.getGid());
            intent.putExtra("costPrice", StringFormatUtils.formatPrice2("", goodsInfo.getCostPrice()));
            intent.setClass(getApplicationContext(), GoodsInoutActivity.class);
            startActivity(intent);
        } catch (Exception e) {

        }
    }
}
