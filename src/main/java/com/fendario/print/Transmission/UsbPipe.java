/*
 * Drives a USB printer over bulk transfers. setUsbConnect picks an interface, claims it and keeps
 * one bulk OUT and one bulk IN endpoint, and the constructor throws if any step fails. send and
 * read go through write/read and bulkTransfer, which hide API-level differences in offset support
 * and transfer size. controlTransfer serves the status queries. All transfers use the inherited
 * timeOut. close releases the interface and connection, so later calls return false or -1.
 */
package com.fendario.print.Transmission;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.util.Arrays;

/**
 * USB传输类（打印机使用USB口连接主机板）
 * <p>
 *     此类用来封装USB传输的读写方法和超时设置
 * </p>
 */

public final class UsbPipe extends Pipe {

    private UsbInterface mUsbInterface;
    private UsbDeviceConnection mUsbDeviceConnection;

    private UsbEndpoint in, out;

    /**
     * Takes a connection that the caller opened, and close on this object closes it.
     */
    public UsbPipe(UsbDeviceConnection usbDeviceConnection, UsbDevice usbDevice) throws Exception {
        setUsbConnect(usbDeviceConnection, usbDevice);

    }

    public UsbPipe(Context context, UsbDevice usbDevice) throws Exception {
        UsbManager mUsbManage = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // Android's openDevice needs this permission, so the missing permission is reported here
        // with its own message.
        if (!mUsbManage.hasPermission(usbDevice)) {
            throw new Exception("User has not given permission to device");
        }
        // openDevice can return null, in which case setUsbConnect throws the generic failure.
        UsbDeviceConnection usbDeviceConnection = mUsbManage.openDevice(usbDevice);
        setUsbConnect(usbDeviceConnection, usbDevice);
    }

    /**
     * 建立USB连接，失败时抛出异常
     */
    private void setUsbConnect(UsbDeviceConnection usbDeviceConnection, UsbDevice usbDevice) throws Exception {
        // A null connection, no interface, a refused claim or a missing bulk endpoint in either
        // direction all fall through to the single exception at the end.
        if (usbDeviceConnection != null) {
            if (isConnected) {
                // Releases any interface and connection this object already holds before it adopts
                // the new ones.
                close();
            }
            mUsbDeviceConnection = usbDeviceConnection;
            mUsbInterface = getUsbInterface(usbDevice);
            if (mUsbInterface != null) {
                UsbEndpoint[] usbEndpoints = usbEndpoint(mUsbDeviceConnection, mUsbInterface);
                if (usbEndpoints != null){
                    out = usbEndpoints[0];
                    in = usbEndpoints[1];
                    if (in != null && out != null) {
                        isConnected = true;
                        return;
                    }
                }
            }
        }
        throw new Exception("Usb connection failed!!!");
    }

    /**
     * @param mUsbDevice 要获取Interface的{@link UsbDevice}
     * @return 打印机类(7)的{@link UsbInterface}；没有匹配时返回最后一个接口，没有接口时返回null
     */
    private UsbInterface getUsbInterface(UsbDevice mUsbDevice) {
        UsbInterface mUsbInterface = null;
        // Class 7 is the USB printer class. Each pass overwrites the variable, so with no match
        // the last interface is returned, and with zero interfaces null is returned.
        int count = mUsbDevice.getInterfaceCount();
        for (int i=0; i < count; i++) {
            mUsbInterface = mUsbDevice.getInterface(i);
            if (mUsbInterface.getInterfaceClass() == 7) {
                break;
            }
        }
        return mUsbInterface;
    }

    /**
     * @param mUsbInterface 要获取端点的{@link UsbInterface}
     * @return 声明接口成功则返回UsbEndpoint[0=输出, 1=输入]数组（未找到的端点为null），否则返回null
     */
    private UsbEndpoint[] usbEndpoint(UsbDeviceConnection usbDeviceConnection, UsbInterface mUsbInterface) {
        UsbEndpoint[] usbEndpoints = null;
        // force=true lets the claim detach a kernel driver bound to the interface. A refused claim
        // returns null.
        if (usbDeviceConnection.claimInterface(mUsbInterface, true)) {
            usbEndpoints = new UsbEndpoint[2];
            for (int j=0; j < mUsbInterface.getEndpointCount(); j++) {
                UsbEndpoint ep = mUsbInterface.getEndpoint(j);
                //只使用批量传输(Bulk Transfer)端点
                if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    // Non-bulk endpoints are skipped. If several bulk endpoints share a direction,
                    // the later one overwrites the earlier.
                    if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                        usbEndpoints[0] = ep;
                    }
                    if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                        usbEndpoints[1] = ep;
                    }
                }
            }
        }
        return usbEndpoints;
    }

    /**
     * 向USB设备终端写数据
     * @param usbDeviceConnection 要执行写操作地址的{@link UsbDeviceConnection}
     * @param mEndPoint 要执行写操作地址的地址输出{@link UsbEndpoint}
     * @param b 要写入的字节
     * @param off 起始偏移量
     * @param len 字节数
     * @param timeOut 传输超时时间
     * @return 写入的字节数，失败时为负数
     */
    private int write(UsbDeviceConnection usbDeviceConnection, UsbEndpoint mEndPoint, byte[] b, int off, int len, int timeOut) {
        // Below API 28, sends over 16384 bytes are split into chunks. A 40000-byte send goes as
        // 16384, 16384 and 7232 bytes and returns 40000 if every chunk succeeds.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && len > 16384) {
            //旧版本系统按16384字节分块传输
            int resultW = 0;
            byte[] buf = new byte[16384];
            // Copies only the len bytes starting at off, so the cursor begins at the payload and
            // each chunk is sent from index 0 of buf.
            ByteArray mByteArray = new ByteArray(Arrays.copyOfRange(b, off, off + len));
            while (true) {
                int read = mByteArray.read(buf, buf.length);
                if (read != -1) {
                    // A negative chunk result stops the transfer and is returned as the failure.
                    int resultC = bulkTransfer(usbDeviceConnection, mEndPoint, buf, 0, read, timeOut);
                    if (resultC < 0) {
                        return resultC;
                    }
                    // Adds each chunk's reported count to the total, so a short chunk does not
                    // stop the next chunk from being sent.
                    resultW += resultC;
                } else {
                    return resultW;
                }
            }
        } else {
            // On API 28 and up, or for 16384 bytes or fewer, the whole range goes in one call.
            return bulkTransfer(usbDeviceConnection, mEndPoint, b, off, len, timeOut);
        }
    }

    /**
     * 读取USB设备终端的数据
     * @param usbDeviceConnection 要执行读操作地址的{@link UsbDeviceConnection}
     * @param mEndPoint 要执行读操作地址的地址输入{@link UsbEndpoint}
     * @param b 要读的字节
     * @param off 起始偏移量
     * @param len 字节数
     * @param timeOut 传输超时时间
     * @return 如果数据成功读出则返回读的字节数，否则返回-1
     */
    private int read(UsbDeviceConnection usbDeviceConnection, UsbEndpoint mEndPoint, byte[] b, int off, int len, int timeOut) {
        return bulkTransfer(usbDeviceConnection, mEndPoint, b, off, len, timeOut);
    }

    /**
     * 为 {@link Build.VERSION_CODES#JELLY_BEAN_MR2} 及以上和以下两种版本提供统一的传输方法
     * @param usbDeviceConnection 要执行读写操作地址的{@link UsbDeviceConnection}
     * @param b 要传输的字节数据
     * @param off 起始偏移量
     * @param len 字节数
     * @param timeOut 传输超时时间
     * @return 如果数据成功传输则返回传输的字节数，否则返回-1
     */
    private int bulkTransfer(UsbDeviceConnection usbDeviceConnection, UsbEndpoint mEndPoint, byte[] b, int off, int len, int timeOut) {
        int resultb;
        // API 18 added the bulkTransfer overload that takes an offset. Older versions copy the
        // tail of b from off, so len must not exceed b.length - off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //timeout为超时时间，传入0表示无限等待
            resultb = usbDeviceConnection.bulkTransfer(mEndPoint, b, off, len, timeOut);
        } else {
            //旧版本不支持偏移量，先复制出偏移后的数据
            byte[] bCut = new byte[b.length - off];
            // Copies everything after off, not only len bytes.
            System.arraycopy(b, off, bCut, 0, bCut.length);
            resultb = usbDeviceConnection.bulkTransfer(mEndPoint, bCut, len, timeOut);
        }
        // A negative value means failure, which write and send rely on.
        return resultb;
    }

    /**
     * 控制传输，用于设备配置、状态查询等
     * @param requestType 请求类型
     * @param request 请求
     * @param value 值
     * @param index 索引
     * @param buffer 缓冲区
     * @param length 长度
     * @return 如果传输成功则返回执行的结果，否则返回-1
     */
    public int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length) {
        // Uses the same timeOut as bulk transfers. With no connection, including after close, it
        // returns -1 without touching the device.
        if (mUsbDeviceConnection != null) {
            return mUsbDeviceConnection.controlTransfer(requestType, request, value, index, buffer, length, timeOut);
        }
        return -1;
    }


    /**
     * 写操作，对USB输出端进行写操作
     * @param b input bytes
     * @param off start offset
     * @param len byte counts
     * @return writing result
     */
    @Override
    public boolean send(byte[] b, int off, int len) {
        if (mUsbDeviceConnection != null && out != null) {
            int result = write(mUsbDeviceConnection, out, b, off, len, timeOut);
            // Any non-negative count counts as success, including 0 or fewer bytes than len.
            return result >= 0;
        }
        return false;
    }

    /**
     * 读操作，对USB输入端进行读操作
     * @param b output bytes
     * @param off start offset
     * @param len byte counts
     * @return reading result
     */
    @Override
    public int read(byte[] b, int off, int len) {
        if (mUsbDeviceConnection != null && in != null) {
            // Returns the bulk count read into b starting at off, or a negative value on failure
            // or timeout.
            return read(mUsbDeviceConnection, in, b, off, len, timeOut);
        }
        return -1;
    }

    /**
     * 将此对象的所有连接都与之释放且关闭
     */
    @Override
    public void close() {
        isConnected = false;
        if (mUsbDeviceConnection != null) {
            // Releases the interface before closing the connection, then clears both fields so
            // send, read and controlTransfer fail at their null checks.
            mUsbDeviceConnection.releaseInterface(mUsbInterface);
            mUsbDeviceConnection.close();
            mUsbDeviceConnection = null;
            mUsbInterface = null;
        }
        if (out != null) {
            out = null;
        }
        if (in != null) {
            in = null;
        }
    }

    /**
     * 按块顺序读取字节数组的简单游标
     */
    private static class ByteArray {
        /**
         * Cursor over its own copy of the data: count is the array length and pos the next unread
         * index.
         */
        byte buf[];
        int count;
        int pos;

        private ByteArray(byte buf[]) {
            this.buf = buf;
            this.pos = 0;
            this.count = buf.length;
        }

        private int read(byte b[], int len) {
            int avail;
            // Exhausted once pos reaches count, and the -1 returned here ends write's chunk loop.
            if (pos >= count) {
                return -1;
            }
            // Copies at most what remains. With count 40000, pos 32768 and len 16384, avail is
            // 7232, so 7232 bytes go to b[0..7231] and pos becomes 40000.
            avail = count - pos;
            if (len > avail) {
                len = avail;
            }
            if (len <= 0) {
                return 0;
            }
            System.arraycopy(buf, pos, b, 0, len);
            pos += len;
            return len;
        }
    }
}
