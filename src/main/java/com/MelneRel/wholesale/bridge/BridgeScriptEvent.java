/*
 * Receives JSON commands from a web page, parses each one into a BridgeScriptPackage, and
 * dispatches it by reflection to the method named after its space plus "Action". Each action
 * method branches on the command's action string. It either causes a side effect (starting
 * screens, payment, sharing, saving images) or answers through execute, which tags the reply with
 * the command's queue and hands it to the registered BridgeScriptEventInterface. _object always
 * holds the latest command, and asynchronous callbacks read its queue only when they fire, so a
 * newer command changes which queue an older callback answers. The class is also a
 * BroadcastReceiver: the scan and payment actions register it before starting work, and onReceive
 * unregisters it after replying.
 */
package com.MelneRel.wholesale.bridge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.MelneRel.wholesale.common.shareIns;
import com.MelneRel.wholesale.main.goods.activity.GoodsAddActivity;
import com.MelneRel.wholesale.main.main.activity.MainActivity;
import com.MelneRel.wholesale.main.member.activity.MemberActivity;
import com.MelneRel.wholesale.main.sales.model.WeiXinObject;
import com.MelneRel.wholesale.session.Session;
import com.MelneRel.wholesale.session.SessionHandleResultInterface;
import com.MelneRel.wholesale.utils.DialogUtils;
import com.MelneRel.wholesale.utils.DownLoadImageService;
import com.MelneRel.wholesale.utils.ImageDownLoadCallBack;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.utils.Util;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import me.shaohui.shareutil.ShareUtil;
import me.shaohui.shareutil.share.ShareListener;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeScriptEvent extends BroadcastReceiver {
    /**
     * Receives every reply; execute calls it directly, so it must be set through
     * setBridgeScriptEventHandle before any action produces a reply.
     */
    private BridgeScriptEventInterface _bridgeScriptEventHandle;
    private Context context;
    /**
     * Command being handled, replaced on every setBridgeScriptObject call; thread, download, share
     * and broadcast callbacks read its queue when they run, not when they were started.
     */
    private BridgeScriptPackage _object;
    private BridgeScriptView _bridgeScriptView;
    private IWXAPI wx_api;
    private Activity activity;

    /**
     * context serves for intents, receivers and preferences; activity for startActivity,
     * startActivityForResult and finish; the view only for navigation's finish.
     */
    public BridgeScriptEvent(BridgeScriptView bridgeScriptView, Context context, Activity activity) {
        this.context = context;
        _bridgeScriptView = bridgeScriptView;
        this.context = context;
        this.activity = activity;
    }

    /**
     * Replies only come from inside the dispatched method. Example:
     * {"space":"Account","action":"Token","queue":"q1"} is lowercased to space "account" and
     * action "token", so accountAction runs and replies with uToken under queue "q1". If space or
     * action is missing, nothing runs. Unknown spaces, bad JSON and exceptions thrown inside an
     * action (wrapped as InvocationTargetException) are only printed, so the page gets no reply.
     */
    public void setBridgeScriptObject(String objs) {
        try {
            _object = new BridgeScriptPackage(new JSONObject(objs.toString()));
            if (_object.isSuccess) {
                // Dispatches to the "<space>Action" method of this class by name
                String methodName = _object.space + "Action";
                // getDeclaredMethod with no parameter types matches only zero-argument methods
                // declared on this class, and the space is lowercased first, so methods taking
                // arguments such as IntentActivity or Base64ToBitMap can never be reached this
                // way.
                Method method = this.getClass().getDeclaredMethod(methodName);
                method.invoke(this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void setBridgeScriptEventHandle(BridgeScriptEventInterface bridgeScriptEventHandle) {
        _bridgeScriptEventHandle = bridgeScriptEventHandle;
    }

    /**
     * Passes the result straight to the handler with no check, so a missing handler throws here.
     */
    public void execute(BridgeScriptResult _result) {
        _bridgeScriptEventHandle.onComplate(_result);
    }


    /**
     * "send" needs string url and method in the container, otherwise getString throws and the
     * command is dropped; data is attached only when it is a JSON object, and the raw response
     * string is replied only when the command asked for a callback.
     */
    public void sessionAction() throws JSONException {
        if (_object.action.equals("send")) {
            String url = _object.container.getString("url");
            String method = _object.container.getString("method");
            Session session = new Session(url, method);
            if (_object.container.opt("data") instanceof JSONObject)
                session.setContent(_object.container.getJSONObject("data"));
            else if (_object.container.opt("data") == null)
                ;
            session.send(new SessionHandleResultInterface() {
                @Override
                public void ReviceData(String msg) {
                    if (_object.callback == true)
                        execute(new BridgeScriptResult(_object.queue, msg));
                }
            });
        }
    }

    /**
     * "name" and "os" reply at once with fixed strings; "scancamera" replies later, through
     * onReceive, when the scan result arrives.
     */
    public void deviceAction() throws JSONException {
        if (_object.action.equals("name")) {
            execute(new BridgeScriptResult(_object.queue, "[返回的值][可以是对象转JSONString][可以是Object值]"));
        }
        if (_object.action.equals("os")) {
            execute(new BridgeScriptResult(_object.queue, ""));
        }
        if (_object.action.equals("scancamera")) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("scanCamera");
            // The receiver is registered before the scan screen opens so its "scanCamera"
            // broadcast is not missed; onReceive's "code" branch answers and unregisters it.
            context.registerReceiver(this, filter);
            Intent intent = new Intent();
            intent.setClass(context, CaptureActivity.class);
            intent.putExtra("bridge", true);
            // Request code 101 is passed back to the calling activity's onActivityResult.
            activity.startActivityForResult(intent, 101);
        }

    }


    /**
     * Opens the chat app's launcher screen directly; if that app is missing, startActivity throws,
     * the catch shows a toast, and no reply is sent either way.
     */
    public void wakeAction() throws JSONException {
        if ("wechat".equals(_object.action)) {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                activity.startActivity(intent);
            } catch (Exception e) {
                MyToastUtils.showShort("检查到您手机没有安装微信，请安装后使用该功能");
            }
        }
    }

    public void debugAction() throws JSONException {
        if (_object.action.equals("log")) {

        }
    }

    /**
     * Identity values come from shareIns.nsPack; rank, mobile and address always reply an empty
     * string, and refresh changes state without replying.
     */
    public void accountAction() throws JSONException {
        if (_object.action.equals("accid")) {
            execute(new BridgeScriptResult(_object.queue, shareIns.nsPack.accID));
        } else if (_object.action.equals("name")) {
            execute(new BridgeScriptResult(_object.queue, shareIns.nsPack.accName));
        } else if (_object.action.equals("token")) {
            execute(new BridgeScriptResult(_object.queue, shareIns.nsPack.uToken));
        } else if (_object.action.equals("userid")) {
            execute(new BridgeScriptResult(_object.queue, shareIns.nsPack.uID));
        } else if (_object.action.equals("username")) {
            execute(new BridgeScriptResult(_object.queue, shareIns.nsPack.LgUserName));
        } else if (_object.action.equals("rank")) {
            execute(new BridgeScriptResult(_object.queue, ""));
        } else if (_object.action.equals("mobile")) {
            execute(new BridgeScriptResult(_object.queue, ""));
        } else if (_object.action.equals("address")) {
            execute(new BridgeScriptResult(_object.queue, ""));
        }else if(_object.action.equals("refresh")){
            // Mode 0 is Context.MODE_PRIVATE.
            Add_fucntion=context.getSharedPreferences("BUY", 0);
            // commit writes the value 3 synchronously, and the same value is then mirrored into
            // shareIns so both copies agree.
            Add_fucntion.edit().putInt("GUA_DAN", 3).commit();
            shareIns.into().setGuadan(3);
        } else if (_object.action.equals("supportlist")) {
            execute(new BridgeScriptResult(_object.queue, bulidString()));
        }
    }

    /**
     * Preferences handle, assigned only by the refresh branch of accountAction.
     */
    SharedPreferences Add_fucntion;
    /**
     * Returns a ten-slot array with only the first two slots filled; the other eight stay null and
     * are sent to the page as they are.
     */
    private String[] bulidString() {
        String[] mString = new String[10];
        mString[0] = "alipay";
        mString[1] = "wechatpay";
        return mString;
    }

    public void messageAction() throws JSONException {

    }

    /**
     * Only shows or hides the shared loading dialog; no reply is sent.
     */
    public void progressAction() throws JSONException {
        if (_object.action.equals("show")) {
            DialogUtils.showLoading();
        }
        if (_object.action.equals("dismiss")) {
            DialogUtils.dismissLoading();
        }
    }

    /**
     * Only popviewcontroller has an effect, closing the hosting BridgeScriptView; the other
     * actions are accepted and ignored.
     */
    public void navigationAction() throws JSONException {
        if (_object.action.equals("popviewcontroller")) {
            _bridgeScriptView.finish();
        }
        if (_object.action.equals("hidenavigation")) {

        }
        if (_object.action.equals("shownavigation")) {

        }
        if (_object.action.equals("do")) {

        }
        if (_object.action.equals("settitle")) {

        }
        if (_object.action.equals("getTitle")) {

        }
    }


    /**
     * Opens native screens without replying; the extras "bridge" and "wechat" tell the target
     * screens they were opened from here, and gohomepage also finishes the current activity.
     */
    public void pageAction() throws JSONException {
        if (_object.action.equals("addgoods")) {
            Intent intent = new Intent();
            intent.setClass(context, GoodsAddActivity.class);
            intent.putExtra("bridge", true);
            activity.startActivity(intent);
        } else if ("memberlist".equals(_object.action)) {
            Intent intent = new Intent();
            intent.setClass(context, MemberActivity.class);
            intent.putExtra("wechat", true);
            activity.startActivity(intent);
        } else if ("gohomepage".equals(_object.action)) {
            Intent intent = new Intent();
            intent.setClass(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Starts the given activity class through context, passing v as "memberId"; k is not read.
     */
    public void IntentActivity(String k, String v, Class activity) {
        Intent intent = new Intent();
        intent.putExtra("memberId", v);
        intent.setClass(context, activity);
        context.startActivity(intent);
    }


    /**
     * Webpage shares run on a new thread because share2weixin may fetch the thumbnail over the
     * network; the scene argument 0 sends to a chat and 1 to the timeline, matching the SDK's
     * SendMessageToWX.Req scene values.
     */
    public void shareAction() throws JSONException {
        if (_object.action.equals("wechat")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    share2weixin(0, _object.container);
                }
            }).start();

        } else if (_object.action.equals("circlefriends")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    share2weixin(1, _object.container);
                }
            }).start();
        } else if (_object.action.equals("savepicture")) {
            // Picture actions read imgUrl from the container and reply true on success; the two
            // share variants pass platform codes 3 and 4 to ShareUtil.
            onDownLoad(_object.container.getString("imgUrl"));
        } else if (_object.action.equals("wechat_sharepicture")) {
            shareP(3, _object.container.getString("imgUrl"));
        } else if (_object.action.equals("circlefriends_sharepicture")) {
            shareP(4, _object.container.getString("imgUrl"));
        }
    }


    /**
     * Sets a redirect path on NewMallObject before opening another BridgeScriptView on the shop
     * URL, titled from the extra.
     */
    public void gobuyAction() throws JSONException {
        if (_object.action.equals("buy")) {
            Intent intent = new Intent();
            NewMallObject.onlinemall().setMallUrl("?redirectUrl=/valueAddedService/detail/136");
            intent.setClass(context, BridgeScriptView.class);
            intent.putExtra("url", "http://shop.example/shop_v5.html");
            intent.putExtra("title", "商城");
            context.startActivity(intent);
        }
    }

    public void viewAction() throws JSONException {
        if (_object.action.equals("size")) {

        }
    }

    /**
     * The receiver registers on every call, before the action is checked, so unknown actions also
     * leave it listening. Alipay takes the container's string form (aliString). The WeChat branch
     * stores the order name and number in WeiXinObject, along with this instance as event, before
     * starting the payment.
     */
    public void payAction() throws JSONException {
        IntentFilter filter = new IntentFilter();
        filter.addAction("_PAY_MENT_STATE_MESSAGE_");
        context.registerReceiver(this, filter);
        if (_object.action.equals("with_alipay")) {
            new PaymentHandle(context).createAlipay(_object.aliString);
        }
        if (_object.action.equals("with_wechat")) {
            if (isWXAppInstalledAndSupported()) {
                WeiXinObject.instance().setOrderName(_object.container.getString("productName"));
                WeiXinObject.instance().setOrdId(_object.container.getString("orderNo"));
                WeiXinObject.instance().event = this;
                new PaymentHandle(context).createWechat(_object.container);
            } else {
                MyToastUtils.showShort("请确保微信处于登录状态～");
            }
        }

        if (_object.action.equals("with_alipay_success")) {

        }
        if (_object.action.equals("with_wechat_success")) {

        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Commands from the pay and scan flows are told apart by the "MESSAGE" extra: any value
        // starting with "_WECHAT_PAY_" is a payment outcome, and "code" is a scan result.
        String action = intent.getStringExtra("MESSAGE");
        if (action.startsWith("_WECHAT_PAY_")) {
            String product_name = intent.getStringExtra("PRODUCTNAME");
            String order_no = intent.getStringExtra("ORDERNO");
            Map<String, String> kValue = new HashMap<String, String>();
            kValue.put("type", action);
            kValue.put("product", product_name);
            kValue.put("order", order_no);
            // The reply is a map whose type is the whole message string, together with the product
            // name and order number carried by the broadcast.
            execute(new BridgeScriptResult(_object.queue, kValue));
            // The receiver unregisters after its one reply; other message values leave it
            // registered.
            context.unregisterReceiver(this);
        } else if ("code".equals(action)) {
            String barcode = intent.getStringExtra("RESULT");
            Map<String, String> kValue = new HashMap<String, String>();
            kValue.put("barcode", barcode);
            execute(new BridgeScriptResult(_object.queue, kValue));
            context.unregisterReceiver(this);
        }
    }

    /**
     * Builds a fresh API instance on each call and requires both that the app is installed and
     * that it supports the API.
     */
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();

        return sIsWXAppInstalledAndSupported;
    }

    /**
     * Builds a webpage message from the link, title and description in the container and sends it
     * to the chosen scene. A missing field throws JSONException, which is printed, and nothing is
     * sent. If the app is not installed, a toast is shown and the method returns. No reply reaches
     * the page from here.
     */
    private void share2weixin(int flag, JSONObject jsonObject) {
        try {
            String APP_ID = "YOUR_WECHAT_APP_ID";
            IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
            msgApi.registerApp(APP_ID);

            if (!msgApi.isWXAppInstalled()) {
                MyToastUtils.showShort("您还未安装微信客户端");
                return;
            }

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = jsonObject.getString("link");
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = jsonObject.getString("title");
            msg.description = jsonObject.getString("description");
            try {
                // The thumbnail is loaded from imgUrl with "!small" appended and scaled to
                // 120x120; any failure leaves thumbData unset, and the message is still sent
                // without it.
                Bitmap thumb = Bitmap.createScaledBitmap(Util.GetLocalOrNetBitmap(jsonObject.getString("imgUrl") + "!small"), 120, 120, true);
                msg.thumbData = Util.bmpToByteArray(thumb, true);
            } catch (Exception ex) {

            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Current time in milliseconds serves as the request's transaction tag.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = flag;
            msgApi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Replies true only on success; failure and cancel both reply false.
     */
    private void shareP(int fg, String string) throws JSONException {
        ShareUtil.shareImage(context, fg, string, new ShareListener() {
            @Override
            public void shareSuccess() {
                MyToastUtils.showShort("图片分享成功");
                execute(new BridgeScriptResult(_object.queue, true));
            }

            @Override
            public void shareFailure(Exception e) {
                execute(new BridgeScriptResult(_object.queue, false));
            }

            @Override
            public void shareCancel() {
                execute(new BridgeScriptResult(_object.queue, false));
            }
        });
    }


    public void onReq(BaseReq baseReq) {

    }

    /**
     * Maps the SDK result to a reply: ERR_OK gives "success", user cancel gives "cancel", and auth
     * denied or any other code sends nothing.
     */
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                execute(new BridgeScriptResult(_object.queue, "success"));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                execute(new BridgeScriptResult(_object.queue, "cancel"));
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                break;
            default:
                break;

        }
    }

    /**
     * Appended to the app's internal files directory when external storage is not mounted.
     */
    private static final String IN_PATH = "/shengyihao/pic/";
    /**
     * Absolute path used when external storage is mounted.
     */
    private static final String SD_PATH = "/sdcard/shengyihao/pic/";

    /**
     * Runs the download on a new thread; only the bitmap-success callback replies (true), while
     * file success and failure send nothing.
     */
    private void onDownLoad(String url) {
        DownLoadImageService service = new DownLoadImageService(context,
                url,
                new ImageDownLoadCallBack() {

                    @Override
                    public void onDownLoadSuccess(File file) {

                    }

                    @Override
                    public void onDownLoadSuccess(Bitmap bitmap, String path) {
                        MyToastUtils.showShort("图片保存成功");
                        execute(new BridgeScriptResult(_object.queue, true));
                    }

                    @Override
                    public void onDownLoadFailed() {
                    }
                });
        new Thread(service).start();
    }

    /**
     * The file name is always shengyihao.jpg, so each call overwrites the previous image in the
     * chosen directory. Saves at JPEG quality 100 and returns the absolute path, or null when an
     * IOException occurs.
     */
    public static String saveBitmap(Context context, Bitmap mBitmap) {
        String savePath;
        File filePic;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            savePath = SD_PATH;
        } else {
            savePath = context.getApplicationContext().getFilesDir()
                    .getAbsolutePath()
                    + IN_PATH;
        }
        try {
            filePic = new File(savePath + "shengyihao.jpg");
            if (!filePic.exists()) {
                // Parent directories must exist before createNewFile, which would otherwise throw.
                filePic.getParentFile().mkdirs();
                filePic.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(filePic);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return filePic.getAbsolutePath();
    }

    public Bitmap Base64ToBitMap(String base64) {
        // Removes every pair of adjacent single quotes before decoding with Base64.DEFAULT.
        String replace = base64.replace("''", "");
        Log.e("base+++++++++", replace);
        byte[] decode = Base64.decode(replace, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        // Also writes the decoded image to external storage, with a timestamped name, before
        // returning it.
        saveBitmap(bitmap, "_img");
        return bitmap;
    }


    /**
     * Writes to the external storage root as "<millis>_<bitName>.jpg" at quality 90; with bitName
     * "_img" the name ends in "__img.jpg", with two underscores. A failure is only printed.
     */
    private void saveBitmap(Bitmap bitmap, String bitName) {

        try {

            String fileName = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + "_" + bitName + ".jpg";

            OutputStream fout = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
            fout.close();
            MyToastUtils.showShort("图片保存成功！");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
