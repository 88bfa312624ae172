/*
 * Loads one product either from the serialized "goodsInfo" extra or, when that is absent, from the
 * server by the gid left in product_editting. fill() then copies the product into the form and
 * into the shared classification_goods holder, and builds one MultiPost per price ticket. save()
 * checks the form, assembles an AddSales body and posts it to mobile/goods/update; on success it
 * tells the goods list to refresh and closes. The count of linked suppliers comes from the server
 * and is fetched again when a "SelectSupplier" event arrives over EventBus.
 */
package com.MelneRel.wholesale.main.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AppRunCache;
import com.MelneRel.wholesale.main.goods.adapter.MultiUnitAdapter;
import com.MelneRel.wholesale.main.goods.model.AddSales;
import com.MelneRel.wholesale.main.goods.model.GoodsDetail;
import com.MelneRel.wholesale.main.goods.model.GoodsInfoBean;
import com.MelneRel.wholesale.main.goods.model.GoodsInfoModel;
import com.MelneRel.wholesale.main.goods.model.MultiPost;
import com.MelneRel.wholesale.main.goods.model.classification_goods;
import com.MelneRel.wholesale.main.goods.model.product_editting;
import com.MelneRel.wholesale.main.supplier.model.SupplierResp;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.callback.RespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.session.Session;
import com.MelneRel.wholesale.session.SessionHandleInterface;
import com.MelneRel.wholesale.session.SessionMethod;
import com.MelneRel.wholesale.session.SessionResult;
import com.MelneRel.wholesale.session.SessionUrl;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.popup.EditPop;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑商品：名称、条码、分类、进价、各单位价格、起订量、备注、供应商；保存与添加同形（AddSales 带 gid）
 */
public class GoodsEditActivity extends BaseActivity {
    private static final int CLASS = 10001;

    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvClass)
    TextView tvClass;
    @BindView(R.id.etInputPrice)
    EditText etInputPrice;
    @BindView(R.id.tvSupplier)
    TextView tvSupplier;
    @BindView(R.id.etMinOrder)
    EditText etMinOrder;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.rvMulti)
    RecyclerView rvMulti;
    @BindView(R.id.rvSkuList)
    RecyclerView rvSkuList;

    protected GoodsInfoModel goodsInfo;
    protected String gid;
    private List<MultiPost> multiPostList;
    private MultiUnitAdapter multiAdapter;
    /**
     * Whether the user may see purchase prices. It is decided once in initVariables from the
     * permission cache and used both to show the cost field and to choose where save() takes the
     * cost from.
     */
    private boolean showCost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goods_edit);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so supplier events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
        initVariables();
        bindData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initVariables() {
        txtTopTitleCenterName.setText("编辑商品");
        showCost = AppRunCache.containsPermissions("goods.goods-management.view.purchase-price");
        multiPostList = new ArrayList<>();
        rvMulti.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter shares multiPostList by reference, so fill() refills that same list instead
        // of replacing it.
        multiAdapter = new MultiUnitAdapter(multiPostList, false);
        rvMulti.setAdapter(multiAdapter);
        multiAdapter.updatePrice(new MultiUnitAdapter.updatePriceListener() {
            @Override
            public void updatePrice(final int position1, final int position2) {
                // position1 picks the unit and position2 its price row. The edit changes that
                // PricingsBean in place, so the new value is already in multiPostList when save()
                // sends it.
                final GoodsDetail.PriceTicketsBean.PricingsBean price = multiPostList.get(position1).getPricings().get(position2);
                final EditPop editPop = new EditPop(mContext, price.getPricing(), 1);
                editPop.showPop("填写价格", new EditPop.OnClickListener() {
                    @Override
                    public void onConfirmClick(String name) {
                    }

                    @Override
                    public void onConfirmClick(double value) {
                        price.setPricing(value);
                        multiAdapter.notifyDataSetChanged();
                        editPop.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        editPop.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void bindData() {
        goodsInfo = (GoodsInfoModel) getIntent().getSerializableExtra("goodsInfo");
        if (goodsInfo != null) {
            fill();
        } else {
            // 从扫码页进入时没有 goodsInfo，按详情页留下的 product_editting 重新取
            OkGoUtils.getGoodsDetail(this, product_editting.editting().getGid(), "0", new RespCallBack<GoodsInfoBean>(true) {
                @Override
                public void onSuccess(Response<GoodsInfoBean> response) {
                    // A missing body or data leaves the form empty, and goodsInfo stays null so
                    // save() does nothing.
                    if (response.body() != null && response.body().getData() != null) {
                        goodsInfo = response.body().getData();
                        fill();
                    }
                }
            });
        }
    }

    protected void fill() {
        // gid is kept as a string; it stays null until fill() runs, which is what the supplier
        // click checks.
        gid = goodsInfo.getGid() + "";
        etName.setText(goodsInfo.getGoodsName());
        String obj = getIntent().getStringExtra("OBJ");
        // A scanned code passed as "OBJ" replaces the stored barcode unless it is empty or the
        // literal "0000".
        etCode.setText(EmptyUtils.isNotEmpty(obj) && !"0000".equals(obj) ? obj : goodsInfo.getBarcode());
        // The category is copied into the shared classification_goods holder because both
        // showClass and save() read it from there, not from goodsInfo.
        classification_goods.instance().setMaxId(goodsInfo.getMaxClassId() + "");
        classification_goods.instance().setMaxName(goodsInfo.getMaxClassName());
        classification_goods.instance().setMinId(goodsInfo.getMinClassId() + "");
        classification_goods.instance().setMinName(goodsInfo.getMinClassName());
        showClass();
        if (showCost) {
            etInputPrice.setText(StringFormatUtils.formatPrice2("", goodsInfo.getCostPrice()));
        } else {
            // Without the permission the field is locked and blank, and save() falls back to the
            // stored cost, so this screen never overwrites it.
            etInputPrice.setHint("***");
            etInputPrice.setEnabled(false);
        }
        etMinOrder.setText(goodsInfo.getMinOrder() + "");
        etRemark.setText(goodsInfo.getRemark());
        // Cleared first so a second fill() call does not duplicate rows. Each price ticket becomes
        // one MultiPost holding the ticket's unit name, rank, factor and pricings.
        multiPostList.clear();
        if (EmptyUtils.isNotEmpty(goodsInfo.getPriceTickets())) {
            for (GoodsDetail.PriceTicketsBean ticket : goodsInfo.getPriceTickets()) {
                MultiPost multiPost = new MultiPost();
                multiPost.setGid(goodsInfo.getGid());
                multiPost.setUnitname(ticket.getUnitName());
                multiPost.setRank(ticket.getRank());
                multiPost.setFactor(ticket.getFactor());
                multiPost.setPricings(ticket.getPricings());
                multiPostList.add(multiPost);
            }
        }
        multiAdapter.notifyDataSetChanged();
        getSupplierCount();
    }

    private void showClass() {
        String max = classification_goods.instance().getMaxName();
        String min = classification_goods.instance().getMinName();
        // With no large category the label shows 默认分类. Otherwise it shows "large-small", or just
        // the large name when there is no small one; for example "Drinks" and "Cola" give
        // "Drinks-Cola".
        tvClass.setText(StringUtils.isEmpty(max) ? "默认分类" : max + (EmptyUtils.isEmpty(min) ? "" : "-" + min));
    }

    protected void getSupplierCount() {
        // Asks for page 1 with 20 per page only to read totalCounts; the label stays empty when
        // the count is zero or the data is missing.
        OkGoUtils.getGoodsSupplier(this, 1, 20, gid, new ApiRespCallBack<ApiResp<SupplierResp>>() {
            @Override
            protected void onStatesSuccess(ApiResp<SupplierResp> result) {
                int count = result.getData() == null ? 0 : result.getData().getTotalCounts();
                tvSupplier.setText(count > 0 ? "共" + count + "个" : "");
            }
        });
    }

    /**
     * 多规格商品在此补上规格内容
     */
    protected void fillPost(AddSales post) {
        // Called last in save(), after all common fields are set, so an override can also change
        // them before sending.
        post.setIsExtend(0);
    }

    protected int supplierFrom() {
        // Sent as "from" in the bundle to GoodsSupplierActivity; subclasses can override it to
        // send another value.
        return 3;
    }

    @OnClick({R.id.btnTopLeft, R.id.rlClass, R.id.llSupplier, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.rlClass:
                intent2ActivityForResult(GoodsClassSelectActivity.class, CLASS);
                break;
            case R.id.llSupplier:
                // Before fill() runs there is no gid, so the tap is ignored.
                if (gid != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("from", supplierFrom());
                    bundle.putString("gid", gid);
                    intent2Activity(GoodsSupplierActivity.class, bundle);
                }
                break;
            case R.id.tvConfirm:
                save();
                break;
        }
    }

    private void save() {
        // With nothing loaded, or after a failed network load, there is no product to update.
        if (goodsInfo == null) {
            return;
        }
        if (StringUtils.isTrimEmpty(etName.getText().toString())) {
            MyToastUtils.showShort("商品名称不能为空");
            return;
        }
        AddSales post = new AddSales();
        post.setGid(gid);
        post.setgName(etName.getText().toString().trim());
        post.setgBarcode(etCode.getText().toString().trim());
        post.setgMaxName(classification_goods.instance().getMaxName());
        post.setgMinName(classification_goods.instance().getMinName());
        post.setgMaxID(parseId(classification_goods.instance().getMaxId()));
        post.setgMinID(parseId(classification_goods.instance().getMinId()));
        try {
            // Both numbers are parsed inside one try, so a bad cost or a bad minimum order stops
            // the save with one message; an empty field also throws NumberFormatException. The
            // minimum order is raised to at least 1, so 0 or -5 becomes 1.
            post.setgCostPrice(showCost ? Double.parseDouble(etInputPrice.getText().toString()) : goodsInfo.getCostPrice());
            post.setMinOrder(Math.max(1, Integer.parseInt(etMinOrder.getText().toString())));
        } catch (NumberFormatException e) {
            MyToastUtils.showShort("请输入正确的数字");
            return;
        }
        // The main price is the first price row of the first unit; with no units or no rows,
        // neither the price nor the units are set on the body.
        if (EmptyUtils.isNotEmpty(multiPostList) && EmptyUtils.isNotEmpty(multiPostList.get(0).getPricings())) {
            post.setgPrice(multiPostList.get(0).getPricings().get(0).getPricing());
            post.setPricingUnits(multiPostList);
        }
        post.setgRemark(etRemark.getText().toString());
        post.setgPicUrls(goodsInfo.getPicUrls());
        fillPost(post);
        new Session(SessionUrl.TEST + "mobile/goods/update", SessionMethod.Post).setContent(post).send(new SessionHandleInterface() {
            @Override
            public void ReviceJSON(SessionResult session) {
                // Success needs both the success flag and no error message; a failure without an
                // error object shows nothing.
                if (session.isSuccess && (EmptyUtils.isEmpty(session.getError()) || StringUtils.isEmpty(session.getError().getMessage()))) {
                    MyToastUtils.showShort("修改成功");
                    EventBus.getDefault().post(new GoodsActivity.GoodsListNeedRefresh(true));
                    finish();
                } else if (EmptyUtils.isNotEmpty(session.getError())) {
                    MyToastUtils.showShort(session.getError().getMessage());
                }
            }
        });
    }

    /**
     * Missing or non-numeric ids become 0 instead of stopping the save; for example null or ""
     * gives 0.
     */
    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are not read; the label is redrawn from whatever
        // classification_goods holds now.
        if (requestCode == CLASS) {
            showClass();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only the "SelectSupplier" type triggers a recount; other types are ignored.
        if ("SelectSupplier".equals(event.type)) {
            getSupplierCount();
        }
    }

    /**
     * 供应商关联变化后刷新数量
     */
    public static class MessageEvent {
        public String type;

        public MessageEvent(String type) {
            this.type = type;
        }
    }
}
