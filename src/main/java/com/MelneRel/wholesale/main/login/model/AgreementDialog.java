/*
 * Shows the agreement prompt as a ProgressDialog whose default content is replaced by a layout
 * with two buttons and a text line. The caller passes one click listener through setListener,
 * onCreate attaches it to all three views, and the back key closes the dialog.
 */
package com.MelneRel.wholesale.main.login.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.MelneRel.wholesale.R;
import com.blankj.utilcode.util.SpanUtils;

public class AgreementDialog extends ProgressDialog {

    private Context ctx;
    private View.OnClickListener listener;
    private Button btnDismiss, btnConfirm;
    private TextView tvAgreement;

    public AgreementDialog(Context context) {
        super(context);
    }

    public AgreementDialog(Context context, int theme) {
        super(context, theme);
        ctx = context;
    }

    /**
     * Call this before the dialog is first shown, because onCreate reads the listener only once
     * and a later call never reaches the views.
     */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        btnDismiss = (Button) findViewById(R.id.btnDismiss);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        tvAgreement = (TextView) findViewById(R.id.tvAgreement);

        // One shared listener serves all three views, so it has to tell them apart by view id; a
        // null listener leaves them without click handling.
        btnDismiss.setOnClickListener(listener);
        btnConfirm.setOnClickListener(listener);
        tvAgreement.setOnClickListener(listener);

        // The text is built in three pieces so that only the middle title span gets the red
        // foreground color, with plain text on either side.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("你可阅读");
        spannable.append(new SpanUtils().append("《生意专家用户协议》").setForegroundColor(ContextCompat.getColor(getContext(), R.color.red)).create());
        spannable.append("了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
        tvAgreement.setText(spannable);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses the dialog and returns true, which consumes the event so the default
        // handling never sees it.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface AdapterListener {
        void onListener(String code);
    }
}
