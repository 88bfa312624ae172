package com.fendario.print.PrintCommands;

import android.graphics.Bitmap;

import com.fendario.print.Transmission.Pipe;

import java.io.UnsupportedEncodingException;

/**
 * ESCPOS命令
 */
public final class ESCPOS extends Print {

    public ESCPOS(final Pipe mConnection) {
        super(mConnection);
    }

    /***************************************************************************
     **标签打印
     ***************************************************************************/
    public boolean printText(String content) {
        byte[] data = cCException(content);
        return sendEqual(data, data.length);
    }

    public boolean printText(String content, int x, int y) {
        return printFeed(y) && setAbsolutePosition(x) && printText(content);
    }


    /**
     * 走纸到指定高度
     * <hr>
     * 打印机当前位置沿着打印方于移动已设定的纵向移动代码量。</br>
     * n：n >= 0，超过255时分多次发送</br>
     * 参数：n</br>
     * 返回值：boolean</br>
     */
    public boolean printFeed(int n) {
        if (!checkRange(n, 0, 0x7FFFFFFF)) return false;

        int c = n / 0xFF;
        int d = n % 0xFF;
        byte[] cmd = {0x1B, 0x4A, (byte) 0xFF};
        for (int i = 0; i < c; i++) {
            if (!sendEqual(cmd, cmd.length)) return false;
        }
        cmd[2] = (byte) d;
        return sendEqual(cmd, cmd.length);
    }

    /**
     * 走纸到指定高度
     * <hr>
     * <font color="red">ESC d n:</font></br>
     * 打印缓冲区内的值打印后，按照指定的行数进</br>
     * 纸然后打印数据。</br>
     * n：0 <= n <= 255</br>
     * <br>byte info[] = { 0x1b, 0x64, (byte) n }</br>
     * 参数：n</br>
     * 返回值：boolean</br>
     */
    public boolean printFeedLines(int n) {
        return checkRange(n, 0, 0xFF) && sendEqual(
                new byte[]{0x1b, 0x64, (byte) n}, 3);
    }



    public boolean printLineFeed() {
        byte[] cmd = {0x0A};
        return sendEqual(cmd, 1);
    }

    public boolean printCarriageReturn() {
        byte[] cmd = {0x0D};
        return sendEqual(cmd, 1);
    }

    /***************标签 class标签设定 ************/
    /**
     * 设定行距到默认值
     * <hr>
     * 设置行距为默认值</br>
     * 参数：无</br>
     * 返回值：boolean</br>
     */
    public boolean setToDefaultLineSpacing() {
        return sendEqual(new byte[]{0x1B, 0x32}, 2);
    }

    /**
     * 设定行距
     * <hr>
     * <font color="red">ESC 3 n:</font></br>
     * 设置到指定的纵向行间距代码量。</br>
     * n：代码量0 to 255</br>
     * <br>byte info[] = { 0x1b, 0x33, (byte) n }</br>
     * 参数：n</br>
     * 返回值：boolean</br>
     */
    public boolean setLineSpacing(int n) {
        return checkRange(n, 0, 0xFF) && sendEqual(
                new byte[]{0x1b, 0x33, (byte) n}, 3);
    }

    /**
     * 字符右间距设定
     * <hr>
     * <font color="red">ESC SP n:</font></br>
     * 设置打印字符的右间距，是标准间距加上所指定的量</br>
     * n：点 0 to 255</br>
     * <br>byte info[] = { 0x1b, 0x20, (byte) n }</br>
     * 参数：n</br>
     * 返回值：boolean</br>
     */
    public boolean setSpacing(int n) {
        return checkRange(n, 0, 0xFF) && sendEqual(
                new byte[]{0x1b, 0x20, (byte) n}, 3);
    }

    /**
     * 字体
     * <hr>
     * <font color="red">ESC M n:</font></br>
     * 选择字符字体</br>
     * n：字体 A ： n = 48 ， 字体 B n = 49</br>
     * <br>byte info[] = { 0x1b, 0x4d, n }</br>
     * 参数：n</br>
     * 返回值：boolean</br>
     */
    public boolean setCharacterFont(byte n) {
        return checkRange(n, 0x30, 0x31) && sendEqual(
                new byte[]{0x1b, 0x4d, n}, 3);
    }

    /**
     * 强调字符开关
     * <hr>
     * <font color="red">ESC E n:</font></br>
     * 强调字符设定。</br>
     * n=0,取消强调字符。</br>
     * n=1,设定强调字符</br>
     * <br>byte info[] = { 0x1b, 0x45, (byte) n }</br>
     * 参数：n</br>
     * 返回值：boolean</br>
     */
    public boolean setEmphasizedMode(boolean isOpen) {
        return sendEqual(new byte[]{0x1b, 0x45, (byte) (isOpen ? 0x01 : 0x00)},
                3);
    }

    /**
     * 字符大小设定
     * <hr>
     * 选择打印字符大小</br>
     * 参数：n,m 大小为0~7</br>
     * 返回值：boolean</br>
     */
    public boolean setCharacterSize(int n, int m) {
        return checkRange(n, 0, 7) && checkRange(m, 0, 7) && sendEqual(
                new byte[]{0x1D, 0x21, (byte) (n << 4 | m)}, 3);
    }

    /**
     * 打印下划线
     * <hr>
     * <font color="red">ESC − n:</font></br>
     * 选择下划线</br>
     * n：48=无下划线，49=有下划线（一点宽）,50=有下划线(二点宽)</br>
     * <br>byte info[] = { 0x1b, 0x2d, n }</br>
     * 参数：n</br>
     * 返回值：boolean</br>
     */
    public boolean setUnderlineMode(byte n) {
        return checkRange(n, 0x30, 0x32) && sendEqual(
                new byte[]{0x1b, 0x2d, n}, 3);
    }

    /**
     * 选择国际字符打印
     * <hr>
     * <font color="red">ESC R n:</font></br>
     * 当所有的国际代码页相同时，选择字符集（即代码页中0x23-
     * 0x7E的字符</br>
     * 用国际字符替代）。</br>
     * <br>byte info[] = { 0x1b, 0x52, (byte) n }</br>
     * 参数：n 0 to 15</br>
     * 返回值：boolean</br>
     */
    public boolean setInternationalCharacter(int n) {
        return checkRange(n, 0, 0x0F) && sendEqual(
                new byte[]{0x1b, 0x52, (byte) n}, 3);
    }

    /*****************************图形定义******************************************/

    /**
     * 平滑处理启动/停止
     * <hr>
     * <font color="red">GS b n:</font></br>
     * n=0，平滑处理不强制进行。
     * n=1，平滑处理强制进行。</br>
     * <br>byte info[] = { 0x1d, 0x62, (byte) n }</br>
     * 参数：boolean</br>
     * 返回值：boolean</br>
     */
    public boolean setSmoothingMode(boolean isOpen) {
        return sendEqual(new byte[]{0x1d, 0x62, (byte) (isOpen ? 0x01 : 0x00)},
                3);
    }

    /**
     * 设置黑白反转打印
     * <hr>
     * <font color="red">GS B n:</font></br>
     * 切换黑/白反转打印模式</br>
     * n=0，白/黑反转打印模式 OFF
     * n=1，白/黑反转打印模式 ON.</br>
     * <br>byte info[] = { 0x1d, 0x42, (byte) n }</br>
     * 参数：boolean</br>
     * 返回值：boolean</br>
     */
    public boolean setWhiteBlackReverse(boolean isOpen) {
        return sendEqual(new byte[]{0x1d, 0x42, (byte) (isOpen ? 0x01 : 0x00)},
                3);
    }

    /*********************************汉字字符***************************************/

    /**
     * 汉字字符设定
     * <hr>
     * 汉字模式设定</br>
     * 参数：无</br>
     * 返回值：boolean</br>
     */
    public boolean setKanjiMode() {
        return sendEqual(new byte[]{0x1C, 0x26}, 2);
    }

    /**
     * 取消汉字设定
     * <hr>
     * 取消汉字模式</br>
     * 参数：无</br>
     * 返回值：boolean</br>
     */
    public boolean cancelKnajiMode() {
        return sendEqual(new byte[]{0x1C, 0x2E}, 2);
    }

    /**
     * 汉字打印模式
     * <hr>
     * <font color="red">FS ! n:</font></br>
     * 汉字的模式选择命令</br>
     * <br>byte info[] = { 28, 33, (byte) n }</br>
     * 参数：倍宽:0x04,倍高:0x08,下划线:0x80</br>
     * 返回值：boolean</br>
     */
    public boolean setKanjiPrintMode(boolean isDoubleWidth,
                                     boolean isDoubleHeight, boolean isUnderLine) {
        byte mode = 0x00;
        if (isDoubleWidth)
            mode |= 0x04;
        if (isDoubleHeight)
            mode |= 0x08;
        if (isUnderLine)
            mode |= 0x80;
        return sendEqual(new byte[]{0x1c, 0x21, mode}, 3);
    }

    /**
     * 汉字下划线模式
     * <hr>
     * <font color="red">FS – n:</font></br>
     * 汉字下划线模式选择</br>
     * n=48,解除下划线模式。</br>
     * n=49,在“1”点宽的汉字字符下选择下划线模式。</br>
     * n=50,在“2”点宽的汉字字符下选择下划线模式。</br>
     * <br>byte info[] = { 28, 45, n }</br>
     * 参数：n=48,49,50</br>
     * 返回值：boolean</br>
     */
    public boolean setKanjiUnderLine(byte n) {
        return checkRange(n, 0x30, 0x32) && sendEqual(
                new byte[]{0x1c, 0x2d, n}, 3);
    }

    /**
     * 设定汉字字符间距
     * <hr>
     * <font color="red">FS S n1 n2:</font></br>
     * 汉字字符左右间距选择，用点为单位表示。</br>
     * n1：0 to 255 n2：0 to 255</br>
     * <br>byte info[] = { 28, 83, (byte) n1, (byte) n2 }</br>
     * 参数：n1,n2</br>
     * 返回值：boolean</br>
     */
    public boolean setKanjiSpacing(int n1, int n2) {
        return checkRange(n1, 0, 0xFF) && checkRange(n2, 0, 0xFF)
                && sendEqual(new byte[]{0x1c, 0x53, (byte) n1, (byte) n2}, 4);
    }

    /**
     * 汉字放大打印启动/停止
     * <hr>
     * <font color="red">FS W n:</font></br>
     * n=0：解除放大模式 n=1：设定放大模式</br>
     * <br>byte info[] = { 28, 87, (byte) n }</br>
     * 参数：boolean</br>
     * 返回值：boolean</br>
     */
    public boolean setKanjiQuadrupleSize(boolean isOpen) {
        return sendEqual(new byte[]{0x1C, 0x57, (byte) (isOpen ? 0x01 : 0x00)},
                3);
    }

    /**
     * 绝对位置指定
     * <hr>
     * 将打印位置设定到从行头算起的绝对位置。</br>
     * n：0 <= n <= 65535</br>
     * 返回值：boolean</br>
     */
    public boolean setAbsolutePosition(int n) {
        if (!checkRange(n, 0, 0xFFFF)) return false;
        byte[] cmd = {0x1B, 0x24, (byte) n, (byte) (n >> 8)};
        return sendEqual(cmd, 4);
    }

    /**
     * 相对位置指定
     * <hr>
     * n：-32768 <= n <= 32767</br>
     * 返回值：boolean</br>
     */
    public boolean setRelativePosition(int n) {
        if (!checkRange(n, -32768, 32767)) return false;
        byte[] cmd = {0x1B, 0x5C, (byte) n, (byte) (n >> 8)};
        return sendEqual(cmd, 4);
    }

    /**
     * 设置横向和纵向移动单位
     * <hr>
     * <font color="red">GS P x y:</font></br>
     * x：横向移动单位（1/x 英寸）0 to 255</br>
     * y：纵向移动单位（1/y 英寸）0 to 255</br>
     * <br>byte info[] = { 0x1d, 0x50, (byte) x, (byte) y }</br>
     * 参数：x,y</br>
     * 返回值：boolean</br>
     */
    public boolean setMotionUnit(int x, int y) {
        return checkRange(x, 0, 0xFF) && checkRange(y, 0, 0xFF) && sendEqual(
                new byte[]{0x1d, 0x50, (byte) x, (byte) y}, 4);
    }

    /**
     * 初始化打印机
     * <hr>
     * 返回值：boolean</br>
     */
    public boolean initializePrinter() {
        return sendEqual(new byte[]{0x1B, 0x40}, 2);
    }

    /**
     * 打印文本对齐方式
     * <hr>
     * <font color="red">ESC a n:</font></br>
     * 选择打印文本对齐方式</br>
     * n=48 = 左对齐,n=49 = 居中对齐,n=50 = 右对齐</br>
     * <br>byte info[] = { 0x1b, 0x61, n }</br>
     * 参数：n</br>
     * 返回值：boolean</br>
     */
    public boolean setJustification(byte n) {
        if (!checkRange(n, 0x30, 0x32)) return false;
        return sendEqual(new byte[]{0x1b, 0x61, n}, 3);
    }

    /*****************************条形码****************************************/
    /**
     * 选择条形码打印的参数
     * <hr>
     * 高度1 to 255,宽度2 to 6,超出范围的参数不设置</br>
     * 返回值：boolean</br>
     */
    public boolean printCode128Setting(int height, int width, byte HRIPosition, byte HRIFont) {
        boolean bRet = true;

        if (checkRange(height, 1, 255)) {
            bRet = sendEqual(new byte[]{0x1d, 0x68, (byte) height}, 3);
        }

        if (checkRange(width, 2, 6)) {
            bRet = sendEqual(new byte[]{0x1d, 0x77, (byte) width}, 3);
        }

        if (checkRange(HRIPosition, 0x30, 0x33)) {
            bRet = sendEqual(new byte[]{0x1d, 0x48, HRIPosition}, 3);
        }

        if (checkRange(HRIFont, 0x30, 0x33)) {
            bRet = sendEqual(new byte[]{0x1d, 0x66, HRIFont}, 3);
        }

        return bRet;
    }

    /**
     * 代码128条形码打印
     * <hr>
     * char 'A' = 0x41 'B' = 0x42 'C' = 0x43
     * 返回值：boolean</br>
     */
    public boolean printCode128(char codeABC, String content) {
        if (content == null) return false;
        if (!checkRange(codeABC, 0x41, 0x43)) codeABC = 'B';//默认使用B
        byte[] data = cCException(content);
        if (!checkRange(data.length, 0, 253))
            return false;
        byte[] cmd = {0x1D, 0x6B, 0x49, (byte) (data.length + 2), 0x7B, (byte) codeABC};
        if (!sendEqual(cmd, 6))
            return false;

        return sendEqual(data, data.length);
    }

    /**
     * 打印二维码设定
     * <hr>
     * 超出范围的参数不设置</br>
     * 返回值：boolean</br>
     */
    public boolean printQRCodeSetting(byte QRModel, int size, byte level) {
        boolean bRet = true;
        //1设置条码模式
        if (checkRange(QRModel, 0x31, 0x32)) {
            byte[] temp = {0x1D, 0x28, 0x6B, 0x04, 0x00, 0x31, 0x41, QRModel, 0x00};
            bRet = sendEqual(temp, temp.length);
        }
        //2.设置QrCode大小
        if (checkRange(size, 1, 16)) {
            byte[] temp = {0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x43, (byte) size};
            bRet = sendEqual(temp, temp.length);
        }
        //3设置修复级别
        if (checkRange(level, 0x30, 0x33)) {
            byte[] temp = {0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x45, level};
            bRet = sendEqual(temp, temp.length);
        }
        return bRet;

    }

    /**
     * 打印二维码
     * <hr>
     * 内容按UTF-8编码,长度1 to 7089</br>
     * 返回值：boolean</br>
     */
    public boolean printQRCode(String content) {
        if (content == null) return false;

        byte[] data;
        try {
            data = content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }

        if (!checkRange(data.length, 1, 7089)) return false;
        int all = data.length + 3;

        byte[] cmd = {0x1D, 0x28, 0x6B, (byte) all, (byte) (all >> 8), 0x31, 0x50, 0x30};

        if (sendEqual(cmd, 8) && sendEqual(data, data.length)) {
            return sendEqual(new byte[]{0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x51, 0x30}, 8);
        } else {
            return false;
        }
    }


    private boolean printBitmap(Bitmap bitmap, int x, int y, int MaxWidth, int MaxHeight) {
        //1进行位置秒速移动
        if (!printFeed(y)) {
            return false;
        }

        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();

        //每行字节数,不足8点的剩余列数为r
        int realWidth = bWidth / 8;
        int r = 0;
        int maxW;
        if (realWidth < MaxWidth) {
            maxW = realWidth * 8;
            r = bWidth % 8;
            if (r != 0) realWidth++;
        } else {
            maxW = MaxWidth * 8;
            realWidth = MaxWidth;
        }

        int n = bHeight / MaxHeight;
        int m = bHeight % MaxHeight;
        byte[] cmd = {0x1D, 0x76, 0x30, 0x00, (byte) realWidth, (byte) (realWidth >> 8), 0, 0};
        if (n > 0) {
            cmd[6] = (byte) (MaxHeight & 0xFF);
            cmd[7] = (byte) ((MaxHeight >> 8) & 0xFF);
            for (int i = 0, y1 = 0, y2 = MaxHeight; i < n; i++, y1 = y2, y2 += MaxHeight) {
                int k = 0;
                byte[] send = new byte[realWidth * MaxHeight];
                for (int h = y1; h < y2; h++) {
                    for (int w = 0; w < maxW; w += 8) {
                        send[k++] = calculateChar(bitmap, w, h);
                    }

                    if (r != 0) {
                        send[k] = 0;
                        int kk = 7;
                        int w1 = maxW;
                        for (int w3 = 0; w3 < r; w3++) {
                            send[k] |= isPrintPoint(bitmap.getPixel(w1++, h)) << (kk--);
                        }
                        k++;
                    }
                }
                if (!setAbsolutePosition(x) || !sendEqual(cmd, 8) || !sendEqual(send, send.length)) {
                    return false;
                }
            }
        }
        if (m > 0) {
            cmd[6] = (byte) (m & 0xFF);
            cmd[7] = (byte) ((m >> 8) & 0xFF);
            byte[] send = new byte[realWidth * m];
            int k = 0;
            for (int h = n * MaxHeight; h < bHeight; h++) {
                for (int w = 0; w < maxW; w += 8) {
                    send[k++] = calculateChar(bitmap, w, h);
                }
                if (r != 0) {
                    send[k] = 0;
                    int kk = 7;
                    int w1 = maxW;
                    for (int w3 = 0; w3 < r; w3++) {
                        send[k] |= isPrintPoint(bitmap.getPixel(w1++, h)) << (kk--);
                    }
                    k++;
                }
            }
            return setAbsolutePosition(x) && sendEqual(cmd, 8) && sendEqual(send, send.length);
        }

        return true;
    }


    public boolean printBitmap(Bitmap bitmap, int x, int y) {
        return printBitmap(bitmap, x, y, 210, 250);
    }

    public boolean printBitmap_DP330L(Bitmap bitmap, int x, int y) {
        return printBitmap(bitmap, x, y, 72, 96);
    }


    private byte calculateChar(Bitmap bitmap, int x, int y) {
        byte result = 0;
        int width = bitmap.getWidth();

        for (int i = 7; i >= 0; i--) {
            byte add = 0;
            if (x >= width) {
                add = 0;
            } else {

                add = isPrintPoint(bitmap.getPixel(x, y));
            }

            result |= add << i;
            x++;
        }

        return result;

    }

    private byte isPrintPoint(int pixel) {//判断是否要打印该点
        int red = (0xff0000 & pixel) >> 16;
        int green = (0xff00 & pixel) >> 8;
        int blue = 0xff & pixel;
        //灰度低于阈值Gray时打印该点
        return (byte) ((int) (red * 0.3 + green * 0.59 + blue * 0.11) < Gray ? 1 : 0);
    }

    /***************************************************************************
     **标签打印
     ***************************************************************************/
    public boolean printNextLabel() {
        return sendEqual(new byte[]{0x1D, 0x0C}, 2);
    }


    /**
     * 设置打印区域左边位置
     */
    public boolean setLeftMargin(int width) {

        byte nL = (byte) width; //低字节
        byte nH = (byte) (width >> 8);//高字节
        byte[] bytes = {0x1d, 0x4c, nL, nH};//1D 4C nL nH:设置打印区域的左边距

        return checkRange(width, 0, 0x10000) && sendEqual(bytes, 4);
    }

    /**
     * 设置标签打印区域的宽度
     */
    public boolean setPrintAreaWidth(int width)
    {
        byte nL = (byte) width; //低字节
        byte nH = (byte) (width >> 8);//高字节
        byte[] bytes = {0x1d, 0x57, nL, nH};//1D 57 nL nH:设置标签打印区域的宽度

        return checkRange(width, 0, 0x10000) && sendEqual(bytes, 4);

    }
}
