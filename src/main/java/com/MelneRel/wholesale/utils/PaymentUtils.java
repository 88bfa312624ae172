/*
 * Maps a payment type id string to the drawable used as its icon. Ids must match a case exactly,
 * so "01" or " 1" fall through to the default icon.
 */
package com.MelneRel.wholesale.utils;

import com.MelneRel.wholesale.R;

/**
 * @function 根据支付方式类型获取对应的图标
 */
public class PaymentUtils {
    public static int getPaymentIconRes(String typeId) {
        int iconRes;
        // A switch on a String throws a NullPointerException when typeId is null, so callers must
        // pass a non-null id.
        switch (typeId) {
            case "1":
                iconRes = R.drawable.new_cash;
                break;
            case "2":
                iconRes = R.drawable.new_paycard;
                break;
            case "3":
                iconRes = R.drawable.new_givemoney;
                break;
            case "4":
                iconRes = R.drawable.new_timescards;
                break;
            case "5":
                iconRes = R.drawable.new_nomoney;
                break;
            // There is no case for "7", so that id gets default_payicon.
            case "6":
                iconRes = R.drawable.new_alipay90;
                break;
            case "8":
                iconRes = R.drawable.new_wechat90;
                break;
            case "9":
                iconRes = R.drawable.new_jd;
                break;
            case "10":
                iconRes = R.drawable.new_baidu;
                break;
            case "11":
                iconRes = R.drawable.new_insurance;
                break;
            case "12":
                iconRes = R.drawable.new_grouppurchase;
                break;
            case "13":
                iconRes = R.drawable.new_meituan;
                break;
            case "14":
                iconRes = R.drawable.new_elm;
                break;
            case "15":
                iconRes = R.drawable.new_coupon;
                break;
            case "16":
                iconRes = R.drawable.new_dz;
                break;
            case "103": //扫码支付 统称
                iconRes = R.drawable.code_pay;
                break;
            case "101": //支付宝支付
                iconRes = R.drawable.new_ailipay;
                break;
            case "102": //微信支付
                iconRes = R.drawable.new_weixin;
                break;
            // Both 104 and 107 fall through to the same jf_scan icon.
            case "104": //金过付
            case "107": //金过付宝，与104使用同一图标
                iconRes = R.drawable.jf_scan;
                break;
            case "1204": //易生支付
                iconRes = R.drawable.yipay_landi;
                break;
            case "204": //翼支付
                iconRes = R.drawable.ic_bestpay;
                break;
            // Any unlisted id, such as "7", "105" or "", gets this generic icon.
            default:
                iconRes = R.drawable.default_payicon;
                break;
        }
        return iconRes;
    }
}
