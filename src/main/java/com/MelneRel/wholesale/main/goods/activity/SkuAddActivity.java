/*
 * Collects the fields for a new multi-spec product and posts them to the server as one request
 * through the presenter. Specs, per-spec quantities and barcodes are edited on other screens that
 * share the SkuInstances singleton; this screen learns of changes through EventBus MessageEvent
 * posts and refreshes its summary labels. Pricing units live in multiPostList: row 0 is the base
 * unit, loaded from the server's price names, and up to two larger units can follow, each with a
 * factor. On confirm, postMessage validates the form and uploads local pictures; sendMessages then
 * builds the AddGoods body. A presenter success goes through mHandlers to addsalesNext, which
 * clears the shared singletons and closes the screen.
 */
package com.MelneRel.wholesale.main.goods.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.main.goods.adapter.MultiUnitAdapter;
import com.MelneRel.wholesale.main.goods.model.AddGoods;
import com.MelneRel.wholesale.main.goods.model.AddSales;
import com.MelneRel.wholesale.main.goods.model.Attributes;
import com.MelneRel.wholesale.main.goods.model.GoodsDetail;
import com.MelneRel.wholesale.main.goods.model.MorePicture;
import com.MelneRel.wholesale.main.goods.model.MultiPost;
import com.MelneRel.wholesale.main.goods.model.SkuInstances;
import com.MelneRel.wholesale.main.goods.model.SkuItems;
import com.MelneRel.wholesale.main.goods.model.classification_goods;
import com.MelneRel.wholesale.main.goods.mvp.GoodsAddPresenter;
import com.MelneRel.wholesale.main.goods.widget.GoodsAddView;
import com.MelneRel.wholesale.main.goods.widget.MultiAddDialog;
import com.MelneRel.wholesale.main.photo.activity.PhotoFirstActivity;
import com.MelneRel.wholesale.main.photo.activity.PhotoGalleryActivity;
import com.MelneRel.wholesale.main.photo.adapter.PhotoAdapter;
import com.MelneRel.wholesale.main.photo.model.Bimp;
import com.MelneRel.wholesale.main.photo.model.ImageItem;
import com.MelneRel.wholesale.main.sales.model.SalesGoods;
import com.MelneRel.wholesale.main.sales.widget.NestedScrollLayoutTest2;
import com.MelneRel.wholesale.main.supplier.model.SupplierResp;
import com.MelneRel.wholesale.network.callback.RespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.DialogUtils;
import com.MelneRel.wholesale.utils.FileUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.RuntimePermUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.utils.UpyunUploadUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.popup.EditPop;
import com.MelneRel.wholesale.widget.view.KeyboardQuantityView;
import com.MelneRel.wholesale.widget.view.MyGridView;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.upyun.library.listener.UpCompleteListener;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for adding a product with several specs; it acts as the GoodsAddView that the presenter
 * reports to.
 */
public class SkuAddActivity extends BaseActivity implements GoodsAddView {

    @BindView(R.id.noScrollgridview)
    MyGridView noScrollgridview;
    @BindView(R.id.tvSupplier)
    TextView tvSupplier;
    @BindView(R.id.tvMinOrder)
    TextView tvMinOrder;
    @BindView(R.id.tvColor)
    TextView tvColor;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.svGoods)
    NestedScrollLayoutTest2 svGoods;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.rvMulti)
    RecyclerView rvMulti;
    @BindView(R.id.rlMultiAdd)
    RelativeLayout rlMultiAdd;
    @BindView(R.id.etInputPrice)
    EditText etInputPrice;
    @BindView(R.id.tvSkuQuantity)
    TextView tvSkuQuantity;
    @BindView(R.id.rlQuantity)
    RelativeLayout rlQuantity;
    @BindView(R.id.tvSkuBarcode)
    TextView tvSkuBarcode;
    @BindView(R.id.rlBarcode)
    RelativeLayout rlBarcode;
    @BindView(R.id.tvClass)
    TextView tvClass;
    @BindView(R.id.linear_back)
    LinearLayout linear_back;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.rlColor)
    RelativeLayout rlColor;
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int GALLERY = 10000;
    private static final int PHOTO = 10001;
    private static final int ALBUM = 10002;
    private static final int CLASS = 10003;
    private PhotoAdapter photoAdapter;
    /**
     * File name of the photo the camera app writes; it is set before the camera starts and read
     * back when PHOTO returns.
     */
    private String camera_photo_name;
    private Bitmap bm;
    private PopupWindow picPop;
    private String addSupplierError;
    /**
     * Remote picture URLs: existing URLs from the selection first, then the URLs of finished
     * uploads in the order they complete.
     */
    private List<String> picHttpList;
    private List<String> picLocalList;
    /**
     * Counts upload callbacks, whether they succeed or fail; the request is sent once it equals
     * the number of local files.
     */
    private int picUrlNum;
    /**
     * Is true while uploads are running, so postMessage ignores further confirm taps until every
     * callback has arrived.
     */
    private boolean picUploading;
    private GoodsAddPresenter goodsAddPresenter;
    private String fileName;
    private MultiUnitAdapter multiAdapter;
    /**
     * Pricing units shown in rvMulti, in rank order; index 0 is the base unit, and the list holds
     * at most three rows.
     */
    private List<MultiPost> multiPostList;
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so the debounce window is shared by every instance of this screen.
     */
    private static long lastClickTime;
    /**
     * Minimum order quantity; the minus button never takes it below 1, and the keypad ignores 0.
     */
    private int minOrder = 1;
    /**
     * Suppliers picked on the supplier screen; entries are unique by supplierId, and their IDs go
     * into the request.
     */
    private List<SupplierResp.ItemsBean> supplierList;
    private PopupWindow quantityPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sku_add);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);

        // Registration must happen before the spec and supplier screens post MessageEvents;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        AllApplication.getInstance().addActivity(this);
        // Clears the from marker on the shared category singleton so that the category picker
        // starts fresh for this screen.
        classification_goods.instance().setFrom("");
        initVariables();
        bindData();
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus so the closed activity no longer gets events, and drops queued
        // handler messages so addsalesNext or a toast cannot run after destroy.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (bm != null) {
            bm.recycle();
            bm = null;
        }
        mHandlers.removeCallbacksAndMessages(null);
    }

    /**
     * Moves presenter results onto the handler's thread: what 2 shows the stored error text, and
     * what 4 runs the reset-and-close path. Other values fall through to the default case.
     */
    Handler mHandlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    MyToastUtils.showShort(addSupplierError);
                    break;
                case 4:
                    addsalesNext();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back acts like the top-left back button: it clears the shared picture
        // selection, category, spec list and size and color lists, so the next visit starts empty.
        // Repeated key events from a held key are passed on unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Bimp.tempSelectBitmap.clear();
            classification_goods.instance().setOBJ(null);

            SkuInstances.instance().setObject(null);
            SkuInstances.instance().setFrom(0);
            Attributes.Attributes().setListSize(null);
            Attributes.Attributes().setListColor(null);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initVariables() {
        txtTopTitleCenterName.setText("新增商品");
        txtTitleRightName.setVisibility(View.GONE);
        // Sets up the presenter and the empty lists before bindData and any event can use them;
        // the adapter keeps a reference to multiPostList, so later edits to the list only need a
        // notify.
        goodsAddPresenter = new GoodsAddPresenter(this);
        multiPostList = new ArrayList<>();
        supplierList = new ArrayList<>();

        rvMulti.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        multiAdapter = new MultiUnitAdapter(multiPostList, false);
        rvMulti.setAdapter(multiAdapter);
    }

    @Override
    protected void bindData() {
        // Builds the picture popup and the photo grid, then requests the server price names that
        // fill the base unit row.
        picPopup();
        etName.requestFocus();
        getMultiUnit();

        multiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Tapping a unit name: row 0 only renames the base unit, because its factor is
                // fixed at 1. Other rows open the factor dialog, and only the last row also gets a
                // delete action.
                switch (view.getId()) {
                    case R.id.tvUnit:
                        if (position == 0) {
                            final EditPop editPop = new EditPop(mContext, multiPostList.get(0).getUnitname(), 0);
                            editPop.showPop("填写单位", new EditPop.OnClickListener() {
                                @Override
                                public void onCancelClick() {
                                    editPop.dismiss();
                                }

                                @Override
                                public void onConfirmClick(String name) {
                                    // An empty name is refused with a toast, and the popup stays
                                    // open.
                                    if (EmptyUtils.isEmpty(name)) {
                                        MyToastUtils.showShort("请填写单位");
                                    } else {
                                        multiPostList.get(position).setUnitname(name);
                                        multiAdapter.notifyDataSetChanged();
                                        editPop.dismiss();
                                    }
                                }

                                @Override
                                public void onConfirmClick(double price) {

                                }
                            });
                        } else {
                            if (position == multiPostList.size() - 1) {
                                MultiAddDialog dialog = new MultiAddDialog(mContext, multiPostList, position, true);
                                dialog.setOnSureListener(new MultiAddDialog.OnSureListener() {
                                    @Override
                                    public void onSure(String unit, int factor) {
                                        multiPostList.get(position).setUnitname(unit);
                                        multiPostList.get(position).setFactor(factor);

                                        // Each price of the edited row is recomputed from the row
                                        // above times the new factor. For example, a price of 2.5
                                        // with factor 10 becomes 25. Unlike addMulti, this path
                                        // does not round.
                                        for (int i = 0; i < multiPostList.get(position).getPricings().size(); i++) {
                                            multiPostList.get(position).getPricings().get(i).setPricing(multiPostList.get(position - 1).getPricings().get(i).getPricing() * factor);
                                        }
                                        multiAdapter.notifyDataSetChanged();
                                    }
                                });
                                dialog.setOnDeleteListener(new MultiAddDialog.OnDeleteListener() {
                                    @Override
                                    public void onDelete() {
                                        // Only the last row can be deleted, so the ranks of the
                                        // remaining rows stay in order; after a delete there are
                                        // fewer than three rows, so the add row is shown again.
                                        multiPostList.remove(position);
                                        multiAdapter.notifyDataSetChanged();
                                        rlMultiAdd.setVisibility(View.VISIBLE);
                                    }
                                });
                                dialog.show();
                                Util.setDialogMatch(dialog.getWindow());
                            } else {
                                MultiAddDialog dialog = new MultiAddDialog(mContext, multiPostList, position, false);
                                dialog.setOnSureListener(new MultiAddDialog.OnSureListener() {
                                    @Override
                                    public void onSure(String unit, int factor) {
                                        multiPostList.get(position).setUnitname(unit);
                                        multiPostList.get(position).setFactor(factor);

                                        for (int i = 0; i < multiPostList.get(position).getPricings().size(); i++) {
                                            // Same recompute as the last-row case: this row's
                                            // prices are the previous row's prices times the
                                            // entered factor. Rows further down keep their old
                                            // prices.
                                            multiPostList.get(position).getPricings().get(i).setPricing(multiPostList.get(position - 1).getPricings().get(i).getPricing() * factor);
                                        }
                                        multiAdapter.notifyDataSetChanged();
                                    }
                                });
                                dialog.show();
                                Util.setDialogMatch(dialog.getWindow());
                            }
                        }
                        break;
                }
            }
        });

        multiAdapter.updatePrice(new MultiUnitAdapter.updatePriceListener() {
            @Override
            public void updatePrice(final int position1, final int position2) {
                // Opens the numeric editor on one cell, where position1 is the unit row and
                // position2 is the price column within that row.
                final EditPop editPop = new EditPop(mContext, multiPostList.get(position1).getPricings().get(position2).getPricing(), 1);
                editPop.showPop("填写价格", new EditPop.OnClickListener() {
                    @Override
                    public void onCancelClick() {
                        editPop.dismiss();
                    }

                    @Override
                    public void onConfirmClick(String name) {

                    }

                    @Override
                    public void onConfirmClick(double price) {
                        // A price that EmptyUtils treats as empty is refused with a toast, and the
                        // popup stays open.
                        if (EmptyUtils.isEmpty(price)) {
                            MyToastUtils.showShort("请填写价格");
                        } else {
                            multiPostList.get(position1).getPricings().get(position2).setPricing(price);
                            multiAdapter.notifyDataSetChanged();
                            editPop.dismiss();
                        }
                    }
                });
            }
        });

    }

    /**
     * One click handler for all bound controls, dispatched by view id.
     */
    @OnClick({R.id.btnTopLeft, R.id.rlSupplier, R.id.tvMinOrder, R.id.ivAdd, R.id.ivSubtract,R.id.rlClass,
            R.id.rlMultiAdd, R.id.tvConfirm, R.id.rlColor,R.id.rlQuantity,R.id.rlBarcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlMultiAdd:
                addMulti();
                break;
            case R.id.btnTopLeft:
                // Same cleanup of the shared selection state as the hardware back key, then the
                // screen closes.
                Bimp.tempSelectBitmap.clear();
                classification_goods.instance().setOBJ(null);

                SkuInstances.instance().setObject(null);
                SkuInstances.instance().setFrom(0);
                Attributes.Attributes().setListSize(null);
                Attributes.Attributes().setListColor(null);
                finish();
                break;
            case R.id.tvConfirm:
                postMessage();
                break;
            case R.id.ivAdd:
                minOrder++;
                tvMinOrder.setText(minOrder + "");
                break;
            case R.id.tvMinOrder:
                quantityPop();
                break;
            case R.id.ivSubtract:
                // The lower bound is 1; a tap at 1 does nothing.
                if (minOrder != 1) {
                    minOrder--;
                    tvMinOrder.setText(minOrder + "");
                }
                break;
            case R.id.rlSupplier:
                Bundle bundle = new Bundle();
                bundle.putInt("from", 4);
                // Passes the current supplier list so the supplier screen can show what is already
                // chosen; changes come back as SelectSupplier or DeleteSupplier events, not as a
                // result.
                bundle.putSerializable("supplierList", (Serializable) supplierList);
                intent2Activity(GoodsSupplierActivity.class, bundle);
                break;
            case R.id.rlColor:
                //尺码颜色
                intent2Activity(SkuSelectActivity.class);
                break;
            case R.id.rlQuantity:
                intent2Activity(SkuAddQuantityActivity.class);
                break;
            case R.id.rlBarcode:
                intent2Activity(SkuAddBarcodeActivity.class);
                break;
            case R.id.rlClass:
                // Category choice comes back through the classification_goods singleton, which
                // onActivityResult reads under the CLASS code.
                intent2ActivityForResult(GoodsClassSelectActivity.class, CLASS);
                break;
        }
    }

    /**
     * Builds the base unit row from the server's price names. Each name with state 1 becomes one
     * price column. Its id is the index in the full server list, so for states 1, 0, 1 the columns
     * get ids 0 and 2. An empty response leaves the list as it was.
     */
    private void getMultiUnit() {
        OkGoUtils.getMultiUnit(this, new RespCallBack<ApiResp<List<SalesGoods.PriceNamesBean>>>(true) {

            @Override
            public void onSuccess(Response<ApiResp<List<SalesGoods.PriceNamesBean>>> response) {
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    List<SalesGoods.PriceNamesBean> multiList = new ArrayList<>();
                    multiList.addAll(response.body().getData());

                    // The list is cleared first so a repeated load cannot add a second base row.
                    multiPostList.clear();
                    MultiPost multiPost = new MultiPost();
                    List<GoodsDetail.PriceTicketsBean.PricingsBean> priceList = new ArrayList<>();
                    for (int i = 0; i < multiList.size(); i++) {
                        if (multiList.get(i).getState() == 1) {
                            GoodsDetail.PriceTicketsBean.PricingsBean price = new GoodsDetail.PriceTicketsBean.PricingsBean();
                            price.setName(multiList.get(i).getName());
                            price.setId(i);
                            priceList.add(price);
                        }
                    }
                    multiPost.setUnitname("个");
                    multiPost.setPricings(priceList);
                    multiPost.setFactor(1);
                    multiPostList.add(multiPost);

                    multiAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Adds a larger unit on top of the current last row. Each new price equals the last row's
     * price times the factor, rounded to 2 places with half-up. For example, 0.125 times 3 gives
     * 0.375, which is stored as 0.38.
     */
    private void addMulti() {
        if (multiPostList.size() > 0) {
            MultiAddDialog dialog = new MultiAddDialog(mContext, multiPostList.get(multiPostList.size() - 1).getUnitname());
            dialog.setOnSureListener(new MultiAddDialog.OnSureListener() {
                @Override
                public void onSure(String unitName, int factor) {
                    MultiPost multiPost = new MultiPost();
                    List<GoodsDetail.PriceTicketsBean.PricingsBean> priceList = new ArrayList<>();

                    List<GoodsDetail.PriceTicketsBean.PricingsBean> lastPriceList = multiPostList.get(multiPostList.size() - 1).getPricings();
                    for (int i = 0; i < lastPriceList.size(); i++) {
                        GoodsDetail.PriceTicketsBean.PricingsBean price = new GoodsDetail.PriceTicketsBean.PricingsBean();
                        price.setName(lastPriceList.get(i).getName());
                        price.setId(lastPriceList.get(i).getId());
                        price.setPricing(new BigDecimal(lastPriceList.get(i).getPricing() * factor).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                        priceList.add(price);
                    }
                    // The rank is the index the new row takes: 1 for the second unit and 2 for the
                    // third.
                    multiPost.setRank(multiPostList.size());
                    multiPost.setFactor(factor);
                    multiPost.setUnitname(unitName);
                    multiPost.setPricings(priceList);

                    multiPostList.add(multiPost);
                    multiAdapter.notifyDataSetChanged();

                    // Three units is the limit, so the add row is hidden once the third is added.
                    if (multiPostList.size() == 3) {
                        rlMultiAdd.setVisibility(View.GONE);
                    }
                }
            });
            dialog.show();
            Util.setDialogMatch(dialog.getWindow());
        }
    }

    /**
     * Shows a full-screen keypad popup to set the minimum order; a new popup is created on each
     * call.
     */
    public void quantityPop() {
        quantityPop = new PopupWindow(mContext);
        View view = getLayoutInflater().inflate(R.layout.pop_keyboard_quantity, null);
        final LinearLayout llPopup = (LinearLayout) view.findViewById(R.id.ll_popup);
        KeyboardQuantityView keyboard = (KeyboardQuantityView) view.findViewById(R.id.keyboard);
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);

        quantityPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        quantityPop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        quantityPop.setBackgroundDrawable(new BitmapDrawable());
        quantityPop.setFocusable(true);
        quantityPop.setOutsideTouchable(true);
        quantityPop.setContentView(view);
        llPopup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
        quantityPop.showAtLocation(svGoods, Gravity.BOTTOM, 0, 0);

        keyboard.setOnKeyboardClickListener(new KeyboardQuantityView.OnKeyboardClickListener() {

            @Override
            public void onClickConfirm(int quantity) {
                // A confirmed quantity of 0 is ignored, and the popup stays open for another
                // entry.
                if (quantity != 0){
                    minOrder = quantity;
                    tvMinOrder.setText(minOrder + "");
                    quantityPop.dismiss();
                    llPopup.clearAnimation();
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quantityPop.dismiss();
                llPopup.clearAnimation();
            }
        });
    }


    /**
     * Checks the required fields in a fixed order and toasts the first one missing: name, specs,
     * category, then cost price. Next it splits the chosen pictures into remote URLs and local
     * paths. Without local files the request is sent at once; otherwise it is sent when every
     * upload callback has arrived.
     */
    private void postMessage() {
        if (EmptyUtils.isEmpty(etName.getText().toString().trim())) {
            MyToastUtils.showShort("请输入商品名称");
        } else if (EmptyUtils.isEmpty(SkuInstances.instance().getObject())) {
            MyToastUtils.showShort("请选择多规格");
        } else if (EmptyUtils.isEmpty(tvClass.getText().toString().trim())) {
            MyToastUtils.showShort("请选择商品分类");
        } else if (etInputPrice.getText().toString().equals("")) {
            MyToastUtils.showShort("请输入进价");
        } else if (!picUploading) {
            picHttpList = new ArrayList<>();
            picLocalList = new ArrayList<>();
            // Bimp.tempSelectBitmap is the shared picture selection that the photo screens and the
            // grid adapter also read.
            List<ImageItem> bitmapList = Bimp.tempSelectBitmap;
            if (EmptyUtils.isEmpty(bitmapList)) {
                sendMessage(null);
            } else {
                for (int i = 0; i < bitmapList.size(); i++) {
                    // A picture that already has a remote URL is reused as is; only pictures that
                    // have just a local path get uploaded.
                    if (EmptyUtils.isNotEmpty(bitmapList.get(i).getHttpUrl())) {
                        picHttpList.add(bitmapList.get(i).getHttpUrl());
                    } else if (EmptyUtils.isNotEmpty(bitmapList.get(i).getImagePath())) {
                        picLocalList.add(bitmapList.get(i).getImagePath());
                    }
                }

                if (picLocalList.size() > 0) {
                    fileName = picLocalList.get(0);
                    if (EmptyUtils.isEmpty(fileName)) {
                        sendMessage(null);
                    } else {
                        picUrlNum = 0;
                        picUploading = true;
                        for (String s : picLocalList) {
                            File file = new File(s);
                            // All uploads start together. Each callback raises picUrlNum, and the
                            // last callback to arrive sends the request with the URLs gathered so
                            // far.
                            UpyunUploadUtils.upload("goodsImg", file, new UpCompleteListener() {

                                @Override
                                public void onComplete(boolean isSuccess, String result) {
                                    if (isSuccess) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(result);
                                            // A failed upload or a response without a url adds
                                            // nothing, so the request still goes out with fewer
                                            // pictures.
                                            picHttpList.add(jsonObject.getString("url"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    picUrlNum++;
                                    if (picUrlNum == picLocalList.size()) {
                                        picUploading = false;
                                        sendMessage(picHttpList);
                                    }
                                }
                            }, null);
                        }
                        // The loading dialog is shown after the uploads start; the presenter's
                        // result path is then responsible for what follows.
                        DialogUtils.showLoading();
                    }
                } else if (EmptyUtils.isNotEmpty(picHttpList)) {
                    sendMessage(picHttpList);
                }
            }
        }
    }

    /**
     * Passes straight through to sendMessages; a null list means no pictures.
     */
    private void sendMessage(List<String> picHttpList) {
        sendMessages(picHttpList);
    }

    /**
     * Builds the AddGoods body from the form, the shared spec list, the category singleton, the
     * pricing units and the suppliers, then posts it through the presenter subject to the
     * debounce.
     */
    private void sendMessages(List<String> picHttpList) {
        AddGoods addsales = new AddGoods();
        addsales.setgPicUrls(picHttpList);
        addsales.setgName(etName.getText().toString());

        //商品属性
        if (SkuInstances.instance().getObject() != null) {
            for (int i = 0; i < SkuInstances.instance().getObject().size(); i++) {
                // The one cost price from the form is written into every SKU, changing the shared
                // SkuItems objects in place; an empty field gives 0.
                if (etInputPrice.getText().toString().equals("")){
                    SkuInstances.instance().getObject().get(i).setGsCostPrice(0);
                }else{
                    SkuInstances.instance().getObject().get(i).setGsCostPrice(Double.parseDouble(etInputPrice.getText().toString()));
                }

                if (multiPostList.size()>0 && multiPostList.get(0).getPricings().size() > 0){
                    // Every SKU gets the first price column of the base unit as its sale price. If
                    // the base unit has no price columns, the sale price is left unset.
                    SkuInstances.instance().getObject().get(i).setGsPrice(multiPostList.get(0).getPricings().get(0).getPricing());
                }
            }
            addsales.setSkuItems(SkuInstances.instance().getObject());
            // The extend flag and the type value are fixed constants for products created on this
            // screen.
            addsales.setIsExtend(1);
        }

        //商品类型
        addsales.setType(4);

        addsales.setgMaxName(classification_goods.instance().getMaxName());
        addsales.setgMinName(classification_goods.instance().getMinName());

        // Under the default-category label both category IDs are 0; otherwise the IDs come from
        // the singleton as strings, and a missing sub-category gives 0.
        if (tvClass.getText().toString().equals("默认分类")) {
            addsales.setgMaxID(0);
            addsales.setgMinID(0);
        } else {
            addsales.setgMaxID(Integer.parseInt(classification_goods.instance().getMaxId()));
            if (classification_goods.instance().getMinId() == null) {
                addsales.setgMinID(0);
            } else {
                addsales.setgMinID(Integer.parseInt(classification_goods.instance().getMinId()));
            }
        }

        // With three units, the posted third factor is the product with the first two factors.
        // For example, factors 1, 10 and 5 become 1, 10 and 50. A copy of the third unit carries
        // the product, so the shared list keeps the entered factor.
        if (multiPostList.size() > 0) {
            // The posted list is a shallow copy, so replacing index 2 with the new MultiPost
            // leaves the third row in multiPostList untouched.
            List<MultiPost> postList = new ArrayList<>(multiPostList);
            if (multiPostList.size() == 3) {
                MultiPost post = new MultiPost();
                post.setRank(2);
                post.setUnitname(multiPostList.get(2).getUnitname());
                // The pricings list is shared with the displayed row, not copied, so only the
                // factor differs between the two objects.
                post.setPricings(multiPostList.get(2).getPricings());
                postList.set(2, post);
                int i = multiPostList.get(0).getFactor() * multiPostList.get(1).getFactor();
                post.setFactor(i * multiPostList.get(2).getFactor());
            }
            addsales.setPricingUnits(postList);
        }

        if (EmptyUtils.isNotEmpty(supplierList)) {
            List<String> supplierIds = new ArrayList<>();
            for (int i = 0; i < supplierList.size(); i++) {
                // Only the supplier IDs are sent, in the order the suppliers were picked.
                supplierIds.add(supplierList.get(i).getSupplierId());
            }
            addsales.setSupplierIds(supplierIds);
        }

        addsales.setMinOrder(minOrder);
        addsales.setgRemark(etRemark.getText().toString());
        addsales.setIsService(0);

        // The "HH" pattern is the 24-hour clock, so morning and evening times differ.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        addsales.setgAddTime(sdf.format(new Date()));

        // The debounce compares against a static timestamp, so it spans every instance of this
        // screen. A second submit within 1000 ms is dropped with no message. This gate only runs
        // after the images finish uploading; a tap while images upload is ignored in postMessage.
        if (System.currentTimeMillis() - lastClickTime >= FAST_CLICK_DELAY_TIME) {
            lastClickTime = System.currentTimeMillis();
            goodsAddPresenter.Post(addsales);
        }
    }

    /**
     * Runs after the presenter reports success. It nulls the fields of the AddSales, MorePicture,
     * category, spec and attribute singletons so that no value carries over to the next add
     * screen, then closes this one.
     */
    private void addsalesNext() {

        AddSales.AddSales().setgDiscount(null);
        AddSales.AddSales().setgPrice(null);
        AddSales.AddSales().setgName(null);
        AddSales.AddSales().setgQuantity(0);
        AddSales.AddSales().setgMaxName(null);
        AddSales.AddSales().setgMinName(null);
        AddSales.AddSales().setBitmappicture(null);
        AddSales.AddSales().setFileName(null);
        AddSales.AddSales().setEdit_addprices_input(null);
        AddSales.AddSales().setEdit_add_guige(null);
        classification_goods.instance().setOBJ(null);
        classification_goods.instance().setMinName(null);
        classification_goods.instance().setMaxName(null);
        MorePicture.MorePicture().setFileName1(null);
        MorePicture.MorePicture().setFileName2(null);
        MorePicture.MorePicture().setFileName3(null);
        MorePicture.MorePicture().setBitmap1(null);
        MorePicture.MorePicture().setBitmap2(null);
        MorePicture.MorePicture().setBitmap3(null);
        MorePicture.MorePicture().setAddbitmap1(null);
        MorePicture.MorePicture().setAddbitmap2(null);
        MorePicture.MorePicture().setAddbitmap3(null);
        MorePicture.MorePicture().setAddfileName3(null);
        MorePicture.MorePicture().setAddfileName2(null);
        MorePicture.MorePicture().setAddfileName1(null);
        MorePicture.MorePicture().setList(null);
        SkuInstances.instance().setObject(null);
        SkuInstances.instance().setFrom(0);
        Attributes.Attributes().setListSize(null);
        Attributes.Attributes().setListColor(null);
        System.gc();

        StartIntent();

    }

    /**
     * Clears the picture selection and posts a refresh event for the goods list before finishing,
     * so that list shows the new product. An exception here is only logged.
     */
    private void StartIntent() {
        try {
            Bimp.tempSelectBitmap.clear();
            EventBus.getDefault().post(new GoodsActivity.GoodsListNeedRefresh(true));
            finish();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the camera-or-album popup once and sets up the picture grid. A tap just past the last
     * selected picture opens the popup after the storage permission is granted; a tap on a picture
     * opens it in the gallery screen at that index.
     */
    public void picPopup() {
        picPop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.pop_pic, null);
        final LinearLayout llPic = (LinearLayout) view.findViewById(R.id.ll_popup);
        picPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        picPop.setBackgroundDrawable(new BitmapDrawable());
        picPop.setFocusable(true);
        picPop.setOutsideTouchable(true);
        picPop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button btnCamera = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button btnPhoto = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button btnCancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        // A tap on the outer layout, outside the buttons, closes the popup.
        parent.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                picPop.dismiss();
                llPic.clearAnimation();
            }
        });
        btnCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RuntimePermUtils.requestCameraPerm(mContext, new RuntimePermUtils.RuntimePermListener() {
                    @Override
                    public void onListener(boolean hasPerm) {
                        if (!hasPerm) {
                            MyToastUtils.showShort("请允许相机权限");
                        } else {
                            System.gc();
                            // The photo is written to a file named after the current time in
                            // milliseconds under FileUtils.SDPATHs; the directory is created first
                            // if it does not exist yet.
                            Intent openCameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                            File path1 = new File(FileUtils.SDPATHs);
                            if (!path1.exists()) {
                                path1.mkdirs();
                            }
                            camera_photo_name = System.currentTimeMillis() + ".jpg";
                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path1, camera_photo_name)));
                            startActivityForResult(openCameraIntent, PHOTO);
                            picPop.dismiss();
                            llPic.clearAnimation();
                        }
                    }
                });
            }
        });
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The album screen updates Bimp.tempSelectBitmap itself; on return, the ALBUM
                    // case only refreshes the grid.
                    startActivityForResult(new Intent(mContext, PhotoFirstActivity.class), ALBUM);
                    picPop.dismiss();
                    llPic.clearAnimation();
                } catch (Exception e) {
                    MyToastUtils.showShort("请先打开摄像头权限");
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                picPop.dismiss();
                llPic.clearAnimation();
            }
        });

        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        photoAdapter = new PhotoAdapter(this);
        photoAdapter.update();
        noScrollgridview.setAdapter(photoAdapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
                // Position equal to the selection size is the cell just after the last picture.
                if (arg2 == Bimp.tempSelectBitmap.size()) {
                    RuntimePermUtils.requestStoragePerm(mContext, new RuntimePermUtils.RuntimePermListener() {
                        @Override
                        public void onListener(boolean hasPerm) {
                            if (!hasPerm) {
                                MyToastUtils.showShort("请允许存储权限");
                            } else {
                                llPic.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                                picPop.showAtLocation(linear_back, Gravity.BOTTOM, 0, 0);
                            }
                        }
                    });
                } else {
                    Intent intent = new Intent(mContext, PhotoGalleryActivity.class);
                    intent.putExtra("ID", arg2);
                    startActivityForResult(intent, GALLERY);
                }
            }
        });

    }

    /**
     * Presenter callback for a successful post; the reset runs through the handler so it happens
     * on the handler's thread.
     */
    @Override
    public void success() {
        mHandlers.sendEmptyMessage(4);
    }

    @Override
    public void Fail(String code,String message) {
        // Any code other than -5 keeps the server message in addSupplierError and sends what 2,
        // which toasts it.
        if (code.equals("-5")){
            mHandlers.sendEmptyMessage(12);
        }else{
            addSupplierError = message;
            mHandlers.sendEmptyMessage(2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The album and gallery screens change the shared selection directly, so those results
        // only need a grid refresh.
        switch (requestCode) {
            case ALBUM:
            case GALLERY:
                photoAdapter.notifyDataSetChanged();
                break;
            case PHOTO:
                // Adds the camera photo only if fewer than 9 pictures are selected and the camera
                // returned RESULT_OK (-1). The full path is rebuilt from camera_photo_name.
                if (Bimp.tempSelectBitmap.size() < 9 && resultCode == -1) {
                    String filename = FileUtils.SDPATHs + "/" + camera_photo_name;
                    if (bm != null) {
                        bm.recycle();
                        bm = null;
                    }
                    Bitmap bm = FileUtils.compressImageFromFile(filename);
                    ImageItem takePhoto = new ImageItem();
                    takePhoto.setImagePath(filename);
                    takePhoto.setBitmap(bm);
                    Bimp.tempSelectBitmap.add(takePhoto);
                    photoAdapter.notifyDataSetChanged();
                    System.gc();
                }
                break;
            case CLASS:
                // The label becomes max name, a dash and min name; without a sub-category it ends
                // in a bare dash. With no max name the label keeps its old text.
                if (classification_goods.instance().getMaxName() != null) {
                    if (classification_goods.instance().getMinName() == null) {
                        tvClass.setText(classification_goods.instance().getMaxName() + "-");
                    }else{
                        tvClass.setText(classification_goods.instance().getMaxName() + "-" + classification_goods.instance().getMinName());
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles events from the spec, quantity, barcode and supplier screens on the main thread;
     * each type string picks one summary to refresh from the shared state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SkuAddActivity.MessageEvent event) {
        if (event.type.equals("selectSku")) {
            if (EmptyUtils.isNotEmpty(SkuInstances.instance().getObject())) {
                final List<SkuItems> skuItemsList = SkuInstances.instance().getObject();
                // Shows the number of selected specs; an empty or null list clears the label.
                tvColor.setText("已选择" + skuItemsList.size() + "种规格");
            }else{
                tvColor.setText("");
            }

        } else if (event.type.equals("clearSku")) {
            if (EmptyUtils.isNotEmpty(SkuInstances.instance().getObject())) {
                final List<SkuItems> skuItemsList = SkuInstances.instance().getObject();
                tvColor.setText("已选择" + skuItemsList.size() + "种规格");
            }else{
                tvColor.setText("");
            }
            // After a clearSku event the quantity and barcode summaries are blanked, because they
            // described the old spec list.
            tvSkuQuantity.setText("");
            tvSkuBarcode.setText("");
        } else if (event.type.equals("setSkuQuantity")) {
            if (EmptyUtils.isNotEmpty(SkuInstances.instance().getObject())) {
                // Sums the quantities of all SKUs; for example, 3 and 2.5 show as the formatted
                // value of 5.5. The label is left unchanged if there are no SKUs.
                double quantity = 0;
                for (int i = 0; i < SkuInstances.instance().getObject().size(); i++) {
                    quantity = quantity + SkuInstances.instance().getObject().get(i).getGsQuantity();
                }
                tvSkuQuantity.setText(StringFormatUtils.formatDouble(quantity));
            }
        } else if (event.type.equals("setSkuBarcode")) {
            if (EmptyUtils.isNotEmpty(SkuInstances.instance().getObject())) {
                // Counts SKUs that have a non-empty barcode; for example, 2 of 3 coded gives a
                // count of 2, and 0 blanks the label.
                int barcode = 0;
                for (int i = 0; i < SkuInstances.instance().getObject().size(); i++) {
                    if (EmptyUtils.isNotEmpty(SkuInstances.instance().getObject().get(i).getGsBarcode())){
                        barcode++;
                    }
                }
                if (barcode > 0){
                    tvSkuBarcode.setText("共"+barcode+"个条码");
                }else{
                    tvSkuBarcode.setText("");
                }
            }
        } else if (event.type.equals("SelectSupplier")) {
            final SupplierResp.ItemsBean supplier = event.supplier;

            boolean hasSupplier = false;
            // Suppliers are matched by supplierId, so picking the same one twice keeps a single
            // entry.
            for (int i = 0; i < supplierList.size(); i++) {
                if (supplier.getSupplierId().equals(supplierList.get(i).getSupplierId())) {
                    hasSupplier = true;
                }
            }
            if (!hasSupplier){
                supplierList.add(supplier);
            }

            int totalCounts = supplierList.size();
            if (totalCounts > 0) {
                tvSupplier.setText("共" + totalCounts + "个");
            } else {
                tvSupplier.setText("");
            }
        } else if (event.type.equals("DeleteSupplier")){
            final SupplierResp.ItemsBean supplier = event.supplier;

            // Removes only the first entry with a matching ID; the break also stops the loop
            // before a shifted index could skip an item.
            for (int i = 0; i < supplierList.size(); i++) {
                if (supplier.getSupplierId().equals(supplierList.get(i).getSupplierId())) {
                    supplierList.remove(i);
                    break;
                }
            }
            int totalCounts = supplierList.size();
            if (totalCounts > 0) {
                tvSupplier.setText("共" + totalCounts + "个");
            } else {
                tvSupplier.setText("");
            }
        }
    }

    /**
     * Event posted to this screen: type selects the branch in onMessageEvent, and supplier is set
     * only for the SelectSupplier and DeleteSupplier types.
     */
    public static class MessageEvent {
        public String type;
        public SupplierResp.ItemsBean supplier;

        public MessageEvent(String type) {
            this.type = type;
        }

        public MessageEvent(String type, SupplierResp.ItemsBean supplier) {
            this.type = type;
            this.supplier = supplier;
        }
    }

}
