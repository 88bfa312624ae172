// Stand-in for the cashier terminal app's billing service (answers com.jalrarix.cashier.service.OUTER_INVOKE;
// a device app, not served): trades are kept in memory; no card or wallet can be reached here, so a
// consume answers unpaid unless a test's own call has marked that trade paid.
package com.jalrarix.cashier.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.jalrarix.by.cashier3.IConsume;
import com.jalrarix.by.cashier3.IConsumeCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class OuterInvokeService extends Service {
    private static final Set<String> payable = new HashSet<>();
    /** out_trade_no -> trade: out_trade_no, total_fee, trade_state (NOTPAY, SUCCESS, REFUND). */
    private static final Map<String, JSONObject> trades = new LinkedHashMap<>();

    /** For tests: the customer will pay this trade. */
    public static synchronized void setPaid(String outTradeNo) {
        payable.add(outTradeNo);
    }

    private static String answer(int errCode, String errMsg, Object data) {
        try {
            return new JSONObject().put("errCode", errCode).put("errMsg", errMsg).put("data", String.valueOf(data)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String state(JSONObject trade) {
        return trade == null ? null : trade.optString("trade_state");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IConsume.Stub() {
            @Override
            public void consume(Map<String, String> params, IConsumeCallBack callBack) throws RemoteException {
                String no = params.get("out_trade_no");
                boolean paid;
                JSONObject trade;
                synchronized (OuterInvokeService.class) {
                    paid = payable.contains(no);
                    try {
                        trade = new JSONObject().put("out_trade_no", no).put("total_fee", params.get("total_fee"))
                                .put("trade_state", paid ? "SUCCESS" : "NOTPAY");
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    trades.put(no, trade);
                }
                if (paid) callBack.success(answer(0, "支付成功", trade));
                else callBack.failed(answer(-1, "未支付", trade));
            }

            @Override
            public void refund(Map<String, String> params, IConsumeCallBack callBack) throws RemoteException {
                synchronized (OuterInvokeService.class) {
                    JSONObject trade = trades.get(params.get("out_trade_no"));
                    if (!"SUCCESS".equals(state(trade))) {
                        callBack.failed(answer(-1, "订单未支付，不能退款", ""));
                        return;
                    }
                    try {
                        trade.put("trade_state", "REFUND");
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    callBack.success(answer(0, "退款成功", trade));
                }
            }

            @Override
            public void query(Map<String, String> params, IConsumeCallBack callBack) throws RemoteException {
                JSONObject trade;
                synchronized (OuterInvokeService.class) {
                    trade = trades.get(params.get("out_trade_no"));
                }
                if (trade == null) callBack.failed(answer(-1, "订单不存在", ""));
                else callBack.success(answer(0, "查询成功", trade));
            }

            @Override
            public void settle(Map<String, String> params, IConsumeCallBack callBack) throws RemoteException {
                int count = 0;
                long total = 0;
                synchronized (OuterInvokeService.class) {
                    for (JSONObject trade : trades.values()) {
                        if ("SUCCESS".equals(state(trade))) {
                            count++;
                            total += Long.parseLong(trade.optString("total_fee", "0"));
                        }
                    }
                    trades.clear();
                }
                callBack.success(answer(0, "结算成功", "{\"count\":" + count + ",\"total_fee\":" + total + "}"));
            }

            @Override
            public void print(Map<String, String> params, IConsumeCallBack callBack) throws RemoteException {
                String state;
                synchronized (OuterInvokeService.class) {
                    state = state(trades.get(params.get("out_trade_no")));
                }
                if (state == null) callBack.failed(answer(-1, "订单不存在", ""));
                else callBack.success(answer(0, "打印成功", state));
            }
        };
    }
}
