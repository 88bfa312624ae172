/*
 * Request addresses as constants, each joined from a base and a fixed path when the class loads.
 * Most hang off the API base, and the goods-store ones off the GOODS_STORE prefix. GOODS alone
 * uses SessionUrl._HOST_. Some addresses end in a slash and expect a value appended, while others
 * contain braced names such as {userId} that callers must replace before sending.
 */
package com.MelneRel.wholesale.network.utils;

import com.MelneRel.wholesale.session.SessionUrl;

/**
 * 接口地址（OkGoUtils 使用）
 */
public class HttpUrl {
    /**
     * Every address but GOODS starts from this base. It ends in a slash, so paths are appended
     * without a leading one.
     */
    private static final String API = "http://api.wholesale.example/";
    /**
     * Prefix shared by the goods-store paths below, each adding its own segment.
     */
    private static final String GOODS_STORE = API + "GoodsStore/goods";

    //商品（旧接口，与 chkbarcode 等同一地址）
    public static final String GOODS = SessionUrl._HOST_ + "/api/goods";
    /**
     * ADD_GOOD_CLASS is the same address as GOODS, on the session host rather than the API base.
     */
    public static final String ADD_GOOD_CLASS = GOODS;
    public static final String GOODS_LIST = GOODS_STORE + "/list";
    public static final String GOODS_SUMMARY = GOODS_STORE + "/summary";
    public static final String GOODS_DETAIL = GOODS_STORE + "/detail";
    public static final String GOODS_CATEGORY = GOODS_STORE + "/category";
    /**
     * The trailing slash means the caller appends a value. SEARCH_BY_BARCODE and GET_BY_GID work
     * the same way.
     */
    public static final String DELETE_GOODS = GOODS_STORE + "/delete/";
    public static final String DELETE_GOODS_INPUT = GOODS_STORE + "/stock";
    public static final String SEARCH_BY_BARCODE = GOODS_STORE + "/barcode/search/";
    public static final String BARCODE_LIST = GOODS_STORE + "/barcode/list";
    public static final String BULKBARCODE = GOODS_STORE + "/barcode/bulk";
    public static final String ADD_SKU = GOODS_STORE + "/sku/add";
    public static final String DELETE_SKU = GOODS_STORE + "/sku/delete";
    public static final String GET_BY_GID = API + "OrdersMgr/wholesale/goods/gid/";

    //多价格设置、店铺、设备
    public static final String MULTI_CONFIG = API + "multi-config-path";
    public static final String MULTI_CONFIG_UPDATE = API + "multi-config-update-path";
    public static final String SHOP_INFO = API + "shop-info-path";
    public static final String POST_SN = API + "post-sn-path";
    public static final String WECHAT_BIND = API + "accsec/wechat/bind";

    //会员
    public static final String MEMBER_LIST = API + "MemberSys/members/list";
    public static final String MEMBER_CARDID = API + "MemberSys/members/card-id";
    public static final String MEMBER_ADD = API + "MemberSys/members/add";
    public static final String MEMBER_DELETE = API + "MemberSys/members/delete";
    /**
     * MEMBER_EDIT and GET_PRICING_RANK end in a slash for a value to be appended, while the other
     * member paths are complete as they stand.
     */
    public static final String MEMBER_EDIT = API + "MemberSys/members/edit/";
    public static final String SET_PRICING_RANK = API + "MemberSys/members/pricing-rank/set";
    public static final String GET_PRICING_RANK = API + "MemberSys/members/pricing-rank/";

    //员工
    public static final String STAFF_LIST = API + "accsec/employee/list";
    public static final String STAFF_JOBLIST = API + "accsec/position/list";
    public static final String STAFF_MODIFY_NAME = API + "accsec/employee/modify-name";
    /**
     * Braced parts stay literal in the string, and nothing here substitutes them. A caller must
     * replace {userId} here before sending, and likewise {id}, {positionId}, {userid} and {code}
     * below; note that {userid} is lower case.
     */
    public static final String STAFF_MODIFY_JOB = API + "accsec/employee/{userId}/position";
    public static final String STAFF_DELETE = API + "accsec/employee/{id}/delete";
    public static final String STAFF_DELETE_JOB = API + "accsec/position/{positionId}/delete";
    public static final String STAFF_PREM_STR = API + "accsec/employee/{userid}/permissions";
    public static final String STAFF_JOB_PREM_STR = API + "accsec/position/{positionId}/permissions";
    public static final String STAFF_MODIFY_PWD = API + "accsec/employee/{id}/password";
    public static final String PWD_VERIFY_CHECK = API + "accsec/pwd-verify/check";
    public static final String PWD_VERIFY_SEND = API + "accsec/pwd-verify/send";
    /**
     * The verification code goes into the path itself, in place of {code}.
     */
    public static final String PWD_VERIFY_VALIDATE = API + "accsec/pwd-verify/validate/{code}";
}
