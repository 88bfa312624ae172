/*
 * Builds printer command byte sequences and sends them through the sending methods inherited from
 * Print, over the Pipe passed to the constructor. The commands cover character spacing and size,
 * paper feed, head positioning, Code 128 barcodes, raster bitmaps and page settings. Each public
 * method returns the send result, or false when its argument check fails, so callers can chain
 * calls with &&. Positioning is layered: setLocation feeds paper vertically and then calls setHP,
 * which chooses between an absolute move alone or an absolute move plus a relative one.
 * printBitmap turns pixels into 24-dot-high bands through calculateChar and isPrintPoint, which
 * compares each pixel's luminance with the inherited Gray threshold.
 */
package com.fendario.print.PrintCommands;

import android.graphics.Bitmap;

import com.fendario.print.Transmission.Pipe;

/**
 * 爱普生 发送指令类
 */
public final class ESCP extends Print {
    public ESCP(final Pipe mConnection) {
        super(mConnection);
    }

    /***********************************************************************
     * 函数说明: 字符间距恢复默认
     * 函数名: setCharSpaceDefault
     ***********************************************************************/
    public boolean setCharSpaceDefault(){
        // This is the same FS S sequence that setCharSpace builds, with the spacing byte set to
        // zero.
        byte[] temp_Send = {0x1c, 0x53, 0x00, 0x00};
        return Print_Send(temp_Send);
    }
    /***********************************************************************
     * 函数说明: 设置字符间距大小
     * FS S 0 n
     * 函数名: setCharSpace
     * 输入参数: int space_size:字符间距大小 0x00 <= n <= 0x7f
     ***********************************************************************/
    public boolean setCharSpace(int space_size) {
        // Values outside 0..0x7f return false without sending anything, so the value always fits
        // the single parameter byte.
        if (space_size > 0x7f || space_size < 0x00){
            return false;
        }else {
            byte[] temp_Send = {0x1c,0x53,0x00,(byte)space_size};
            return Print_Send(temp_Send);
        }
    }

    /***********************************************************************
     * 函数说明: 设置坐标
     * 函数名: setLocation
     ***********************************************************************/
    public boolean setLocation(int x, int y){
        // Negative coordinates are rejected before any byte is sent. The vertical feed goes first,
        // and because && short-circuits, a failed feed means setHP is never called.
        if (x >= 0 && y >= 0) {
            return advancePosition(y) && setHP(x);
        } else {
            return false;
        }
    }
    /***********************************************************************
     * 函数说明:  走纸,超过255时分多次发送
     * 函数名: advancePosition
     ***********************************************************************/
    public boolean advancePosition(int temp){
        // One ESC J carries a single byte, so larger feeds are split into chunks of 255. For temp
        // = 600, two full chunks give 510, then 600 % 255 = 90 finishes the feed.
        byte[] temp_Send = {0x1b, 0x4a, (byte) 255};
        if (temp >= 255){
            for (int i = 0; i < (temp / 255); i++) {
                if (!sendEqual(temp_Send,temp_Send.length)){
                    return false;
                }
            }
        }
        // The remainder command is always sent, even when it is zero. For example, temp = 255
        // sends one 255 chunk and then a 0 feed.
        byte[] send = {0x1b, 0x4a, (byte) (temp % 255)};
        return sendEqual(send, send.length);
    }
    /***********************************************************************
     * 函数说明:  逆向走纸,超过255时分多次发送
     * 函数名: reversePosition
     ***********************************************************************/
    public boolean reversePosition(int temp){
        // Uses the same chunking as advancePosition, but with ESC j and Print_Send instead of
        // sendEqual.
        byte[] temp_Send = {0x1b, 0x6a, (byte) 255};
        if (temp >= 255){
            for (int i = 0; i < (temp / 255); i++) {
                if (!Print_Send(temp_Send)){
                    return false;
                }
            }
        }
        byte[] send = {0x1b, 0x6a, (byte) (temp % 255)};
        return Print_Send(send);
    }

    /***********************************************************************
     * 函数说明:  绝对位置指定
     * 函数名: setAHP
     * 输入参数: int position
     ***********************************************************************/
    public boolean setAHP(int position){
        // The position is divided by 3 before little-endian encoding. For example, 2448 gives 816,
        // sent as 48 then 3. Integer division means 2449 and 2450 encode the same as 2448.
        int temp = position / 3;
        byte[] temp_Send = {0x1b, 0x24, (byte) (temp % 256), (byte) (temp / 256)};
        return Print_Send(temp_Send);
    }

    /***********************************************************************
     * 函数说明:  相对位置指定
     * 函数名: setRHP
     * 输入参数: int location
     ***********************************************************************/
    public boolean setRHP(int location){
        // The value is split into low and high bytes without scaling. For example, 300 is sent as
        // 44 then 1.
        byte[] temp_Send = {0x1b, 0x5c, (byte) (location % 256), (byte) (location / 256)};
        return Print_Send(temp_Send);
    }

    /***********************************************************************
     * 函数说明: 水平位置指定,超过2448时先绝对定位到2448再相对移动
     * 函数名: setHP
     * 输入参数: int location
     ***********************************************************************/
    public boolean setHP(int location){
        // For example, 3000 takes the else branch. It calls setAHP(2448), which sends 816, and
        // then setRHP(552), which sends 40 then 1.
        if(location <= 2448){
            return setAHP(location);
        }else {
            int y = location - 2448;
            return setAHP(2448) && setRHP(y);
        }
    }


    public boolean printCode128(int x, int y, int byWidth, int byHeight, boolean byHumanRead, String data) {
        // If positioning fails, the barcode is not sent.
        return setLocation(x,y) && printCode128(byWidth,byHeight,byHumanRead,data);
    }
    /***********************************************************************
     * 函数说明: 打印条形码
     * 函数名: printCode128
     * 输入参数: byWidth 2~5, byHeight 1~9, byHumanRead 是否打印可读字符, data 条码字符串
     ***********************************************************************/
    public boolean printCode128(int byWidth, int byHeight, boolean byHumanRead, String data){
        // Width must be 2..5, height 1..9, and the text 1..232 characters; anything else returns
        // false before anything is sent.
        if (byWidth < 2|| byWidth > 5||byHeight<1||byHeight>9){
            return false;
        }
        if (data == null || data.equals("")){
            return false;
        }
        if (data.length()>232||data.length() < 1){
            return false;
        }

        // The human-readable flag selects parameter 3 instead of 1.
        byte byData = 1;

        if (byHumanRead)
            byData = 3;
        // The start code switches to 0x8a only when the text is all digits and has an even length.
        // For example, "1234" gives 0x8a, while "123" and "12A4" keep 0x89.
        int startcode = 0x89;
        boolean result = data.matches("[0-9]+");
        if (result && ((data.length()%2)==0)){
            startcode =0x8a;
        }
        // len counts the converted bytes, which can differ from data.length(). The header's length
        // byte covers those bytes plus the start code. For example, 10 content bytes give 11.
        byte[] content = cCException(data);
        int len = content.length;
        byte[] bcCode1 = {
                0x1c,
                0x50,
                0x08,
                (byte) byWidth,
                (byte) byHeight,
                byData,
                (byte) (len + 1),
                (byte) startcode };

        boolean resulta = sendEqual(bcCode1, bcCode1.length);

        // The content is sent even when the header send failed, and the method returns true only
        // if both sends succeeded.
        boolean resultb = sendEqual(content, content.length);
        return resulta && resultb;
    }

    /**
     * 设置字体(放大)
     * <hr>
     * <font color="red">ESC e n m:</font></br>
     * 设置横纵向的扩展间距</br>
     */
    public boolean setFontSize(int size_H,int size_V) {
        if (size_H < 1 || size_V < 1 || size_H > 4 || size_V > 4) {
            return false;
        } else {
            // Both factors must be 1..4. The vertical factor is placed before the horizontal one
            // in the command.
            byte[] info = { 0x1b, 0x65, (byte) size_V,
                    (byte) size_H };
            return Print_Send(info);
        }
    }

    /**
     * 字符的缩放。
     * <hr>
     * <font color="red">FS e n m:</font></br>
     * n：横向的缩放倍数 8<=n<=96</br>
     * m：纵向的缩放倍数 8<=m<=96</br>
     * n,m 均为0时恢复默认</br>
     * <br>byte info[] = { 0x1c, 0x65, n, m }</br>
     * 参数：n,m</br>
     * 返回值：boolean</br>
     */
    public boolean scaleCharacters(int n, int m) {
        boolean result = false;
        // The 0,0 reset is tested before the range check because 0 lies outside 8..96.
        if (n == 0 && m == 0){
            byte[] send = {0x1c, 0x65, 0x00, 0x00};
            result = Print_Send(send);
        }else if (n < 8 || n > 96 || m < 8 || m > 96) {
            result = false;
        } else {
            byte[] info = { 0x1c, 0x65, (byte) n, (byte) m };
            result = Print_Send(info);
        }
        return result;
    }

    /**
     * 粗体选择
     * <hr>
     * 参数：boolean</br>
     * 返回值：boolean</br>
     */
    public boolean setFontBold(boolean bool) {
        if (bool) {
            byte[] info = {0x1b, 0x45};
            return Print_Send(info);
        } else {
            byte[] info = {0x1b, 0x46};
            return Print_Send(info);
        }
    }

    /**
     * 选择/解除斜体
     * <hr>
     * 参数：boolean</br>
     * 返回值：boolean</br>
     */
    public boolean setFontItalic(boolean status) {
        if (status) {
            byte[] info = {0x1b, 0x34};
            return Print_Send(info);
        } else {
            byte[] info = {0x1b, 0x35};
            return Print_Send(info);
        }
    }

    /**
     * 字符间距
     * <hr>
     * 参数：int</br>
     * 返回值：Boolean</br>
     */
    public Boolean setCharDistance(int model) {
        boolean result = false;
        // Only 2, 3 and 4 select their own sequences. Every other value, including 0 and 1, falls
        // through to ESC P.
        switch (model) {
            case 2:
                byte[] info2 = {0x1b, 0x4d};
                result = Print_Send(info2);
                break;
            case 3:
                byte[] info3 = {0x1b, 0x67};
                result = Print_Send(info3);
                break;
            case 4:
                byte[] info4 = {0x0f};
                result = Print_Send(info4);
                break;
            default:
                byte[] info = {0x1b, 0x50};
                result = Print_Send(info);
                break;
        }

        return result;
    }

    /**
     * 设定行距
     * <hr>
     * 返回值：boolean</br>
     */
    public boolean setLineSpace(int n) {
        // n is not range-checked, so the cast keeps only its low 8 bits.
        byte[] info = {0x1b, 0x33, (byte) n};
        return Print_Send(info);
    }
    /**
     * 设定行距3.175mm
     * <hr>
     * 返回值：boolean</br>
     */
    public boolean setLineSpace3175mm(){
        byte[] temp_send = {0x1b, 0x30};
        return Print_Send(temp_send);
    }
    public boolean setLineSpace4233mm(){
        byte[] temp_send = {0x1b, 0x32};
        return Print_Send(temp_send);
    }



    /**
     * 返回页面的起始位置
     * <hr>
     * 返回值：boolean</br>
     */
    public boolean formFeed() {
        byte[] info = {0x0c};
        return Print_Send(info);
    }

    /**
     * 回车
     */
    public boolean carriageReturn() {
        byte[] info = {0x0d};
        return Print_Send(info);
    }
    /**
     * 打印机当前位置沿着打印方于移动已设定的纵向移动代码量。
     */
    public boolean lineFeed(){
        byte[] temp_send = {0x0a};
        return Print_Send(temp_send);
    }


//# 位图打印处理 #######################################################################
    //对于位图打印处理并未编写几页模式，仅作普通打印
    //普通打印时x,y轴的定位 使用秒速移动
    public boolean printBitmap(Bitmap bitmap, int xP, int yP) {
        //1进行位置秒速移动
        if (!advancePosition(yP)) {
            return false;
        }
        //2进行数据组装
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        // Each column needs three bytes for 24 vertical dots. The buffer is reused for every band,
        // and count is reset after each one.
        byte[] data = new byte[bWidth * 3];
        // ESC * mode 39 is followed by the column count in little-endian order. For example, a
        // width of 300 is sent as 44 then 1.
        byte[] cmd = {0x1b, 0x2a, 39, (byte) (bWidth % 256), (byte) (bWidth / 256)};
        byte[] newLine = {0x1b, 0x4a, 24};
        int count = 0;
        //每次打印24点高,高度不足24的整数倍时补齐
        int needLine = bHeight % 24;
        int realHeight = needLine == 0 ? bHeight : bHeight + (24 - needLine);
        int last;
        // When the height is an exact multiple, last equals realHeight, which the loop never
        // reaches. Every band then feeds a full 24 dots.
        if (needLine == 0) {
            last = realHeight;
        } else {
            last = realHeight - 24;
        }
        for (int needHeight = 0; needHeight < realHeight; needHeight += 24) {
            for (int x = 0; x < bWidth; ++x) {
                int height = needHeight;
                // Each column contributes three bytes, starting at rows needHeight, needHeight+8
                // and needHeight+16.
                for (int k = 0; k < 3; ++k) {
                    data[count++] = calculateChar(bitmap, x, height);
                    height += 8;
                }
            }
            //每次设置一行的 x位置坐标
            if (!setHP(xP) || !Print_Send(cmd) || !Print_Send(data)) {
                return false;
            }
            // Only the final partial band feeds needLine dots instead of 24. With the 50-row
            // example, the band starting at 48 is followed by a feed of 2. The change to newLine
            // persists, but it happens on the last pass only.
            if (needHeight == last) {
                newLine[2] = (byte) needLine;
            }
            if (!Print_Send(newLine)) {
                return false;
            }
            count = 0;
        }
        // The head is returned to horizontal position 0 after the image.
        return setHP(0);
    }
    /**
     * Packs the eight pixels from row y downward in column x into one byte, with the top pixel in
     * bit 7. For example, if only the first and eighth pixels are dark, the result is 0x81.
     */
    private byte calculateChar(Bitmap bitmap, int x, int y) {
        byte result = 0;
        int height = bitmap.getHeight();

        for (int i = 7; i >= 0; i--) {
            byte add = 0;
            // Rows at or beyond the bitmap height read as blank, which pads the final band of
            // printBitmap.
            if (y >= height) {
                add = 0;
            } else {

                add = isPrintPoint(bitmap.getPixel(x, y));
            }

            result |= add << i;
            y++;
        }

        return result;

    }

    private byte isPrintPoint(int pixel) {//判断是否要打印该点
        // Gray level uses the weights 0.3, 0.59 and 0.11, truncated to an int. For example, pure
        // red (255,0,0) gives 76, so it prints only when Gray exceeds 76.
        int red = (0xff0000 & pixel) >> 16;
        int green = (0xff00 & pixel) >> 8;
        int blue = 0xff & pixel;
        //灰度低于阈值Gray时打印该点
        return (byte) ((int) (red * 0.3 + green * 0.59 + blue * 0.11) < Gray ? 1 : 0);
    }

    /**
     * 打印文本
     *
     * @param text
     */
    public boolean printText(String text) {
        // The text is converted by the inherited cCException, and the resulting bytes are sent as
        // they are.
        byte[] send2data = cCException(text);
        return sendEqual(send2data, send2data.length);
    }

    public boolean setSpeedMode(int mode) {
        byte[] info;
        // Only modes 0, 1 and 2 are sent; any other value returns false.
        if (mode == 0 || mode == 1 || mode == 2) {
            info = new byte[] { 0x1b, 0x78, (byte) mode };
        } else {
            return false;
        }
        return Print_Send(info);
    }

    /***********************************************************************
     * 函数说明: 初始化打印机
     * 函数名: reset
     ***********************************************************************/
    public boolean reset(){
        byte[] temp = {0x1b, 0x40};
        return Print_Send(temp);
    }

    /***********************************************************************
     * 函数说明: 左边界
     * 函数名: setLeftMargin
     * 输入参数:int space:取值不大于255
     ***********************************************************************/
    public boolean setLeftMargin(int space){
        // Values above 255 would not fit the single parameter byte, so they return false without
        // sending.
        if (space <= 255){
            byte[] temp_send = {0x1b, 0x6c, (byte) space};
            return Print_Send(temp_send);
        }
        return false;
    }

    /***********************************************************************
     * 函数说明: 右边界
     * 函数名: setRightMargin
     * 输入参数:int space:取值不大于255
     ***********************************************************************/
    public boolean setRightMargin(int space){
        // This uses the same single-byte limit as setLeftMargin, with ESC Q.
        if (space <= 255){
            byte[] temp_send = {0x1b, 0x51, (byte) space};
            return Print_Send(temp_send);
        }
        return false;
    }

    /***********************************************************************
     * 函数说明: 设置进纸间距1次
     * 函数名: setPageLenOnce
     ***********************************************************************/
    public boolean setPageLenOnce(int length){
        // The length is doubled and then split little-endian after the fixed bytes 2 and 0. For
        // example, 200 becomes 400, sent as 144 then 1.
        int temp = length * 2;
        byte[] temp_send = {0x1b, 0x28, 0x76, 2, 0, (byte) (temp % 256), (byte) (temp / 256)};
        return Print_Send(temp_send);
    }

    /***********************************************************************
     * 函数说明: 设置进纸间距
     * 函数名: setPageLen
     ***********************************************************************/
    public boolean setPageLen(int length){
        // Uses the same doubling and byte split as setPageLenOnce, but with ESC ( C.
        int temp = length * 2;
        byte[] temp_send ={0x1b, 0x28, 0x43, 2, 0, (byte) (temp % 256), (byte) (temp / 256)};
        return Print_Send(temp_send);
    }

    /***********************************************************************
     * 函数说明: 设置纵向打印
     * 函数名: setPrintVertical
     ***********************************************************************/
    public boolean setPrintVertical(){
        byte[] temp_send = {0x1c, 0x4a};
        return Print_Send(temp_send);
    }

    /***********************************************************************
     * 函数说明: 设置横向打印
     * 函数名: setPrintHorizontal
     ***********************************************************************/
    public boolean setPrintHorizontal(){
        byte[] temp_send = {0x1c, 0x4b};
        return Print_Send(temp_send);
    }


    public boolean cut(){
        byte[] temp = {0x1d, 0x56, 0x00};
        return Print_Send(temp);
    }

}
