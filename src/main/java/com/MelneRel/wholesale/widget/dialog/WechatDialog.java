/*
 * Shows a dialog with a generated QR code and a field for a verification code that binds a WeChat
 * account through a server request. ButterKnife binds the annotated views and the click handler in
 * onCreate, so they are usable only after the dialog is created. Long-pressing the code saves the
 * surrounding image area as a picture. The close icon dismisses the dialog, and the confirm button
 * sends the typed code, closing the dialog only when the server reports success.
 */
package com.MelneRel.wholesale.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.utils.OkGoUtils;
import com.MelneRel.wholesale.utils.FileUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 微信
 */

public class WechatDialog extends Dialog {
    private Context ctx;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.ivCode)
    ImageView ivCode;
    @BindView(R.id.rlImage)
    RelativeLayout rlImage;
    @BindView(R.id.etCode)
    EditText editText;
    @BindView(R.id.btSure)
    Button btSure;
    private View.OnClickListener leftListener;

    public WechatDialog(Context ctx, int theme) {
        super(ctx, theme);
        this.ctx = ctx;
    }

    public void setListener(View.OnClickListener leftListener) {
        this.leftListener = leftListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wechat);
        ButterKnife.bind(this);
        // The QR image is 200 by 200 pixels and encodes a fixed link, with the app launcher icon
        // passed as its logo.
        Bitmap bitmap = CodeUtils.createImage("http://weixin.qq.com/r/TnVfR0zEghH9rQgk9yBc", 200, 200,
                BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_launcher));
        ivCode.setImageBitmap(bitmap);
        ivCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Saves the rlImage container view rather than the bitmap alone, and the toast
                // shows right after this call.
                FileUtils.viewSaveToImage(ctx, rlImage);
                MyToastUtils.showShort("图片保存成功");
                return false;
            }
        });

        // Not cancelable, so the close icon or a successful bind are the usual ways out.
        setCancelable(false);
    }

    @OnClick({R.id.iv_clear, R.id.btSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                dismiss();
                break;
            case R.id.btSure:
                // An empty code is rejected locally with a toast, and no request is sent.
                if (EmptyUtils.isEmpty(editText.getText().toString())) {
                    MyToastUtils.showShort("请输入验证码");
                    return;
                }
                // Only a code the server accepts shows the message and closes the dialog; otherwise
                // it stays open so the user can try again.
                OkGoUtils.wechatBind(ctx, editText.getText().toString(), new ApiRespCallBack<ApiResp>() {
                    @Override
                    protected void onStatesSuccess(ApiResp bean) {
                        MyToastUtils.showShort("绑定成功");
                        WechatDialog.this.dismiss();
                    }
                });
                break;
        }
    }

}
