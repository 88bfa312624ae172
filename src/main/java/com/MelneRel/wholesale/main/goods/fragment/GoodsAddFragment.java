/*
 * Drives a form for adding one goods item: name, barcode, class, cost price, pricing units,
 * opening stock, suppliers, minimum order, remark and photos. The barcode field can be filled by
 * typing, by the camera scan screen, by a server-generated code or by a handheld scanner
 * broadcast, and each change starts a delayed lookup that may fill the name and images. On
 * confirm, the form is validated, local photos are uploaded, a non-empty barcode is checked for
 * duplicates, and then an AddGoods body is posted; on success the host activity finishes. Unit
 * rows live in multiPostList, which the adapter and the unit dialogs share, and photos live in the
 * static Bimp.tempSelectBitmap list. Chosen suppliers arrive as EventBus events.
 */
package com.MelneRel.wholesale.main.goods.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.MelneRel.wholesale.basic.BaseFragment;
import com.MelneRel.wholesale.common.AppConfig;
import com.MelneRel.wholesale.main.goods.activity.GoodsActivity;
import com.MelneRel.wholesale.main.goods.activity.GoodsClassSelectActivity;
import com.MelneRel.wholesale.main.goods.activity.GoodsSupplierActivity;
import com.MelneRel.wholesale.main.goods.adapter.MultiUnitAdapter;
import com.MelneRel.wholesale.main.goods.model.AddGoods;
import com.MelneRel.wholesale.main.goods.model.GoodsDetail;
import com.MelneRel.wholesale.main.goods.model.MultiPost;
import com.MelneRel.wholesale.main.goods.model.SearchBarcodeBean;
import com.MelneRel.wholesale.main.goods.model.classification_goods;
import com.MelneRel.wholesale.main.goods.widget.MultiAddDialog;
import com.MelneRel.wholesale.main.goods.widget.MultiStockDialog;
import com.MelneRel.wholesale.main.photo.activity.PhotoFirstActivity;
import com.MelneRel.wholesale.main.photo.activity.PhotoGalleryActivity;
import com.MelneRel.wholesale.main.photo.adapter.PhotoAdapter;
import com.MelneRel.wholesale.main.photo.model.Bimp;
import com.MelneRel.wholesale.main.photo.model.ImageItem;
import com.MelneRel.wholesale.main.sales.activity.ScanActivity;
import com.MelneRel.wholesale.main.sales.model.SalesGoods;
import com.MelneRel.wholesale.main.sales.widget.NestedScrollLayoutTest2;
import com.MelneRel.wholesale.main.supplier.model.SupplierResp;
import com.MelneRel.wholesale.network.callback.RespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.session.Session;
import com.MelneRel.wholesale.session.SessionHandleInterface;
import com.MelneRel.wholesale.session.SessionMethod;
import com.MelneRel.wholesale.session.SessionResult;
import com.MelneRel.wholesale.session.SessionUrl;
import com.MelneRel.wholesale.utils.DialogUtils;
import com.MelneRel.wholesale.utils.FileUtils;
import com.MelneRel.wholesale.utils.MyTextWatcher;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.RuntimePermUtils;
import com.MelneRel.wholesale.utils.ScannerInterface;
import com.MelneRel.wholesale.utils.UpyunUploadUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.popup.EditPop;
import com.MelneRel.wholesale.widget.view.KeyboardQuantityView;
import com.MelneRel.wholesale.widget.view.MyGridView;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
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
 * Fragment whose views are bound by ButterKnife in onCreateView; it stays registered with EventBus
 * from onCreateView until onDestroy, so supplier events reach it in that window.
 */
public class GoodsAddFragment extends BaseFragment {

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
    @BindView(R.id.rlMultiAdd)
    RelativeLayout rlMultiAdd;
    @BindView(R.id.svGoods)
    NestedScrollLayoutTest2 svGoods;
    @BindView(R.id.noScrollgridview)
    MyGridView noScrollgridview;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.tvMinOrder)
    TextView tvMinOrder;
    @BindView(R.id.rvMulti)
    RecyclerView rvMulti;
    @BindView(R.id.tvInventoryUnit)
    TextView tvInventoryUnit;
    /**
     * Photo source popup with camera, album and cancel buttons; every picPopup call builds a new
     * one, and the grid's add cell shows the latest instance.
     */
    private PopupWindow picPop;
    /**
     * A new popup is built on every tap of the minimum order text, and the field holds the most
     * recent one so the keypad and close handlers can dismiss it.
     */
    private PopupWindow quantityPop;
    private PhotoAdapter photoAdapter;
    /**
     * Set by photo() just before the camera starts and read back in onActivityResult to rebuild
     * the full file path, so it must hold its value until the result arrives.
     */
    private String camera_photo_name;// 定义启动相机后，返回的照片名字
    /**
     * Minimum order quantity. It starts at 1, the subtract button never takes it below 1, and the
     * keypad popup ignores a confirmed 0.
     */
    private int minOrder = 1;
    /**
     * Remote image URLs sent with the goods. Each confirm rebuilds it from images that already
     * have a URL, then each successful upload appends its URL in completion order, not selection
     * order.
     */
    private List<String> picHttpList;
    /**
     * Paths of selected images that still need uploading; its size is the target that picUrlNum
     * must reach before sending.
     */
    private List<String> picLocalList;
    /**
     * Number of finished uploads, successful or not, so one failed upload does not stall the
     * submit.
     */
    private int picUrlNum;
    /**
     * True from the start of uploads until the last callback; while it is set, confirm taps pass
     * validation but do nothing.
     */
    private boolean picUploading;
    private String fileName;
    /**
     * Holds a bitmap only to release it: onActivityResult and onDestroy recycle it when it is
     * non-null.
     */
    private Bitmap bm;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    /**
     * Static, so the one-second submit gate is shared by every instance of this fragment, not just
     * this one.
     */
    private static long lastClickTime;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; SEARCH_CODE is also
     * the Handler message id for the delayed barcode lookup.
     */
    private static final int GALLERY = 10000;
    private static final int PHOTO = 10001;
    private static final int ALBUM = 10002;
    private static final int CLASS = 10005;
    private static final int SEARCH_CODE = 10003;
    private static final int SCAN_CODE = 10004;
    /**
     * Opening stock from MultiStockDialog. Whenever unit rows are added, edited or deleted it goes
     * back to 0 and its label is cleared, because the quantity was given in the old units.
     */
    private int gQuantity;
    /**
     * Last barcode lookup response, kept after searchByBarcode has filled the name and images from
     * it.
     */
    private SearchBarcodeBean barcodeBean;
    private MultiUnitAdapter multiAdapter;

    /**
     * Unit rows shown by multiAdapter. Row 0 is the base unit with factor 1, and each later row's
     * factor counts units of the row before it, which is why prices are derived from the previous
     * row.
     */
    private List<MultiPost> multiPostList;
    /**
     * Selected suppliers, kept unique by supplierId through onMessageEvent; sent to the supplier
     * screen and, as ids, with the goods.
     */
    private List<SupplierResp.ItemsBean> supplierList;
    /**
     * Runs the lookup on the main thread and reads etCode when the message fires, so only the text
     * present after the last delay is searched.
     */
    Handler mHandlers = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEARCH_CODE:
                    searchByBarcode(etCode.getText().toString());
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    @Override
    public View onCreateView() {
        // Binding must come before initVariables, which uses rvMulti, and registration lets
        // onMessageEvent receive supplier events.
        setRootView(R.layout.fm_goods_add);
        ButterKnife.bind(this, mRootView);
        EventBus.getDefault().register(this);

        // initVariables must run first: it creates multiAdapter, which bindData attaches its click
        // and price listeners to.
        initVariables();
        bindData();

        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (bm != null) {
            bm.recycle();
            bm = null;
        }
        // Drops any queued lookup so searchByBarcode is not run against views of a destroyed
        // fragment.
        mHandlers.removeCallbacksAndMessages(null);

        //注销广播
        if (AppConfig.isSunmiPDA() && EmptyUtils.isNotEmpty(sunmiReceiver)) {
            mContext.unregisterReceiver(sunmiReceiver);
        }
        if (AppConfig.isIdataPDA() && EmptyUtils.isNotEmpty(idataReceiver)) {
            mContext.unregisterReceiver(idataReceiver);
            scanner.resultScan();
        }
        if (AppConfig.isUbxPDA() && EmptyUtils.isNotEmpty(ubxReceiver)) {
            // Decoding is stopped before the receiver goes away so the scanner does not keep
            // reading with no listener.
            if (mScanManager != null)
                mScanManager.stopDecode();
            mContext.unregisterReceiver(ubxReceiver);
        }
    }

    /**
     * Sets up at most one scanner path per device type, then builds the unit list and its adapter.
     */
    @Override
    protected void initVariables() {
        //为sunmi注册广播
        if (AppConfig.isSunmiPDA()) {
            IntentFilter filter = new IntentFilter();
            // This literal is the same string as ACTION_DATA_CODE_RECEIVED declared further down.
            filter.addAction("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
            mContext.registerReceiver(sunmiReceiver, filter);
        }
        if (AppConfig.isIdataPDA()) {
            // The scanner object is created before its result receiver is registered, and
            // onDestroy uses it again.
            initScanner();
            idataReceiver = new ScannerResultReceiver();
            IntentFilter intentFilter = new IntentFilter(RES_ACTION);
            mContext.registerReceiver(idataReceiver, intentFilter);
        }
        if (AppConfig.isUbxPDA()) {
            mScanManager = new ScanManager();
            mScanManager.openScanner();
            mScanManager.switchOutputMode(0);
            // One stream is enough: the loaded sound is played on each scan broadcast by
            // ubxReceiver.
            soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
            soundid = soundpool.load("/etc/Scan_new.ogg", 1);
            IntentFilter filter = new IntentFilter();
            // 扫描广播的 action 名称和数据字段名
            int[] idbuf = new int[]{200000, 200002};
            // Only the first returned string is used, as the action; a null array or a null or
            // empty first entry falls back to SCAN_ACTION.
            String[] value_buf = mScanManager.getParameterString(idbuf);
            if (value_buf != null && value_buf[0] != null && !value_buf[0].equals("")) {
                filter.addAction(value_buf[0]);
            } else {
                filter.addAction(SCAN_ACTION);
            }
            mContext.registerReceiver(ubxReceiver, filter);
        }
        // Lists are created here because the adapter is given multiPostList, and later code
        // changes that list in place and then calls notifyDataSetChanged.
        multiPostList = new ArrayList<>();
        supplierList = new ArrayList<>();

        rvMulti.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false));
        // The second argument is passed as false; its meaning belongs to MultiUnitAdapter.
        multiAdapter = new MultiUnitAdapter(multiPostList, false);
        rvMulti.setAdapter(multiAdapter);
    }

    @Override
    protected void bindData() {
        // Builds the photo grid adapter as well as the popup, so the grid is ready before any
        // image is added.
        picPopup();
        // A code passed in the arguments fills the barcode field; a missing argument bundle throws
        // and is ignored. The text watcher is added after this, so this text does not start a
        // lookup.
        try {
            if (EmptyUtils.isNotEmpty(getArguments().getString("code"))) {
                etCode.setText(getArguments().getString("code"));
            }
        } catch (Exception e) {
        }
        etName.requestFocus();
        // Asynchronous: when the price names arrive, the unit list is replaced by a single base
        // row.
        getMultiUnit();
        etCode.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke cancels the queued lookup and queues a new one 800 ms later, so
                // typing 123456 quickly searches once, 800 ms after the 6.
                mHandlers.removeMessages(SEARCH_CODE);
                // Only a call with empty text and start, before and count all 0 is skipped;
                // clearing the field by deleting has before above 0 and still queues a lookup.
                if (!StringUtils.isEmpty(s) || start != 0 || before != 0 || count != 0)
                    mHandlers.sendEmptyMessageDelayed(SEARCH_CODE, 800);
            }
        });
        multiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, final View view, final int position) {
                switch (view.getId()) {
                    case R.id.tvUnit:

                        // The base row only allows renaming; its factor stays 1 and its prices are
                        // edited per cell through updatePrice. With one row this branch wins over
                        // the last-row branch.
                        if (position == 0) {
                            final EditPop editPop = new EditPop(mContext, multiPostList.get(0).getUnitname(), 0);
                            editPop.showPop("填写单位", new EditPop.OnClickListener() {
                                @Override
                                public void onCancelClick() {
                                    editPop.dismiss();
                                }

                                @Override
                                public void onConfirmClick(String name) {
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
                        } else if (position == multiPostList.size() - 1) {
                            MultiAddDialog dialog = new MultiAddDialog(mContext, multiPostList, position, true);
                            dialog.setOnSureListener(new MultiAddDialog.OnSureListener() {
                                @Override
                                public void onSure(String unit, int factor) {
                                    multiPostList.get(position).setUnitname(unit);
                                    multiPostList.get(position).setFactor(factor);
                                    for (int i = 0; i < multiPostList.get(position).getPricings().size(); i++) {

                                        // Prices of the changed row are rebuilt from the row
                                        // before it, without rounding: previous price 2.0 with
                                        // factor 6 gives 12.0.
                                        multiPostList.get(position).getPricings().get(i).setPricing(multiPostList.get(position - 1).getPricings().get(i).getPricing() * factor);
                                    }
                                    multiAdapter.notifyDataSetChanged();
                                    tvInventoryUnit.setText("");
                                    gQuantity = 0;
                                }
                            });
                            dialog.setOnDeleteListener(new MultiAddDialog.OnDeleteListener() {
                                @Override
                                public void onDelete() {
                                    // Deleting the last row brings the count under three, so the
                                    // add button is shown again.
                                    multiPostList.remove(position);
                                    multiAdapter.notifyDataSetChanged();
                                    tvInventoryUnit.setText("");
                                    gQuantity = 0;
                                    rlMultiAdd.setVisibility(View.VISIBLE);
                                }
                            });
                            dialog.show();
                            Util.setDialogMatch(dialog.getWindow());
                        } else {
                            // Same update as the last-row case but without a delete option.
                            MultiAddDialog dialog = new MultiAddDialog(mContext, multiPostList, position, false);
                            dialog.setOnSureListener(new MultiAddDialog.OnSureListener() {
                                @Override
                                public void onSure(String unit, int factor) {
                                    multiPostList.get(position).setUnitname(unit);
                                    multiPostList.get(position).setFactor(factor);
                                    for (int i = 0; i < multiPostList.get(position).getPricings().size(); i++) {
                                        multiPostList.get(position).getPricings().get(i).setPricing(multiPostList.get(position - 1).getPricings().get(i).getPricing() * factor);
                                    }
                                    multiAdapter.notifyDataSetChanged();
                                    tvInventoryUnit.setText("");
                                    gQuantity = 0;
                                }
                            });
                            dialog.show();
                            Util.setDialogMatch(dialog.getWindow());
                        }
                        break;
                }
            }
        });
        // position1 picks the unit row and position2 the price within it; only that one price
        // changes, other rows are not recalculated.
        multiAdapter.updatePrice(new MultiUnitAdapter.updatePriceListener() {
            @Override
            public void updatePrice(final int position1, final int position2) {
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
     * Single click handler for the form's fixed buttons; dialogs and screens it opens report back
     * through listeners, onActivityResult or EventBus.
     */
    @OnClick({R.id.rlSupplier, R.id.tvMinOrder, R.id.tvConfirm, R.id.rlClass, R.id.rlMultiAdd, R.id.rlCode, R.id.ivAdd,
            R.id.ivSubtract, R.id.rlMultiInventory, R.id.tvGenerate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivAdd:
                // There is no upper limit here; only the keypad popup and the subtract button
                // bound the value.
                minOrder++;
                tvMinOrder.setText(minOrder + "");
                break;
            case R.id.tvMinOrder:
                quantityPop();
                break;
            case R.id.ivSubtract:
                if (minOrder != 1) {
                    minOrder--;
                    tvMinOrder.setText(minOrder + "");
                }
                break;
            case R.id.rlSupplier:
                Bundle bundle = new Bundle();
                bundle.putInt("from", 1);
                // The current list goes to the supplier screen so it can show what is already
                // chosen; additions and removals come back as MessageEvent.
                bundle.putSerializable("supplierList", (Serializable) supplierList);
                intent2Activity(GoodsSupplierActivity.class, bundle);
                break;
            case R.id.rlMultiAdd:
                addMulti();
                break;
            case R.id.tvConfirm:
                postMessage();
                break;
            case R.id.rlClass:
                // The choice comes back through the classification_goods singleton, which
                // onActivityResult reads under CLASS.
                intent2ActivityForResult(GoodsClassSelectActivity.class, CLASS);
                break;
            case R.id.rlCode:
                intent2ActivityForResult(ScanActivity.class, SCAN_CODE);
                break;
            case R.id.tvGenerate:
                outPutCode();
                break;
            case R.id.rlMultiInventory:
                // The dialog reads the current unit rows, so the stock it returns is expressed in
                // those units.
                MultiStockDialog dialog = new MultiStockDialog(mContext, multiPostList);
                dialog.setOnSureListener(new MultiStockDialog.OnSureListener() {
                    @Override
                    public void onSure(String unitString, int quantity) {
                        tvInventoryUnit.setText(unitString);
                        gQuantity = quantity;
                    }
                });
                dialog.show();
                Util.setDialogMatch(dialog.getWindow());
                break;
        }
    }

    /**
     * Asks the server for a generated barcode and puts the first entry of the returned list into
     * the field; that text change also queues a barcode lookup.
     */
    private void outPutCode() {
        OkGoUtils.outputCode(this, new RespCallBack<ApiResp>() {
            @Override
            public void onSuccess(Response<ApiResp> response) {
                try {
                    // A missing body, a wrong data type or an empty list throws and is ignored,
                    // leaving the field unchanged.
                    List<String> longList = (List<String>) response.body().getData();
                    etCode.setText(longList.get(0));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Builds the base unit row from the price names the server returns; an empty answer leaves the
     * list as it was.
     */
    private void getMultiUnit() {
        OkGoUtils.getMultiUnit(this, new RespCallBack<ApiResp<List<SalesGoods.PriceNamesBean>>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<List<SalesGoods.PriceNamesBean>>> response) {
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    List<SalesGoods.PriceNamesBean> multiList = new ArrayList<>();
                    multiList.addAll(response.body().getData());
                    multiPostList.clear();
                    MultiPost multiPost = new MultiPost();
                    List<GoodsDetail.PriceTicketsBean.PricingsBean> priceList = new ArrayList<>();
                    for (int i = 0; i < multiList.size(); i++) {
                        // Only names with state 1 become prices, but each id is the index in the
                        // full list: states 1, 0, 1 give ids 0 and 2.
                        if (multiList.get(i).getState() == 1) {
                            GoodsDetail.PriceTicketsBean.PricingsBean price = new GoodsDetail.PriceTicketsBean.PricingsBean();
                            price.setName(multiList.get(i).getName());
                            price.setId(i);
                            priceList.add(price);
                        }
                    }
                    // The base row always starts as unit 个 with factor 1 and no price values set.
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
     * Appends a unit row whose prices are derived from the current last row; with no rows yet
     * nothing opens.
     */
    private void addMulti() {
        if (multiPostList.size() > 0) {
            MultiAddDialog dialog = new MultiAddDialog(mContext, multiPostList.get(multiPostList.size() - 1).getUnitname());
            dialog.setOnSureListener(new MultiAddDialog.OnSureListener() {
                @Override
                public void onSure(String unitName, int factor) {
                    MultiPost multiPost = new MultiPost();
                    List<GoodsDetail.PriceTicketsBean.PricingsBean> priceList = new ArrayList<>();
                    // Copying from the last row makes the factors chain: each new row is counted
                    // in units of the row before it.
                    List<GoodsDetail.PriceTicketsBean.PricingsBean> lastPriceList = multiPostList.get(multiPostList.size() - 1).getPricings();
                    for (int i = 0; i < lastPriceList.size(); i++) {
                        GoodsDetail.PriceTicketsBean.PricingsBean price = new GoodsDetail.PriceTicketsBean.PricingsBean();
                        price.setName(lastPriceList.get(i).getName());
                        price.setId(lastPriceList.get(i).getId());
                        // Rounded half up to two decimals: a price of 1.999 with factor 2 gives
                        // 3.998, stored as 4.0.
                        price.setPricing(new BigDecimal(lastPriceList.get(i).getPricing() * factor)
                                .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                        priceList.add(price);
                    }
                    // Rank is the index the row is about to take, 1 or 2; the base row built in
                    // getMultiUnit gets no rank here.
                    multiPost.setRank(multiPostList.size());
                    multiPost.setFactor(factor);
                    multiPost.setUnitname(unitName);
                    multiPost.setPricings(priceList);
                    multiPostList.add(multiPost);
                    multiAdapter.notifyDataSetChanged();
                    tvInventoryUnit.setText("");
                    gQuantity = 0;
                    // Three rows is the limit reached by adding, so the add button is hidden;
                    // deleting the last row shows it again.
                    if (multiPostList.size() == 3)
                        rlMultiAdd.setVisibility(View.GONE);
                }
            });
            dialog.show();
            Util.setDialogMatch(dialog.getWindow());
        }
    }

    /**
     * Shows a full-screen keypad popup anchored at the bottom of the scroll view for typing the
     * minimum order directly.
     */
    public void quantityPop() {
        quantityPop = new PopupWindow(mContext);
        final View view = getLayoutInflater().inflate(R.layout.pop_keyboard_quantity, null);
        final LinearLayout llPopup = (LinearLayout) view.findViewById(R.id.ll_popup);
        KeyboardQuantityView keyboard = (KeyboardQuantityView) view.findViewById(R.id.keyboard);
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        quantityPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        quantityPop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        quantityPop.setBackgroundDrawable(new BitmapDrawable());
        //设置可以获取焦点
        quantityPop.setFocusable(true);
        quantityPop.setOutsideTouchable(true);
        quantityPop.setContentView(view);
        llPopup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
        quantityPop.showAtLocation(svGoods, Gravity.BOTTOM, 0, 0);
        keyboard.setOnKeyboardClickListener(new KeyboardQuantityView.OnKeyboardClickListener() {
            @Override
            public void onClickConfirm(int quantity) {
                // A confirmed 0 does nothing and keeps the popup open; any other value replaces
                // minOrder.
                if (quantity != 0) {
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

    //添加商品
    private void postMessage() {
        // Checks name, class and cost price in that order and shows only the first failure.
        if (etName.getText().toString().length() < 1) {
            MyToastUtils.showShort("商品名称不能为空");
        } else if (tvClass.getText().toString().length() < 1) {
            MyToastUtils.showShort("商品分类不能为空");
        } else if (etInputPrice.getText().toString().equals("")) {
            MyToastUtils.showShort("进价不能为空");
        } else if (!picUploading) {
            picHttpList = new ArrayList<>();
            picLocalList = new ArrayList<>();
            // The static list shared with the photo screens; each item is sorted by whether it
            // already has a remote URL or only a local path, and items with neither are left out.
            List<ImageItem> bitmapList = Bimp.tempSelectBitmap;
            if (EmptyUtils.isEmpty(bitmapList)) {
                // With no images, sending goes on with a null URL list.
                sendMessage(null);
            } else {
                for (int i = 0; i < bitmapList.size(); i++) {
                    if (EmptyUtils.isNotEmpty(bitmapList.get(i).getHttpUrl())) {
                        picHttpList.add(bitmapList.get(i).getHttpUrl());
                    } else if (EmptyUtils.isNotEmpty(bitmapList.get(i).getImagePath())) {
                        picLocalList.add(bitmapList.get(i).getImagePath());
                    }
                }
                // Only the first local path is tested for emptiness; a non-empty one starts the
                // upload of every local path.
                if (picLocalList.size() > 0) {
                    fileName = picLocalList.get(0);
                    if (EmptyUtils.isEmpty(fileName)) {
                        sendMessage(null);
                    } else {
                        // The counter is reset before any upload starts so callbacks from this
                        // batch alone can reach the target.
                        picUrlNum = 0;
                        picUploading = true;
                        for (String s : picLocalList) {
                            File file = new File(s);
                            // Uploads run in parallel and finish in any order; each callback
                            // records its URL on success and then counts itself.
                            UpyunUploadUtils.upload("goodsImg", file, new UpCompleteListener() {
                                @Override
                                public void onComplete(boolean isSuccess, String result) {
                                    LogUtils.e("UpyunUploadUtils", isSuccess + ":" + result);
                                    if (isSuccess) {
                                        try {

                                            // A success whose result has no url field is logged
                                            // and skipped, but still counted below.
                                            picHttpList.add(new JSONObject(result).getString("url"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    picUrlNum++;
                                    // When the count reaches the number of local paths, the flag
                                    // is cleared and sending goes on with whatever URLs were
                                    // collected, e.g. 2 of 3 if one upload failed.
                                    if (picUrlNum == picLocalList.size()) {
                                        picUploading = false;
                                        sendMessage(picHttpList);
                                    }
                                }
                            }, null);
                        }
                        // The loading dialog is dismissed later by checkbarcode or by the add
                        // request callback.
                        DialogUtils.showLoading();
                    }
                } else {
                    // Only remote images: they are sent as they are, with no upload.
                    if (EmptyUtils.isNotEmpty(picHttpList)) {
                        sendMessage(picHttpList);
                    }
                }
            }
        }
    }

    /**
     * A non-empty barcode must pass the duplicate check first; an empty one goes straight to the
     * add request.
     */
    private void sendMessage(List<String> picHttpList) {
        String code = etCode.getText().toString();
        if (EmptyUtils.isNotEmpty(code)) {
            checkbarcode(code, picHttpList);
        } else {
            sendMessages(picHttpList);
        }
    }

    /**
     * Builds and posts the AddGoods body. It is reached asynchronously after uploads and the
     * barcode check, so name and class are read and validated again here.
     */
    private void sendMessages(List<String> picHttpList) {
        AddGoods addsales = new AddGoods();
        addsales.setgPicUrls(picHttpList);
        addsales.setgBarcode(etCode.getText().toString());
        if (etName.getText().toString().length() < 1)
            MyToastUtils.showShort("商品名称不能为空");
        else {
            addsales.setgName(etName.getText().toString());
            if (tvClass.getText().toString().length() < 1)
                MyToastUtils.showShort("商品分类不能为空");
            else {
                addsales.setgMaxName(classification_goods.instance().getMaxName());
                addsales.setgMinName(classification_goods.instance().getMinName());
                // The default class text sends 0 for both class ids instead of the ids stored in
                // the singleton.
                if (tvClass.getText().toString().equals("默认分类")) {
                    addsales.setgMaxID(0);
                    addsales.setgMinID(0);
                } else {
                    // A null id sends 0; a non-null id must be an integer string, or parseInt
                    // throws.
                    if (classification_goods.instance().getMaxId() == null) {
                        addsales.setgMaxID(0);
                    } else {
                        addsales.setgMaxID(Integer.parseInt(classification_goods.instance().getMaxId()));
                    }
                    if (classification_goods.instance().getMinId() == null) {
                        addsales.setgMinID(0);
                    } else {
                        addsales.setgMinID(Integer.parseInt(classification_goods.instance().getMinId()));
                    }
                }
                // Empty cost price sends 0.0, though postMessage already refuses an empty one.
                if (etInputPrice.getText().toString().equals("")) {
                    addsales.setgCostPrice(0.0);
                } else {
                    addsales.setgCostPrice(Double.parseDouble(etInputPrice.getText().toString()));
                }
                if (multiPostList.size() > 0) {
                    // The headline price is the first price of the base unit.
                    addsales.setgPrice(multiPostList.get(0).getPricings().get(0).getPricing());
                    // A copy, so replacing the third entry below does not touch the rows the
                    // adapter shows.
                    List<MultiPost> postList = new ArrayList<>(multiPostList);
                    if (multiPostList.size() == 3) {
                        MultiPost post = new MultiPost();
                        post.setRank(2);
                        post.setUnitname(multiPostList.get(2).getUnitname());
                        post.setPricings(multiPostList.get(2).getPricings());
                        // For three rows the posted factor counts base units: base 1, second 10,
                        // third 5 gives 1*10*5 = 50 base units per third unit.
                        int totalFactor = multiPostList.get(0).getFactor() * multiPostList.get(1).getFactor();
                        // This changes a copy of the entry, so the list keeps the factor relative
                        // to the second unit.
                        post.setFactor(multiPostList.get(2).getFactor() * totalFactor);
                        postList.set(2, post);
                    }
                    addsales.setPricingUnits(postList);
                }
                // The opening stock from the stock dialog, or 0 if none was set or the units
                // changed since.
                addsales.setgQuantity(gQuantity);
                // Supplier ids are sent only when at least one supplier is chosen; otherwise the
                // field is left unset.
                if (EmptyUtils.isNotEmpty(supplierList)) {
                    List<String> supplierIds = new ArrayList<>();
                    for (int i = 0; i < supplierList.size(); i++) {
                        supplierIds.add(supplierList.get(i).getSupplierId());
                    }
                    addsales.setSupplierIds(supplierIds);
                }
                addsales.setMinOrder(minOrder);
                addsales.setType(4);
                addsales.setgRemark(etRemark.getText().toString());
                // "HH" is the 24-hour clock, so 14:05 and 02:05 produce different text.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                addsales.setgAddTime(sdf.format(new Date()));
                // 判断点击间隔
                if (System.currentTimeMillis() - lastClickTime >= FAST_CLICK_DELAY_TIME) {
                    lastClickTime = System.currentTimeMillis();
                    try {
                        DialogUtils.showLoading();
                    } catch (Exception e) {
                    }
                    // The request body is the AddGoods object, sent by POST; the reply is handled
                    // on the callback below.
                    new Session(SessionUrl.TEST + "mobile/goods/add", SessionMethod.Post).setContent(addsales).send(new SessionHandleInterface() {
                        @Override
                        public void ReviceJSON(SessionResult session) {
                            try {
                                DialogUtils.dismissLoading();
                            } catch (Exception e) {
                            }
                            // Success means the request succeeded and carried no error message; an
                            // error message is shown instead and the form stays open.
                            if (session.isSuccess) {
                                if (EmptyUtils.isNotEmpty(session.getError()) && !StringUtils.isEmpty(session.getError().getMessage()))
                                    MyToastUtils.showShort(session.getError().getMessage());
                                else {
                                    try {
                                        // The static photo list is cleared so the next form starts
                                        // without these images.
                                        Bimp.tempSelectBitmap.clear();
                                        // With a from extra other than GoodsListScan the activity
                                        // just closes; otherwise the goods list is told to refresh
                                        // first.
                                        if (getActivity().getIntent().hasExtra("from") && !getActivity().getIntent().getStringExtra("from").equals("GoodsListScan")) {
                                            finish();
                                        } else {
                                            EventBus.getDefault().post(new GoodsActivity.GoodsListNeedRefresh(true));
                                            finish();
                                            System.gc();
                                        }
                                    } catch (Exception e) {

                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Looks up product data for a barcode and fills the name and images from it; failures are only
     * logged.
     */
    private void searchByBarcode(String code) {
        OkGoUtils.searchByBarcode(this, code, new RespCallBack<SearchBarcodeBean>(false) {
            @Override
            public void onSuccess(Response<SearchBarcodeBean> response) {
                try {
                    barcodeBean = response.body();
                    String name = barcodeBean.getProductName();
                    if (EmptyUtils.isNotEmpty(name))
                        etName.setText(name);
                    String[] strings = barcodeBean.getImages();
                    // Walks backwards so removals do not shift unvisited items; images from an
                    // earlier lookup are dropped while locally taken or picked ones stay.
                    for (int i = Bimp.tempSelectBitmap.size() - 1; i >= 0; i--) {
                        if (EmptyUtils.isNotEmpty(Bimp.tempSelectBitmap.get(i).getHttpUrl()))
                            Bimp.tempSelectBitmap.remove(i);
                    }
                    // New image URLs are added only while the list holds fewer than 9 items, and
                    // empty entries are skipped; a null image array throws and is logged.
                    for (int i = 0; i < strings.length && Bimp.tempSelectBitmap.size() < 9; i++) {
                        if (EmptyUtils.isNotEmpty(strings[i])) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.setHttpUrl(strings[i]);
                            Bimp.tempSelectBitmap.add(imageItem);
                        }
                    }
                    // Rebuilding the popup also rebuilds the grid adapter so the new list is
                    // shown.
                    if (Bimp.tempSelectBitmap.size() > 0)
                        picPopup();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //检查条形码是否重复
    private void checkbarcode(final String code, final List<String> picHttpList) {
        // Asks the server whether the barcode already exists before the add request is built.
        new Session(SessionUrl._HOST_ + "/api/goods?keyword=" + code + "&method=chkbarcode", SessionMethod.Get).send(new SessionHandleInterface<JSONObject>() {
            @Override
            public void ReviceJSON(SessionResult<JSONObject> session) {
                try {
                    // The loading dialog from the upload step is closed here whatever the answer.
                    DialogUtils.dismissLoading();
                } catch (Exception e) {
                }
                if (session.isSuccess) {
                    try {
                        // Status -1 means the barcode is already used and stops the submit; any
                        // other status goes on to sendMessages.
                        if (session.JSON.getInt("status") == -1) {
                            MyToastUtils.showShort("存在相同的条码，请重新输入");
                        } else {
                            sendMessages(picHttpList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //选择图片
    public void picPopup() {
        // Builds the photo source popup and wires the photo grid; called at start and after each
        // barcode lookup that yields images.
        picPop = new PopupWindow(mContext);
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
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                picPop.dismiss();
                llPic.clearAnimation();
            }
        });
        btnCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The camera starts only after the permission is granted; a refusal shows a toast
                // and keeps the popup open.
                RuntimePermUtils.requestCameraPerm(mContext, new RuntimePermUtils.RuntimePermListener() {
                    @Override
                    public void onListener(boolean hasPerm) {
                        if (!hasPerm) {
                            MyToastUtils.showShort("请允许相机权限");
                        } else {
                            photo();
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
                    // A failure to start the album screen is caught and shown as a toast.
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
        // A transparent selector so tapped grid cells show no highlight.
        noScrollgridview.setSelector(new ColorDrawable(0));
        photoAdapter = new PhotoAdapter(mContext);
        noScrollgridview.setAdapter(photoAdapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View itemView, int position, long id) {
                // A position equal to the image count is one past the last image; it opens the
                // source popup after storage permission is granted.
                if (position == Bimp.tempSelectBitmap.size()) {
                    RuntimePermUtils.requestStoragePerm(mContext, new RuntimePermUtils.RuntimePermListener() {
                        @Override
                        public void onListener(boolean hasPerm) {
                            if (!hasPerm) {
                                MyToastUtils.showShort("请允许存储权限");
                            } else {
                                llPic.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                                picPop.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
                            }
                        }
                    });
                } else {
                    // Any other position opens that image in the gallery screen; its result only
                    // refreshes the grid.
                    Intent intent = new Intent(mContext, PhotoGalleryActivity.class);
                    intent.putExtra("ID", position);
                    startActivityForResult(intent, GALLERY);
                }
            }
        });
    }

    //打开相机
    public void photo() {
        // Starts the system camera, which writes the full picture to a new file in
        // FileUtils.SDPATHs.
        System.gc();
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File path1 = new File(FileUtils.SDPATHs);
        if (!path1.exists()) {
            // The folder is created on first use so the camera has somewhere to write.
            path1.mkdirs();
        }
        // The millisecond timestamp gives each photo its own file name, e.g. 1700000000000.jpg.
        camera_photo_name = System.currentTimeMillis() + ".jpg";
        // With EXTRA_OUTPUT the picture is written to this file, which is why the result handler
        // rebuilds the path rather than reading the returned Intent.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path1, camera_photo_name)));
        startActivityForResult(openCameraIntent, PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PHOTO:
                // resultCode -1 is Activity.RESULT_OK; a cancelled capture or a list already
                // holding 9 images adds nothing.
                if (Bimp.tempSelectBitmap.size() < 9 && resultCode == -1) {
                    String filename = FileUtils.SDPATHs + "/" + camera_photo_name;
                    // Any bitmap held by the field is released first; the new one is kept only in
                    // the image item.
                    if (this.bm != null) {
                        this.bm.recycle();
                        this.bm = null;
                    }
                    // A compressed copy of the file is shown in the grid, while the path is kept
                    // for the later upload.
                    Bitmap bm = FileUtils.compressImageFromFile(filename);
                    ImageItem takePhoto = new ImageItem();
                    takePhoto.setImagePath(filename);
                    takePhoto.setBitmap(bm);
                    Bimp.tempSelectBitmap.add(takePhoto);
                    photoAdapter.notifyDataSetChanged();
                    System.gc();
                }
                break;
            case GALLERY:
            // The photo screens work on Bimp.tempSelectBitmap, so only the grid needs refreshing
            // here.
            case ALBUM:
                photoAdapter.notifyDataSetChanged();
                break;
            case SCAN_CODE:
                // A cancelled scan can return no Intent, so data is checked before reading the
                // result.
                String message = data != null ? data.getStringExtra("result") : null;
                if (EmptyUtils.isNotEmpty(message)) {
                    // The scanned text is stored in the classification_goods singleton as well as
                    // put in the field, which queues a lookup.
                    classification_goods.instance().setOBJ(message);
                    etCode.setText(message);
                }
                break;
            case CLASS:
                // Without a top-level name the label stays as it was; without a sub name it ends
                // with a dash, e.g. Drinks-.
                if (classification_goods.instance().getMaxName() != null) {
                    if (classification_goods.instance().getMinName() == null) {
                        tvClass.setText(classification_goods.instance().getMaxName() + "-");
                    } else {
                        tvClass.setText(classification_goods.instance().getMaxName() + "-" + classification_goods.instance().getMinName());
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Event posted by the supplier screen; type is SelectSupplier or DeleteSupplier, and any other
     * type is ignored.
     */
    public static class MessageEvent {
        public String type;
        public SupplierResp.ItemsBean supplier;

        public MessageEvent(String type, SupplierResp.ItemsBean supplier) {
            this.type = type;
            this.supplier = supplier;
        }
    }
    /**
     * Runs on the main thread because it updates tvSupplier.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.type.equals("SelectSupplier")) {
            SupplierResp.ItemsBean supplier = event.supplier;
            boolean hasSupplier = false;
            // The whole list is scanned and a match only sets the flag, so a supplier already
            // chosen is not added twice.
            for (int i = 0; i < supplierList.size(); i++) {
                if (supplier.getSupplierId().equals(supplierList.get(i).getSupplierId())) {
                    hasSupplier = true;
                }
            }
            if (!hasSupplier)
                supplierList.add(supplier);
            // The label reads 共N个 for N suppliers and is empty when none remain.
            int totalCounts = supplierList.size();
            if (totalCounts > 0) {
                tvSupplier.setText("共" + totalCounts + "个");
            } else {
                tvSupplier.setText("");
            }
        } else if (event.type.equals("DeleteSupplier")) {
            SupplierResp.ItemsBean supplier = event.supplier;
            // Only the first entry with the same id is removed; the list holds no duplicates, so
            // that is the only one.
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

    // 扫码
    private static final String SCAN_ACTION = "android.intent.ACTION_DECODE_DATA";
    /**
     * Reads the code from the data extra; a null or empty code shows a decode failure toast.
     */
    private BroadcastReceiver sunmiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra("data");
            if (code != null && code.length() > 0) {
                if (code != null && !code.isEmpty()) {
                    etCode.setText(code);
                }
            } else {
                MyToastUtils.showShort("解码失败!");
            }
        }
    };
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";

    //======================================idata=============================================//
    private static final String DATA = "data";
    /**
     * Created only on the device type that uses it and null otherwise, which is what onDestroy
     * checks before unregistering.
     */
    BroadcastReceiver idataReceiver;
    ScannerInterface scanner;
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";

    /**
     * Reads the code from the value extra and acts only on RES_ACTION broadcasts.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra("value");
            if (intent.getAction().equals(RES_ACTION)) {
                if (code != null && code.length() > 0) {
                    if (code != null && !code.isEmpty()) {
                        etCode.setText(code);
                    }
                } else {
                    MyToastUtils.showShort("解码失败!");
                }
            }
        }
    }

    /**
     * Sets up the scanner interface once, before its receiver is registered.
     */
    private void initScanner() {
        scanner = new ScannerInterface(mContext);
        scanner.setOutputMode(1);
        scanner.enableFailurePlayBeep(true);
    }

    private ScanManager mScanManager;
    private SoundPool soundpool = null;
    private int soundid;

    /**
     * Plays the scan sound for every broadcast, then builds the code from the barcode byte array
     * and its stated length.
     */
    private BroadcastReceiver ubxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            soundpool.play(soundid, 1, 1, 0, 0, 1);
            byte[] barcode = intent.getByteArrayExtra("barcode");
            int barcodelen = intent.getIntExtra("length", 0);
            if (barcode == null) {
                // A missing array becomes empty so the length clamp and the String constructor get
                // valid input.
                barcode = new byte[0];
            }
            // Clamps the length into the array: 20 with a 12-byte array gives 12, and a negative
            // length gives 0.
            barcodelen = Math.max(0, Math.min(barcodelen, barcode.length));
            // Bytes are decoded with the platform default charset; an empty result shows the
            // decode failure toast.
            String code = new String(barcode, 0, barcodelen);
            if (code.length() > 0) {
                if (code != null && !code.isEmpty()) {
                    etCode.setText(code);
                }
            } else {
                MyToastUtils.showShort("解码失败!");
            }
        }
    };
}
