/*
 * Process-wide store for the signed-in session and for the shop settings and feature flags that
 * other screens read. into() lazily creates the single instance together with a fresh NSUser in
 * the static nsPack. loginStatus(), getToken() and getUID() read that NSUser, so into() must run
 * before them or before nsPack is touched directly. Most other members are plain getter and setter
 * pairs over fields with fixed defaults, and getObjecet fills three status lists from a server
 * JSON object in one step.
 */
package com.MelneRel.wholesale.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class shareIns {
    private static shareIns _instance = null;
    /**
     * Static and public, so it can be read without calling into(). It stays null until the first
     * into() call, and AppConfig.setLoginData writes the session here.
     */
    public static NSUser nsPack = null;
    public static shareIns into() {
        // The instance and nsPack are created together only on this first call. Later calls return
        // the same instance and leave nsPack as it is.
        if (_instance == null) {
            _instance = new shareIns();
            nsPack = new NSUser();
        }
        return _instance;
    }
    /**
     * aDouble is a boxed Double with no initializer, so getaDouble returns null until it is set,
     * and unboxing it earlier throws NullPointerException.
     */
    public Double aDouble;
    public Double getaDouble() {
        return aDouble;
    }
    public void setaDouble(Double aDouble) {
        this.aDouble = aDouble;
    }
    public boolean loginStatus() {
        // Reads the NSUser record filled at login. It is false until setLoginData runs.
        return nsPack.loginStatus;
    }
    public String getToken() {
        return nsPack.uToken;
    }
    public String getUID() {
        return nsPack.uID;
    }
    private String weike;
    public String getWeike() {
        return weike;
    }

    public void setWeike(String weike) {
        this.weike = weike;
    }

    /**
     * This is separate from nsPack.LgUserName. setLoginData fills the NSUser field, not this one,
     * so this stays null until setLgUserName is called.
     */
    private String LgUserName;
    public String getLgUserName() {
        return LgUserName;
    }

    public void setLgUserName(String lgUserName) {
        LgUserName = lgUserName;
    }

    private String Alipay;
    /**
     * GoodsTicket has no initializer, so it starts at 0 like the fields given an explicit 0. Its
     * accessors sit further down, beside ReceiptCode.
     */
    private int GoodsTicket;
    private int WeiXinPay = 0;

    public String getAlipay() {
        return Alipay;
    }
    public int getWeiXinPay() {
        return WeiXinPay;
    }

    public void setWeiXinPay(int weiXinPay) {
        WeiXinPay = weiXinPay;
    }

    public void setAlipay(String alipay) {
        Alipay = alipay;
    }

    private boolean isSendMessage = false;

    public boolean isSendMessage() {
        return isSendMessage;
    }

    public void setIsSendMessage(boolean isSendMessage) {
        this.isSendMessage = isSendMessage;
    }

    /**
     * guadan and guadan_listNumber are independent values with their own setters, and nothing in
     * this class keeps them in step.
     */
    private int guadan = 0;
    private int guadan_listNumber = 0;

    public int getGuadan() {
        return guadan;
    }

    public void setGuadan(int guadan) {
        this.guadan = guadan;
    }

    private int Suppliers = 0;

    public int getSuppliers() {
        return Suppliers;
    }

    public int getGuadan_listNumber() {
        return guadan_listNumber;
    }

    public void setGuadan_listNumber(int guadan_listNumber) {
        this.guadan_listNumber = guadan_listNumber;
    }

    public void setSuppliers(int suppliers) {
        Suppliers = suppliers;
    }
    private int MiniProgram;

    public int getMiniProgram() {
        return MiniProgram;
    }

    public void setMiniProgram(int miniProgram) {
        MiniProgram = miniProgram;
    }

    private String UDID;

    public String getUDID() {
        return UDID;
    }

    public void setUDID(String UDID) {
        this.UDID = UDID;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    /**
     * Version, policy, bucketName and signStr default to an empty string rather than null, so
     * their getters return "" until set. A setter can still store null.
     */
    private String Version = "";

    private int VersionCode =0;

    public int getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }

    private boolean Downpicture = false;

    public boolean isDownpicture() {
        return Downpicture;
    }

    public void setDownpicture(boolean downpicture) {
        Downpicture = downpicture;
    }

    /**
     * The three status lists stay null until getObjecet or a setter fills them, so callers that
     * iterate them must handle null.
     */
    private List<ListStatus> withdrawingStatus;

    public List<ListStatus> getWithdrawingStatus() {
        return withdrawingStatus;
    }

    public void setWithdrawingStatus(List<ListStatus> withdrawingStatus) {
        this.withdrawingStatus = withdrawingStatus;
    }

    private List<ListStatus> billingStatus;

    public List<ListStatus> getBillingStatus() {
        return billingStatus;
    }

    public void setBillingStatus(List<ListStatus> billingStatus) {
        this.billingStatus = billingStatus;
    }

    private String ipaddress;

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    private List<ListStatus> withdrawingAccountStatus;

    public List<ListStatus> getWithdrawingAccountStatus() {
        return withdrawingAccountStatus;
    }

    public void setWithdrawingAccountStatus(List<ListStatus> withdrawingAccountStatus) {
        this.withdrawingAccountStatus = withdrawingAccountStatus;
    }

    private String policy ="";

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    private String bucketName = "";

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {

        this.bucketName = bucketName;
    }

    private String signStr = "";

    public String getSignStr() {
        return signStr;
    }

    public void setSignStr(String signStr) {
        this.signStr = signStr;
    }

    /**
     * Reads three required child objects, withdrawingStatus, billingStatus and
     * withdrawingAccountStatus, and turns each key into a ListStatus id and its value into the
     * name. For example, {"withdrawingStatus":{"1":"Pending"},...} gives the first list one entry
     * with id "1" and name "Pending", and list order follows keys(). jsonObject must be non-null,
     * because only JSONException is caught.
     */
    public void getObjecet(JSONObject jsonObject) {
        try {
            JSONObject jsonObject_withdrawingStatus = jsonObject.getJSONObject("withdrawingStatus");
            int jsonLength = jsonObject_withdrawingStatus.length();
            Iterator<?> keys =  jsonObject_withdrawingStatus.keys();
            List<ListStatus> ls_withdrawingStatus = new ArrayList<>();
            // getString turns a non-string value into text, so a numeric value 2 is stored as the
            // name "2".
            while(keys.hasNext()) {
                ListStatus l = new ListStatus();
                String itKey = keys.next().toString();
                l.setId(itKey);
                l.setName(jsonObject_withdrawingStatus.getString(itKey+""));
                ls_withdrawingStatus.add(l);
            }

            JSONObject jsonObject_billingStatus = jsonObject.getJSONObject("billingStatus");
            Iterator<?> keys2 = jsonObject_billingStatus.keys();
            List<ListStatus> ls_billingStatus = new ArrayList<>();
            while(keys2.hasNext()) {
                ListStatus l = new ListStatus();
                String itKey = keys2.next().toString();
                l.setId(itKey);
                l.setName(jsonObject_billingStatus.getString(itKey+""));
                ls_billingStatus.add(l);
            }

            JSONObject jsonObject_withdrawingAccountStatus = jsonObject.getJSONObject("withdrawingAccountStatus");
            Iterator<?> keys3 = jsonObject_withdrawingAccountStatus.keys();
            List<ListStatus> ls_withdrawingAccountStatus = new ArrayList<>();
            while(keys3.hasNext()) {
                ListStatus l = new ListStatus();
                String itKey = keys3.next().toString();
                l.setId(itKey);
                l.setName(jsonObject_withdrawingAccountStatus.getString(itKey+""));
                ls_withdrawingAccountStatus.add(l);
            }

            // The fields are assigned only after all three objects have parsed. A missing or
            // malformed child therefore leaves all three previous lists untouched instead of
            // updating only some of them.
            this.withdrawingStatus = ls_withdrawingStatus;
            this.billingStatus = ls_billingStatus;
            this.withdrawingAccountStatus = ls_withdrawingAccountStatus;

        } catch (JSONException e) {
            // The error is only printed, so the caller gets no signal that parsing failed.
            e.printStackTrace();
        }
    }

    private int ShowAccId = 0;

    public int getShowAccId() {
        return ShowAccId;
    }

    public void setShowAccId(int showAccId) {
        ShowAccId = showAccId;
    }

    private int openAlipy = 0;

    public int getOpenAlipy() {
        return openAlipy;
    }

    public void setOpenAlipy(int openAlipy) {
        this.openAlipy = openAlipy;
    }

    private int Extend = 0;

    public int getExtend() {
        return Extend;
    }

    public void setExtend(int extend) {
        Extend = extend;
    }

    private int StringCode = 0;

    public int getStringCode() {
        return StringCode;
    }

    public void setStringCode(int stringCode) {
        StringCode = stringCode;
    }
    /**
     * HuiFuPos is the only int setting in this class that starts at 1 instead of 0.
     */
    private int HuiFuPos = 1;

    public int getHuiFuPos() {
        return HuiFuPos;
    }

    public void setHuiFuPos(int huiFuPos) {
        HuiFuPos = huiFuPos;
    }

    private int MeterCard = 0;
    public int getMeterCard() {
        return MeterCard;
    }
    public void setMeterCard(int meterCard) {
        MeterCard = meterCard;
    }
    private int WechatStatus = 0;
    public int getWechatStatus() {
        return WechatStatus;
    }

    public void setWechatStatus(int wechatStatus) {
        WechatStatus = wechatStatus;
    }

    private int Beauty =0;
    public int getBeauty() {
        return Beauty;
    }

    public void setBeauty(int beauty) {
        Beauty = beauty;
    }

    private int WeiXinCard = 0;
    public int getWeiXinCard() {
        return WeiXinCard;
    }
    public void setWeiXinCard(int weiXinCard) {
        WeiXinCard = weiXinCard;
    }

    private int phoneStore = 0;
    public int getPhoneStore() {
        return phoneStore;
    }

    /**
     * TruckBrothers, NewReceipt, iconUrl, faceRecognition and RegTime are public, so code can
     * write them directly and bypass their setters.
     */
    public int TruckBrothers = 0;
    public int getTruckBrothers() {
        return TruckBrothers;
    }

    public int NewReceipt = 0;
    public int getNewReceipt() {
        return NewReceipt;
    }

    private int stateType = 0;

    public int getStateType() {
        return stateType;
    }


    public void setStateType(int stateType) {
        this.stateType = stateType;
    }

    public void setNewReceipt(int newReceipt) {
        NewReceipt = newReceipt;
    }

    /**
     * Both message switches start off and are independent of isSendMessage.
     */
    private boolean sendSalesMessage = false;//开关(是否发送销售短信)

    public boolean getSendSalesMessage() {
        return sendSalesMessage;
    }

    public void setSendSalesMessage(boolean sendSalesMessage) {
        this.sendSalesMessage = sendSalesMessage;
    }

    private boolean sendMemberMessage = false;//开关(是否发送开卡短信)

    public boolean getSendMemberMessage() {
        return sendMemberMessage;
    }

    public void setSendMemberMessage(boolean sendMemberMessage) {
        this.sendMemberMessage = sendMemberMessage;
    }

    public void setTruckBrothers(int truckBrothers) {
        TruckBrothers = truckBrothers;
    }

    public void setPhoneStore(int phoneStore) {
        this.phoneStore = phoneStore;
    }

    private int Salesoption = 0;
    public int getSalesoption() {
        return Salesoption;
    }
    public void setSalesoption(int salesoption) {
        Salesoption = salesoption;
    }

    private int MultiportPrint = 0;

    public int getMultiportPrint() {
        return MultiportPrint;
    }

    public void setMultiportPrint(int multiportPrint) {
        MultiportPrint = multiportPrint;
    }

    public int getGoodsTicket() {
        return GoodsTicket;
    }

    public void setGoodsTicket(int goodsTicket) {
        GoodsTicket = goodsTicket;
    }

    private int ReceiptCode = 0;
    public int getReceiptCode() {
        return ReceiptCode;
    }

    public void setReceiptCode(int receiptCode) {
        ReceiptCode = receiptCode;
    }
    /**
     * ActiveUrl and iconUrl start as null, unlike the string settings that default to "".
     */
    private String ActiveUrl;
    public String getActiveUrl() {
        return ActiveUrl;
    }

    public void setActiveUrl(String activeUrl) {
        ActiveUrl = activeUrl;
    }

    public String iconUrl;
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * 人脸识别
     */
    public boolean faceRecognition;
    public boolean isFaceRecognition() {
        return faceRecognition;
    }

    public void setFaceRecognition(boolean faceRecognition) {
        this.faceRecognition = faceRecognition;
    }
    /**
     * RegTime is kept as the raw string it was set with, and no parsing happens here.
     */
    public String RegTime;
    public String getRegTime() {
        return RegTime;
    }

    public void setRegTime(String regTime) {
        RegTime = regTime;
    }
}
