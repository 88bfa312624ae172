/*
 * Base for the status queries: holds the USB pipe and a polling interval, and runs the two control
 * transfers that subclasses decode.
 */
package com.fendario.print.PrinterStatus;

import com.fendario.print.Transmission.UsbPipe;

class PrinterStatus {

    protected UsbPipe pipe;

    /**
     * Polling interval in milliseconds, used by DL.isPrinted between checks.
     */
    protected int sleep = 500;

    protected PrinterStatus(UsbPipe pipe) {
        this.pipe = pipe;
    }

    /**
     * 获取状态轮询时的休眠时间，默认为500ms
     *
     * @return 状态轮询时的休眠时间
     */
    protected int getSleep() {
        return sleep;
    }

    /**
     * 设置状态轮询时的休眠时间，默认为500ms
     *
     * @param sleep 状态轮询时的休眠时间
     */
    protected void setSleep(int sleep) {
        this.sleep = sleep;
    }

    /**
     * 主动获取打印机状态
     * @return 状态数据，传输失败时返回null
     */
    protected final byte[] obtainStatus() {
        byte[] status = new byte[64];
        // 0xC1 is a device-to-host, vendor, interface-recipient request. Only -1 counts as
        // failure, so a short reply still returns the whole 64-byte buffer, zero-filled past the
        // data.
        if (pipe.controlTransfer(0xC1, 0x06, 0, 0, status, 64) == -1) {
            return null;
        }
        return status;
    }

    /**
     * 查询设备ID
     *
     * @return 设备ID数据，传输失败时返回null
     */
    protected final byte[] getDeviceID() {
        byte[] devid = new byte[4096];
        // 0xA1 is a device-to-host, class, interface request, and request 0 is the USB printer
        // class GET_DEVICE_ID.
        if (pipe.controlTransfer(0xA1, 0x00, 0, 0, devid, 4096) == -1) {
            return null;
        }
        return devid;
    }

}
