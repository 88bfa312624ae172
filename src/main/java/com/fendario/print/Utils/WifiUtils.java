/*
 * Hands out a new, unconnected java.net.Socket for a network printer; the caller sets any timeouts
 * and connects it.
 */
package com.fendario.print.Utils;

import java.net.Socket;

/**
 * 网络工具类
 * <p>
 *     为网络打印机创建Socket，连接由{@link com.fendario.print.Transmission.WifiPipe}完成
 * </p>
 */
public class WifiUtils {

    public static Socket getConnectWifiSocket() {
        return new Socket();
    }
}
