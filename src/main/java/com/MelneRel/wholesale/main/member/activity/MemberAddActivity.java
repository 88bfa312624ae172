/*
 * Runs the screen that adds a customer, with name, phone, address, remark, an optional pricing
 * tier and an optional portrait. On start it fetches the active pricing tiers and asks the server
 * for a member number, and both replies arrive asynchronously into fields. A portrait comes either
 * from the camera followed by a crop, written to one fixed file, or from the gallery through the
 * TakePhoto library, and either path sets fileName. Confirming validates the input, uploads the
 * portrait first when fileName is set, and then posts the member. The reply is routed through the
 * Handler, which either signals the member list and closes the screen or shows the customer-limit
 * toast.
 */
package com.MelneRel.wholesale.main.member.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.main.member.model.BaseResponR;
import com.MelneRel.wholesale.main.member.model.MemberAdd;
import com.MelneRel.wholesale.main.member.model.MemberCard;
import com.MelneRel.wholesale.main.member.widget.MultiMemberPopup;
import com.MelneRel.wholesale.main.sales.model.SalesGoods;
import com.MelneRel.wholesale.network.callback.RespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.DialogUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.RuntimePermUtils;
import com.MelneRel.wholesale.utils.UpyunUploadUtils;
import com.MelneRel.wholesale.utils.Util;
import com.MelneRel.wholesale.widget.view.ImageType;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lzy.okgo.model.Response;
import com.upyun.library.listener.UpCompleteListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TakeResultListener so TakePhoto reports gallery picks here, and InvokeListener so
 * TakePhoto's calls pass through invoke() for a permission check first.
 */
public class MemberAddActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {


    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.ivIcon)
    ImageType ivIcon;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.tvMulti)
    TextView tvMulti;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.vwPhoto)
    View vwPhoto;
    @BindView(R.id.llPhoto)
    LinearLayout llPhoto;

    /**
     * mShowAction slides the photo-source panel into view and ShowBig slides it out; both are
     * built in initVariables.
     */
    private TranslateAnimation mShowAction;
    private TranslateAnimation ShowBig;

    /**
     * takePhoto is created lazily by getTakePhoto(). invokeParam is kept only while a permission
     * request is pending, so onRequestPermissionsResult can resume that call.
     */
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    /**
     * Local path of the chosen portrait; null means no photo, so confirming skips the upload and
     * sends a null portrait.
     */
    private String fileName;

    private String ResultUrl = null;
    /**
     * Filled asynchronously by getMultiUnit, so the pricing popup shows whatever has arrived,
     * possibly an empty list.
     */
    private List<SalesGoods.PriceNamesBean> pricingList;
    /**
     * Stays null until the user picks a tier in the popup, and is sent to the server as is.
     */
    private String pricingRankId;
    /**
     * Set by the getCardID reply; if the user confirms before that reply arrives, the member is
     * sent with a null number.
     */
    private String memberNo;

    /**
     * Network callbacks post a message code here instead of acting directly: 0 means added, 4
     * means the server refused at the customer limit, and any other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 0://添加成功
                        // The event is posted before finishing, so the member list screen can
                        // refresh itself.
                        EventBus.getDefault().post(new MemberActivity.MessageEvent("UpdateMember"));
                        MemberAddActivity.this.finish();
                        break;
                    case 4://会员上限
                        MyToastUtils.showShort("客户数已达上限(199名)，升级至高级版,享受无限客户记录特权");
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member_add);
        ButterKnife.bind(this);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        AllApplication.getInstance().addActivity(this);
        initVariables();
        bindData();
    }

    @Override
    public void onDestroy() {
        // Drops any queued success or limit message, so a late reply cannot finish or toast after
        // this screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initVariables() {
        txtTopTitleCenterName.setText("新增客户");        //顶部toolbar的内容
        txtTitleRightName.setVisibility(View.GONE);

        pricingList = new ArrayList<>();
        // Y moves from 1.0 to 0.0 of the panel's own height, so it rises from one panel-height
        // below into place over 400 ms; ShowBig runs the reverse to drop it out.
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(400);
        ShowBig = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        ShowBig.setDuration(400);

        // Keeps only the tiers whose state is 1. The list is cleared first so a repeated reply
        // replaces the tiers rather than appending duplicates, and an empty reply leaves the list
        // untouched.
        OkGoUtils.getMultiUnit(this, new RespCallBack<ApiResp<List<SalesGoods.PriceNamesBean>>>() {
            @Override
            public void onSuccess(Response<ApiResp<List<SalesGoods.PriceNamesBean>>> response) {
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    pricingList.clear();
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        if (response.body().getData().get(i).getState() == 1)
                            pricingList.add(response.body().getData().get(i));
                    }
                }
            }
        });
    }

    @Override
    protected void bindData() {
        OkGoUtils.getCardID(this, new RespCallBack<MemberCard>(true) {
            @Override
            public void onSuccess(Response<MemberCard> response) {
                if (EmptyUtils.isNotEmpty(response.body()))
                    memberNo = response.body().getMemberNo();
            }
        });
    }

    @OnClick({R.id.btnTopLeft, R.id.vwPhoto, R.id.btnPhoto, R.id.btnAlbum, R.id.btnCancel, R.id.llMulti,
            R.id.ivIcon, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            case R.id.tvConfirm:
                // Checks run in order: name present, phone present, then phone format, and the
                // first failure shows its toast and stops. All three checks use trimmed text.
                if (EmptyUtils.isEmpty(etName.getText().toString().trim())) {
                    MyToastUtils.showShort("请输入客户姓名");
                    return;
                }
                if (EmptyUtils.isEmpty(etPhone.getText().toString().trim())) {
                    MyToastUtils.showShort("请输入电话");
                    return;
                }
                if (!Util.isMobileNum(etPhone.getText().toString().trim())) {
                    MyToastUtils.showShort("请输入正确的电话");
                    return;
                }
                // Without a portrait, the member is posted at once; otherwise upLoad() posts it
                // only after the image upload returns a URL.
                if (fileName == null)
                    addMember(null);
                else
                    upLoad();
                break;
            case R.id.ivIcon:
                // Storage permission is needed before the panel opens; setAlpha(150) on the 0–255
                // scale dims the backdrop behind the panel.
                RuntimePermUtils.requestStoragePerm(mContext, new RuntimePermUtils.RuntimePermListener() {
                    @Override
                    public void onListener(boolean hasPerm) {
                        if (!hasPerm) {
                            MyToastUtils.showShort("请允许存储权限");
                        } else {
                            vwPhoto.setVisibility(View.VISIBLE);
                            vwPhoto.getBackground().setAlpha(150);
                            llPhoto.setVisibility(View.VISIBLE);
                            llPhoto.startAnimation(mShowAction);
                        }
                    }
                });
                break;
            case R.id.llMulti:
                multiMemberPop();
                break;
            // Tapping the dimmed backdrop acts the same as Cancel: the panel slides out and both
            // views are hidden.
            case R.id.vwPhoto:
            case R.id.btnCancel:
                llPhoto.setVisibility(View.GONE);
                llPhoto.startAnimation(ShowBig);
                vwPhoto.setVisibility(View.GONE);
                break;
            case R.id.btnPhoto:
                RuntimePermUtils.requestCameraPerm(mContext, new RuntimePermUtils.RuntimePermListener() {
                    @Override
                    public void onListener(boolean hasPerm) {
                        if (!hasPerm) {
                            MyToastUtils.showShort("请允许相机权限");
                        } else {
                            try {
                                // The camera writes the full image to the fixed userheader.jpg
                                // file, and request code 100 is picked up in onActivityResult. If
                                // external storage is not mounted, nothing is launched.
                                Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                if (Environment.getExternalStorageState().equals(
                                        Environment.MEDIA_MOUNTED)) {
                                    File destDir = new File("mnt/sdcard/UserPhotoImage/");
                                    destDir.mkdirs();
                                    Uri imageUri = Uri.fromFile(new File(
                                            "mnt/sdcard/UserPhotoImage/", "userheader.jpg"));
                                    cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                    startActivityForResult(cameraintent, 100);
                                }
                            } catch (Exception e) {
                                MyToastUtils.showShort("请先打开摄像头权限");
                            }
                        }
                    }
                });
                break;
            case R.id.btnAlbum:
                // Gallery picks go through TakePhoto, whose result reaches takeSuccess via the
                // onActivityResult forwarding.
                getTakePhoto().onPickFromGallery();
                break;
        }
    }


    /**
     * Builds the request from the current form text, memberNo, pricingRankId and the portrait URL,
     * which is null when no photo was chosen.
     */
    public void addMember(String url) {
        MemberAdd model = new MemberAdd();
        model.setUserNo(memberNo);
        model.setUserName(etName.getText().toString());
        model.setUserPhone(etPhone.getText().toString());
        model.setAddress(etAddress.getText().toString());
        model.setRemark(etRemark.getText().toString());
        model.setPricingRankId(pricingRankId);
        model.setPortrait(url);
        OkGoUtils.addMember(this, model, new RespCallBack<BaseResponR>(true) {
            @Override
            public void onSuccess(Response<BaseResponR> response) {
                // A true result queues message 0; a false result with code "-5" queues message 4;
                // any other reply produces no message here.
                if (EmptyUtils.isNotEmpty(response.body()) && response.body().getResult()) {
                    handler.sendEmptyMessage(0);
                } else if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getCode()) && "-5".equals(response.body().getCode())) {
                    handler.sendEmptyMessage(4);
                }
            }
        });
    }

    private void multiMemberPop() {
        new MultiMemberPopup(mContext).showPop(pricingList, new MultiMemberPopup.OnPaymentChooseListener() {
            @Override
            public void onPaymentChoose(SalesGoods.PriceNamesBean bean) {
                tvMulti.setText(bean.getName());
                // The tier's id is turned into a string by concatenation, for example 3 becomes
                // "3".
                pricingRankId = bean.getId() + "";
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto gets every result first, so its own gallery requests are handled. The checks
        // below only act on request codes 100 and 300.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // 处理结果
        if (resultCode == -1) {
            // After the camera returns, a crop intent runs on the same file as both input and
            // output, with a 1:1 frame scaled to 200×200. Because return-data is false, the
            // cropped image is read back from the file and not from the intent.
            if (requestCode == 100) {
                llPhoto.setVisibility(View.GONE);
                vwPhoto.setVisibility(View.GONE);
                Uri photoUri = Uri.fromFile(new File("mnt/sdcard/UserPhotoImage/",
                        "userheader.jpg"));
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(photoUri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);// 裁剪框比例
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 200);// 输出图片大小
                intent.putExtra("outputY", 200);
                intent.putExtra("scale", true);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                intent.putExtra("return-data", false);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true); // no face detection
                startActivityForResult(intent, 300);

            } else if (requestCode == 300) {
                // After the crop, the file is decoded and shown. fileName is set only if the file
                // could be opened; a FileNotFoundException leaves the earlier portrait choice
                // unchanged.
                llPhoto.setVisibility(View.GONE);
                vwPhoto.setVisibility(View.GONE);
                try {
                    Bitmap bitmap = BitmapFactory
                            .decodeStream(mContext.getContentResolver()
                                    .openInputStream(
                                            Uri.fromFile(new File("mnt/sdcard/UserPhotoImage/",
                                                    "userheader.jpg"))));
                    String photoLocalPath = "mnt/sdcard/UserPhotoImage/userheader.jpg";
                    fileName = photoLocalPath;
                    ivIcon.setImageBitmap(bitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // The instance is wrapped by TakePhotoInvocationHandler, so each TakePhoto call is first
        // checked through invoke() below.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * 相册选取返回
     *
     * @param result
     */
    @Override
    public void takeSuccess(TResult result) {
        // Gathers the original paths of all returned images but uses only the first as the
        // portrait. fileName is set before decoding, so that path is uploaded even if the preview
        // fails to load.
        List<String> list = new ArrayList<>();
        for (TImage image : result.getImages()) {
            LogUtils.i("TakePhoto", "takeSuccess：" + image.getOriginalPath());
            list.add(image.getOriginalPath());
        }
        fileName = list.get(0);
        try {
            llPhoto.setVisibility(View.GONE);
            vwPhoto.setVisibility(View.GONE);

            Bitmap bitmap = BitmapFactory
                    .decodeStream(mContext.getContentResolver()
                            .openInputStream(
                                    Uri.fromFile(new File(fileName))));
            ivIcon.setImageBitmap(bitmap);
        } catch (Exception e) {
            ;
        }
    }

    /**
     * 保存TakePhoto状态
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto store its pending state, so a pick still completes if the activity is
        // recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the grant result into TakePhoto's permission type and resumes the deferred call
        // saved in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is in flight, so the call is kept for
        // onRequestPermissionsResult; other types are returned for TakePhoto to act on at once.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    public void upLoad() {
        // Uploads the file at fileName with the "member" argument. The listener runs once with a
        // success flag and the raw reply text.
        File file = new File(fileName);
        UpyunUploadUtils.upload("member", file, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                LogUtils.e("UpyunUploadUtils", isSuccess + ":" + result);
                if (isSuccess) {
                    try {
                        // The upload reply is JSON whose "url" field becomes the portrait; on
                        // upload failure or bad JSON, no member is added and the user is told.
                        ResultUrl = new JSONObject(result).getString("url");
                        addMember(ResultUrl);
                        // The loading dialog is dismissed here after addMember has started its
                        // request, and that request's reply is handled separately through the
                        // Handler.
                        DialogUtils.dismissLoading();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DialogUtils.dismissLoading();
                        MyToastUtils.showShort("图片上传失败");
                    }
                } else {
                    // A failed upload never reaches addMember, so the member is not created and
                    // the form stays open for a retry.
                    DialogUtils.dismissLoading();
                    MyToastUtils.showShort("图片上传失败");
                }
            }
        }, null);
    }
}
