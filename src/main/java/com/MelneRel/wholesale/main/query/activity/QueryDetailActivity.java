/*
 * Shows one sales order fetched by its order number, lets the user collect an outstanding debt,
 * edit, copy, cancel or share the order, and prints its receipt by one of three printer paths
 * picked by the stored print mode. bindData starts two requests: the order detail fills the
 * summary views and item list, and the print info fills printData for direct SDK printing and
 * printDataWifi for the PDF and socket paths. Mode "0" sends text and bitmaps through the
 * Bluetooth SDK manager. Mode "1" opens a network pipe, writes an A4 landscape PDF on a worker
 * thread, rasterizes each page and sends it as an ESC/P bitmap. Mode "2" asks a chooser activity
 * for a device and prints over an RFCOMM socket through PrintTest. The handler brings
 * worker-thread results back to the main thread, so the network path always runs connect, then
 * PDF, then print, in that order.
 */
package com.MelneRel.wholesale.main.query.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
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
import com.MelneRel.wholesale.bridge.BridgeScriptView;
import com.MelneRel.wholesale.common.AppRunCache;
import com.MelneRel.wholesale.main.main.activity.MainActivity;
import com.MelneRel.wholesale.main.member.model.MemberRepayPost;
import com.MelneRel.wholesale.main.mine.model.MultiPrint;
import com.MelneRel.wholesale.main.query.adapter.QueryDetailAdapter;
import com.MelneRel.wholesale.main.query.model.PrintResp;
import com.MelneRel.wholesale.main.query.model.PrintTest;
import com.MelneRel.wholesale.main.query.model.QueryDetail;
import com.MelneRel.wholesale.main.query.model.UnpaidDetail;
import com.MelneRel.wholesale.main.sales.model.CopyModel;
import com.MelneRel.wholesale.main.sales.model.PaymentType;
import com.MelneRel.wholesale.main.sales.model.RequestPay;
import com.MelneRel.wholesale.main.sales.widget.PayTypePopup;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.DateUtils;
import com.MelneRel.wholesale.utils.DownLoadImageService;
import com.MelneRel.wholesale.utils.GlideUtils;
import com.MelneRel.wholesale.utils.ImageDownLoadCallBack;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.PdfUtils;
import com.MelneRel.wholesale.utils.SharedPrefsUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.popup.CancelPop;
import com.blankj.utilcode.util.EmptyUtils;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fendario.print.PrintCommands.ESCP;
import com.fendario.print.Transmission.Pipe;
import com.fendario.print.Transmission.WifiPipe;
import com.fendario.print.Utils.CanvasUtils;
import com.example.lpc.bluetoothsdk.BluetoothSdkManager;
import com.example.lpc.bluetoothsdk.listener.BluetoothConnectListener;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.lzy.okgo.model.Response;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe：查询销售详情页面链接蓝牙打印机
 */
public class QueryDetailActivity extends BaseActivity {
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.txtTitleRightName_image)
    ImageView txtTitleRightName_image;
    @BindView(R.id.tvPayable)
    ParfoisDecimalTextView tvPayable; //实际支付
    @BindView(R.id.tvRepay)
    ParfoisDecimalTextView tvRepay; //还款金额
    @BindView(R.id.tvProfit)
    ParfoisDecimalTextView tvProfit; //毛利润
    @BindView(R.id.tvGoodsNum)
    TextView tvGoodsNum; //商品种类
    @BindView(R.id.tvGoodsSum)
    TextView tvGoodsSum;  //商品数量
    @BindView(R.id.tvCoupon)
    ParfoisDecimalTextView tvCoupon;  //优惠金额
    @BindView(R.id.tvSerial)
    TextView tvSerial;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus; //订单状态
    @BindView(R.id.tvInoutStatus)
    TextView tvInoutStatus; //出库状态
    @BindView(R.id.tvCashier)
    TextView tvCashier;
    @BindView(R.id.tvRemark)
    TextView tvRemark;

    @BindView(R.id.rvQuery)
    RecyclerView rvQuery;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    /**
     * Logo and QR bitmaps delivered by Glide from the print info; print() adds each only once it
     * has arrived, and both go into the Bluetooth dialog bundle even while still null.
     */
    private Bitmap bmQR, bmLogo;
    /**
     * Set only when the loaded detail carries a member id; paymentPop, repay and the edit option
     * of the more menu all read it.
     */
    private String memberId;
    /**
     * Id of the open debt for this order, filled by the unpaid-detail request only when a debt
     * remains and a member is known; repay sends it as its single debt id, so it depends on that
     * request having returned.
     */
    private String debtId;
    /**
     * Null until getQueryDetail succeeds; copyOrder, getToken, CancleOrder and the more-menu
     * checks all dereference it.
     */
    QueryDetail queryDetail;
    private QueryDetailAdapter queryDetailAdapter;
    /**
     * Shared with the adapter by reference; it is cleared and refilled in place so the adapter
     * keeps seeing the same list object.
     */
    private List<QueryDetail.ItemsBean> queryDetailList;
    private String orderNo; //订单ID
    private Context context;
    private PopupWindow morePop;
    /**
     * Receipt data from the print-info request; print() formats it and the Bluetooth dialog
     * receives it when the SDK printer is not connected.
     */
    private PrintResp printData;
    private BluetoothSdkManager manager;//声明蓝牙SDK工具类
    /**
     * Snapshot of bonded devices taken when printMe runs; the delayed auto-connect only searches
     * this list.
     */
    private List<BluetoothDevice> connDeviceList;//声明集合，集合元素是蓝牙设备对象
    private String mDeviceAddress;
    private boolean isConnect = false;//判断是否连接蓝牙，false为未连接，true为已连接
    /**
     * True only when the stored paper-size flag is true; print() then passes false to
     * StringFormatUtils.print, otherwise true.
     */
    private boolean isPrintSize; //判断打印纸尺寸

    /**
     * File descriptor, renderer and open document set together by getPdfPageCount; pdfToBitmap and
     * the close at the end of printBitmap use them, so a page count must be read before any page
     * is rendered.
     */
    private ParcelFileDescriptor pdf; //PDF文档对象
    private PdfiumCore pdfiumCore = null; //PDF文档对象
    private PdfDocument pdfDocument = null; //PDF文档对象
    /**
     * Replaced on a worker thread by connectWifi and closed by disconnect; null means no open
     * network connection.
     */
    protected Pipe pipe; //wifi打印通道
    private ESCP smartPrint; //华博ESCP打印
    /**
     * Set true only after both the pipe and the ESCP wrapper are built; the handler and
     * printBitmap refuse to print while it is false.
     */
    protected boolean isConnected = false; //wifi判断是否连接打印机
    /**
     * Filled by getPrintInfo from printData; the same object feeds both the PDF layout in
     * printSample and the socket print in connectBluetooth.
     */
    private MultiPrint printDataWifi = new MultiPrint();
    /**
     * Empty until printSample has finished and closed a PDF; the handler will not start printing
     * while it is empty.
     */
    private String pdfPath = "";
    private Bitmap pdfbmp;
    /**
     * Page count of the last PDF, or -1 when the file could not be opened, in which case the page
     * loop in printBitmap runs zero times.
     */
    private int num;

    /**
     * Message codes the handler switches on; PDF_SAVE_START is sent before the PDF thread starts
     * but nothing is done for it.
     */
    private static final int PDF_SAVE_START = 10001;
    private static final int PDF_SAVE_RESULT = 10002;
    private static final int PRINT_SUCCESS = 10003;
    private static final int PRINT_FAIL = 10004;

    /**
     * Holds the path handed back by the download service's success callback; printSample loads the
     * QR image for the PDF from this path.
     */
    private String qrCodeUrl; //网络二维码地址
    /**
     * Bitmap from the same download; together with qrCodeUrl it gates whether a QR code is placed
     * in the PDF or sent to the socket printer.
     */
    private Bitmap qrCodeBitmap; //二维码Bitmap

    /**
     * ButterKnife.bind must run before initVariables because that method writes to the bound title
     * views; context is stored first for the callbacks that use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_query_detail);

        Util.setWindowStatusBarColor(this, R.color.title_color);

        context = this;

        ButterKnife.bind(this);

        initVariables();
        bindData();
    }

    @Override
    public void onStart() {
        // The SDK service is started on every start and stopped in onDestroy; manager stays null
        // here only if its construction in bindData threw.
        super.onStart();
        if (manager != null) {
            manager.setupService();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup follows the print mode stored at destroy time: mode "1" closes the network pipe,
        // mode "2" calls PrintTest.finish, and the SDK service is stopped whatever the mode.
        super.onDestroy();
        if (manager != null) {
            manager.stopService();
        }

        if ("1".equals(SharedPrefsUtils.getSelectPrint())) {
            disconnect(null); //华博wifi打印关闭连接
        } else if ("2".equals(SharedPrefsUtils.getSelectPrint())) {
            PrintTest.finish();
        }


    }

    @Override
    protected void initVariables() {
        // A failing getData leaves orderNo null; the emptiness check below then shows a toast and
        // calls finish, but the method carries on, so the title views and adapter are still set
        // up.
        try {
            orderNo = getData().getString("orderNo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (EmptyUtils.isEmpty(orderNo)) {
            MyToastUtils.showShort("销售记录详情信息有误！");
            finish();
        }

        txtTopTitleCenterName.setText("销售订单详情");
        txtTitleRightName.setVisibility(View.GONE);
        txtTitleRightName_image.setVisibility(View.VISIBLE);

        queryDetailList = new ArrayList<>();
        queryDetailAdapter = new QueryDetailAdapter(queryDetailList);
    }

    @Override
    protected void bindData() {
        getQueryDetail(); //查询销售单据详情
        getPrintInfo();//查询打印小票信息
        //蓝牙打印机部分
        try {
            manager = new BluetoothSdkManager(mContext);//初始化蓝牙管理类，获取蓝牙适配器，检查硬件设备等
            // Bluetooth is switched on only when the stored printblue flag is false; any exception
            // from the SDK is swallowed so the page still opens without a printer.
            if (!SharedPrefsUtils.getprintblue()) {

                if (manager.isBluetoothSupported()) {//判断蓝牙设备是否可用
                    if (!manager.isBluetoothEnabled()) {//判断蓝牙是否打开
                        MyToastUtils.showShort("正在开启蓝牙");
                        manager.getBluetoothAdapter().enable();//开启蓝牙并设置可被发现
                    }
                } else {
                    MyToastUtils.showShort("蓝牙开启失败");//蓝牙开启失败，请重新打开
                }
            }
        } catch (Exception ex) {

        }
        //判断打印纸尺寸
        if (EmptyUtils.isNotEmpty(SharedPrefsUtils.getprintSize())) {
            // An unset stored value leaves isPrintSize at its default false.
            if (SharedPrefsUtils.getprintSize()) {
                isPrintSize = true;
            }
        }

        rvQuery.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvQuery.setAdapter(queryDetailAdapter);
    }

    @OnClick({R.id.btnTopLeft, R.id.tvConfirm, R.id.tvPrint, R.id.txtTitleRightName_image})
    public void onViewClicked(View view) {
        // Each bound view leads to one action; the confirm button only acts once the detail has
        // set its tag.
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.tvConfirm: //确认收款
                // The tag stays null until the detail loads, so an early tap does nothing; true
                // means money is still owed and opens the payment popup, false means fully paid.
                if (Boolean.TRUE.equals(tvConfirm.getTag())) {
                    paymentPop();
                } else if (Boolean.FALSE.equals(tvConfirm.getTag())) {
                    MyToastUtils.showShort("已收款");
                }
                break;
            case R.id.txtTitleRightName_image:

                morePop();

                break;
            case R.id.tvPrint:

                //判断打印方式
                if (EmptyUtils.isEmpty(SharedPrefsUtils.getSelectPrint())) {
                    MyToastUtils.showShort("请设置打印方式");
                    return;
                }

                if ("0".equals(SharedPrefsUtils.getSelectPrint())) {
                    // Without a live SDK connection the receipt data and bitmaps are handed to the
                    // Bluetooth dialog instead; the bitmaps may still be null if Glide has not
                    // delivered them.
                    if (isConnect) { //连接打印机成功后才打印小票
                        print();
                    } else {
                        Bundle bundles = new Bundle();
                        bundles.putSerializable("PrintData", printData);
                        bundles.putParcelable("Logo", bmLogo);
                        bundles.putParcelable("QRCode", bmQR);
                        intent2Activity(BluetoothPrintDialog.class, bundles);
                    }

                } else if ("1".equals(SharedPrefsUtils.getSelectPrint())) { //华博wifi打印机方式打印
                    // Only starts the chain: a successful connection posts PRINT_SUCCESS, which
                    // builds the PDF, whose result message then prints it.
                    connectWifi();
                } else if ("2".equals(SharedPrefsUtils.getSelectPrint())) {
                    //蓝牙方式打印
                    Intent intent = new Intent(this, BtchooesActivity.class);
                    // The request code must match the one onActivityResult checks, or the chosen
                    // device is ignored.
                    startActivityForResult(intent, 0x2710);
                }

                break;

        }
    }

    //查询销售单据详情
    private void getQueryDetail() {
        // The true flag passed to the callback is kept as given; the response fills the summary
        // views, the item list and the confirm button state.
        OkGoUtils.getQueryDetail(this, orderNo, new ApiRespCallBack<ApiResp<QueryDetail>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<QueryDetail>> response) {
                // A response without data leaves every view and the confirm tag untouched.
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    queryDetail = response.body().getData();

                    if (EmptyUtils.isNotEmpty(queryDetail.getMemberId())) {
                        memberId = queryDetail.getMemberId();
                    }

                    tvPayable.setDecimalValue(StringFormatUtils.formatQuantity4(queryDetail.getPayments())); //应收
                    // Debt is payments minus receives, and the discount below is payable minus
                    // payments: with payable 100, payments 90 and receives 60 the views show 90
                    // due, 30 owed and 10 discount.
                    tvRepay.setDecimalValue(StringFormatUtils.formatQuantity4(queryDetail.getPayments() - queryDetail.getReceives())); //欠款
                    tvProfit.setDecimalValue(StringFormatUtils.formatQuantity4(queryDetail.getGrossProfit())); //毛润
                    // Counts item lines, while the loop below adds their quantities: two lines of
                    // 3 and 1.5 show 2 kinds and 4.5 in total.
                    tvGoodsNum.setText(queryDetail.getItems().size() + ""); //商品种数
                    double sum = 0;
                    for (int i = 0; i < queryDetail.getItems().size(); i++) {
                        sum += queryDetail.getItems().get(i).getQuantity();
                    }
                    tvGoodsSum.setText(StringFormatUtils.formatDouble(sum)); //商品总数
                    tvCoupon.setDecimalValue(StringFormatUtils.formatQuantity4(queryDetail.getPayable() - queryDetail.getPayments())); //优惠金额
                    tvSerial.setText(queryDetail.getOrderNo()); //单号
                    tvTime.setText(queryDetail.getSaleTime());
                    tvOrderStatus.setText(queryDetail.getStateDesc()); //订单状态
                    tvInoutStatus.setText(queryDetail.getShipStateDesc()); //出库状态
                    tvCashier.setText(queryDetail.getCashier()); //收银员
                    tvRemark.setText(queryDetail.getRemark());

                    // The list is replaced in place and the adapter notified, so reloading after a
                    // repayment does not duplicate rows.
                    queryDetailList.clear();
                    queryDetailList.addAll(queryDetail.getItems());
                    queryDetailAdapter.notifyDataSetChanged();
                    // Reads the debt back from the view just set, so the check uses the formatted
                    // value; the debt id fetched here is what repay later sends.
                    if (tvRepay.getDecimalValue() > 0 && EmptyUtils.isNotEmpty(memberId)) { //欠款信息查询
                        OkGoUtils.unpaidDetail(mContext, memberId, orderNo, new ApiRespCallBack<ApiResp<UnpaidDetail>>() {
                            @Override
                            public void onSuccess(Response<ApiResp<UnpaidDetail>> response) {
                                if (EmptyUtils.isNotEmpty(response.body())) {
                                    if (EmptyUtils.isNotEmpty(response.body().getData())) {
                                        UnpaidDetail unpaidDetail = response.body().getData();
                                        debtId = unpaidDetail.getId();
                                    }
                                }
                            }
                        });
                    }

                    // Only an exact zero marks the order paid, switches the button text and
                    // background and sets the tag to false; any other value, including a negative
                    // one, enables payment.
                    if (tvRepay.getDecimalValue() == 0) { //收款
                        tvConfirm.setText("已收款");
                        tvConfirm.setTag(false);
                        tvConfirm.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_orange_r20_v3));
                    } else {
                        tvConfirm.setTag(true);
                    }
                }
            }
        });
    }

    private void paymentPop() {
        // The amount offered is the debt currently shown in tvRepay, and the payment the user
        // picks goes straight to repay.
        RequestPay requestPay = new RequestPay();
        requestPay.setAmount(tvRepay.getDecimalValue());
        requestPay.setMemberId(memberId);
        new PayTypePopup(mContext).showPopUnpaid(requestPay, new PayTypePopup.OnPaymentChooseListener() {
            @Override
            public void onPaymentChoose(PaymentType payment) {
                repay(payment);
            }
        });
    }

    //还款接口
    private void repay(PaymentType payment) {

        // Sends one debt id, the member and a single payment line with no SMS; debtId comes from
        // the unpaid-detail request in getQueryDetail.
        MemberRepayPost post = new MemberRepayPost();
        ArrayList<String> list = new ArrayList<>();
        list.add(debtId);
        post.setDebtIds(list);
        post.setMemberId(memberId);
        post.setIsSendSms(false);

        MemberRepayPost.PaysBean paysBean = new MemberRepayPost.PaysBean();
        paysBean.setPt(payment.getTypeId());
        paysBean.setPa(StringFormatUtils.ItemOut(payment.getMoney()));
        post.setPays(paysBean);

        OkGoUtils.repay(mContext, post, new ApiRespCallBack<ApiResp>() {
            @Override
            public void onSuccess(Response<ApiResp> response) {
                // On success the detail is reloaded so the debt and confirm button refresh, and
                // the list screen is told to update through an EventBus message.
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    //刷新详情页面
                    getQueryDetail(); //查询销售单据详情
                    EventBus.getDefault().post(new QueryActivity.MessageEvent("UpdateQuery"));
                } else {
                    // Any other response shows the server message from the body.
                    MyToastUtils.showShort(response.body().getMessage());
                }
            }
        });
    }

    //销售记录复制功能
    private void copyOrder(int flage) {
        // flage 1 also sends the order number and member so the main screen edits this order;
        // flage 2 sends only the copied items for a new sale. Nothing happens when the server
        // returns no items.
        OkGoUtils.copyOrder(mContext, queryDetail.getOrderNo(), new ApiRespCallBack<ApiResp<List<CopyModel.itemModel>>>() {
            @Override
            public void onSuccess(Response<ApiResp<List<CopyModel.itemModel>>> response) {
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    CopyModel copyModel = new CopyModel();
                    copyModel.setData(response.body().getData());
                    if (flage == 1) {
                        copyModel.setOrderNo(queryDetail.getOrderNo());
                        copyModel.setMemberId(queryDetail.getMemberId());
                        copyModel.setMemberName(queryDetail.getMemberName());
                    }
                    Intent intent = new Intent();
                    intent.putExtra("body", copyModel);
                    intent.setClass(mContext, MainActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void getToken() {
        // Asks the server for a token for this order and opens the electronic bill page in the
        // in-app web view with the token appended as the tk query parameter; an empty token opens
        // nothing.
        OkGoUtils.getToken(mContext, queryDetail.getOrderNo(), new ApiRespCallBack<ApiResp<String>>() {
            @Override
            public void onSuccess(Response<ApiResp<String>> response) {
                if (EmptyUtils.isNotEmpty(response.body().getData())) {

                    Intent intent = new Intent();
                    intent.setClass(context, BridgeScriptView.class);
                    intent.putExtra("titles", "电子小票");
                    intent.putExtra("url", "http://ebill.example/wholesale/wholesale-ebill?tk=" + response.body().getData());
                    startActivity(intent);
                }
            }
        });
    }

    private void CancleOrder() {
        // The response data is cast to boolean; only true shows success and closes the page, false
        // gives no feedback.
        OkGoUtils.cancleOrder(mContext, queryDetail.getOrderNo(), new ApiRespCallBack<ApiResp>() {
            @Override
            public void onSuccess(Response<ApiResp> response) {
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    boolean flag = (boolean) response.body().getData();
                    if (flag) {
                        MyToastUtils.showShort("订单取消成功");
                        finish();
                    }

                }
            }
        });
    }

    //更多弹窗
    public void morePop() {
        // Builds a new full-screen popup on each call; every option dismisses it except the edit
        // option when the permission is missing.
        morePop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.pop_query_detail_more, null);
        final LinearLayout llPopup = (LinearLayout) view.findViewById(R.id.ll_popup);
        ImageView ivPop = (ImageView) view.findViewById(R.id.ivPop);
        TextView tvShare = (TextView) view.findViewById(R.id.tvShare);
        TextView tvRefund = (TextView) view.findViewById(R.id.tvRefund);
        TextView tvUpdate = (TextView) view.findViewById(R.id.tvUpdate);
        TextView tvCopy = (TextView) view.findViewById(R.id.tvCopy);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);

        // The refund entry is drawn grey, and its listener below only closes the popup.
        tvRefund.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.ic_more_refund_2), null, null, null);
        tvRefund.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9));

        LinearLayoutManager contentManager = new LinearLayoutManager(mContext);
        contentManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Width and height -1 mean MATCH_PARENT; a non-null background together with focus and
        // outside touch lets a tap outside or back close the popup.
        morePop.setWidth(-1);
        morePop.setHeight(-1);
        morePop.setBackgroundDrawable(new BitmapDrawable());
        morePop.setFocusable(true);
        morePop.setOutsideTouchable(true);
        morePop.setContentView(view);
        // The slide-in animation runs on the inner layout, and each close path clears it so the
        // view is not left mid-animation.
        llPopup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
        morePop.showAtLocation(rvQuery, Gravity.BOTTOM, 0, 0);

        ivPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePop.dismiss();
                llPopup.clearAnimation();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {//电子小票
            @Override
            public void onClick(View v) {
                // getToken is asynchronous, so the popup closes before the bill page opens.
                getToken();
                morePop.dismiss();
                llPopup.clearAnimation();
            }
        });
        tvRefund.setOnClickListener(new View.OnClickListener() {//退款功能
            @Override
            public void onClick(View v) {
                morePop.dismiss();
                llPopup.clearAnimation();
            }
        });
        tvUpdate.setOnClickListener(new View.OnClickListener() { //修改销售单据

            @Override
            public void onClick(View v) {
                if (AppRunCache.containsPermissions("orders.orders.modify-order")) {
                    // Editing needs both the permission and an order in state 22 with a member;
                    // copyOrder(1) then hands the order and member to the main screen.
                    if (queryDetail.getState() == 22 && EmptyUtils.isNotEmpty(memberId)) {
                        //会员方式重新修改订单
                        copyOrder(1);
                    } else {
                        MyToastUtils.showShort("非会员订单不可修改");
                    }
                    morePop.dismiss();
                    llPopup.clearAnimation();
                } else {
                    MyToastUtils.showShort("暂无此操作权限");
                }
            }
        });

        tvCopy.setOnClickListener(new View.OnClickListener() {//复制再购
            @Override
            public void onClick(View v) {
                //返回首页并加载复制后的订单数据
                copyOrder(2);
                morePop.dismiss();
                llPopup.clearAnimation();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {//取消订单
            @Override
            public void onClick(View v) {
                // Only state 22 offers cancellation, behind a confirm popup; the more popup is
                // dismissed right away while the confirm popup stays open on its own.
                if (queryDetail.getState() == 22) {
                    CancelPop cancelPop = new CancelPop(mContext);
                    cancelPop.showPop("确定取消该笔订单？",new CancelPop.OnClickListener() {
                        @Override
                        public void onCancelClick() {
                            cancelPop.dismiss();
                        }

                        @Override
                        public void onConfirmClick() {
                            CancleOrder();
                            cancelPop.dismiss();
                        }
                    });

                } else {
                    MyToastUtils.showShort("不可取消");
                }
                morePop.dismiss();
                llPopup.clearAnimation();
            }
        });

    }

    private void getPrintInfo() { //打印小票信息

        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        OkGoUtils.printInfo(QueryDetailActivity.this, map, new ApiRespCallBack<ApiResp<PrintResp>>() {
            @Override
            public void onSuccess(Response<ApiResp<PrintResp>> response) {
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    printData = response.body().getData();
                    String logoCode = printData.getLogoCode();
                    String qrCode = printData.getQrCode();
                    // The QR image is also saved through the download service, because the PDF
                    // needs a path and bitmap rather than the Glide copy.
                    onDownLoad(StringFormatUtils.formatImageUrlSmall(qrCode)); //下载二维码文件，用于PDF打印
                    // Glide loads are skipped once the activity is destroyed; the bitmaps then
                    // stay null and print() leaves them out.
                    if (!GlideUtils.isDestroy(QueryDetailActivity.this)) {
                        GlideUtils.loadImageBitmap(mContext, StringFormatUtils.formatImageUrlSmall(logoCode), new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                bmLogo = resource;
                            }
                        });
                        GlideUtils.loadImageBitmap(mContext, StringFormatUtils.formatImageUrlSmall(qrCode), new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                bmQR = resource;
                            }
                        });
                    }

                    // The SDK auto-connect starts only after print info arrives, and uses the
                    // manager that bindData created right after starting this request.
                    printMe(); //连接蓝牙打印机

                    //Pdf打印pdf数据转化
                    printDataWifi.setWelcome(printData.getWelcome());
                    printDataWifi.setShopName(printData.getShopName());
                    printDataWifi.setMemberName(printData.getMemberName());
                    printDataWifi.setMemberPhone(printData.getMemberPhone());
                    printDataWifi.setMemberAddress(printData.getMemberAddress());

                    String payType = "";
                    // Each pay entry is a pair of label and amount, joined with two leading
                    // spaces: pairs (cash, 50) and (card, 40) give "  cash：50  card：40".
                    for (int i = 0; i < printData.getPayinfos().size(); i++) {
                        payType += "  " + printData.getPayinfos().get(i).get(0) + "：" + printData.getPayinfos().get(i).get(1);
                    }
                    printDataWifi.setPayment(payType);
                    printDataWifi.setSaleTime(printData.getSaleTime());
                    printDataWifi.setPrintTime(DateUtils.getCurrentDateTime());
                    printDataWifi.setSaleId(printData.getOrderNo());
                    printDataWifi.setShopPhone(printData.getShopPhone());

                    List<MultiPrint.SalesBean> salesBeanList = new ArrayList<>();
                    MultiPrint.SalesBean salesBean;
                    for (int i = 0; i < printData.getItems().size(); i++) {
                        salesBean = new MultiPrint.SalesBean();
                        salesBean.setBarcode(printData.getItems().get(i).getBarcode());
                        // A non-empty label is appended to the display name after one space.
                        if (EmptyUtils.isNotEmpty(printData.getItems().get(i).getLabel())) {
                            salesBean.setGoodsName(printData.getItems().get(i).getDisplay() + " " + printData.getItems().get(i).getLabel());
                        } else {
                            salesBean.setGoodsName(printData.getItems().get(i).getDisplay());
                        }
                        salesBean.setGoodsUnit(printData.getItems().get(i).getUnit());
                        salesBean.setGoodsNum(StringFormatUtils.formatDouble(printData.getItems().get(i).getQuantity()));
                        salesBean.setOriginPrice(StringFormatUtils.formatPrice(StringFormatUtils.unloadPrice(printData.getItems().get(i).getPrice())));
                        // Discount is payments over payable times ten, shown with the 折 suffix: 90
                        // paid on 100 payable gives 9.0.
                        salesBean.setDiscount(StringFormatUtils.formatDiscount(printData.getItems().get(i).getPayments() / printData.getItems().get(i).getPayable() * 10.0, "折"));
                        salesBean.setOrderPrice(StringFormatUtils.formatPrice(StringFormatUtils.unloadPrice(printData.getItems().get(i).getPayments())));
                        salesBean.setConversion(printData.getItems().get(i).getPackconv());
                        salesBean.setSku(printData.getItems().get(i).getPackspec());
                        salesBean.setRemark(printData.getItems().get(i).getRemark());
                        salesBeanList.add(salesBean);
                    }
                    printDataWifi.setSales(salesBeanList);
                    // Goods amount is the number of item lines, not the summed quantity shown on
                    // screen.
                    printDataWifi.setGoodsAmount(printData.getItems().size() + "");

                    // Due, received and owed totals come from payments, receives and debtAmounts
                    // respectively.
                    printDataWifi.setOriginPayAmount(StringFormatUtils.formatPrice(StringFormatUtils.unloadPrice(printData.getPayments())));
                    printDataWifi.setPayAmount(StringFormatUtils.formatPrice(StringFormatUtils.unloadPrice(printData.getReceives())));
                    printDataWifi.setUnpaidAmount(StringFormatUtils.formatPrice(StringFormatUtils.unloadPrice(printData.getDebtAmounts())));
                    printDataWifi.setSaleRemark(printData.getRemark());

                    printDataWifi.setCashier(printData.getCashier());
                }
            }
        });
    }

    //自动连接上次使用的蓝牙打印机
    private void printMe() {
        // Rebuilds the bonded-device snapshot on each call; a device paired later is not tried
        // until the print info is loaded again.
        connDeviceList = new ArrayList<>();
        // A phone without Bluetooth has no printer to connect.
        if (!manager.isBluetoothSupported()) {
            return;
        }
        connDeviceList.addAll(manager.getBluetoothAdapter().getBondedDevices());//得到已配对的蓝牙
        // Replaces any earlier listener; isConnect decides in onViewClicked whether mode "0"
        // prints at once or opens the dialog.
        manager.setBluetoothConnectListener(new BluetoothConnectListener() {
            @Override
            public void onBTDeviceConnected(String address, String name) {


                // isConnect is true from this callback until the printer disconnects.
                isConnect = true;
            }

            @Override
            public void onBTDeviceDisconnected() {
                isConnect = false;

            }

            @Override
            public void onBTDeviceConnectFailed() {


            }
        });
        // Waits one second and then connects only to the bonded device whose address matches the
        // one saved last, and only while the service reports available and running; exceptions are
        // swallowed.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String lastConnBTDeviceAddress = SharedPrefsUtils.getLastConnBTDeviceAddress();
                for (BluetoothDevice device : connDeviceList) {
                    if (device.getAddress().equals(lastConnBTDeviceAddress)) {
                        try {
                            if (manager != null && manager.isServiceAvailable() &&
                                    manager.isServiceRunning()) {//连接前必须检查上述参数
                                manager.connect(device);//连接蓝牙设备
                                // The same address is stored again, so the next auto-connect picks
                                // the same printer.
                                SharedPrefsUtils.setLastConnBTDeviceAddress(device.getAddress());
                            }
                        } catch (Exception ex) {

                        }

                    }
                }
            }
        }, 1000);


    }

    public void print() {
        // Parts are printed in list order: logo and a blank line, the formatted receipt text, the
        // QR code, then five blank lines.
        List<Object> printList = new ArrayList<>();

        if (EmptyUtils.isNotEmpty(bmLogo)) {
            printList.add(bmLogo);
            printList.add(" \n");
        }
        // isPrintSize true passes false to the formatter and false passes true.
        if (isPrintSize) {
            printList.add(StringFormatUtils.print(printData, false));
        } else {
            printList.add(StringFormatUtils.print(printData, true));
        }

        if (EmptyUtils.isNotEmpty(bmQR)) {
            printList.add(bmQR);
        }

        printList.add(" \n");
        printList.add(" \n");
        printList.add(" \n");
        printList.add(" \n");
        printList.add(" \n");

        // manager.printAll gets the list only after every part is in place.
        manager.printAll(printList);
    }

    //Pdf文件打印功能

    private void printSample() {
        // Writes the receipt into a new PDF on a worker thread and posts PDF_SAVE_RESULT once the
        // file is closed; the handler then prints it if the network printer is connected.
        File path = new File(PdfUtils.ADDRESS);
        if (!path.exists()) {
            path.mkdirs();//创建多级目录
        }
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The file is named PDF_ followed by the current date and time to the second, inside
        // PdfUtils.ADDRESS, which is created first if missing.
        final String pdf_address = PdfUtils.ADDRESS + File.separator + "PDF_" + sdf.format(date) + ".pdf";

        handler.sendEmptyMessage(PDF_SAVE_START);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // A4 turned to landscape with 15-point margins on every side.
                Document doc = new Document(PageSize.A4.rotate(), 15, 15, 15, 15);

                try {
                    FileOutputStream fos = new FileOutputStream(pdf_address);
                    PdfWriter.getInstance(doc, fos);
                    doc.open();
                    doc.setPageCount(1);
                    MultiPrint printConfig = new MultiPrint();
                    // Without a saved layout the six default item columns get widths
                    // 10+30+15+15+15+15, which fill all 100 table columns; a saved layout replaces
                    // every setting.
                    if (EmptyUtils.isEmpty(SharedPrefsUtils.getMultiPrint())) {
                        printConfig.setIdWidth(10);
                        printConfig.setGoodsNameWidth(30);
                        printConfig.setGoodsUnitWidth(15);
                        printConfig.setGoodsNumWidth(15);
                        printConfig.setOriginPriceWidth(15);
                        printConfig.setOrderPriceWidth(15);
                    } else {
                        printConfig = SharedPrefsUtils.getMultiPrint();
                    }

                    if (printConfig.isWelcome()) {
                        if (EmptyUtils.isNotEmpty(printDataWifi.getWelcome())) {
                            //设置欢迎语
                            Paragraph Welcome = new Paragraph(printDataWifi.getWelcome(), setChineseFont(20));
                            // Alignment 1 is iText's centre alignment.
                            Welcome.setAlignment(1);
                            doc.add(Welcome);
                        }

                    }
                    // Blank paragraphs act as vertical spacers between sections.
                    doc.add((new Paragraph("  ")));


                    if (printConfig.isShopName()) {
                        if (EmptyUtils.isNotEmpty(printDataWifi.getShopName())) {
                            //设置门店名称
                            Paragraph ShopName = new Paragraph(printDataWifi.getShopName(), setChineseFont(20));
                            ShopName.setAlignment(1);
                            doc.add(ShopName);
                        }

                    }
                    doc.add((new Paragraph("  ")));


                    // The header table has 100 columns and every cell spans 50, so each row holds
                    // two cells side by side.
                    PdfPTable tableTitle = new PdfPTable(100);

                    tableTitle.setWidthPercentage(100); //设置占页面宽度 100%
                    tableTitle.setSplitLate(false);


                    // Counts header cells so the last row can be completed below.
                    int count = 0; //统计内容个数

                    if (printConfig.isTitle1()) {
                        if (EmptyUtils.isNotEmpty(printConfig.getTitle1())) {
                            tableTitle.addCell(createPdfPCell(printConfig.getTitle1(), 50, 20, false));
                            count++;
                        }
                    }
                    if (printConfig.isTitle2()) {
                        if (EmptyUtils.isNotEmpty(printConfig.getTitle2())) {

                            tableTitle.addCell(createPdfPCell(printConfig.getTitle2(), 50, 20, false));
                            count++;
                        }
                    }
                    if (printConfig.isTitle3()) {
                        if (EmptyUtils.isNotEmpty(printConfig.getTitle3())) {

                            tableTitle.addCell(createPdfPCell(printConfig.getTitle3(), 50, 20, false));
                            count++;
                        }
                    }


                    if (printConfig.isShop1()) {
                        if (EmptyUtils.isNotEmpty(printConfig.getShop1())) {

                            tableTitle.addCell(createPdfPCell(printConfig.getShop1(), 50, 20, false));
                            count++;
                        }
                    }
                    if (printConfig.isShop2()) {
                        if (EmptyUtils.isNotEmpty(printConfig.getShop2())) {

                            tableTitle.addCell(createPdfPCell(printConfig.getShop2(), 50, 20, false));
                            count++;
                        }
                    }
                    if (printConfig.isSetAddress()) {
                        if (EmptyUtils.isNotEmpty(printConfig.getSetAddress())) {
                            tableTitle.addCell(createPdfPCell(printConfig.getSetAddress(), 50, 20, false));
                            count++;
                        }
                    }

                    if (printConfig.isMemberName()) {
                        if (EmptyUtils.isNotEmpty(printDataWifi.getMemberName())) {
                            tableTitle.addCell(createPdfPCell("客户名字" + printDataWifi.getMemberName(), 50, 20, false));
                            count++;
                        }

                    }

                    if (printConfig.isMemberPhone()) {
                        if (EmptyUtils.isNotEmpty(printDataWifi.getMemberPhone())) {
                            tableTitle.addCell(createPdfPCell("客户电话：" + printDataWifi.getMemberPhone(), 50, 20, false));
                            count++;
                        }
                    }

                    if (printConfig.isMemberAddress()) {
                        if (EmptyUtils.isNotEmpty(printDataWifi.getMemberAddress())) {
                            tableTitle.addCell(createPdfPCell("客户地址：" + printDataWifi.getMemberAddress(), 50, 20, false));
                            count++;
                        }
                    }

                    if (printConfig.isPayment()) {
                        if (EmptyUtils.isNotEmpty(printDataWifi.getPayment())) {
                            tableTitle.addCell(createPdfPCell("支付方式：" + printDataWifi.getPayment(), 50, 20, false));
                            count++;
                        }
                    }


                    if (printConfig.isSaleTime()) {
                        if (EmptyUtils.isNotEmpty(printDataWifi.getSaleTime())) {
                            tableTitle.addCell(createPdfPCell("销售时间：" + printDataWifi.getSaleTime(), 50, 20, false));
                            count++;
                        }
                    }

                    if (printConfig.isPrintTime()) {
                        if (EmptyUtils.isNotEmpty(printDataWifi.getPrintTime())) {
                            tableTitle.addCell(createPdfPCell("打印时间：" + printDataWifi.getPrintTime(), 50, 20, false));
                            count++;
                        }
                    }

                    if (printConfig.isSaleId()) {
                        if (EmptyUtils.isNotEmpty(printDataWifi.getSaleId())) {
                            tableTitle.addCell(createPdfPCell("单号：" + printDataWifi.getSaleId(), 50, 20, false));
                            count++;
                        }
                    }

                    if (printConfig.isShopPhone()) {
                        if (EmptyUtils.isNotEmpty(printDataWifi.getShopPhone())) {
                            tableTitle.addCell(createPdfPCell("电话：" + printDataWifi.getShopPhone(), 50, 20, false));
                            count++;
                        }
                    }

                    // PdfPTable does not draw an unfinished last row, so an odd count gets a blank
                    // cell: five items fill 250 columns, the pad brings it to 300, three full
                    // rows.
                    if (count % 2 != 0) { //单数增加空白填充以保留格式整齐,双数栏无需填充
                        tableTitle.addCell(createPdfPCell("", 50, 20, false));
                    }

                    doc.add(tableTitle);

                    doc.add((new Paragraph("  ")));
                    // Each item row uses the configured widths as column spans; rows line up only
                    // while the enabled widths add up to 100, as the defaults do.
                    PdfPTable table = new PdfPTable(100);

                    table.setWidthPercentage(100); //设置占页面宽度 100%
                    table.setSplitLate(false);

                    // Header cells are added in the same order as the data cells below, so every
                    // optional column appears in both or neither.
                    table.addCell(createPdfPCell("序号", printConfig.getIdWidth(), 30, true));

                    if (printConfig.isGoodId()) {

                        table.addCell(createPdfPCell("条码", printConfig.getGoodsIdWidth(), 30, true));
                    }

                    table.addCell(createPdfPCell("商品名称", printConfig.getGoodsNameWidth(), 30, true));
                    table.addCell(createPdfPCell("单位", printConfig.getGoodsUnitWidth(), 30, true));
                    table.addCell(createPdfPCell("数量", printConfig.getGoodsNumWidth(), 30, true));
                    table.addCell(createPdfPCell("单价", printConfig.getOriginPriceWidth(), 30, true));
                    if (printConfig.isDiscount()) {
                        table.addCell(createPdfPCell("折扣", printConfig.getDiscountWidth(), 30, true));
                    }
                    table.addCell(createPdfPCell("金额", printConfig.getOrderPriceWidth(), 30, true));
                    if (printConfig.isConversion()) {
                        table.addCell(createPdfPCell("包装换算", printConfig.getConversionWidth(), 30, true));
                    }
                    if (printConfig.isSku()) {
                        table.addCell(createPdfPCell("装箱规格", printConfig.getSkuWidth(), 30, true));
                    }
                    if (printConfig.isRemark()) {
                        table.addCell(createPdfPCell("备注", printConfig.getRemarkWidth(), 30, true));
                    }
                    // With no sales lines the item table, footer and QR are never added, the
                    // document is not closed and no result message is sent, so nothing prints.
                    if (!EmptyUtils.isEmpty(printDataWifi.getSales())) {

                        for (int i = 0; i < printDataWifi.getSales().size(); i++) {
                            // Row numbers start at 1.
                            table.addCell(createPdfPCell(i + 1 + "", printConfig.getIdWidth(), 30, true));
                            if (printConfig.isGoodId()) {
                                table.addCell(createPdfPCell(printDataWifi.getSales().get(i).getBarcode(), printConfig.getGoodsIdWidth(), 30, true));
                            }
                            table.addCell(createPdfPCell(printDataWifi.getSales().get(i).getGoodsName(), printConfig.getGoodsNameWidth(), 30, true));
                            table.addCell(createPdfPCell(printDataWifi.getSales().get(i).getGoodsUnit(), printConfig.getGoodsUnitWidth(), 30, true));
                            table.addCell(createPdfPCell(printDataWifi.getSales().get(i).getGoodsNum(), printConfig.getGoodsNumWidth(), 30, true));
                            table.addCell(createPdfPCell(printDataWifi.getSales().get(i).getOriginPrice(), printConfig.getOriginPriceWidth(), 30, true));
                            if (printConfig.isDiscount()) {
                                table.addCell(createPdfPCell(printDataWifi.getSales().get(i).getDiscount(), printConfig.getDiscountWidth(), 30, true));
                            }
                            table.addCell(createPdfPCell(printDataWifi.getSales().get(i).getOrderPrice(), printConfig.getOrderPriceWidth(), 30, true));
                            if (printConfig.isConversion()) {
                                table.addCell(createPdfPCell(printDataWifi.getSales().get(i).getConversion(), printConfig.getConversionWidth(), 30, true));
                            }
                            if (printConfig.isSku()) {
                                table.addCell(createPdfPCell(printDataWifi.getSales().get(i).getSku(), printConfig.getSkuWidth(), 30, true));
                            }
                            if (printConfig.isRemark()) {
                                table.addCell(createPdfPCell(printDataWifi.getSales().get(i).getRemark(), printConfig.getRemarkWidth(), 30, true));
                            }
                        }
                        // The total cell spans all 100 columns so it takes a whole row; it shows
                        // the due amount through digitUppercase.
                        table.addCell(createPdfPCell("合计：" + StringFormatUtils.digitUppercase(printDataWifi.getOriginPayAmount()), 100, 30, true));
                        doc.add(table);
                        doc.add((new Paragraph("  ")));

                        PdfPTable tableTail = new PdfPTable(100);

                        tableTail.setWidthPercentage(100); //设置占页面宽度 100%
                        tableTail.setSplitLate(false);

                        // Same two-per-row counting and padding as the header table.
                        int count2 = 0; //统计内容个数

                        if (printConfig.isGoodsAmount()) {
                            if (EmptyUtils.isNotEmpty(printDataWifi.getGoodsAmount())) {
                                tableTail.addCell(createPdfPCell("总数量：" + printDataWifi.getGoodsAmount(), 50, 20, false));
                                count2++;
                            }
                        }
                        if (printConfig.isPayAmount()) {
                            if (EmptyUtils.isNotEmpty(printDataWifi.getPayAmount())) {
                                tableTail.addCell(createPdfPCell("实收：" + printDataWifi.getPayAmount(), 50, 20, false));
                                count2++;
                            }
                        }

                        if (printConfig.isOriginPayAmount()) {
                            if (EmptyUtils.isNotEmpty(printDataWifi.getOriginPayAmount())) {
                                tableTail.addCell(createPdfPCell("应收：" + printDataWifi.getOriginPayAmount(), 50, 20, false));
                                count2++;
                            }
                        }

                        if (printConfig.isUnpaidAmount()) {
                            if (EmptyUtils.isNotEmpty(printDataWifi.getUnpaidAmount())) {
                                tableTail.addCell(createPdfPCell("欠款：" + printDataWifi.getUnpaidAmount(), 50, 20, false));
                                count2++;
                            }
                        }

                        if (printConfig.isSaleRemark()) {
                            if (EmptyUtils.isNotEmpty(printDataWifi.getSaleRemark())) {

                                tableTail.addCell(createPdfPCell("备注：" + printDataWifi.getSaleRemark(), 50, 20, false));
                                count2++;
                            }
                        }

                        if (printConfig.isTail1()) {
                            if (EmptyUtils.isNotEmpty(printConfig.getTail1())) {
                                tableTail.addCell(createPdfPCell(printConfig.getTail1(), 50, 20, false));
                                count2++;
                            }
                        }
                        if (printConfig.isTail2()) {
                            if (EmptyUtils.isNotEmpty(printConfig.getTail2())) {

                                tableTail.addCell(createPdfPCell(printConfig.getTail2(), 50, 20, false));
                                count2++;
                            }
                        }
                        if (printConfig.isCashier()) {
                            if (EmptyUtils.isNotEmpty(printDataWifi.getCashier())) {
                                tableTail.addCell(createPdfPCell("收银员：" + printDataWifi.getCashier(), 50, 20, false));
                                count2++;
                            }

                        }

                        if (count2 % 2 != 0) { //单数增加空白填充以保留格式整齐,双数栏无需填充

                            tableTail.addCell(createPdfPCell("", 50, 20, false));
                        }

                        doc.add(tableTail);

                        doc.add((new Paragraph("  ")));
                        if (printConfig.isSignature()) {
                            Paragraph Signature = new Paragraph("客户签名：                              ", setChineseFont(13));
                            // Alignment 2 is iText's right alignment.
                            Signature.setAlignment(2);
                            doc.add(Signature);
                        }
                        doc.add((new Paragraph("  ")));

                        // The QR code goes in only when enabled and both the bitmap and the path
                        // arrived from the download; the image is read from the path and scaled to
                        // 70 percent.
                        if (printConfig.isQrcode()) {

                            if (EmptyUtils.isNotEmpty(qrCodeBitmap)) {

                                if (EmptyUtils.isNotEmpty(qrCodeUrl)) {
                                    Image img = Image.getInstance(qrCodeUrl);
                                    img.scalePercent(70f);
                                    img.setAlignment(Image.ALIGN_RIGHT);
                                    doc.add(img);

                                }
                            }
                        }

                        // The document is closed before the stream is flushed and closed, and
                        // pdfPath is set only after that, so the handler never sees a partly
                        // written file.
                        doc.close();

                        fos.flush();//将数据全部写入到输出流中
                        fos.close();

                        pdfPath = pdf_address;

                        handler.sendEmptyMessage(PDF_SAVE_RESULT);
                    }
                } catch (FileNotFoundException e) {
                    // Any failure is only logged and no result message is sent, so nothing is
                    // printed.
                    e.printStackTrace();
                } catch (DocumentException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }

    // 文件下载 实现了ImageDownloadCallBack这个接口里的方法onDownLoadSuccess(Bitmap,String)
    private void onDownLoad(String path) {
        // Runs the download on its own thread; success stores both the bitmap and the path, and
        // failure leaves them null so the PDF and socket prints omit the QR code.
        DownLoadImageService service = new DownLoadImageService(mContext, path, new ImageDownLoadCallBack() {

            @Override
            public void onDownLoadSuccess(File file) {

            }

            @Override
            public void onDownLoadSuccess(Bitmap bitmap, String path) {
                qrCodeBitmap = bitmap;
                qrCodeUrl = path;
            }

            @Override
            public void onDownLoadFailed() {


            }
        });
        //启动图片下载的线程
        new Thread(service).start();
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and can show
     * toasts; connectWifi and printSample report to it from their worker threads.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {

                case PDF_SAVE_START:
                    break;
                case PDF_SAVE_RESULT:
                    // Printing starts only while the network connection is still marked open.
                    if (isConnected) {
                        if (EmptyUtils.isNotEmpty(pdfPath)) {
                            printBitmap();
                        } else {
                            MyToastUtils.showShort("请选择PDF");
                        }
                    }
                    break;
                case PRINT_SUCCESS:
                    MyToastUtils.showShort("打印机连接成功");
                    // A successful connection is what builds the PDF, which then leads to
                    // PDF_SAVE_RESULT and printBitmap.
                    printSample();//转化为Pdf打印
                    break;
                case PRINT_FAIL:
                    MyToastUtils.showShort("打印机连接失败");
                    break;
            }
            return false;
        }
    });

    public Font setChineseFont(int size) {
        // Builds a font from the string stored for the raw font resource with ",1" appended, which
        // iText reads as a font index inside a collection file, using Identity-H encoding with the
        // font embedded. fontType is always 0, so createFont is always attempted; on failure the
        // method returns null.
        BaseFont bf = null;
        Font fontChinese = null;
        try {
            int fontType = 0;


            String yaHeiFontName = getResources().getString(R.raw.msyhl);

            yaHeiFontName = yaHeiFontName + ",1";
            if (fontType == 0)
                bf = BaseFont.createFont(yaHeiFontName, BaseFont.IDENTITY_H, true);
            fontChinese = new Font(bf, size, Font.NORMAL);

        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fontChinese;
    }

    private PdfPCell createPdfPCell(String contents, int colspan, int minimumHeight, boolean borderFlag) {
        // Called for every cell, so each cell gets a freshly built 13-point font.
        PdfPCell cell = new PdfPCell(new Paragraph(contents, setChineseFont(13)));
        // The span counts against the 100 columns of the tables above: 50 fills half a row, 100 a
        // whole row.
        cell.setColspan(colspan);
        cell.setUseAscender(true);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setMinimumHeight(minimumHeight);
        cell.setPaddingLeft(10);
        cell.setPaddingRight(10);
        // Leading is zero fixed plus 1.5 times the font size.
        cell.setLeading(1f, 1.5f);
        if (!borderFlag) {
            // 15 is the sum of iText's top, bottom, left and right flags, so borderless cells lose
            // all four sides.
            cell.disableBorderSide(15);
        }
        return cell;
    }

    public void connectWifi() {
        // An existing pipe is closed first so only one connection is ever open.
        if (pipe != null) {
            pipe.close();
            pipe = null;
        }
        // The socket is opened off the main thread, where Android does not allow network I/O;
        // isConnected is set before PRINT_SUCCESS so the handler's later check passes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The host comes from stored settings and the port is fixed at 9100.
                    pipe = new WifiPipe(SharedPrefsUtils.getWifiPrinterHost(), 9100);
                    smartPrint = new ESCP(pipe);
                    isConnected = true;
                    handler.sendEmptyMessage(PRINT_SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(PRINT_FAIL);
                }
            }
        }).start();
    }


    /**
     * 断开打印机
     */
    public void disconnect(View view) {

        // The view argument is not read, so onDestroy can pass null; the toast appears only when a
        // pipe was open, but isConnected is cleared either way.
        if (pipe != null) {
            pipe.close();
            pipe = null;
            MyToastUtils.showShort("打印机已断开连接");
        }
        isConnected = false;
    }

    private void printBitmap() {
        // Each page is rendered, whitened and sent in turn with a five-second pause, then the
        // document is closed and a form feed ends the job.
        if (isConnected) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    num = getPdfPageCount(new File(pdfPath));
                    for (int i = 0; i < num; i++) {
                        // The render scale is chosen by device model and manufacturer: a page 1000
                        // pixels wide becomes 470 on the first group, 370 on the second and 260 on
                        // all others.
                        if ("L2K".equals(AppRunCache.deviceModel) ||
                                "95WSeries".equals(AppRunCache.deviceModel) ||
                                AppRunCache.deviceModel.startsWith("i6300")) {
                            pdfbmp = pdfToBitmap(0.47, i);
                        } else if ("L2".equals(AppRunCache.deviceModel) ||
                                "50Series".equals(AppRunCache.deviceModel) ||
                                "XT-GZ1008".equals(AppRunCache.deviceModel) ||
                                "alps".equals(AppRunCache.deviceManufacturer) ||
                                AppRunCache.deviceModel.startsWith("i6310")) {
                            pdfbmp = pdfToBitmap(0.37, i);
                        } else {
                            pdfbmp = pdfToBitmap(0.26, i);
                        }
                        // A missing bitmap ends the thread at once, skipping the document close
                        // and the form feed.
                        if (EmptyUtils.isEmpty(pdfbmp)) {
                            return;
                        }
                        smartPrint.printBitmap(CanvasUtils.BackgroundWhite(pdfbmp), 0, 0);
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (pdfDocument != null) {
                        pdfiumCore.closeDocument(pdfDocument);
                    }
                    smartPrint.formFeed();
                }
            }).start();

        } else {
            MyToastUtils.showShort("请连接打印机");
        }

    }

    protected int getPdfPageCount(File file) {
        // Opens the file read-only and keeps the descriptor, renderer and document in fields for
        // pdfToBitmap; any IOException yields -1.
        int pagecount;
        try {
            pdf = ParcelFileDescriptor.open(file,
                    ParcelFileDescriptor.MODE_READ_ONLY);
            if (pdf == null) {
                return -1;
            }
            pdfiumCore = new PdfiumCore(this);
            pdfDocument = pdfiumCore.newDocument(pdf);
            pagecount = pdfiumCore.getPageCount(pdfDocument);
            return pagecount;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    protected Bitmap pdfToBitmap(double val, int i) {
        // The page must be opened before its size is read or it is rendered; sizes are scaled and
        // truncated, so 842.0 at 0.26 gives 218.
        Bitmap bt = null;
        pdfiumCore.openPage(pdfDocument, i);
        int width = (int) (pdfiumCore.getPageWidth(pdfDocument, i) * val);
        int height = (int) (pdfiumCore.getPageHeight(pdfDocument, i) * val);
        // ARGB_8888 - best quality, high memory usage, higher possibility of
        // OutOfMemoryError
        // RGB_565 - little worse quality, twice less memory usage
        if (width > 0 && height > 0) {
            bt = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            pdfiumCore.renderPageBitmap(pdfDocument, bt, i, 0, 0, width,
                    height, true);
        }
        return bt;
    }


    /**
     * Static, so the device and socket are shared by every instance of this activity and outlive
     * it.
     */
    public static BluetoothDevice btDev;
    public static BluetoothSocket btSocket; //蓝牙brt连接通道对象
    /**
     * Serial Port Profile UUID used to open the RFCOMM socket to the printer.
     */
    private static final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";//蓝牙brt连接通道对象UUID
    private String address = null; //蓝牙mac地址
    private BluetoothAdapter adapter;


    private BluetoothAdapter myBluetoothAdapter = null;
    /**
     * True after a socket connected; onActivityResult then reuses btSocket instead of connecting
     * again, and an IOException clears it.
     */
    private boolean bluetoothConnectFlag = false;
    /**
     * Makes the enable request appear once per activity; later calls go on to connect even if
     * Bluetooth is still off.
     */
    private boolean hitFlag = false;

    /**
     * btSocket.connect() blocks until the printer answers, so a picked printer is connected off
     * the main thread.
     */
    private void connectBluetoothInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                connectBluetooth();
            }
        }).start();
    }

    private void connectBluetooth() {

        myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (myBluetoothAdapter != null && mDeviceAddress != null) {
            if (!myBluetoothAdapter.isEnabled() && !hitFlag) {// 没有开启，询问启用
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivity(intent);
                hitFlag = true;
            } else {
                try {
                    address = mDeviceAddress;
                    UUID uuid = UUID.fromString(SPP_UUID);
                    adapter = BluetoothAdapter.getDefaultAdapter();
                    btDev = adapter.getRemoteDevice(address);
                    // Discovery is cancelled before connecting, as Android advises, because a
                    // running scan slows RFCOMM connections.
                    adapter.cancelDiscovery();
                    // The previous socket reference is dropped before a new one is created for the
                    // picked address.
                    btSocket = null;
                    btSocket = btDev.createRfcommSocketToServiceRecord(uuid);
                    btSocket.connect();
                    bluetoothConnectFlag = btSocket.isConnected();
                    MyToastUtils.showShort("蓝牙连接成功！");
                    if (btSocket != null) {

                        // Without a saved layout the eight socket-print columns get widths 20+20
                        // for barcode and name and 10 for each of the other six, which sum to 100.
                        MultiPrint printConfig = new MultiPrint();
                        if (EmptyUtils.isEmpty(SharedPrefsUtils.getMultiPrint())) {
                            printConfig.setIdWidth(10);
                            printConfig.setGoodsIdWidth(20);
                            printConfig.setGoodsNameWidth(20);
                            printConfig.setGoodsUnitWidth(10);
                            printConfig.setGoodsNumWidth(10);
                            printConfig.setOriginPriceWidth(10);
                            printConfig.setDiscountWidth(10);
                            printConfig.setOrderPriceWidth(10);
                        } else {
                            printConfig = SharedPrefsUtils.getMultiPrint();
                        }

                        // The QR bitmap is passed only when enabled in the layout and both the
                        // bitmap and its path arrived; otherwise null is passed.
                        if (printConfig.isQrcode() && EmptyUtils.isNotEmpty(qrCodeBitmap)
                                && EmptyUtils.isNotEmpty(qrCodeUrl)) {
                            PrintTest.print(btSocket, printConfig, printDataWifi, qrCodeBitmap);
                        } else {
                            PrintTest.print(btSocket, printConfig, printDataWifi, null);
                        }
                        MyToastUtils.showShort("打印命令已发送！");
                    } else {
                        MyToastUtils.showShort("蓝牙还没连接成功！");
                    }

                } catch (IOException e) {
                    bluetoothConnectFlag = false;
                    e.printStackTrace();
                }

            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the chooser's reply with result 0x2711 is handled; the picked address arrives in
        // the extra named "andrass".
        if (requestCode == 0x2710 && resultCode == 0x2711) {
            mDeviceAddress = data.getStringExtra("andrass");
            if (mDeviceAddress == null) {
                MyToastUtils.showShort("请在蓝牙列表选择蓝牙设备！");
            } else {
                // A live earlier connection reuses the static socket and prints straight away with
                // the same layout rules as connectBluetooth; otherwise a new connection starts in
                // the background and prints once connected.
                if (bluetoothConnectFlag) {
                    if (btSocket == null) {
                        connectBluetoothInBackground();
                    } else {
                        MyToastUtils.showShort("蓝牙连接成功！");
                        if (btSocket != null) {

                            MultiPrint printConfig = new MultiPrint();
                            if (EmptyUtils.isEmpty(SharedPrefsUtils.getMultiPrint())) {
                                printConfig.setIdWidth(10);
                                printConfig.setGoodsIdWidth(20);
                                printConfig.setGoodsNameWidth(20);
                                printConfig.setGoodsUnitWidth(10);
                                printConfig.setGoodsNumWidth(10);
                                printConfig.setOriginPriceWidth(10);
                                printConfig.setDiscountWidth(10);
                                printConfig.setOrderPriceWidth(10);
                            } else {
                                printConfig = SharedPrefsUtils.getMultiPrint();
                            }

                            if (printConfig.isQrcode() && EmptyUtils.isNotEmpty(qrCodeBitmap)
                                    && EmptyUtils.isNotEmpty(qrCodeUrl)) {
                                PrintTest.print(btSocket, printConfig, printDataWifi, qrCodeBitmap);
                            } else {
                                PrintTest.print(btSocket, printConfig, printDataWifi, null);
                            }
                            MyToastUtils.showShort("打印命令已发送！");
                        } else {
                            MyToastUtils.showShort("蓝牙还没连接成功！");
                        }
                    }

                } else {
                    connectBluetoothInBackground();
                }

            }
        }
        // The superclass still receives every result, including ones not handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
