/*
 * Edits a supplier that arrives as a Serializable from the detail screen, optionally replacing its
 * picture. A picture comes either from the gallery through TakePhoto, which arrives in
 * takeSuccess, or from the camera followed by a crop, handled in onActivityResult under codes 100
 * and then 300. Both paths set fileName to a local file. On confirm the fields are validated; a
 * chosen file is uploaded first and its returned url becomes ResultUrl, otherwise the save goes
 * straight out with the existing url. A successful save posts "UpdateSupplier" to the list and
 * detail screens and closes this one. invoke and onRequestPermissionsResult share invokeParam so
 * that TakePhoto calls paused for permission can resume.
 */
package com.MelneRel.wholesale.main.supplier.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.common.AllApplication;
import com.MelneRel.wholesale.main.supplier.model.SupplierDetail;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplierEditActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.ivIcon)
    ImageType ivIcon;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etContextMan)
    EditText etContextMan;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.cbStop)
    CheckBox cbStop;
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.llPhoto)
    LinearLayout llPhoto;
    @BindView(R.id.vwPhoto)
    View vwPhoto;

    /**
     * A null value means no new picture was chosen, which decides between a direct save and an
     * upload followed by a save.
     */
    private String fileName;//待上传照片的本地路径
    /**
     * Holds the existing picture address from bindData or the upload reply; it is sent as a
     * one-element "pictures" list only when non-empty.
     */
    private String ResultUrl = null;//图片在服务器上的路径

    /**
     * 相册||拍照
     */
    private TakePhoto takePhoto;
    /**
     * Set by invoke only while a permission request is pending, then handed back to
     * PermissionManager when the result arrives.
     */
    private InvokeParam invokeParam;

    private SupplierDetail supplierDetail;//供应商详情
    /**
     * mShowAction slides the photo panel up into place, and ShowBig slides it back down off its
     * own height.
     */
    private TranslateAnimation mShowAction;
    private TranslateAnimation ShowBig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_supplier_edit);
        ButterKnife.bind(this);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        AllApplication.getInstance().addActivity(this);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        try {
            supplierDetail = (SupplierDetail) getData().getSerializable("supplierDetail");
        } catch (Exception e) {
            // A missing or unreadable extra closes the screen.
            finish();
            e.printStackTrace();
        }
        txtTopTitleCenterName.setText("编辑详情");
        txtTitleRightName.setVisibility(View.GONE);
        //照相动画
        mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(400);
        //照相收缩动画
        ShowBig = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        ShowBig.setDuration(400);
    }

    @Override
    protected void bindData() {
        // Keeping the current address in ResultUrl means a save without a new photo still sends
        // the old picture.
        if (EmptyUtils.isNotEmpty(supplierDetail.getPictures())) {
            ResultUrl = supplierDetail.getPictures();
            GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrlSmall(ResultUrl), ivIcon, null, R.drawable.ic_add_9);
        }
        etName.setText(supplierDetail.getName());
        etContextMan.setText(supplierDetail.getContacts());
        etPhone.setText(supplierDetail.getPhone());
        etRemark.setText(supplierDetail.getRemark());
        etAddress.setText(supplierDetail.getAddress());
        // A status of 0 checks the stop box; updateSupplier maps a checked box back to 0 and an
        // unchecked one to 1.
        if (supplierDetail.getStatus() == 0) {//是否停用
            cbStop.setChecked(true);
        }
    }

    @OnClick({R.id.btnTopLeft, R.id.tvConfirm, R.id.ivIcon, R.id.btnAlbum, R.id.btnPhoto, R.id.btnCancel, R.id.vwPhoto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //顶部部分控件
            case R.id.btnTopLeft://返回
                finish();
                break;
            case R.id.tvConfirm:
                // Checks run in order (name, phone present, phone passes Util.isMobileNum); the
                // first failure only shows a toast and nothing is saved.
                if (EmptyUtils.isEmpty(etName.getText().toString().trim())) {
                    MyToastUtils.showShort("请输入供应商名称");
                } else if (EmptyUtils.isEmpty(etPhone.getText().toString().trim())) {
                    MyToastUtils.showShort("请输入电话");
                } else if (!Util.isMobileNum(etPhone.getText().toString().trim())) {
                    MyToastUtils.showShort("请输入正确的电话");
                } else {
                    // With a chosen file, upLoad runs first and calls updateSupplier itself once
                    // the url is known.
                    if (fileName == null) {
                        updateSupplier();
                    } else {
                        upLoad();
                    }
                }
                break;
            case R.id.ivIcon://添加照片
                // The photo panel only opens after storage permission is granted.
                RuntimePermUtils.requestStoragePerm(mContext, new RuntimePermUtils.RuntimePermListener() {
                    @Override
                    public void onListener(boolean hasPerm) {
                        if (!hasPerm) {
                            MyToastUtils.showShort("请允许存储权限");
                        } else {
                            vwPhoto.setVisibility(View.VISIBLE);
                            // Dims the full-screen overlay to 150 of 255 alpha behind the panel.
                            vwPhoto.getBackground().setAlpha(150);
                            llPhoto.setVisibility(View.VISIBLE);
                            llPhoto.startAnimation(mShowAction);
                        }
                    }
                });
                break;
            // Tapping the dim overlay works the same as cancel: the panel slides down and both
            // views are hidden.
            case R.id.vwPhoto:
            case R.id.btnCancel:
                llPhoto.setVisibility(View.GONE);
                llPhoto.startAnimation(ShowBig);
                vwPhoto.setVisibility(View.GONE);
                break;
            case R.id.btnPhoto://拍照
                RuntimePermUtils.requestCameraPerm(mContext, new RuntimePermUtils.RuntimePermListener() {
                    @Override
                    public void onListener(boolean hasPerm) {
                        if (!hasPerm) {
                            MyToastUtils.showShort("请允许相机权限");
                        } else {
                            try {
                                // The camera writes the full image into a fixed userheader.jpg
                                // file; its result comes back under request code 100.
                                Intent photoIntent = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                // 设置路径
                                if (Environment.getExternalStorageState().equals(
                                        Environment.MEDIA_MOUNTED)) {
                                    File appDir = new File("mnt/sdcard/UserPhotoImage/");
                                    appDir.mkdirs();

                                    File fpic = new File("mnt/sdcard/UserPhotoImage/",
                                            "userheader.jpg");

                                    Uri PhotoUri = Uri.fromFile(fpic);
                                    photoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                            PhotoUri);
                                    startActivityForResult(
                                            photoIntent,
                                            100);
                                }
                            } catch (Exception e) {
                                MyToastUtils.showShort("请先打开摄像头权限");
                            }
                        }
                    }
                });
                break;
            case R.id.btnAlbum://相册
                // Gallery selection goes through TakePhoto, and the chosen image comes back in
                // takeSuccess.
                getTakePhoto().onPickFromGallery();
                break;

        }
    }

    /**
     * 请求网络提交供应商信息
     */
    private void updateSupplier() {
        Map<String, Object> map = new HashMap<>();
        map.put("supplierId", supplierDetail.getSupplierId());
        map.put("address", etAddress.getText().toString().trim());
        map.put("contacts", etContextMan.getText().toString().trim());
        map.put("name", etName.getText().toString().trim());
        map.put("phone", etPhone.getText().toString().trim());
        map.put("remark", etRemark.getText().toString().trim());
        // The stop checkbox maps to status 0 when checked and 1 otherwise, the reverse of
        // bindData.
        map.put("status", cbStop.isChecked() ? 0 : 1);
        if (EmptyUtils.isNotEmpty(ResultUrl)) {
            List<String> picList = new ArrayList<>();
            picList.add(ResultUrl);
            map.put("pictures", picList);
        }
        OkGoUtils.updateSupplier(this, map, new ApiRespCallBack<ApiResp>(true) {
            @Override
            public void onSuccess(Response<ApiResp> response) {
                // The reply's data is cast to Boolean; only true refreshes the other screens and
                // closes this one, and false does nothing visible.
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    boolean data = (Boolean) response.body().getData();
                    if (data) {
                        //刷新供应商页面数据
                        EventBus.getDefault().post(new SupplierActivity.MessageEvent("UpdateSupplier"));
                        EventBus.getDefault().post(new SupplierDetailActivity.MessageEvent("UpdateSupplier"));
                        finish();
                    }
                } else {
                    MyToastUtils.showShort(response.body().getMessage());
                }
            }
        });
    }

    /**
     * 拍照或者选择照片返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees the result first so gallery picks reach takeSuccess; codes 100 and 300
        // are then handled here.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                llPhoto.setVisibility(View.GONE);
                vwPhoto.setVisibility(View.GONE);
                Uri uri = null;
                File out = new File("mnt/sdcard/UserPhotoImage/",
                        "userheader.jpg");
                uri = Uri.fromFile(out);

                // Crops the captured file to a 1:1 square of 200 by 200 and writes it back to the
                // same file. return-data is false, so the image is read from disk rather than from
                // the intent, under result code 300.
                Intent innerIntent = new Intent("com.android.camera.action.CROP");
                innerIntent.setDataAndType(uri, "image/*");

                innerIntent.putExtra("crop", "true");
                innerIntent.putExtra("aspectX", 1);
                innerIntent.putExtra("aspectY", 1);
                innerIntent.putExtra("outputX", 200);
                innerIntent.putExtra("outputY", 200);
                innerIntent.putExtra("scale", true);
                innerIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                innerIntent.putExtra("return-data", false);
                innerIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                innerIntent.putExtra("noFaceDetection", true); // no face detection
                startActivityForResult(innerIntent, 300);

            } else if (requestCode == 300) {
                llPhoto.setVisibility(View.GONE);
                vwPhoto.setVisibility(View.GONE);
                Bitmap bitmap;
                try {
                    // fileName is set only after the cropped file opens, so a missing file keeps
                    // any previous choice and logs the error.
                    bitmap = BitmapFactory.decodeStream(mContext.getContentResolver().openInputStream(Uri.fromFile(new File("mnt/sdcard/UserPhotoImage/",
                            "userheader.jpg"))));
                    fileName = "mnt/sdcard/UserPhotoImage/userheader.jpg";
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
        if (takePhoto == null) {
            // Created on first use and wrapped with TakePhotoInvocationHandler bound to this
            // activity; calls then pass through invoke, which checks permissions.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * TakePhoto框架回调接口
     */
    @Override
    public void takeSuccess(TResult result) {
        // Every returned image's original path is logged and collected, but only the first becomes
        // the upload file.
        List<String> files = new ArrayList<String>();
        ArrayList<TImage> images = result.getImages();
        for (TImage image : images) {
            LogUtils.i("TakePhoto", "takeSuccess：" + image.getOriginalPath());
            files.add(image.getOriginalPath());
        }
        fileName = files.get(0);//图片本地存放地方
        Bitmap bitmap;
        try {
            llPhoto.setVisibility(View.GONE);
            vwPhoto.setVisibility(View.GONE);
            // A failed decode or open is ignored; fileName is already set, so confirm will still
            // attempt the upload.
            bitmap = BitmapFactory.decodeStream(mContext.getContentResolver().openInputStream(Uri.fromFile(new File(fileName))));
            ivIcon.setImageBitmap(bitmap);
        } catch (Exception e) {

        }

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto keep its own state across recreation before the activity saves.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant result into TakePhoto's permission type and resumes the pending
        // invokeParam stored by invoke.
        PermissionManager.TPermissionType type =
                PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission request is still pending, so the call is stored and replayed
        // from onRequestPermissionsResult.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * 上传图片
     */
    public void upLoad() {
        // Called only from confirm when fileName is non-null, so the file path is always set here.
        final File files = new File(fileName);
        // Files are stored under the "supplier" folder; on failure nothing is saved and the user
        // is told.
        UpyunUploadUtils.upload("supplier", files, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                // Logs the success flag with the raw reply for both outcomes.
                LogUtils.e("UpyunUploadUtils", isSuccess + ":" + result);
                if (isSuccess) {
                    try {
                        // The reply JSON's "url" becomes the picture address; a reply without it
                        // stops the save.
                        ResultUrl = new JSONObject(result).getString("url");
                        updateSupplier();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyToastUtils.showShort("图片上传失败");
                    }
                } else {
                    MyToastUtils.showShort("图片上传失败");
                }
            }
        }, null);
    }
}
