/*
 * Packs bits from the first three bytes of the status block into one int for a DL printer, with
 * private helpers that test that int against a mask the caller chooses. The int is meant to come
 * from getDLPrinterStatus, and each helper handles -1, the failed-transfer value, as its own case
 * before masking. isPrinted loops on isPrinting and sleeps the inherited sleep interval while the
 * printing bit is set.
 */
package com.fendario.print.PrinterStatus;

import com.fendario.print.Transmission.UsbPipe;

/**
 * 查询DL打印机的状态
 */
public final class DL extends PrinterStatus {

    public DL(UsbPipe pipe) {
        super(pipe);
    }

    /**
     * 获取打印机DL的状态
     * @return 打印机DL的状态，其中：
     *          -1 —— 打印机未连接
     */
    public int getDLPrinterStatus() {
        byte[] status = obtainStatus();
        if (status != null) {
            // Bits 1, 5, 6 and 7 of status[0] become bits 0–3, bit 3 of status[1] becomes bit 4,
            // and bits 0–6 of status[2] become bits 5–11. For example, status[0]=0x20 and
            // status[2]=0x01 give 0x02+0x20 = 0x22, and the maximum 0xFFF never collides with -1.
            int sum = 0;
            if ((status[0] & 0x02) == 0x02) {
                sum += 0x01;
            }
            if ((status[0] & 0x20) == 0x20) {
                sum += 0x02;
            }
            if ((status[0] & 0x40) == 0x40) {
                sum += 0x04;
            }
            if ((status[0] & 0x80) == 0x80) {
                sum += 0x08;
            }
            if ((status[1] & 0x08) == 0x08) {
                sum += 0x10;
            }
            if ((status[2] & 0x01) == 0x01) {
                sum += 0x20;
            }
            if ((status[2] & 0x02) == 0x02) {
                sum += 0x40;
            }
            if ((status[2] & 0x04) == 0x04) {
                sum += 0x80;
            }
            if ((status[2] & 0x08) == 0x08) {
                sum += 0x100;
            }
            if ((status[2] & 0x10) == 0x10) {
                sum += 0x200;
            }
            if ((status[2] & 0x20) == 0x20) {
                sum += 0x400;
            }
            if ((status[2] & 0x40) == 0x40) {
                sum += 0x800;
            }
            return sum;
        } else {
            return -1;
        }
    }

    /**
     * 检查打印机状态中的错误位
     * @param printer_status    使用 {@link DL#getDLPrinterStatus()} 获取到状态
     * @param errorMask         要检查的错误位
     * @return 状态与错误位按位与的结果，状态为-1时返回-1
     */
    private int isPrinterNormal(int printer_status, int errorMask) {
        // -1 is returned as is rather than masked, because -1 & mask equals mask and would look as
        // if every checked bit were set.
        if (printer_status == -1) {
            return -1;
        }
        return printer_status & errorMask;
    }


    /**
     * 等待打印机打印完毕，打印中时按 sleep 间隔轮询
     * @param printer_status    使用 {@link DL#getDLPrinterStatus()} 获取到状态
     * @param printingMask      表示正在打印的状态位
     * @return 是否打印完成，状态为-1时返回false
     */
    private boolean isPrinted(int printer_status, int printingMask) {
        while (true) {
            // -1 maps to false and 0 to true, and each ends the loop. 1 sleeps for sleep
            // milliseconds and loops again. An interrupt during the sleep is printed and the loop
            // carries on.
            switch (isPrinting(printer_status, printingMask)) {
                case -1:
                    return false;
                case 0:
                    return true;
                case 1:
                    try {
                        Thread.sleep(sleep);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 打印机正在打印中
     * @param printer_status    使用 {@link DL#getDLPrinterStatus()} 获取到状态
     * @param printingMask      表示正在打印的状态位
     * @return 其中：
     *          -1 状态无效
     *          0 没有在打印
     *          1 正在打印
     */
    private int isPrinting(int printer_status, int printingMask) {
        if (printer_status == -1) {
            return -1;
        }
        // A set bit anywhere in the mask counts as printing, so a mask with several bits returns 1
        // if any one of them is set.
        return ((printer_status & printingMask) != 0) ? 1 : 0;
    }
}
