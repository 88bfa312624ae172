/*
 * Gives every server endpoint the app calls its own static method, built on the OkGo HTTP client.
 * The endpoints cover members, goods and SKUs, suppliers, sales orders and payment, repayment and
 * debt, stock in and out, pending tickets, registration, and staff and permissions. Each method
 * builds one asynchronous request, tags it with the caller's tag, and attaches the headers from
 * Session.getHeaders(); getBitmap alone skips those headers. Any body object is turned into JSON
 * with GsonUtils, and the reply goes to the given callback, whose type must match the OkGo type
 * argument. The class keeps no state of its own: what is shared lives in OkGo, in its response
 * cache for the few cached calls, and in Session. A caller that passes the same tag to several
 * calls can stop them all at once through cancel.
 */
package com.MelneRel.wholesale.network.utils;

import android.graphics.Bitmap;

import com.MelneRel.wholesale.main.goods.model.AddGoodsTypeBean;
import com.MelneRel.wholesale.main.goods.model.AddSkuBean;
import com.MelneRel.wholesale.main.goods.model.BarCodeModel;
import com.MelneRel.wholesale.main.goods.model.GoodsCategoryModel;
import com.MelneRel.wholesale.main.goods.model.GoodsFilterModel;
import com.MelneRel.wholesale.main.goods.model.GoodsInfoBean;
import com.MelneRel.wholesale.main.goods.model.GoodsListBean;
import com.MelneRel.wholesale.main.goods.model.GoodsOutOfstorageModel;
import com.MelneRel.wholesale.main.goods.model.GoodsSummaryBean;
import com.MelneRel.wholesale.main.goods.model.SearchBarcodeBean;
import com.MelneRel.wholesale.main.inout.model.InoutDetail;
import com.MelneRel.wholesale.main.inout.model.InoutList;
import com.MelneRel.wholesale.main.login.model.CapCodeResp;
import com.MelneRel.wholesale.main.login.model.Login;
import com.MelneRel.wholesale.main.login.model.ProfileModel;
import com.MelneRel.wholesale.main.login.model.SmsCodeResp;
import com.MelneRel.wholesale.main.member.model.BaseResponR;
import com.MelneRel.wholesale.main.member.model.FilterCommonModel;
import com.MelneRel.wholesale.main.member.model.MemberAdd;
import com.MelneRel.wholesale.main.member.model.MemberCard;
import com.MelneRel.wholesale.main.member.model.MemberDetail;
import com.MelneRel.wholesale.main.member.model.MemberEdit;
import com.MelneRel.wholesale.main.member.model.MemberList;
import com.MelneRel.wholesale.main.member.model.MemberRepayPost;
import com.MelneRel.wholesale.main.member.model.MemberRepayResp;
import com.MelneRel.wholesale.main.member.model.MemberUnpaid;
import com.MelneRel.wholesale.main.member.model.MemberUnpaidStat;
import com.MelneRel.wholesale.main.mine.model.ShopInfoBean;
import com.MelneRel.wholesale.main.query.model.PrintResp;
import com.MelneRel.wholesale.main.query.model.QueryDetail;
import com.MelneRel.wholesale.main.query.model.QueryList;
import com.MelneRel.wholesale.main.query.model.UnpaidDetail;
import com.MelneRel.wholesale.main.sales.model.BasicPay;
import com.MelneRel.wholesale.main.sales.model.BasicPayResp;
import com.MelneRel.wholesale.main.sales.model.CopyModel;
import com.MelneRel.wholesale.main.sales.model.PaymentType;
import com.MelneRel.wholesale.main.sales.model.RefreshGoodsPost;
import com.MelneRel.wholesale.main.sales.model.RefreshGoodsResp;
import com.MelneRel.wholesale.main.sales.model.RequestPay;
import com.MelneRel.wholesale.main.sales.model.ResponSuccess;
import com.MelneRel.wholesale.main.sales.model.SalesGoods;
import com.MelneRel.wholesale.main.sales.model.SalesGoodsResp;
import com.MelneRel.wholesale.main.sales.model.SalesRecordPost;
import com.MelneRel.wholesale.main.sales.model.SalesRecordResp;
import com.MelneRel.wholesale.main.staff.model.PwdCheckBean;
import com.MelneRel.wholesale.main.staff.model.StaffBean;
import com.MelneRel.wholesale.main.staff.model.StaffJobBean;
import com.MelneRel.wholesale.main.staff.model.StaffPremStrBean;
import com.MelneRel.wholesale.main.staff.model.StffCaModel;
import com.MelneRel.wholesale.main.supplier.model.SupplierDetail;
import com.MelneRel.wholesale.main.supplier.model.SupplierQueryDetail;
import com.MelneRel.wholesale.main.supplier.model.SupplierResp;
import com.MelneRel.wholesale.main.supplier.model.SupplierSalesGoods;
import com.MelneRel.wholesale.main.supplier.model.SupplierSalesGoodsResp;
import com.MelneRel.wholesale.main.ticket.model.TicketAdd;
import com.MelneRel.wholesale.main.ticket.model.TicketList;
import com.MelneRel.wholesale.main.ticket.model.TicketListPost;
import com.MelneRel.wholesale.network.callback.ApiRespCallBack;
import com.MelneRel.wholesale.network.callback.RespBeanCallBack;
import com.MelneRel.wholesale.network.callback.RespCallBack;
import com.MelneRel.wholesale.network.model.ApiResp;
import com.MelneRel.wholesale.network.model.Session;
import com.MelneRel.wholesale.utils.EquipmentModel;
import com.MelneRel.wholesale.utils.GsonUtils;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields and only static void methods. Results therefore never come back as return values;
 * they reach the caller only through the callback passed to each method, after OkGo has run the
 * request.
 */
public class OkGoUtils {

    /**
     * Works for every request built below because each method passes its tag argument to
     * .tag(tag). Giving all of a screen's calls the same tag lets one call here drop every request
     * that screen still has pending.
     */
    public static void cancel(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * 登录
     */
    public static void login(Object tag, Object paramMap, ApiRespCallBack<ApiResp<Login>> callback) {
        // Sends paramMap as a JSON body, so it can be any object Gson can serialize, such as a Map
        // or a model. The Session headers are attached to login too, the same as to every later
        // call.
        OkGo.<ApiResp<Login>>post("http://auth.wholesale.example/gatentry/wholesale/login/mob-login")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(paramMap))
                .execute(callback);
    }

    /**
     * A GET whose action is chosen by the method query parameter, with keyword alongside it;
     * addGoodsClass follows the same pattern. The OkGo type argument is String, so the reply is
     * asked for as raw text rather than a parsed model.
     */
    public static void costPricePwd(Object tag, String keyword, RespBeanCallBack callback) {
        OkGo.<String>get(HttpUrl.GOODS)
                .tag(tag)
                .headers(Session.getHeaders())
                .params("method","isshowcostpricebypwd")
                .params("keyword", keyword)
                .execute(callback);
    }


    /**
     * 根据条件获取会员列表
     */
    public static void getMemberList(Object tag, FilterCommonModel paramMap, ApiRespCallBack<ApiResp<MemberList>> callback) {
        // With FIRST_CACHE_THEN_REQUEST, OkGo first delivers any reply stored under the cache key,
        // then the network reply, so one call can fire the callback twice. The key is the fixed
        // text getMemberList and does not include the filter. A call with new filter values
        // therefore first shows whatever list was cached last, from any filter, until the server
        // answers.
        OkGo.<ApiResp<MemberList>>post(HttpUrl.MEMBER_LIST)
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(paramMap))
                .cacheKey("getMemberList")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(callback);
    }

    /**
     * 获取会员详情
     */
    public static void getMemberDetail(Object tag, String memberId, ApiRespCallBack<ApiResp<MemberDetail>> callback) {
        // memberId is added as a query parameter through params(). The call sets no cache mode, so
        // each call goes to the server and delivers only its answer.
        OkGo.<ApiResp<MemberDetail>>get("http://api.wholesale.example/MemberSys/members/member-info")
                .tag(tag)
                .headers(Session.getHeaders())
                .params("memberId", memberId)
                .execute(callback);
    }

    /**
     * 获取图片
     */
    public static void getBitmap(Object tag, String url, BitmapCallback callback) {
        // The url comes straight from the caller rather than from HttpUrl or a literal, which is
        // why building and running the request sit inside try/catch.
        try {
            // No Session headers are attached here, unlike every other request in this class. The
            // request is not cached either, so every call fetches the image again.
            OkGo.<Bitmap>get(url)
                    .tag(tag)
                    .execute(callback);
        } catch (Exception e) {
            // Any exception thrown while building or starting the request is printed and then
            // reported through onError with a freshly built empty Response. The caller therefore
            // takes its usual failure path instead of the exception spreading out of getBitmap.
            e.printStackTrace();
            callback.onError(new Response<>());
        }
    }

    /**
     * 获取会员卡号
     */
    public static void getCardID(Object tag, RespCallBack<MemberCard> callback) {
        // Sends no parameters and no body, only the Session headers. Whatever card number the
        // reply holds is decided on the server side.
        OkGo.<MemberCard>get(HttpUrl.MEMBER_CARDID)
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 添加会员
     */
    public static void addMember(Object tag, MemberAdd userInfo, RespCallBack<BaseResponR> callback) {
        // Serializes the whole MemberAdd as the JSON body, so any field added to that class is
        // sent by this call with no change here.
        OkGo.<BaseResponR>post(HttpUrl.MEMBER_ADD)
                .tag(tag)
                .upJson(GsonUtils.toJson(userInfo))
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 删除会员
     */
    public static void deleteMember(Object tag, String memberId, RespCallBack<BaseResponR> callback) {
        // memberId is used twice: as the last path segment after an added slash, and as the val
        // parameter. This POST has no JSON body, so OkGo sends val as a form field. Example:
        // memberId "15" gives MEMBER_DELETE + "/15", with val=15 in the form.
        OkGo.<BaseResponR>post(HttpUrl.MEMBER_DELETE + "/" + memberId)
                .tag(tag)
                .headers(Session.getHeaders())
                .params("val", memberId)
                .execute(callback);
    }

    /**
     * 编辑会员
     */
    public static void editMember(Object tag, String memberId, MemberEdit userInfo, RespCallBack<BaseResponR> callback) {
        // Unlike deleteMember, no slash is added before memberId, so MEMBER_EDIT must already end
        // with whatever separator the path needs. The edited fields travel in the JSON body built
        // from MemberEdit.
        OkGo.<BaseResponR>post(HttpUrl.MEMBER_EDIT + memberId)
                .tag(tag)
                .upJson(GsonUtils.toJson(userInfo))
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 设置会员单品定价
     */
    public static void setPricingRank(Object tag, Object paramMap, RespCallBack<ApiResp<Boolean>> callBack) {
        // Posts the pricing settings in paramMap as JSON. The reply is parsed as ApiResp<Boolean>,
        // so its data part is a single Boolean.
        OkGo.<ApiResp<Boolean>>post(HttpUrl.SET_PRICING_RANK)
                .headers(Session.getHeaders())
                .tag(tag)
                .upJson(GsonUtils.toJson(paramMap))
                .execute(callBack);
    }

    /**
     * 获取会员单品定价
     */
    public static void getPricingRank(Object tag, String member, RespCallBack<ApiResp<Integer>> callBack) {
        // member is appended to GET_PRICING_RANK with nothing in between, in the same way as
        // editMember, so the constant must end with its own separator. The reply's data part is an
        // Integer.
        OkGo.<ApiResp<Integer>>get(HttpUrl.GET_PRICING_RANK + member)
                .headers(Session.getHeaders())
                .tag(tag)
                .execute(callBack);
    }

    public static void addGoodsClass(Object tag, String key, RespBeanCallBack<AddGoodsTypeBean> callBack) {
        // The action is picked by method=addmaxclass, and key travels as keyword, both as query
        // parameters of a GET, in the same way as costPricePwd. The callback is typed to
        // AddGoodsTypeBean.
        OkGo.<AddGoodsTypeBean>get(HttpUrl.ADD_GOOD_CLASS)
                .params("method", "addmaxclass")
                .params("keyword", key)
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callBack);
    }

    /**
     * 获取商品列表
     */
    public static void getGoodsList(Object tag, GoodsFilterModel paramMap, ApiRespCallBack<ApiResp<GoodsListBean>> callback) {
        // Uses the same caching as getMemberList under the fixed key getGoodsList. The list cached
        // last, whatever filter produced it, arrives first, and the server's answer for this
        // paramMap follows.
        OkGo.<ApiResp<GoodsListBean>>post(HttpUrl.GOODS_LIST)
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(paramMap))
                .cacheKey("getGoodsList")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(callback);
    }


    /**
     * 获取商品概要统计信息
     */
    public static void goodsSummary(Object tag, int maxId, ApiRespCallBack<ApiResp<GoodsSummaryBean>> callback) {
        // maxId goes out as an int query parameter on every call, since params() is called without
        // any check; a value of 0 is still sent as maxId=0.
        OkGo.<ApiResp<GoodsSummaryBean>>get(HttpUrl.GOODS_SUMMARY)
                .tag(tag)
                .headers(Session.getHeaders())
                .params("maxId", maxId)
                .execute(callback);
    }


    /**
     * 批量打印商品条码列表
     */
    public static void getbarcodeList(Object tag, Object paramMap, ApiRespCallBack<ApiResp<BarCodeModel>> callBack) {
        // Posts paramMap as JSON and expects a BarCodeModel inside ApiResp. addBarcode further
        // down writes to BULKBARCODE with PUT instead.
        OkGo.<ApiResp<BarCodeModel>>post(HttpUrl.BARCODE_LIST)
                .tag(tag)
                .upJson(GsonUtils.toJson(paramMap))
                .headers(Session.getHeaders())
                .execute(callBack);
    }

    /**
     * 删除商品
     */
    public static void deleteGoods(Object tag, int id, RespCallBack<BaseResponR> callBack) {
        // Uses HTTP DELETE with no body, and the int id is appended to DELETE_GOODS with no
        // separator. For example, id 42 gives DELETE_GOODS + "42".
        OkGo.<BaseResponR>delete(HttpUrl.DELETE_GOODS + id)
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callBack);
    }


    /**
     * 商品出入库
     */
    public static void inOutStock(Object tag, boolean isInput, GoodsOutOfstorageModel paramMap, RespCallBack<BaseResponR> callback) {
        // isInput picks the path suffix: true appends /input and false appends /output, both after
        // a slash under DELETE_GOODS_INPUT. The same GoodsOutOfstorageModel body is used in both
        // directions.
        OkGo.<BaseResponR>post(HttpUrl.DELETE_GOODS_INPUT + "/" + (isInput ? "input" : "output"))
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(paramMap))
                .execute(callback);
    }


    /**
     * 根据条码查找商品
     */
    public static void searchByBarcode(Object tag, String code, RespCallBack<SearchBarcodeBean> callback) {
        // The scanned code is appended to SEARCH_BY_BARCODE exactly as given, so the path must
        // already end where the code belongs.
        OkGo.<SearchBarcodeBean>get(HttpUrl.SEARCH_BY_BARCODE + code)
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }


    /**
     * 提交设备信息
     */
    public static void postSN(Object tag, EquipmentModel paramMap, RespCallBack<ResponSuccess> callBack) {
        // Posts the EquipmentModel as JSON. The reply type is ResponSuccess, not ApiResp, so a
        // different callback type is needed here than for most calls.
        OkGo.<ResponSuccess>post(HttpUrl.POST_SN)
                .headers(Session.getHeaders())
                .tag(tag)
                .upJson(GsonUtils.toJson(paramMap))
                .execute(callBack);
    }

    public static void getMultiUnit(Object tag, RespCallBack<ApiResp<List<SalesGoods.PriceNamesBean>>> callBack) {
        // Cached under the fixed key getMultiUnit with FIRST_CACHE_THEN_REQUEST. Even right after
        // updateMultiUnit, the next call still delivers the old stored list first and the fresh
        // one from the server second.
        OkGo.<ApiResp<List<SalesGoods.PriceNamesBean>>>get(HttpUrl.MULTI_CONFIG)
                .headers(Session.getHeaders())
                .tag(tag)
                .cacheKey("getMultiUnit")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(callBack);
    }


    public static void updateMultiUnit(Object tag, Object paramMap, RespCallBack<ApiResp> callBack) {
        // Posts the changes as JSON and expects a raw ApiResp. It does not touch the getMultiUnit
        // cache entry; that entry is replaced only when a later getMultiUnit network reply
        // arrives.
        OkGo.<ApiResp>post(HttpUrl.MULTI_CONFIG_UPDATE)
                .headers(Session.getHeaders())
                .tag(tag)
                .upJson(GsonUtils.toJson(paramMap))
                .execute(callBack);
    }


    public static void getGoodsDetail(Object tag, String gid, String skuId, RespCallBack<GoodsInfoBean> callBack) {
        // gid and skuId are joined into the query string by hand instead of through params(). By
        // Java string concatenation, a null argument is sent as the text null.
        OkGo.<GoodsInfoBean>get(HttpUrl.GOODS_DETAIL + "?gid=" + gid + "&skuId=" + skuId)
                .headers(Session.getHeaders())
                .tag(tag)
                .execute(callBack);
    }

    public static void addSku(Object tag, AddSkuBean addSkuBean, RespCallBack<ApiResp> callBack) {
        // Serializes the whole AddSkuBean as the JSON body and expects a raw ApiResp in reply.
        OkGo.<ApiResp>post(HttpUrl.ADD_SKU)
                .headers(Session.getHeaders())
                .tag(tag)
                .upJson(GsonUtils.toJson(addSkuBean))
                .execute(callBack);
    }


    public static void deleteSku(Object tag, String gid, String skuId, RespCallBack<ApiResp> callBack) {
        // A POST that carries all its values in a hand-built query string and sends no body. Null
        // gid or skuId values become the text null, as in getGoodsDetail.
        OkGo.<ApiResp>post(HttpUrl.DELETE_SKU + "?gid=" + gid + "&skuId=" + skuId + "&skuName=")
                .headers(Session.getHeaders())
                .tag(tag)
                .execute(callBack);
    }


    public static void getGoodsSupplier(Object tag, int pageIndex, int pageSize, String value, ApiRespCallBack<ApiResp<SupplierResp>> callBack) {
        // Pages with pageIndex and pageSize, and passes value through unchanged; all three are
        // query parameters of a GET. The int paging values are always sent, including 0.
        OkGo.<ApiResp<SupplierResp>>get("http://api.wholesale.example/GoodsStore/goods.supplier/relevance/gid")
                .tag(tag)
                .params("pageIndex", pageIndex)
                .params("pageSize", pageSize)
                .params("value", value)
                .headers(Session.getHeaders())
                .execute(callBack);
    }

    public static void addGoodsSupplier(Object tag, Object paramMap, ApiRespCallBack<ApiResp> callBack) {
        // Posts paramMap as JSON to the relevance/add path. delGoodsSupplier below is built the
        // same way on relevance/del, and both expect a raw ApiResp.
        OkGo.<ApiResp>post("http://api.wholesale.example/GoodsStore/goods.supplier/relevance/add")
                .tag(tag)
                .upJson(GsonUtils.toJson(paramMap))
                .headers(Session.getHeaders())
                .execute(callBack);
    }


    public static void delGoodsSupplier(Object tag, Object paramMap, ApiRespCallBack<ApiResp> callBack) {
        // Mirrors addGoodsSupplier; only the final path segment differs, so a body that works for
        // one is shaped by the caller in the same way.
        OkGo.<ApiResp>post("http://api.wholesale.example/GoodsStore/goods.supplier/relevance/del")
                .tag(tag)
                .upJson(GsonUtils.toJson(paramMap))
                .headers(Session.getHeaders())
                .execute(callBack);
    }

    /**
     * 绑定微信
     */
    public static void wechatBind(Object tag, String code, ApiRespCallBack<ApiResp> callback) {
        // Wraps the code in a one-entry map under the key authCode, so the body is a JSON object
        // with that field rather than a bare string.
        Map<String,String> map=new HashMap<>();
        map.put("authCode",code);
        OkGo.<ApiResp>post(HttpUrl.WECHAT_BIND)
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(map))
                .execute(callback);
    }

    /**
     * 供应商列表
     */
    public static void getSupplierList(Object tag, Object paramMap, ApiRespCallBack<ApiResp<SupplierResp>> callBack) {
        // Posts the caller's paging or filter object as JSON and expects SupplierResp, the same
        // reply type getGoodsSupplier uses.
        OkGo.<ApiResp<SupplierResp>>post("http://api.wholesale.example/SupplierSys/supplier/list")
                .tag(tag)
                .upJson(GsonUtils.toJson(paramMap))
                .headers(Session.getHeaders())
                .execute(callBack);
    }

    /**
     * 供应商详情
     */
    public static void getSupplierDetail(Object tag, String supplierId, ApiRespCallBack<ApiResp<SupplierDetail>> callBack) {
        // Fetches one supplier by supplierId, sent as a query parameter, with no caching.
        OkGo.<ApiResp<SupplierDetail>>get("http://api.wholesale.example/SupplierSys/supplier/detail")
                .tag(tag)
                .params("supplierId", supplierId)
                .headers(Session.getHeaders())
                .execute(callBack);
    }

    /**
     * 新增供应商
     */
    public static void addSupplier(Object tag, Object paramMap, ApiRespCallBack<ApiResp> callBack) {
        // Posts a new supplier as JSON. updateSupplier below is built the same way on adm/update,
        // so the two differ only in path.
        OkGo.<ApiResp>post("http://api.wholesale.example/SupplierSys/supplier/adm/add")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(paramMap))
                .execute(callBack);
    }

    /**
     * 编辑供应商
     */
    public static void updateSupplier(Object tag, Object paramMap, ApiRespCallBack<ApiResp> callBack) {
        // Posts the changed supplier fields from paramMap as JSON and expects a raw ApiResp.
        OkGo.<ApiResp>post("http://api.wholesale.example/SupplierSys/supplier/adm/update")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(paramMap))
                .execute(callBack);
    }

    /**
     * 销售页根据分类获取商品
     */
    public static void salesGoodsSupplier(Object tag, String categoryId, String supplierId, int pageIndex, int pageSize, ApiRespCallBack<ApiResp<SupplierSalesGoodsResp>> callback) {
        // Supplier-side counterpart of salesGoods: it filters by categoryId and supplierId and
        // pages by pageIndex and pageSize, but sends no memberId or pricingId.
        OkGo.<ApiResp<SupplierSalesGoodsResp>>get("http://api.wholesale.example/gashapon/wholesale/goods/list")
                .tag(tag)
                .params("categoryId", categoryId)
                .params("supplierId", supplierId)
                .params("pageIndex", pageIndex)
                .params("pageSize", pageSize)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 销售页根据关键字检索商品
     */
    public static void salesSearchSupplier(Object tag, String query, String supplierId, ApiRespCallBack<ApiResp<List<SupplierSalesGoods>>> callback) {
        // Keyword search for the supplier side. The reply's data part is a plain
        // List<SupplierSalesGoods>, not a paged wrapper, so there is no pageIndex or pageSize.
        OkGo.<ApiResp<List<SupplierSalesGoods>>>get("http://api.wholesale.example/gashapon/wholesale/goods/search")
                .tag(tag)
                .params("supplierId", supplierId)
                .params("query", query)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 销售页获取商品详情
     */
    public static void salesGoodsDetailSupplier(Object tag, int value, ApiRespCallBack<ApiResp<SupplierSalesGoods>> callback) {
        // value is an int sent as a query parameter on the detail/gid path. The reply's data part
        // is a single SupplierSalesGoods.
        OkGo.<ApiResp<SupplierSalesGoods>>get("http://api.wholesale.example/gashapon/wholesale/goods/detail/gid")
                .tag(tag)
                .params("value", value)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 销售页获取支付类型
     */
    public static void getPaymentSupplier(Object tag, RequestPay bean, ApiRespCallBack<ApiResp<List<PaymentType>>> callback) {
        // bean.getAmount() is passed through StringFormatUtils.ItemOut, and the result is sent as
        // a whole number via longValue(). isComposite is always 0 here, and supplierId is taken
        // from the same RequestPay.
        OkGo.<ApiResp<List<PaymentType>>>get("http://api.wholesale.example/gashapon/orders.wholesale/pay/cashier-types")
                .tag(tag)
                .params("amounts", StringFormatUtils.ItemOut(bean.getAmount()).longValue())
                .params("isComposite", 0)
                .params("supplierId", bean.getSupplierId())
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 销售页订单记录生成
     */
    public static void recordOrderSupplier(Object tag, SalesRecordPost bean, ApiRespCallBack<ApiResp<SalesRecordResp>> callback) {
        // Posts the SalesRecordPost as JSON to the supplier-side record path. recordOrder sends
        // the same type to the OrdersMgr v1 record path.
        OkGo.<ApiResp<SalesRecordResp>>post("http://api.wholesale.example/gashapon/orders.wholesale/record")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(bean))
                .execute(callback);
    }

    /**
     * 销售页订单付款生成
     */
    public static void createPaySupplier(Object tag, BasicPay bean, ApiRespCallBack<ApiResp<BasicPayResp>> callback) {
        // Posts the BasicPay as JSON and expects BasicPayResp. createPay is the OrdersMgr
        // counterpart that uses the same types.
        OkGo.<ApiResp<BasicPayResp>>post("http://api.wholesale.example/gashapon/orders.wholesale/pay/create")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(bean))
                .execute(callback);
    }

    /**
     * 销售页订单列表
     */
    public static void orderListSupplier(Object tag, Object paramMap, ApiRespCallBack<ApiResp<QueryList>> callback) {
        // Posts paramMap as JSON and expects QueryList, the same reply type getQueryList uses on
        // the OrdersMgr side.
        OkGo.<ApiResp<QueryList>>post("http://api.wholesale.example/gashapon/orders.wholesale/list")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(paramMap))
                .execute(callback);
    }

    /**
     * 销售页订单详情
     */
    public static void getQueryDetailSupplier(Object tag, String orderNo, ApiRespCallBack<ApiResp<SupplierQueryDetail>> callback) {
        // orderNo goes as a query parameter. The reply is SupplierQueryDetail, which differs from
        // the QueryDetail that getQueryDetail returns.
        OkGo.<ApiResp<SupplierQueryDetail>>get("http://api.wholesale.example/gashapon/orders.wholesale/detail")
                .tag(tag)
                .headers(Session.getHeaders())
                .params("orderNo", orderNo)
                .execute(callback);
    }

    /**
     * 还款根据金额获取支付类型
     */
    public static void getUnpaidPayment(Object tag, RequestPay bean, ApiRespCallBack<ApiResp<List<PaymentType>>> callback) {
        // Converts the amount in the same way as getPayment, via ItemOut then longValue(), but
        // sends memberId and no isComposite parameter.
        OkGo.<ApiResp<List<PaymentType>>>get("http://api.wholesale.example/OrdersMgr/orders.wholesale/repay/repay-pay-types")
                .tag(tag)
                .params("amounts", StringFormatUtils.ItemOut(bean.getAmount()).longValue())
                .params("memberId", bean.getMemberId())
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 还款根据金额获取支付类型
     */
    public static void getUnpaidPayment_v2(Object tag, RequestPay bean, ApiRespCallBack<ApiResp<List<PaymentType>>> callback) {
        // Supplier-side twin of getUnpaidPayment: the amount is converted the same way, and
        // supplierId is sent instead of memberId.
        OkGo.<ApiResp<List<PaymentType>>>get("http://api.wholesale.example/gashapon/orders.wholesale/unpaid/pay-types")
                .tag(tag)
                .params("amounts", StringFormatUtils.ItemOut(bean.getAmount()).longValue())
                .params("supplierId", bean.getSupplierId())
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 执行还款操作
     */
    public static void repaySupplier(Object tag, Object paramMap, ApiRespCallBack<ApiResp> callback) {
        // Posts to the same unpaid/pay-do path as repay_v2. This one accepts any Object for the
        // body, while repay_v2 takes a MemberRepayPost.
        OkGo.<ApiResp>post("http://api.wholesale.example/gashapon/orders.wholesale/unpaid/pay-do")
                .tag(tag)
                .upJson(GsonUtils.toJson(paramMap))
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 销售页取消订单
     */
    public static void cancelOrderSupplier(Object tag, Object paramMap, ApiRespCallBack<ApiResp> callback) {
        // Posts the caller's paramMap as JSON. The caller therefore decides which keys identify
        // the order, unlike cancleOrder, which builds its own body.
        OkGo.<ApiResp>post("http://api.wholesale.example/gashapon/orders.wholesale/cancel")
                .tag(tag)
                .upJson(GsonUtils.toJson(paramMap))
                .headers(Session.getHeaders())
                .execute(callback);
    }


    public static void getGoodsCategory(Object tag, RespCallBack<List<GoodsCategoryModel>> callBack) {
        // Cached under the fixed key getGoodsCategory. The reply is a bare
        // List<GoodsCategoryModel> rather than ApiResp, so it needs a RespCallBack of that list
        // type.
        OkGo.<List<GoodsCategoryModel>>get(HttpUrl.GOODS_CATEGORY)
                .tag(tag)
                .headers(Session.getHeaders())
                .cacheKey("getGoodsCategory")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(callBack);
    }

    /**
     * 通过id 获取商品
     */
    public static void getByGid(Object tag, int gid, RespCallBack<SalesGoods> callBack) {
        // The cache key includes gid, so each product has its own cached entry. For example, gid
        // 42 is stored under getByGid_42 and its cached reply is delivered before the fresh one.
        OkGo.<SalesGoods>get(HttpUrl.GET_BY_GID + gid)
                .headers(Session.getHeaders())
                .tag(tag)
                .cacheKey("getByGid_" + gid)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(callBack);
    }

    /**
     * 销售页根据分类获取商品
     */
    public static void salesGoods(Object tag, String categoryId, String memberId, int pricingId, int pageIndex, int pageSize, ApiRespCallBack<ApiResp<SalesGoodsResp>> callback) {
        // All six values go as query parameters, including pricingId and the paging ints, which
        // are sent even when 0. The categoryId and memberId strings are passed to params() as
        // given.
        OkGo.<ApiResp<SalesGoodsResp>>get("http://api.wholesale.example/OrdersMgr/wholesale/goods/list")
                .tag(tag)
                .params("categoryId", categoryId)
                .params("memberId", memberId)
                .params("pricingId", pricingId)
                .params("pageIndex", pageIndex)
                .params("pageSize", pageSize)
                .headers(Session.getHeaders())
                .execute(callback);
    }


    /**
     * 销售页根据关键字检索商品
     *
     * @param query 关键字
     */
    public static void salesSearch(Object tag, String query, String memberId, int pricingId, ApiRespCallBack<ApiResp<List<SalesGoods>>> callback) {
        // Combines the keyword with memberId and pricingId. The reply is an unpaged
        // List<SalesGoods>, unlike salesGoods, which returns SalesGoodsResp.
        OkGo.<ApiResp<List<SalesGoods>>>get("http://api.wholesale.example/OrdersMgr/wholesale/goods/search")
                .tag(tag)
                .params("memberId", memberId)
                .params("pricingId", pricingId)
                .params("query", query)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 销售页获取商品详情
     *
     * @param value 商品id
     */
    public static void salesGoodsDetail(Object tag, int value, ApiRespCallBack<ApiResp<SalesGoods>> callback) {
        // Sends the product id as the value query parameter on the detail/gid path.
        // salesGoodsDetailSupplier is the supplier-side twin.
        OkGo.<ApiResp<SalesGoods>>get("http://api.wholesale.example/OrdersMgr/wholesale/goods/detail/gid")
                .tag(tag)
                .params("value", value)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 销售页刷新商品信息
     */
    public static void refreshGoods(Object tag, RefreshGoodsPost paramMap, ApiRespCallBack<ApiResp<RefreshGoodsResp>> callback) {
        // Posts the RefreshGoodsPost as JSON and expects RefreshGoodsResp. The call is not cached,
        // so every call goes to the server.
        OkGo.<ApiResp<RefreshGoodsResp>>post("http://api.wholesale.example/OrdersMgr/wholesale/goods/refresh")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(paramMap))
                .execute(callback);
    }

    /**
     * 销售页获取支付类型
     */
    public static void getPayment(Object tag, RequestPay bean, ApiRespCallBack<ApiResp<List<PaymentType>>> callback) {
        // bean.getAmount() goes through ItemOut, then longValue(), and is sent as amounts.
        // isComposite is fixed at 0, and memberId is read from the same RequestPay.
        OkGo.<ApiResp<List<PaymentType>>>get("http://api.wholesale.example/OrdersMgr/orders.wholesale/pay/cashier-types")
                .tag(tag)
                .params("amounts", StringFormatUtils.ItemOut(bean.getAmount()).longValue())
                .params("isComposite", 0)
                .params("memberId", bean.getMemberId())
                .headers(Session.getHeaders())
                .execute(callback);
    }


    /**
     * 销售页订单记录生成
     */
    public static void recordOrder(Object tag, SalesRecordPost bean, ApiRespCallBack<ApiResp<SalesRecordResp>> callback) {
        // Posts the SalesRecordPost as JSON to the v1 record path. recordEdit below sends the same
        // type to change-order.
        OkGo.<ApiResp<SalesRecordResp>>post("http://api.wholesale.example/OrdersMgr/orders.wholesale/v1/record")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(bean))
                .execute(callback);
    }

    /**
     * 订单编辑
     */
    public static void recordEdit(Object tag, SalesRecordPost bean, ApiRespCallBack<ApiResp<SalesRecordResp>> callback) {
        // Takes the same SalesRecordPost and returns the same SalesRecordResp as recordOrder, so
        // one model serves both new and edited orders.
        OkGo.<ApiResp<SalesRecordResp>>post("http://api.wholesale.example/OrdersMgr/orders.wholesale/change-order")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(bean))
                .execute(callback);
    }

    /**
     * 销售页订单付款生成
     */
    public static void createPay(Object tag, BasicPay bean, ApiRespCallBack<ApiResp<BasicPayResp>> callback) {
        // Posts the BasicPay as JSON to pay/v1/create and expects BasicPayResp.
        OkGo.<ApiResp<BasicPayResp>>post("http://api.wholesale.example/OrdersMgr/orders.wholesale/pay/v1/create")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(bean))
                .execute(callback);
    }

    /**
     * 销售页订单列表
     */
    public static void getQueryList(Object tag, Object paramMap, ApiRespCallBack<ApiResp<QueryList>> callback) {
        // Posts the caller's query object as JSON to v1/list. getOrder-side paging and filters are
        // therefore whatever paramMap carries.
        OkGo.<ApiResp<QueryList>>post("http://api.wholesale.example/OrdersMgr/orders.wholesale/v1/list")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(paramMap))
                .execute(callback);
    }

    /**
     * 销售页订单详情
     */
    public static void getQueryDetail(Object tag, String orderNo, ApiRespCallBack<ApiResp<QueryDetail>> callback) {
        // orderNo is sent as a query parameter through params(), unlike copyOrder and getToken,
        // which build it into the URL text.
        OkGo.<ApiResp<QueryDetail>>get("http://api.wholesale.example/OrdersMgr/orders.wholesale/v1/detail")
                .tag(tag)
                .headers(Session.getHeaders())
                .params("orderNo", orderNo)
                .execute(callback);
    }

    /**
     * 销售页取消订单
     */
    public static void cancelOrder(Object tag, Object paramMap, ApiRespCallBack<ApiResp> callback) {
        // Posts the caller's map as JSON to v1/cancel. cancleOrder posts to this same path with a
        // body of its own, holding only orderNo.
        OkGo.<ApiResp>post("http://api.wholesale.example/OrdersMgr/orders.wholesale/v1/cancel")
                .tag(tag)
                .upJson(GsonUtils.toJson(paramMap))
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 销售页获取打印信息
     */
    public static void printInfo(Object tag, Object paramMap, ApiRespCallBack<ApiResp<PrintResp>> callback) {
        // Posts paramMap as JSON to the adapter/print-raw path and expects PrintResp.
        OkGo.<ApiResp<PrintResp>>post("http://api.wholesale.example/OrdersMgr/orders.wholesale/adapter/print-raw")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(paramMap))
                .execute(callback);
    }

    /**
     * 还款
     */
    public static void repay(Object tag, MemberRepayPost bean, ApiRespCallBack<ApiResp> callback) {
        // Posts the MemberRepayPost as JSON to the OrdersMgr repay path. repay_v2 sends the same
        // type to the gashapon unpaid/pay-do path.
        OkGo.<ApiResp>post("http://api.wholesale.example/OrdersMgr/orders.wholesale/repay/repay-do")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(bean))
                .execute(callback);
    }

    /**
     * 还款
     */
    public static void repay_v2(Object tag, MemberRepayPost bean, ApiRespCallBack<ApiResp> callback) {
        // Posts to the same path as repaySupplier, but with a MemberRepayPost body, so both
        // methods reach one endpoint with different argument types.
        OkGo.<ApiResp>post("http://api.wholesale.example/gashapon/orders.wholesale/unpaid/pay-do")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(bean))
                .execute(callback);
    }

    /**
     * 会员还款数据统计接口
     */
    public static void unpaidStat(Object tag, String memberId, ApiRespCallBack<ApiResp<MemberUnpaidStat>> callback) {
        // memberId is concatenated into the URL text instead of going through params(), so a null
        // becomes the text null.
        OkGo.<ApiResp<MemberUnpaidStat>>get("http://api.wholesale.example/OrdersMgr/orders.wholesale/repay/unpaid-stat?memberId=" + memberId)
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 供应商欠款数据统计接口
     */
    public static void unpaidStat_v2(Object tag, String supplierId, ApiRespCallBack<ApiResp<MemberUnpaidStat>> callback) {
        // Supplier-side twin of unpaidStat: supplierId is concatenated into the URL, and the reply
        // type is the same MemberUnpaidStat.
        OkGo.<ApiResp<MemberUnpaidStat>>get("http://api.wholesale.example/gashapon/orders.wholesale/unpaid/unpaid-stat?supplierId=" + supplierId)
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 获取会员还款列表
     */
    public static void repayList(Object tag, int pageIndex, int pageSize, String memberId, ApiRespCallBack<ApiResp<MemberRepayResp>> callback) {
        // memberId, pageIndex and pageSize go as query parameters. repayList_v2 below is the
        // supplier-side version with the same reply type.
        OkGo.<ApiResp<MemberRepayResp>>get("http://api.wholesale.example/OrdersMgr/orders.wholesale/repay/repay-list")
                .tag(tag)
                .params("memberId", memberId)
                .params("pageIndex", pageIndex)
                .params("pageSize", pageSize)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 获取供应商还款列表
     */
    public static void repayList_v2(Object tag, int pageIndex, int pageSize, String supplierId, ApiRespCallBack<ApiResp<MemberRepayResp>> callback) {
        // Pages through the supplier's pay-list with the same parameter layout as repayList, using
        // supplierId in place of memberId.
        OkGo.<ApiResp<MemberRepayResp>>get("http://api.wholesale.example/gashapon/orders.wholesale/unpaid/pay-list")
                .tag(tag)
                .params("supplierId", supplierId)
                .params("pageIndex", pageIndex)
                .params("pageSize", pageSize)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 会员欠款列表
     */
    public static void unpaidList(Object tag, int pageIndex, int pageSize, String memberId, ApiRespCallBack<ApiResp<MemberUnpaid>> callback) {
        // Uses the same paging layout as repayList, on the unpaid-list path, and replies with
        // MemberUnpaid.
        OkGo.<ApiResp<MemberUnpaid>>get("http://api.wholesale.example/OrdersMgr/orders.wholesale/repay/unpaid-list")
                .tag(tag)
                .params("memberId", memberId)
                .params("pageIndex", pageIndex)
                .params("pageSize", pageSize)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 供应商欠款列表
     */
    public static void unpaidList_v2(Object tag, int pageIndex, int pageSize, String supplierId, ApiRespCallBack<ApiResp<MemberUnpaid>> callback) {
        // Supplier-side twin of unpaidList; only the id parameter and the path differ.
        OkGo.<ApiResp<MemberUnpaid>>get("http://api.wholesale.example/gashapon/orders.wholesale/unpaid/unpaid-list")
                .tag(tag)
                .params("supplierId", supplierId)
                .params("pageIndex", pageIndex)
                .params("pageSize", pageSize)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 欠款详情
     */
    public static void unpaidDetail(Object tag, String memberId, String orderNo, ApiRespCallBack<ApiResp<UnpaidDetail>> callback) {
        // Both memberId and orderNo are sent as query parameters, so the detail is asked for by
        // the pair, not by orderNo alone.
        OkGo.<ApiResp<UnpaidDetail>>get("http://api.wholesale.example/OrdersMgr/orders.wholesale/repay/unpaid-detail")
                .tag(tag)
                .params("memberId", memberId)
                .params("orderNo", orderNo)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 欠款详情
     */
    public static void unpaidDetail_v2(Object tag, String supplierId, String orderNo, ApiRespCallBack<ApiResp<UnpaidDetail>> callback) {
        // Same as unpaidDetail, with supplierId in place of memberId.
        OkGo.<ApiResp<UnpaidDetail>>get("http://api.wholesale.example/gashapon/orders.wholesale/unpaid/unpaid-detail")
                .tag(tag)
                .params("supplierId", supplierId)
                .params("orderNo", orderNo)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 入库单列表
     */
    public static void getInList(Object tag, Object paramMap, ApiRespCallBack<ApiResp<InoutList>> callback) {
        // Posts the filter as JSON to the gashapon warehouse list. getOutList uses the same reply
        // type, InoutList, on the OrdersMgr side.
        OkGo.<ApiResp<InoutList>>post("http://api.wholesale.example/gashapon/warehouse.wholesale/list")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(paramMap))
                .execute(callback);
    }

    /**
     * 入库单详情
     */
    public static void getInDetail(Object tag, String orderNo, ApiRespCallBack<ApiResp<InoutDetail>> callback) {
        // orderNo goes as a query parameter, and the reply is InoutDetail, the same type
        // getOutDetail returns.
        OkGo.<ApiResp<InoutDetail>>get("http://api.wholesale.example/gashapon/warehouse.wholesale/detail")
                .tag(tag)
                .headers(Session.getHeaders())
                .params("orderNo", orderNo)
                .execute(callback);
    }

    /**
     * 入库单
     */
    public static void in(Object tag, Object paramMap, ApiRespCallBack<ApiResp> callback) {
        // Posts the caller's paramMap as JSON to procure-into and expects a raw ApiResp.
        OkGo.<ApiResp>post("http://api.wholesale.example/gashapon/warehouse.wholesale/procure-into")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(paramMap))
                .execute(callback);
    }

    /**
     * 出库单列表
     */
    public static void getOutList(Object tag, Object paramMap, ApiRespCallBack<ApiResp<InoutList>> callback) {
        // Built the same way as getInList on a different service path, so one InoutList model
        // holds both in and out lists.
        OkGo.<ApiResp<InoutList>>post("http://api.wholesale.example/OrdersMgr/warehouse.wholesale/list")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(paramMap))
                .execute(callback);
    }

    /**
     * 出库单详情
     */
    public static void getOutDetail(Object tag, String orderNo, ApiRespCallBack<ApiResp<InoutDetail>> callback) {
        // Uses the same layout as getInDetail on the OrdersMgr warehouse path.
        OkGo.<ApiResp<InoutDetail>>get("http://api.wholesale.example/OrdersMgr/warehouse.wholesale/detail")
                .tag(tag)
                .headers(Session.getHeaders())
                .params("orderNo", orderNo)
                .execute(callback);
    }

    /**
     * 出库单
     */
    public static void out(Object tag, Object paramMap, ApiRespCallBack<ApiResp> callback) {
        // Posts paramMap as JSON to the OrdersMgr warehouse out path and expects a raw ApiResp.
        OkGo.<ApiResp>post("http://api.wholesale.example/OrdersMgr/warehouse.wholesale/out")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(paramMap))
                .execute(callback);
    }


    public static void getShopInfo(Object tag, RespBeanCallBack<ShopInfoBean> callback) {
        // Sends no parameters and parses the reply straight into ShopInfoBean through a
        // RespBeanCallBack, with no ApiResp wrapper.
        OkGo.<ShopInfoBean>get(HttpUrl.SHOP_INFO)
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 挂单保存
     */
    public static void ticketAdd(Object tag, TicketAdd bean, RespCallBack<ApiResp> callback) {
        // Posts the whole TicketAdd as JSON. ticketUpdate below sends the same type to ticket-set.
        OkGo.<ApiResp>post("http://mobile.wholesale.example/tabmore/sales-pending/ticket-new")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(bean))
                .execute(callback);
    }

    /**
     * 挂单列表
     */
    public static void getTicketList(Object tag, TicketListPost bean, RespCallBack<ApiResp<TicketList>> callback) {
        // Reads only pageIndex and pageSize from the TicketListPost and sends them as query
        // parameters; any other fields of the bean are not sent.
        OkGo.<ApiResp<TicketList>>get("http://mobile.wholesale.example/tabmore/sales-pending/ticket-list")
                .tag(tag)
                .headers(Session.getHeaders())
                .params("pageIndex", bean.getPageIndex())
                .params("pageSize", bean.getPageSize())
                .execute(callback);
    }

    /**
     * 删除挂单
     */
    public static void ticketDelete(Object tag, Map<String, String> bean, RespCallBack<ApiResp> callback) {
        // The caller supplies the body as a String-to-String map, which is posted as a JSON
        // object.
        OkGo.<ApiResp>post("http://mobile.wholesale.example/tabmore/sales-pending/ticket-drop")
                .tag(tag)
                .upJson(GsonUtils.toJson(bean))
                .headers(Session.getHeaders())
                .execute(callback);
    }


    /**
     * 挂单更新
     */
    public static void ticketUpdate(Object tag, TicketAdd bean, RespCallBack<ApiResp> callback) {
        // Same body type as ticketAdd, but on the ticket-set path, so one TicketAdd model serves
        // both create and update.
        OkGo.<ApiResp>post("http://mobile.wholesale.example/tabmore/sales-pending/ticket-set")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(bean))
                .execute(callback);
    }

    /**
     * 获取注册验证码
     */
    public static void getRegCapCode(Object tag, RespCallBack<ApiResp<CapCodeResp>> callback) {
        // A GET with no parameters; the CapCodeResp in the reply is the only data the call
        // returns.
        OkGo.<ApiResp<CapCodeResp>>get("http://auth.wholesale.example/gatentry/wholesale/reg/mob/capcode")
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 获取注册短信验证码
     */
    public static void getRegSmsCode(Object tag, Object paramMap, RespCallBack<ApiResp<SmsCodeResp>> callback) {
        // Posts the caller's paramMap as JSON. Nothing in this class enforces any order between
        // this call, getRegCapCode and doUniReg; the caller decides it.
        OkGo.<ApiResp<SmsCodeResp>>post("http://auth.wholesale.example/gatentry/wholesale/reg/mob/smscode")
                .tag(tag)
                .upJson(GsonUtils.toJson(paramMap))
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 提交注册信息
     */
    public static void doUniReg(Object tag, Object paramMap, RespCallBack<ApiResp<SmsCodeResp>> callback) {
        // Posts the registration data as JSON. The reply is parsed with the same SmsCodeResp type
        // that getRegSmsCode uses.
        OkGo.<ApiResp<SmsCodeResp>>post("http://auth.wholesale.example/gatentry/wholesale/reg/mob/unireg")
                .tag(tag)
                .upJson(GsonUtils.toJson(paramMap))
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 生成店内条码
     */
    public static void outputCode(Object tag, RespCallBack<ApiResp> callBack) {
        // A POST with no body. The query string is part of the literal URL, and nothing from the
        // caller is added to it.
        OkGo.<ApiResp>post("http://mobile.wholesale.example/GoodsStore/goods/barcode/generate?cnt=")
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callBack);
    }

    /**
     * 批量打印保存
     */
    public static void addBarcode(Object tag, Object paramMap, RespCallBack<ApiResp<Boolean>> callback) {
        // The only PUT in the class. It sends paramMap as JSON to BULKBARCODE and expects
        // ApiResp<Boolean>.
        OkGo.<ApiResp<Boolean>>put(HttpUrl.BULKBARCODE)
                .tag(tag)
                .upJson(GsonUtils.toJson(paramMap))
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 获取当前用户列表权限
     */
    public static void permissions(Object tag, ApiRespCallBack<ApiResp<List<String>>> callback) {
        // Takes no argument besides the tag, so the only per-user data sent are the Session
        // headers. The reply is a list of strings.
        OkGo.<ApiResp<List<String>>>get("http://api.wholesale.example/accsec/permission/current-granted?")
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 获取当前子账户的基本信息
     */
    public static void permissionsAccount(Object tag, ApiRespCallBack<ApiResp<ProfileModel>> callback) {
        // Like permissions, this sends only the Session headers and parses the reply into
        // ProfileModel.
        OkGo.<ApiResp<ProfileModel>>get("http://api.wholesale.example/accsec/employee-prof/profile")
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 获取员工容量信息
     */
    public static void employee(Object tag, ApiRespCallBack<ApiResp<StffCaModel>> callback) {
        // A parameterless GET whose reply is parsed into StffCaModel.
        OkGo.<ApiResp<StffCaModel>>get("http://api.wholesale.example/accsec/employee/capacity")
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 获取员工列表
     */
    public static void staffList(Object tag, String keyword, ApiRespCallBack<ApiResp<List<StaffBean>>> callback) {
        // Cached under the fixed key staffList, which does not include keyword. A search therefore
        // first shows the list cached last, for any keyword, before the server's answer arrives.
        OkGo.<ApiResp<List<StaffBean>>>get(HttpUrl.STAFF_LIST)
                .tag(tag)
                .headers(Session.getHeaders())
                .params("keyword", keyword)
                .cacheKey("staffList")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(callback);
    }

    /**
     * 获取自定义岗位列表
     */
    public static void staffJobList(Object tag, ApiRespCallBack<ApiResp<List<StaffJobBean>>> callback) {
        // A plain GET with no parameters and no caching; the reply is a list of StaffJobBean.
        OkGo.<ApiResp<List<StaffJobBean>>>get(HttpUrl.STAFF_JOBLIST)
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 修改名称
     */
    public static void staffModifyName(Object tag, int id, String name, ApiRespCallBack<ApiResp<String>> callback) {
        // Builds the body by hand: the int id and the name go into a map that GsonUtils writes as
        // a JSON object with the keys id and name.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        OkGo.<ApiResp<String>>post(HttpUrl.STAFF_MODIFY_NAME)
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(map))
                .execute(callback);
    }

    /**
     * 修改岗位
     */
    public static void staffModifyJob(Object tag, String userId, String positionId, ApiRespCallBack<ApiResp<String>> callback) {
        Map<String, Object> map = new HashMap<>();
        // The JSON body holds only positionId; userId goes into the path instead.
        map.put("positionId", positionId);
        // String.replace swaps every {userId} in STAFF_MODIFY_JOB for userId. If the placeholder
        // is missing the URL stays unchanged, and a null userId makes replace throw
        // NullPointerException before any request is built.
        OkGo.<ApiResp<String>>post(HttpUrl.STAFF_MODIFY_JOB.replace("{userId}", userId))
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(map))
                .execute(callback);
    }

    /**
     * 删除员工
     */
    public static void staffDelete(Object tag, String id, ApiRespCallBack<ApiResp<String>> callback) {
        // The id is substituted for {id} in the path, and no body is sent. As with every replace
        // call here, a null id throws before the request exists.
        OkGo.<ApiResp<String>>post(HttpUrl.STAFF_DELETE.replace("{id}", id))
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 删除岗位
     */
    public static void staffJobDelete(Object tag, String positionId, ApiRespCallBack<ApiResp<String>> callback) {

        // positionId is substituted for {positionId}, and the POST carries no body.
        OkGo.<ApiResp<String>>post(HttpUrl.STAFF_DELETE_JOB.replace("{positionId}", positionId))
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 当前子账户账户权限详情
     */
    public static void staffPremStr(Object tag, String userId, ApiRespCallBack<ApiResp<List<StaffPremStrBean>>> callback) {
        // Substitutes the lowercase placeholder {userid}, so STAFF_PREM_STR must spell it exactly
        // that way. Otherwise the URL is left unchanged and userId is never sent.
        OkGo.<ApiResp<List<StaffPremStrBean>>>get(HttpUrl.STAFF_PREM_STR.replace("{userid}", userId))
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 当前子账户岗位权限详情
     */
    public static void staffJobPremStr(Object tag, String positionId, ApiRespCallBack<ApiResp<List<StaffPremStrBean>>> callback) {
        // positionId fills {positionId} in STAFF_JOB_PREM_STR. The reply has the same
        // List<StaffPremStrBean> shape as staffPremStr.
        OkGo.<ApiResp<List<StaffPremStrBean>>>get(HttpUrl.STAFF_JOB_PREM_STR.replace("{positionId}", positionId))
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 修改密码
     */
    public static void staffModifyPwd(Object tag, int id, String newPwd, String rePwd, ApiRespCallBack<ApiResp<Boolean>> callback) {
        // The body carries id, password and passwordRepeat. The two passwords are sent as given,
        // and nothing here compares them.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("password", newPwd);
        map.put("passwordRepeat", rePwd);
        // id+"" turns the int into text for replace: id 7 makes {id} become 7. The same id is also
        // in the JSON body.
        OkGo.<ApiResp<Boolean>>post(HttpUrl.STAFF_MODIFY_PWD.replace("{id}", id+""))
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(map))
                .execute(callback);
    }

    /**
     * 核查未通过人员列表
     */
    public static void pwdVerifyCheck(Object tag, ApiRespCallBack<ApiResp<PwdCheckBean>> callback) {
        // A parameterless GET whose reply is parsed into PwdCheckBean.
        OkGo.<ApiResp<PwdCheckBean>>get(HttpUrl.PWD_VERIFY_CHECK)
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 发送密码验证
     */
    public static void pwdVerifySend(Object tag, ApiRespCallBack<ApiResp<Boolean>> callback) {
        // A GET with no parameters and no body; the reply's data part is a Boolean.
        OkGo.<ApiResp<Boolean>>get(HttpUrl.PWD_VERIFY_SEND)
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 校验验证码
     */
    public static void pwdVerifyValidate(Object tag, String code, ApiRespCallBack<ApiResp<Boolean>> callback) {
        // The verification code fills {code} in the path rather than going in a query parameter or
        // a body.
        OkGo.<ApiResp<Boolean>>get(HttpUrl.PWD_VERIFY_VALIDATE.replace("{code}", code))
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 复制订单
     */
    public static void copyOrder(Object tag, String orderNo, ApiRespCallBack<ApiResp<List<CopyModel.itemModel>>> callback) {
        // orderNo is concatenated into the query string by hand, and the reply is a list of
        // CopyModel.itemModel entries.
        OkGo.<ApiResp<List<CopyModel.itemModel>>>get("http://api.wholesale.example/OrdersMgr/orders.wholesale/copy-order?orderNo="+orderNo)
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 获取token
     */
    public static void getToken(Object tag, String orderNo, ApiRespCallBack<ApiResp<String>> callback) {
        // Same URL building as copyOrder; the reply's data part is a single String.
        OkGo.<ApiResp<String>>get("http://api.wholesale.example/OrdersMgr/orders.wholesale/view-token?orderNo="+orderNo)
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 新作废订单
     */
    public static void cancleOrder(Object tag, String orderNo, ApiRespCallBack<ApiResp> callback) {
        // Builds a one-entry body, {"orderNo": orderNo}, so callers of this method pass only the
        // order number. A null orderNo is written the way GsonUtils handles null map values.
        Map<String,String> map=new HashMap<>();
        map.put("orderNo",orderNo);
        // Posts to the same v1/cancel path as cancelOrder, differing only in that the body is
        // built here instead of by the caller.
        OkGo.<ApiResp>post("http://api.wholesale.example/OrdersMgr/orders.wholesale/v1/cancel")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(map))
                .execute(callback);
    }
}
