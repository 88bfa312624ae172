/*
 * Loads a member record passed in through the launching intent, fills the edit form with it, and
 * lets the user change the portrait, the pricing tier and the text fields before saving. The
 * pricing tiers are fetched first and narrowed to those with state 1, then a second request marks
 * the member's current tier and shows its name. A new portrait comes either from the camera,
 * through a fixed file that is then cropped, or from the gallery through TakePhoto, and either way
 * its local path ends up in fileName. On confirm, a set fileName starts an Upyun upload whose
 * returned url becomes ResultUrl before updateMember sends the edit; otherwise the edit is sent
 * straight away. A successful save posts "UpdateMember" events to the member list and detail
 * screens and closes this screen.
 */
package com.MelneRel.wholesale.main.member.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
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
import com.MelneRel.wholesale.common.shareIns;
import com.MelneRel.wholesale.main.member.model.BaseResponR;
import com.MelneRel.wholesale.main.member.model.MemberDetail;
import com.MelneRel.wholesale.main.member.model.MemberEdit;
import com.MelneRel.wholesale.main.member.widget.MultiMemberPopup;
import com.MelneRel.wholesale.main.sales.model.SalesGoods;
import com.MelneRel.wholesale.network.callback.RespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.DialogUtils;
import com.MelneRel.wholesale.utils.GlideUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.RuntimePermUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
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
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//客户 编辑
public class MemberEditActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.tvMulti)
    TextView tvMulti;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.ivIcon)
    ImageType ivIcon;
    @BindView(R.id.vwPhoto)
    View vwPhoto;
    @BindView(R.id.llPhoto)
    LinearLayout llPhoto;

    /**
     * Member received under the "memberDetail" key; its member id keys the edit, rank and pricing
     * requests in this screen.
     */
    private MemberDetail memberDetail;
    /**
     * Copied from memberDetail in bindData and sent back unchanged as the user number when saving.
     */
    private String memberNo;

    /**
     * Slides the photo chooser up from one full height of itself below its place to its place,
     * over 400 ms.
     */
    private TranslateAnimation mShowAction;
    /**
     * Reverse of mShowAction: moves the chooser down by its own height over 400 ms while it is
     * being hidden.
     */
    private TranslateAnimation ShowBig;

    /**
     * Holds only tiers whose state is 1; the checked flag marks the member's current tier, and the
     * tier popup reads this same list.
     */
    private List<SalesGoods.PriceNamesBean> pricingList;
    /**
     * Local path of a newly chosen portrait; null means the portrait was not changed, so confirm
     * skips the upload.
     */
    private String fileName;
    /**
     * Url taken from the Upyun response; it stays null when no new photo was chosen and is sent as
     * the portrait either way.
     */
    private String ResultUrl = null;

    /**
     * Created on first use by getTakePhoto, so every caller shares one instance.
     */
    private TakePhoto takePhoto;
    /**
     * TakePhoto call parked while a permission answer is pending, so onRequestPermissionsResult
     * can resume it.
     */
    private InvokeParam invokeParam;

    /**
     * Views are bound before initVariables because it writes to them, and initVariables runs
     * before bindData because bindData reads memberDetail.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member_edit);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);
        AllApplication.getInstance().addActivity(this);

        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        // If the extra cannot be read or cast, the screen is closed.
        try {
            memberDetail = (MemberDetail) getData().getSerializable("memberDetail");
        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }
        txtTopTitleCenterName.setText("编辑详情");
        txtTitleRightName.setVisibility(View.GONE);
        pricingList = new ArrayList<>();
        // Both animations move only on the Y axis, measured in multiples of the view's own height.
        mShowAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        mShowAction.setDuration(400);
        ShowBig = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1);
        ShowBig.setDuration(400);

        // The rank request is made only after the tier list has arrived and is not empty, so the
        // match below runs against the filtered list.
        OkGoUtils.getMultiUnit(this, new RespCallBack<ApiResp<List<SalesGoods.PriceNamesBean>>>() {
            @Override
            public void onSuccess(Response<ApiResp<List<SalesGoods.PriceNamesBean>>> response) {
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    pricingList.clear();
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        if (response.body().getData().get(i).getState() == 1)
                            pricingList.add(response.body().getData().get(i));
                    }
                    // Example: tiers with ids 1, 2, 3 and states 1, 0, 1 leave ids 1 and 3 in the
                    // list; a rank of 3 checks tier 3 and shows its name, while a rank of 2
                    // matches nothing and leaves the label as it was.
                    OkGoUtils.getPricingRank(this, memberDetail.getMemberId(), new RespCallBack<ApiResp<Integer>>() {
                        @Override
                        public void onSuccess(Response<ApiResp<Integer>> response) {
                            if (EmptyUtils.isNotEmpty(response.body().getData())) {
                                int id = response.body().getData();
                                for (int i = 0; i < pricingList.size(); i++) {
                                    if ((pricingList.get(i).getId() == id) && (pricingList.get(i).getState() == 1)) {
                                        pricingList.get(i).setChecked(true);
                                        tvMulti.setText(pricingList.get(i).getName());
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });

    }

    @Override
    protected void bindData() {
        // The small-size portrait url is loaded, with ic_add_9 as the placeholder image.
        GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrlSmall(memberDetail.getMemberPortrait()), ivIcon, null, R.drawable.ic_add_9);
        memberNo = memberDetail.getMemberNo();
        etName.setText(memberDetail.getMemberName());
        etPhone.setText(memberDetail.getMemberPhone());
        etAddress.setText(memberDetail.getMemberAddress());
        etRemark.setText(memberDetail.getMemberRemark());
    }

    /**
     * One handler serves the back button, confirm, the portrait, the tier row and every button of
     * the photo chooser.
     */
    @OnClick({R.id.tvConfirm, R.id.ivIcon, R.id.llMulti, R.id.vwPhoto, R.id.btnPhoto, R.id.btnAlbum, R.id.btnCancel, R.id.btnTopLeft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft: {
                finish();
            }
            break;
            case R.id.tvConfirm: {
                // Checks run in order (name, then empty phone, then phone format); the first
                // failure shows its toast and nothing is sent.
                if (EmptyUtils.isEmpty(etName.getText().toString().trim())) {
                    MyToastUtils.showShort("请输入客户姓名");
                } else if (EmptyUtils.isEmpty(etPhone.getText().toString().trim())) {
                    MyToastUtils.showShort("请输入电话");
                } else if (!Util.isMobileNum(etPhone.getText().toString().trim())) {
                    MyToastUtils.showShort("请输入正确的电话");
                } else {
                    // An unchanged portrait saves directly; a new one must be uploaded first, and
                    // upLoad calls updateMember itself.
                    if (fileName == null) {
                        updateMember();
                    } else {
                        upLoad();
                    }
                }
            }
            break;
            case R.id.ivIcon: {
                // Storage permission is asked before the chooser opens; the dimming overlay gets
                // alpha 150 out of 255.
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
            }
            break;
            case R.id.llMulti: {
                multiMemberPop();
            }
            break;
            // Tapping the dimmed background works the same as the cancel button, hiding the
            // chooser and the overlay together.
            case R.id.vwPhoto:
            case R.id.btnCancel: {
                llPhoto.setVisibility(View.GONE);
                llPhoto.startAnimation(ShowBig);
                vwPhoto.setVisibility(View.GONE);
            }
            break;
            case R.id.btnPhoto: {
                // The camera writes to a fixed userheader.jpg, and request code 100 carries the
                // flow on in onActivityResult. If external storage is not mounted, nothing is
                // launched.
                RuntimePermUtils.requestCameraPerm(mContext, new RuntimePermUtils.RuntimePermListener() {
                    @Override
                    public void onListener(boolean hasPerm) {
                        if (!hasPerm) {
                            MyToastUtils.showShort("请允许相机权限");
                        } else {
                            try {
                                //用户点击了从照相机获取
                                Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                                //判断存储卡是否可用
                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    File file = new File("mnt/sdcard/UserPhotoImage/");
                                    file.mkdirs();//创建文件夹
                                    //把从相机获取的图片保存当当前sd卡目录下
                                    Uri imageUri = Uri.fromFile(new File("mnt/sdcard/UserPhotoImage/", "userheader.jpg"));
                                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//指定调用相机拍照后照片的储存路径
                                    startActivityForResult(cameraIntent, 100);
                                }
                            } catch (Exception e) {
                                MyToastUtils.showShort("请先打开摄像头权限");
                            }
                        }
                    }
                });
            }
            break;
            case R.id.btnAlbum: {
                // 从图库获取
                getTakePhoto().onPickFromGallery();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Builds the edit from the current field text, untrimmed, and sends it under memberDetail's
     * member id.
     */
    public void updateMember() {
        MemberEdit submitModel = new MemberEdit();
        submitModel.setAccId(Integer.parseInt(shareIns.nsPack.accID));
        submitModel.setUserNo(memberNo);
        submitModel.setUserName(etName.getText().toString());
        submitModel.setUserPhone(etPhone.getText().toString());
        submitModel.setRemark(etRemark.getText().toString());
        submitModel.setAddress(etAddress.getText().toString());
        // ResultUrl is null unless an upload has just succeeded.
        submitModel.setPortrait(ResultUrl);

        OkGoUtils.editMember(this, memberDetail.getMemberId(), submitModel, new RespCallBack<BaseResponR>(true) {
            @Override
            public void onSuccess(Response<BaseResponR> response) {
                // The events go out only when the server reports success; otherwise the screen
                // stays open with its input.
                if (EmptyUtils.isNotEmpty(response.body()) && response.body().getResult()) {
                    EventBus.getDefault().post(new MemberActivity.MessageEvent("UpdateMember"));
                    EventBus.getDefault().post(new MemberDetailActivity.MessageEvent("UpdateMember"));
                    finish();
                }
            }
        });
    }

    /**
     * The chosen tier is saved to the server at once, apart from the confirm button, and the label
     * changes before the request returns.
     */
    private void multiMemberPop() {
        new MultiMemberPopup(mContext).showPop(pricingList, new MultiMemberPopup.OnPaymentChooseListener() {
            @Override
            public void onPaymentChoose(SalesGoods.PriceNamesBean bean) {
                tvMulti.setText(bean.getName());

                HashMap<String, String> map = new HashMap<>();
                map.put("memberId", memberDetail.getMemberId());
                map.put("pricingRankId", bean.getId() + "");
                OkGoUtils.setPricingRank(this, map, new RespCallBack<ApiResp<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ApiResp<Boolean>> response) {
                        if (response.body().getData()) {
                            // Only the detail screen is told on success; the list screen is not
                            // notified of a tier change.
                            EventBus.getDefault().post(new MemberDetailActivity.MessageEvent("UpdateMember"));
                        }
                    }
                });
            }
        });
    }

    /**
     * TakePhoto sees every result first so gallery picks reach takeSuccess; the codes 100 and 300
     * then drive the camera-and-crop flow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        //点击了从照相机获取图片
        //requestCode=100
        if (resultCode == RESULT_OK) {
            // Camera shot finished: the same file is sent to the system crop screen at a 1:1 ratio
            // and 200x200 output, written back over itself, and that result returns as code 300.
            if (requestCode == 100) {
                llPhoto.setVisibility(View.GONE);
                vwPhoto.setVisibility(View.GONE);
                //设置文件保存路径
                Uri imageUri = Uri.fromFile(new File("mnt/sdcard/UserPhotoImage/", "userheader.jpg"));
                Intent photoIntent = new Intent("com.android.camera.action.CROP");
                photoIntent.setDataAndType(imageUri, "image/*");
                photoIntent.putExtra("crop", "true");
                photoIntent.putExtra("aspectX", 1);
                photoIntent.putExtra("aspectY", 1);
                photoIntent.putExtra("outputX", 200);
                photoIntent.putExtra("outputY", 200);
                photoIntent.putExtra("scale", true);
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                photoIntent.putExtra("return-data", false);
                photoIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                photoIntent.putExtra("noFaceDetection", true); // no face detection
                startActivityForResult(photoIntent, 300);
            } else {
                // Crop finished: the cropped file is decoded for the preview and its path is
                // stored in fileName so confirm will upload it.
                if (requestCode == 300) {
                    llPhoto.setVisibility(View.GONE);
                    vwPhoto.setVisibility(View.GONE);

                    try {
                        //获得图片
                        Bitmap bit = BitmapFactory.decodeStream(mContext.getContentResolver().openInputStream(Uri.fromFile(new File("mnt/sdcard/UserPhotoImage/", "userheader.jpg"))));
                        String photoLocalPath = "mnt/sdcard/UserPhotoImage/userheader.jpg";
                        fileName = photoLocalPath;
                        ivIcon.setImageBitmap(bit);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * The instance is wrapped by TakePhotoInvocationHandler so its calls first pass through invoke
     * for the permission check.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Only the first image's original path is kept as fileName, and the chooser is hidden before
     * the preview is decoded from it.
     */
    @Override
    public void takeSuccess(TResult result) {
        List<String> list = new ArrayList<>();
        for (TImage img1 : result.getImages()) {
            LogUtils.i("TakePhoto", "takeSuccess：" + img1.getOriginalPath());
            list.add(img1.getOriginalPath());
        }
        fileName = list.get(0);

        try {
            //获得图片
            llPhoto.setVisibility(View.GONE);
            vwPhoto.setVisibility(View.GONE);
            Bitmap bit = BitmapFactory.decodeStream(mContext.getContentResolver().openInputStream(Uri.fromFile(new File(fileName))));
            ivIcon.setImageBitmap(bit);
        } catch (Exception e) {

        }

    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }


    /**
     * TakePhoto saves its own state first so that a pick still in progress survives the activity
     * being recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Turns the grant result into a permission type and hands it, with the parked invokeParam,
     * back to TakePhoto to resume or drop the call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Called before each TakePhoto action; on WAIT the call is parked until the permission answer
     * arrives.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    //上传到又拍云
    public void upLoad() {
        // Uploads the file at fileName under "member"; on success the "url" field of the JSON
        // result becomes ResultUrl and the edit is sent. A parse error or a failed upload shows a
        // toast and sends nothing.
        File file = new File(fileName);
        UpyunUploadUtils.upload("member", file, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                LogUtils.e("UpyunUploadUtils", isSuccess + ":" + result);
                if (isSuccess) {
                    try {
                        ResultUrl = new JSONObject(result).getString("url");
                        updateMember();
                        // The loading dialog is dismissed on every path of this callback.
                        DialogUtils.dismissLoading();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DialogUtils.dismissLoading();
                        MyToastUtils.showShort("图片上传失败");
                    }

                } else {
                    DialogUtils.dismissLoading();
                    MyToastUtils.showShort("图片上传失败");
                }
            }
        }, null);
    }

}
