/*
 * Reads the printer's raw status block through the USB control transfer inherited from
 * PrinterStatus and packs selected bits into one int for the cutter, or returns -1 when the
 * transfer fails.
 */
package com.fendario.print.PrinterStatus;

import com.fendario.print.Transmission.UsbPipe;

/**
 * 查询打印机切刀的状态
 */
public final class Cutter extends PrinterStatus {

    public Cutter(UsbPipe pipe) {
        super(pipe);
    }

    /**
     * 获取打印机切刀的状态
     * @return 打印机切刀的状态，其中：
     *          -1 —— 打印机未连接
     */
    public int getCutterStatus() {
        byte[] status = obtainStatus();
        if (status != null) {
            // Bits 1–7 of status[0] each move down one place to bits 0–6, and bit 3 of status[1]
            // becomes bit 7. For example, status[0]=0x06 and status[1]=0x08 give 0x01+0x02+0x80 =
            // 0x83, so any result stays in 0–255.
            int sum = 0;
            if ((status[0] & 0x02) == 0x02) {
                sum += 0x01;
            }
            if ((status[0] & 0x04) == 0x04) {
                sum += 0x02;
            }
            if ((status[0] & 0x08) == 0x08) {
                sum += 0x04;
            }
            if ((status[0] & 0x10) == 0x10) {
                sum += 0x08;
            }
            if ((status[0] & 0x20) == 0x20) {
                sum += 0x10;
            }
            if ((status[0] & 0x40) == 0x40) {
                sum += 0x20;
            }
            if ((status[0] & 0x80) == 0x80) {
                sum += 0x40;
            }
            if ((status[1] & 0x08) == 0x08) {
                sum += 0x80;
            }
            return sum;
        } else {
            return -1;
        }
    }
}
