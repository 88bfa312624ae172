/*
 * Defines the app's endpoint table, grouping SessionDescriber constants into one nested class per
 * feature area. Each constant bundles a label, a full URL and an HTTP method. URLs come from one
 * of two bases in AppConfig.BasePath. One is api_host, followed by a path that starts with
 * "/api/". The other is webapi_host, followed by a version segment such as "v1/" or "v2/" with no
 * leading slash. Every URL is computed once, when the class loads, from whatever values
 * AppConfig.BasePath holds at that moment.
 */
package com.MelneRel.wholesale.session;

import com.MelneRel.wholesale.common.AppConfig;

/**
 * @function: 接口路径配置
 */
public class SessionUrl {
    /**
     * Paths joined to this base begin with "/", as in _HOST_ + "/api/common".
     */
    public static String _HOST_ = AppConfig.BasePath.api_host;//接口地址
    public static String TEST = AppConfig.BasePath.webapi_host + "v0/";
    /**
     * Shared prefix for version-1 web API calls, e.g. member_sms becomes webapi_host + "v1/" +
     * "mobile/adapter/sendsms".
     */
    public static String _WEBAPI_V1_ = AppConfig.BasePath.webapi_host + "v1/";
    public static class Supplier{
        //获取供应商列表
        public static SessionDescriber supplier_list = new SessionDescriber("获取供应商列表", AppConfig.BasePath.webapi_host + "v1/mobile/supplier/supplierlist", SessionMethod.Get);
        //新增供应商
        public static SessionDescriber supplier_add = new SessionDescriber("新增供应商", _HOST_.concat("/api/supplier"), SessionMethod.Post);
    }

    public static class Main{
        //主页广告获取、签到
        public static SessionDescriber main_common = new SessionDescriber("主页广告获取、签到", _HOST_.concat("/api/common"), SessionMethod.Get);
        //店铺信息修改
        public static SessionDescriber main_store = new SessionDescriber("店铺信息修改",AppConfig.BasePath.webapi_host.concat("v2/mobile/accounts/modifyacc"), SessionMethod.Post);
        //主页判断消息
        public static SessionDescriber main_message = new SessionDescriber("主页判断消息", _HOST_.concat("/api/message"), SessionMethod.Get);

    }
    /**
     * member and member_add point at the same "/api/user" URL and differ only in method, GET for
     * listing and POST for both adding and deleting.
     */
    public static class Member {
        //客户列表
        public static SessionDescriber member = new SessionDescriber("客户列表", _HOST_.concat("/api/user"), SessionMethod.Get);
        //新增客户、客户删除
        public static SessionDescriber member_add = new SessionDescriber("新增客户|客户删除", _HOST_.concat("/api/user"), SessionMethod.Post);
        //短信群发
        public static SessionDescriber member_sms = new SessionDescriber("发送短信", _WEBAPI_V1_.concat("mobile/adapter/sendsms"), SessionMethod.Post);
    }

    /**
     * Login reads api_host directly rather than _HOST_, but gives the same text as _HOST_ +
     * "/api/login".
     */
    public static class Account {
        //用户登录
        public static SessionDescriber Login = new SessionDescriber("用户登录", AppConfig.BasePath.api_host + "/api/login", SessionMethod.Post);
        //修改密码
        public static SessionDescriber UpdatePassword = new SessionDescriber("修改密码", _HOST_.concat("/api/UpdatePassword"), SessionMethod.Post);
    }

    public static class Sales {
        //获取客户所有相关的消费信息
        public static SessionDescriber sales_detail = new SessionDescriber("获取客户所有相关的消费信息", AppConfig.BasePath.webapi_host + "v1/mobile/member/getuserinfoforandroidsale", SessionMethod.Get);
    }

}
