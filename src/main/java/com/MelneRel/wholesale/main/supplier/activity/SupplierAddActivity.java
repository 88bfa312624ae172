/*
 * Lets the user enter a new supplier, optionally attach one picture, and save it to the server.
 * The picture comes either from the camera, followed by a system crop, or from the gallery through
 * the TakePhoto library. Either path stores the local path in fileName and shows a preview in
 * ivIcon. On confirm, the form is validated; with no picture the supplier is posted at once,
 * otherwise the file is uploaded first and the supplier is posted from the upload callback with
 * the returned URL. A successful save posts an "UpdateSupplier" EventBus event and closes the
 * screen.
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
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplierAddActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * mShowAction slides the photo menu up into place when it opens; ShowBig slides it down out of
     * view when it closes. Both last 400 ms.
     */
    private TranslateAnimation mShowAction, ShowBig;
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    /**
     * URL parsed from the upload response and passed to addSupplier.
     */
    private String ResultUrl = null;
    /**
     * Set by the crop result or by takeSuccess. While it is null, confirm saves the supplier
     * without uploading anything.
     */
    private String fileName;//本地路径
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.ivIcon)
    ImageType ivIcon;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etContextMan)
    EditText etContextMan;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.cbStop)
    CheckBox cbStop;
    @BindView(R.id.vwPhoto)
    View vwPhoto;
    @BindView(R.id.llPhoto)
    LinearLayout llPhoto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_supplier_add);
        ButterKnife.bind(this);
        Util.setWindowStatusBarColor(this, R.color.title_color);//状态栏颜色
        AllApplication.getInstance().addActivity(this);

        initVariables();
        bindData();

    }

    @Override
    protected void initVariables() {
        txtTopTitleCenterName.setText("新增供应商");
        txtTitleRightName.setVisibility(View.GONE);

        // A from-Y of 1 and a to-Y of 0, relative to the view itself, start the menu one full own
        // height below its place and end at its place.
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        mShowAction.setDuration(400);
        ShowBig = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        ShowBig.setDuration(400);
    }

    @Override
    protected void bindData() {

    }

    @OnClick({R.id.btnTopLeft, R.id.tvConfirm, R.id.ivIcon, R.id.vwPhoto, R.id.btnPhoto, R.id.btnAlbum, R.id.btnCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                finish();
                break;
            // The checks run in order: name not empty, phone not empty, phone accepted by
            // Util.isMobileNum. The first failing check shows a toast and breaks, so no request is
            // sent.
            case R.id.tvConfirm:
                if (EmptyUtils.isEmpty(etName.getText().toString().trim())) {
                    MyToastUtils.showShort("请输入供应商名称");
                    break;
                }
                if (EmptyUtils.isEmpty(etPhone.getText().toString().trim())) {
                    MyToastUtils.showShort("请输入电话");
                    break;
                }
                if (!Util.isMobileNum(etPhone.getText().toString().trim())) {
                    MyToastUtils.showShort("请输入正确的电话");
                    break;
                }
                // Without a picture the supplier is saved directly. With one, upLoad must finish
                // first, because addSupplier needs the uploaded URL.
                if (fileName == null) {
                    addSupplier(null);
                } else {
                    upLoad();
                }
                break;
            case R.id.ivIcon:
                // The photo menu opens only once storage permission is granted. An alpha of 150
                // out of 255 makes the overlay dim the form behind it.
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
            // Tapping the dimmed overlay closes the menu the same way the cancel button does.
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
                                //使用intent调用系统提供的相机功能，使用MediaStore.ACTION_IMAGE_CAPTURE
                                //action为拍照存入uri所指的地址
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera is launched only when external storage is mounted.
                                // Otherwise the tap does nothing and shows no message.
                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    File path = new File("mnt/sdcard/UserPhotoImage/");
                                    path.mkdirs();
                                    // The camera writes to a fixed userheader.jpg, so each capture
                                    // overwrites the previous one. onActivityResult reads this
                                    // same file back for cropping.
                                    Uri imageUri = Uri.fromFile(new File("mnt/sdcard/UserPhotoImage/", "userheader.jpg"));
                                    //指定照片存储路径
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                    startActivityForResult(intent, 100);
                                }
                            } catch (Exception e) {
                                // Any exception while building or starting the camera intent ends
                                // here with the camera-permission toast.
                                MyToastUtils.showShort("请先打开摄像头权限");
                            }
                        }
                    }
                });
                break;
            case R.id.btnAlbum:
                // The gallery result arrives in takeSuccess. This works because onActivityResult
                // forwards every result to TakePhoto.
                getTakePhoto().onPickFromGallery();
                break;
        }
    }

    /**
     * Builds the request body from the trimmed form fields. For example, with the stop box checked
     * the status is 0; unchecked it is 1.
     */
    public void addSupplier(final String url) {//新增供应商
        Map<String, Object> map = new HashMap<>();
        map.put("name", etName.getText().toString().trim());
        map.put("contacts", etContextMan.getText().toString().trim());
        map.put("phone", etPhone.getText().toString().trim());
        map.put("remark", etRemark.getText().toString().trim());
        map.put("address", etAddress.getText().toString().trim());
        map.put("status", cbStop.isChecked() ? 0 : 1);
        // The pictures key is added only for a non-empty URL, so the no-picture path sends no
        // pictures entry at all.
        if (EmptyUtils.isNotEmpty(url)) {
            List<String> list = new ArrayList<>();
            list.add(url);
            map.put("pictures", list);
        }

        OkGoUtils.addSupplier(this, map, new ApiRespCallBack<ApiResp>(true) {
            @Override
            public void onSuccess(Response<ApiResp> response) {
                // The screen closes only when data is Boolean true. Then the supplier list is told
                // to refresh. A false result leaves the screen open without a message, and missing
                // data shows the server's message.
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    if ((Boolean) response.body().getData()) {
                        EventBus.getDefault().post(new SupplierActivity.MessageEvent("UpdateSupplier"));
                        finish();
                    }
                } else {
                    MyToastUtils.showShort(response.body().getMessage());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {//相机返回
        // Every result is passed to TakePhoto first, which lets gallery picks reach takeSuccess.
        // The request codes 100 (camera) and 300 (crop) are then handled below.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // After a capture, the same file is cropped in place, because input and output share
            // one URI. The crop is 1:1 at 200×200 pixels. return-data is false, so the result is
            // read from the file rather than from the intent.
            if (requestCode == 100) {
                llPhoto.setVisibility(View.GONE);
                vwPhoto.setVisibility(View.GONE);
                //调用系统裁剪功能
                Uri uri = Uri.fromFile(new File("mnt/sdcard/UserPhotoImage/", "userheader.jpg"));
                Intent intent = new Intent("com.android.camera.action.CROP");

                intent.setDataAndType(uri, "image/*");
                //开启裁剪
                intent.putExtra("crop", "true");
                //裁剪比例（1:1）
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);

                //输出图片大小
                intent.putExtra("outputX", 200);
                intent.putExtra("outputY", 200);
                intent.putExtra("scale", true);

                intent.putExtra("output", uri);
                intent.putExtra("return-data", false);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true);

                startActivityForResult(intent, 300);
            } else if (requestCode == 300) {
                llPhoto.setVisibility(View.GONE);
                vwPhoto.setVisibility(View.GONE);
                try {
                    Bitmap bit = BitmapFactory.decodeStream(mContext.getContentResolver().openInputStream(Uri.fromFile(new File("mnt/sdcard/UserPhotoImage/", "userheader.jpg"))));
                    fileName = "mnt/sdcard/UserPhotoImage/userheader.jpg";
                    ivIcon.setImageBitmap(bit);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 获取TakePhoto实例
     *
     * @return
     */
    public TakePhoto getTakePhoto() {
        // Created once and reused. The TakePhotoImpl is bound through TakePhotoInvocationHandler
        // with this activity as the InvokeListener, so permission checks route through invoke().
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override//takephoto 成功回调
    public void takeSuccess(TResult result) {
        // Every returned image path is logged, but only the first becomes fileName.
        List<String> list = new ArrayList<>();
        for (TImage img : result.getImages()) {
            LogUtils.i("TakePhoto", "takeSuccess：" + img.getOriginalPath());
            list.add(img.getOriginalPath());
        }
        fileName = list.get(0);
        // Decoding errors are ignored here. fileName has already been set, so confirm will still
        // upload that file even if the preview failed.
        try {
            llPhoto.setVisibility(View.GONE);
            vwPhoto.setVisibility(View.GONE);
            Bitmap bit = BitmapFactory.decodeStream(mContext.getContentResolver().openInputStream(Uri.fromFile(new File(fileName))));
            ivIcon.setImageBitmap(bit);
        } catch (Exception e) {
        }
    }

    @Override//takephoto 失败回调
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its own state into the bundle before the superclass does.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 以下代码为处理动态权限所需
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means the permission request is still pending. The call is kept so
        // onRequestPermissionsResult can resume it.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Called from confirm only when fileName is non-null. It uploads that file with the "supplier"
     * argument. Success yields a JSON result whose "url" field becomes the supplier picture.
     */
    public void upLoad() {
        final File file = new File(fileName);
        UpyunUploadUtils.upload("supplier", file, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                LogUtils.e("UpyunUploadUtils", isSuccess + ":" + result);
                // On a failed upload, or on a response with no "url" field, the supplier is not
                // saved and the user is told.
                if (isSuccess) {
                    try {
                        ResultUrl = new JSONObject(result).getString("url");
                        addSupplier(ResultUrl);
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
