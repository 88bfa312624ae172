/*
 * Shows one goods item, picked by the "gid" extra, and reloads it from the server on every resume.
 * The load fills the header fields, the SKU list with its summed stock, and the pricing tiers,
 * then copies key fields into the shared product_editting and classification_goods singletons for
 * the editing screens. All SKU views share the single skuItemsList; each element's selected flag
 * marks the SKU chosen in a popup. Two bottom popups work on that list: one opens a stock in/out
 * screen for a tapped SKU. The other picks a SKU to delete, and flagSkuDelete records whether it
 * can be deleted or must first be moved in or out of stock. On finish the last loaded goodsInfo is
 * posted on EventBus.
 */
package com.MelneRel.wholesale.main.goods.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AppRunCache;
import com.MelneRel.wholesale.main.goods.adapter.MultiUnitAdapter;
import com.MelneRel.wholesale.main.goods.adapter.SkuDeleteAdapter;
import com.MelneRel.wholesale.main.goods.adapter.SkuDetailAdapter;
import com.MelneRel.wholesale.main.goods.adapter.SkuInoutAdapter;
import com.MelneRel.wholesale.main.goods.model.GoodsDetail;
import com.MelneRel.wholesale.main.goods.model.GoodsInfoBean;
import com.MelneRel.wholesale.main.goods.model.GoodsInfoModel;
import com.MelneRel.wholesale.main.goods.model.MultiPost;
import com.MelneRel.wholesale.main.goods.model.ShowPictureObject;
import com.MelneRel.wholesale.main.goods.model.classification_goods;
import com.MelneRel.wholesale.main.goods.model.product_editting;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The bound views below are filled by the detail request; the two PopupWindow fields are rebuilt
 * each time their popup opens.
 */
public class SkuDetailActivity extends BaseActivity {

    @BindView(R.id.linear_back)
    LinearLayout linear_back;
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.tvGoodsDetailName)
    TextView tvGoodsDetailName;
    @BindView(R.id.tvGoodsDetailClass)
    TextView tvGoodsDetailClass;
    @BindView(R.id.tvInputPrice)
    TextView tvInputPrice;
    @BindView(R.id.tvSupplier)
    TextView tvSupplier;
    @BindView(R.id.tvMinOrder)
    TextView tvMinOrder;
    @BindView(R.id.tvSku)
    TextView tvSku;
    @BindView(R.id.llSupplier)
    LinearLayout llSupplier;

    @BindView(R.id.rvMulti)
    RecyclerView rvMulti;
    @BindView(R.id.rvSkuList)
    RecyclerView rvSkuList;
    @BindView(R.id.llGoodsDetailPics)
    LinearLayout llGoodsDetailPics; //展示商品多张图片
    @BindView(R.id.tvGoodsDetailRemark)
    TextView tvGoodsDetailRemark;
    /**
     * One MultiPost per price ticket, rebuilt in place on each detail load; multiAdapter holds
     * this same list instance.
     */
    private List<MultiPost> multiPostList; //采购详情列表数据
    private MultiUnitAdapter multiAdapter;
    private SkuDetailAdapter skuDetailAdapter;
    private SkuDeleteAdapter skuDeleteAdapter;
    private SkuInoutAdapter skuInoutAdapter;
    /**
     * Replaced by each detail response and null until the first one arrives, so handlers that read
     * it may run before it is set.
     */
    private GoodsInfoModel goodsInfo;
    /**
     * Created once and then only cleared and refilled, never reassigned, so skuDetailAdapter and
     * the popup adapters built over it all see the same elements after a notify.
     */
    private List<GoodsInfoModel.SkuListBean> skuItemsList;
    private PopupWindow skuDeletePop;
    private PopupWindow skuInoutPop;

    /**
     * Read once from the extras; it stays null if the extras are missing, and that null is passed
     * as is to both requests.
     */
    private String gid;
    // 0 未选择，1 可删除，2 需先出库，3 需先入库
    private int flagSkuDelete = 0;

    /**
     * setContentView must come before ButterKnife.bind, and bind before initVariables, because
     * initVariables writes to the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sku_detail);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    /**
     * Runs after onCreate and again on every return from the edit, add-color or stock screens, so
     * the page always shows fresh server data.
     */
    @Override
    public void onResume() {
        super.onResume();
        getGoodsDetail();
    }

    /**
     * Posts whatever goodsInfo holds when leaving, which is null if no detail response has arrived
     * yet; any exception from the post is printed and ignored.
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

    /**
     * getData supplies the launch extras; if reading "gid" fails, the stack trace is printed and
     * setup continues with gid left null.
     */
    @Override
    protected void initVariables() {

        try {
            gid = getData().getString("gid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        txtTopTitleCenterName.setText("商品详情");
        txtTitleRightName.setText("编辑");


        //采购详情填充
        multiPostList = new ArrayList<>();

        // Nested scrolling is turned off so the SKU list does not scroll on its own but moves with
        // the enclosing page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSkuList.setLayoutManager(layoutManager);
        rvSkuList.setNestedScrollingEnabled(false);
        skuItemsList = new ArrayList<>();
        skuDetailAdapter = new SkuDetailAdapter(skuItemsList);
        rvSkuList.setAdapter(skuDetailAdapter);

        //采购详情参数
        rvMulti.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter keeps a reference to multiPostList, so the detail callback only has to
        // refill that list and call notifyDataSetChanged.
        multiAdapter = new MultiUnitAdapter(multiPostList, true);
        rvMulti.setAdapter(multiAdapter);
    }

    @Override
    protected void bindData() {

    }

    /**
     * A single handler for the title bar buttons, the supplier row and the three SKU action
     * buttons, dispatched by view id.
     */
    @OnClick({R.id.btnTopLeft, R.id.txtTitleRightName, R.id.llSupplier, R.id.tvGoodsDetailDelete, R.id.tvGoodsDetailInout,
            R.id.tvSkuAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            // goodsInfo is passed as is, so tapping before the first response sends a null extra
            // to the edit screen.
            case R.id.txtTitleRightName:  //编辑
                Intent intent= new Intent();
                intent.putExtra("editing", "");
                intent.putExtra("goodsInfo", goodsInfo);
                intent.setClass(getApplicationContext(), SkuEditActivity.class);
                startActivity(intent);
                break;
            // llSupplier is disabled when the supplier query reports zero suppliers, so this case
            // runs only when suppliers exist or before that response arrives.
            case R.id.llSupplier:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("from", 5);
                bundle1.putString("gid", gid);
                intent2Activity(GoodsSupplierActivity.class, bundle1);
                break;
            case R.id.tvGoodsDetailDelete: //删除
                skuDeletePop();
                break;
            case R.id.tvGoodsDetailInout: //出入库
                skuInoutPop();
                break;
            // The bundle is built every time, but the add screen opens only once goodsInfo has
            // loaded.
            case R.id.tvSkuAdd: //添加属性
                Bundle bundle = new Bundle();
                bundle.putSerializable("goodsInfo", goodsInfo);
                if(EmptyUtils.isNotEmpty(goodsInfo)){
                    intent2Activity(SkuDetailAddColorActivity.class,bundle);
                }
                break;
        }
    }

    /**
     * Sends two independent requests; their callbacks may arrive in either order, and each writes
     * only its own views.
     */
    private void getGoodsDetail() {
        //供应商
        OkGoUtils.getGoodsSupplier(this, 1, 20, gid, new ApiRespCallBack<ApiResp<SupplierResp>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<SupplierResp>> response) {
                //供应商
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    // For example, a totalCounts of 3 shows "共3个" and keeps the row clickable,
                    // while 0 shows the no-supplier text and disables the row.
                    int totalCounts = response.body().getData().getTotalCounts();
                    if (totalCounts > 0) {
                        tvSupplier.setText("共" + totalCounts + "个");
                        llSupplier.setEnabled(true);
                    } else {
                        tvSupplier.setText("无关联供应商");
                        llSupplier.setEnabled(false);
                    }
                }
            }
        });

        //获取商品信息
        OkGoUtils.getGoodsDetail(this, gid, "0", new RespCallBack<GoodsInfoBean>(true) {
            @Override
            public void onSuccess(Response<GoodsInfoBean> response) {
                if (EmptyUtils.isNotEmpty(response.body())) {
                    // Every later step, and the edit, add-color and stock screens, read this
                    // latest object.
                    goodsInfo = response.body().getData();

                    try {
                        if (EmptyUtils.isNotEmpty(goodsInfo)) {
                            //填充商品图片
                            notifyImageLayout(goodsInfo.getPicUrls());

                            // 商品名称
                            tvGoodsDetailName.setText(goodsInfo.getGoodsName());

                            // 商品分类
                            StringBuilder classSb = new StringBuilder();
                            // Builds the class path: max "A" with min "B" gives "A-B", max only
                            // gives "A", and min only gives "-B".
                            classSb.append(StringUtils.isEmpty(goodsInfo.getMaxClassName()) ? "" : goodsInfo.getMaxClassName());
                            classSb.append(EmptyUtils.isEmpty(goodsInfo.getMinClassName()) ? "" : "-" + goodsInfo.getMinClassName());
                            tvGoodsDetailClass.setText(classSb);

                            //进价

                            if (AppRunCache.containsPermissions("goods.goods-management.view.purchase-price")) {
                                tvInputPrice.setText(StringFormatUtils.formatPrice2(goodsInfo.getCostPrice()));

                            } else {
                                tvInputPrice.setText("***");
                            }

                            //最小起订量
                            if(EmptyUtils.isNotEmpty(goodsInfo.getMinOrder())){
                                tvMinOrder.setText(goodsInfo.getMinOrder() + "");
                            }


                            tvGoodsDetailRemark.setText(goodsInfo.getRemark());


                            // Clearing and refilling keeps the list instance the adapters hold. If
                            // getSkuList returns null, addAll throws and the catch below skips all
                            // remaining steps.
                            skuItemsList.clear();
                            skuItemsList.addAll(goodsInfo.getSkuList());
                            // Sums the quantity of every SKU. For example, quantities 5, 2.5 and
                            // -1 give 6.5, and the text shows 3 attributes with that total plus
                            // the unit. With an empty list the previous text stays.
                            if (EmptyUtils.isNotEmpty(skuItemsList)) {
                                double sku = 0;
                                for (int i = 0; i < skuItemsList.size(); i++) {
                                    sku += skuItemsList.get(i).getGsQuantity();
                                }
                                tvSku.setText("共" + skuItemsList.size() + "种属性，总库存为：" + StringFormatUtils.formatDouble(sku) + (EmptyUtils.isEmpty(goodsInfo.getUnit()) ? "" : goodsInfo.getUnit()));

                            }
                            skuDetailAdapter.notifyDataSetChanged();

                            //采购详情
                            multiPostList.clear();
                            // For each price ticket, every pricing gets the name of the priceNames
                            // entry with the same id. For example, pricing id 2 with a price name
                            // {2, "retail"} becomes "retail".
                            if (EmptyUtils.isNotEmpty(goodsInfo.getPriceTickets())) {
                                for (int i = 0; i < goodsInfo.getPriceTickets().size(); i++) {
                                    MultiPost multiPost = new MultiPost();
                                    multiPost.setUnitname(goodsInfo.getPriceTickets().get(i).getUnitName());


                                    for (int j = 0; j < goodsInfo.getPriceTickets().get(i).getPricings().size(); j++) {
                                        for (int k = 0; k < goodsInfo.getPriceNames().size(); k++) {
                                            if (goodsInfo.getPriceNames().get(k).getId() == goodsInfo.getPriceTickets().get(i).getPricings().get(j).getId()) {
                                                // This writes into goodsInfo's own pricing objects,
                                                // so the edit screen and the EventBus post also see
                                                // the filled-in names.
                                                goodsInfo.getPriceTickets().get(i).getPricings().get(j).setName(goodsInfo.getPriceNames().get(k).getName());
                                            }
                                        }
                                    }

                                    multiPost.setPricings(goodsInfo.getPriceTickets().get(i).getPricings());
                                    multiPostList.add(multiPost);
                                }
                            }
                            multiAdapter.notifyDataSetChanged();
                            // Runs only after every earlier fill step has succeeded, because an
                            // exception jumps straight to the catch.
                            update_product_editting();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        });
    }


    /**
     * Builds a new popup and adapter on each call over the shared skuItemsList; a tapped row opens
     * the stock in/out screen for that SKU.
     */
    public void skuInoutPop() {

        skuInoutPop = new PopupWindow(this);

        View view = getLayoutInflater().inflate(R.layout.pop_sku_inout, null);
        LinearLayout llPopup = (LinearLayout) view.findViewById(R.id.ll_popup);
        ImageView ivPop = (ImageView) view.findViewById(R.id.ivPop);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);

        RecyclerView rvSkuPop = (RecyclerView) view.findViewById(R.id.rvSkuPop);
        TextView tvSku = (TextView) view.findViewById(R.id.tvSku);
        LinearLayoutManager contentManager = new LinearLayoutManager(mContext);
        contentManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSkuPop.setLayoutManager(contentManager);
        rvSkuPop.setNestedScrollingEnabled(false);
        skuInoutAdapter = new SkuInoutAdapter(skuItemsList);
        rvSkuPop.setAdapter(skuInoutAdapter);


        //设置弹出窗体的宽高
        skuInoutPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        skuInoutPop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        //设置弹出窗体的背景
        skuInoutPop.setBackgroundDrawable(new BitmapDrawable());
        skuInoutPop.setFocusable(true);
        skuInoutPop.setOutsideTouchable(true);

        skuInoutPop.setContentView(view);

        // tvSku here is the popup's own TextView, which hides the activity field; it shows the
        // same count and total as the detail page.
        if (EmptyUtils.isNotEmpty(skuItemsList)) {
            double sku = 0;
            for (int i = 0; i < skuItemsList.size(); i++) {
                sku += skuItemsList.get(i).getGsQuantity();
            }
            tvSku.setText("共" + skuItemsList.size() + "种属性，总库存为：" + StringFormatUtils.formatDouble(sku) + (EmptyUtils.isEmpty(goodsInfo.getUnit()) ? "" : goodsInfo.getUnit()));

        }

        skuInoutAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The tapped index maps straight onto skuItemsList, because the adapter was built
                // over that same list.
                intent2InOutStock(skuItemsList.get(i));
                skuInoutPop.dismiss();
                llPopup.clearAnimation();
            }
        });

        //显示PopupWindow
        llPopup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
        skuInoutPop.showAtLocation(linear_back, Gravity.BOTTOM, 0, 0);

        // Both the icon and Cancel clear every selected flag before closing, so no selection
        // carries over into the next popup.
        ivPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < skuItemsList.size(); i++) {
                    skuItemsList.get(i).setSelected(false);
                }
                skuInoutPop.dismiss();
                llPopup.clearAnimation();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < skuItemsList.size(); i++) {
                    skuItemsList.get(i).setSelected(false);
                }
                skuInoutPop.dismiss();
                llPopup.clearAnimation();
            }
        });
    }

    /**
     * Tapping a row makes it the only selected SKU and sets flagSkuDelete and the button text. The
     * delete button then either confirms a deletion or sends the user to stock in or out first.
     */
    public void skuDeletePop() {

        skuDeletePop = new PopupWindow(this);

        View view = getLayoutInflater().inflate(R.layout.pop_sku_delete, null);
        LinearLayout llPopup = (LinearLayout) view.findViewById(R.id.ll_popup);
        TextView tvSku = (TextView) view.findViewById(R.id.tvSku);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        TextView tvDelete = (TextView) view.findViewById(R.id.tvDelete);

        RecyclerView rvSkuPop = (RecyclerView) view.findViewById(R.id.rvSkuPop);
        LinearLayoutManager contentManager = new LinearLayoutManager(mContext);
        contentManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSkuPop.setLayoutManager(contentManager);
        rvSkuPop.setNestedScrollingEnabled(false);
        skuDeleteAdapter = new SkuDeleteAdapter(skuItemsList);
        rvSkuPop.setAdapter(skuDeleteAdapter);


        //设置弹出窗体的宽高
        skuDeletePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        skuDeletePop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        //设置弹出窗体的背景
        skuDeletePop.setBackgroundDrawable(new BitmapDrawable());
        skuDeletePop.setFocusable(true);
        skuDeletePop.setOutsideTouchable(true);

        skuDeletePop.setContentView(view);

        //显示PopupWindow
        llPopup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
        skuDeletePop.showAtLocation(linear_back, Gravity.BOTTOM, 0, 0);

        skuDeleteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                // Single selection: every flag is cleared before the tapped row is marked.
                for (int j = 0; j < skuItemsList.size(); j++) {
                    skuItemsList.get(j).setSelected(false);
                }

                skuItemsList.get(i).setSelected(true);
                skuDeleteAdapter.notifyDataSetChanged();

                // When the goods type is 3, the SKU can be deleted whatever its stock.
                if (goodsInfo.getType() == 3) {
                    tvSku.setText("");
                    tvDelete.setText("删除");
                    flagSkuDelete = 1;
                } else {

                    // Stock of 0 means the SKU can be deleted (flag 1). Positive stock, such as 4,
                    // sets flag 2 and the stock-out button; negative stock sets flag 3 and the
                    // stock-in button.
                    if (skuItemsList.get(i).getGsQuantity() == 0) {
                        tvSku.setText("");
                        tvDelete.setText("删除");
                        flagSkuDelete = 1;
                    } else if (skuItemsList.get(i).getGsQuantity() > 0) {
                        tvSku.setText("属性库存不为0，请先出库");
                        tvDelete.setText("出库");
                        flagSkuDelete = 2;
                    } else if (skuItemsList.get(i).getGsQuantity() < 0) {
                        tvSku.setText("属性库存不为0，请先入库");
                        tvDelete.setText("入库");
                        flagSkuDelete = 3;
                    }
                }
            }
        });

        // Resets both the selection and the flag, so reopening starts in the nothing-selected
        // state.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < skuItemsList.size(); i++) {
                    skuItemsList.get(i).setSelected(false);
                }
                flagSkuDelete = 0;
                skuDeletePop.dismiss();
                llPopup.clearAnimation();
            }
        });

        // The remove permission is checked before the flag. With flag 1 the popup stays open until
        // the deletion succeeds; with flag 2 or 3 it closes at once.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AppRunCache.containsPermissions("goods.goods-management.remove")) {

                    if (flagSkuDelete == 0) {
                        MyToastUtils.showShort("请选择属性");
                    } else if (flagSkuDelete == 1) {
                        deleteSku();
                    } else if (flagSkuDelete == 2 || flagSkuDelete == 3) {
                        // inoutSku finds the SKU by its selected flag, so it must run before the
                        // loop below clears those flags.
                        inoutSku();
                        for (int i = 0; i < skuItemsList.size(); i++) {
                            skuItemsList.get(i).setSelected(false);
                        }
                        flagSkuDelete = 0;
                        skuDeletePop.dismiss();
                        llPopup.clearAnimation();
                    }
                } else {
                    MyToastUtils.showShort("暂无此权限");
                }
            }
        });
    }

    /**
     * Passes the stock as a formatted string, plus the ids and the formatted cost price, to
     * GoodsInoutActivity. Any exception while building the intent is swallowed, so then no screen
     * opens.
     */
    private void intent2InOutStock(GoodsInfoModel.SkuListBean skuListBean) {
        Intent intent = new Intent();
        intent.putExtra("number", StringFormatUtils.formatDouble(skuListBean.getGsQuantity()));
        if (EmptyUtils.isNotEmpty(goodsInfo)) {
            intent.putExtra("isShowCostPrice", goodsInfo.isShowCostPrice());
        }
        try {
            intent.putExtra("goodsId", goodsInfo.getGid());

            intent.putExtra("skuId", skuListBean.getGsId());
            // The cost price comes from goodsInfo's attribute item, not from the SKU passed in.
            intent.putExtra("costPrice", StringFormatUtils.formatPrice(goodsInfo.getGoodAttributeItem().getGsCostPrice()));
            intent.setClass(getApplicationContext(), GoodsInoutActivity.class);
            startActivity(intent);
        } catch (Exception e) {
        }

    }

    /**
     * Asks for confirmation, then deletes the selected SKU on the server and updates the local
     * list and the page total when the call succeeds.
     */
    private void deleteSku() {
        CancelPop cancelPop = new CancelPop(mContext);
        cancelPop.showPop("确认删除该属性？", new CancelPop.OnClickListener() {
            @Override
            public void onCancelClick() {
                cancelPop.dismiss();
            }

            @Override
            public void onConfirmClick() {

                // If more than one element were selected, the last one wins; if none is, an empty
                // id is sent.
                String skuId = "";
                for (int i = 0; i < skuItemsList.size(); i++) {
                    if (skuItemsList.get(i).isSelected()) {
                        skuId = "" + skuItemsList.get(i).getGsId();
                    }
                }

                // The confirmation dialog closes right after this request is sent, without waiting
                // for the response.
                OkGoUtils.deleteSku(this, goodsInfo.getGid() + "", skuId, new RespCallBack<ApiResp>() {
                    @Override
                    public void onSuccess(Response<ApiResp> response) {
                        // Only the local copy changes here; the server data is reloaded on the
                        // next onResume.
                        for (int i = 0; i < skuItemsList.size(); i++) {
                            if (skuItemsList.get(i).isSelected()) {
                                skuItemsList.remove(i);
                            }
                        }
                        flagSkuDelete = 0;
                        skuDeletePop.dismiss();

                        // This tvSku is the activity field, so the detail page total is recomputed
                        // the same way as in the load. If no SKU is left, the old text stays.
                        if (EmptyUtils.isNotEmpty(skuItemsList)) {
                            double sku = 0;

                            for (int i = 0; i < skuItemsList.size(); i++) {
                                sku += skuItemsList.get(i).getGsQuantity();
                            }

                            tvSku.setText("共" + skuItemsList.size() + "种属性，总库存为：" + StringFormatUtils.formatDouble(sku) + (EmptyUtils.isEmpty(goodsInfo.getUnit()) ? "" : goodsInfo.getUnit()));
                        }
                        skuDetailAdapter.notifyDataSetChanged();
                        MyToastUtils.showShort("删除属性成功");
                    }
                });
                // The dialog is dismissed here whether or not the request later succeeds.
                cancelPop.dismiss();
            }
        });

    }

    /**
     * Finds the selected SKU and opens SkuInoutActivity for it. If none is selected, an empty new
     * bean is used.
     */
    private void inoutSku() {
        GoodsInfoModel.SkuListBean skuListBean = new GoodsInfoModel.SkuListBean();
        for (int i = 0; i < skuItemsList.size(); i++) {
            if (skuItemsList.get(i).isSelected()) {
                skuListBean = skuItemsList.get(i);
            }
        }

        Intent intent = new Intent();
        // Unlike intent2InOutStock, the quantity is sent as the raw double, not as a formatted
        // string.
        intent.putExtra("number", skuListBean.getGsQuantity());
        if (EmptyUtils.isNotEmpty(goodsInfo)) {
            intent.putExtra("isShowCostPrice", goodsInfo.isShowCostPrice());
        }
        intent.putExtra("goodsId", goodsInfo.getGid());
        intent.putExtra("skuId", skuListBean.getGsId());
        intent.putExtra("costPrice", StringFormatUtils.formatPrice(goodsInfo.getGoodAttributeItem().getGsCostPrice()));
        intent.setClass(getApplicationContext(), SkuInoutActivity.class);
        startActivity(intent);
    }

    //将商品信息填充入编辑
    private void update_product_editting() {
        product_editting.editting().setgDiscount(goodsInfo.getDiscount() + "");
        product_editting.editting().setGid(goodsInfo.getGid() + "");
        product_editting.editting().setgMaxID(goodsInfo.getMaxClassId() + "");
        product_editting.editting().setgMaxName(goodsInfo.getMaxClassName());
        product_editting.editting().setgMinID(goodsInfo.getMinClassId() + "");
        product_editting.editting().setgMinName(goodsInfo.getMinClassName());
        product_editting.editting().setgName(goodsInfo.getGoodsName());
        product_editting.editting().setgNum(goodsInfo.getQuantity() + "");
        product_editting.editting().setIsExtend(goodsInfo.getIsExtend());
        product_editting.editting().setSpecification(goodsInfo.getSpecification());

        // The classification singleton gets the same max and min ids and names as the editing
        // object.
        classification_goods.instance().setMaxId(goodsInfo.getMaxClassId() + "");
        classification_goods.instance().setMaxName(goodsInfo.getMaxClassName());
        classification_goods.instance().setMinId(goodsInfo.getMinClassId() + "");
        classification_goods.instance().setMinName(goodsInfo.getMinClassName());
    }


    /**
     * 显示商品图片
     */
    private void notifyImageLayout(List<String> imgs) {
        // The shared list is set before the empty check, so PhotoShowActivity reads this list even
        // when it is empty; the image views are rebuilt only when the list has entries.
        ShowPictureObject._instances().setShowList(imgs);
        if (EmptyUtils.isNotEmpty(imgs)) {
            llGoodsDetailPics.removeAllViews();
            for (int i = 0, len = imgs.size(); i < len; i++) {
                String img = imgs.get(i);
                //添加图片布局
                LinearLayout llImg = (LinearLayout) View.inflate(mContext, R.layout.item_photo, null);
                // Child 0 of the item_photo layout is taken to be the ImageView; it loads the
                // small-image form of the URL.
                GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrlSmall(img), (ImageView) llImg.getChildAt(0), null);
                // The tag keeps this image's index, which is sent as the "posion" extra so the
                // viewer opens at that picture.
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
}
