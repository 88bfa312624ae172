/*
 * Builds line-based text commands, each ending in CR LF, and sends them through the inherited
 * Pipe, returning the send result. Numbers are inserted as decimal text, and string arguments are
 * wrapped in double quotes where the command takes them. Most commands are encoded with the
 * inherited Encoding, but setGAP and setDirection use the platform default charset. printBitmap is
 * the one binary command: a text header, then a raw bit grid in which 1 marks pixels at or above
 * the Gray threshold, then CR LF.
 */
package com.fendario.print.PrintCommands;

import android.graphics.Bitmap;

import com.fendario.print.Transmission.Pipe;

/**
 * TSPL 指令集合
 */

public final class TSPL extends Print{

    public TSPL(Pipe pipe) {
        super(pipe);
    }

    public boolean setSize(int width,int hight){

        // Negative sizes return false; the values are sent as dot counts, so 400, 240 becomes SIZE
        // 400dot,240dot.
        if(width < 0 || hight < 0)
            return false;

        String send = "SIZE " + width + "dot" + "," + hight + "dot\r\n";
        return Print_Send(cCException(send));
    }

    public boolean setGAP(int machano, int dotNO)
    {
        if((machano < 0) || (dotNO < 0))
            return false;

        String send = "GAP " + machano + "dot" + "," + dotNO+ "dot\r\n";
        // Encoded with the platform default charset rather than Encoding.
        return Print_Send(send.getBytes());
    }

    public boolean setDirection(int i)
    {
        // Only 0 or 1 is sent.
        if(!checkRange(i,0,1))
            return false;

        String send = "DIRECTION " + i +"\r\n";
        return Print_Send(send.getBytes());
    }

    public boolean setLabelStart(){
        String send = "CLS\r\n";
        return Print_Send(cCException(send));
    }

    public boolean setLabelEnd(int m,int num){
        if(m<0 || num<0)
            return false;

        // m and num are sent as given; the no-argument overload produces PRINT 1,1.
        String send = "PRINT " + m + "," +num+"\r\n";
        return Print_Send(cCException(send));
    }

    public boolean setLabelEnd(int m){
        if(m<0) return false;
        return setLabelEnd(m,1);
    }
    public boolean setLabelEnd(){
        return setLabelEnd(1);
    }

    public boolean setCut(){
        String send = "CUT\r\n";
        return Print_Send(cCException(send));
    }

    //文本
    public boolean printText(int x, int y, String font,
                             int Rotation, int x_multiplication,
                             int y_multiplication, String TextData){

        // font and TextData are quoted as given; the shorter overload passes an empty font, which
        // gives two adjacent quotes.
        String send = "TEXT " + x + ","
                + y + ","
                + "\"" + font +"\"" + ","
                + Rotation +","
                + x_multiplication +","
                + y_multiplication + ","
                + "\"" + TextData +"\"" + "\r\n";

        return Print_Send(cCException(send));
    }

    public boolean printText(int x, int y,
                             int Rotation, int x_multiplication,
                             int y_multiplication, String TextData){
        return printText(x,y,"",Rotation,x_multiplication,y_multiplication,TextData);
    }

    //位图
    public boolean printBitmap(int x, int y, int mode, Bitmap bitmap){

            int bHeight = bitmap.getHeight();
            int bWidth = bitmap.getWidth();
            // A width not divisible by 8 gets 8 added so the integer division rounds up: 100
            // pixels become 108, giving 13 bytes per row.
            if (bWidth % 8 > 0) {
                bWidth += 8;
            }
            // Row-major buffer with one bit per pixel: bytes per row times height.
            byte[] tsplData = new byte[bWidth / 8 * bHeight];

            int n = 0;
            for (int h = 0; h < bHeight; h++) {
                for (int i = 0; i < bWidth / 8; i++) {
                    tsplData[n] = calculateChar(bitmap, i * 8, h);
                    n++;
                }
            }

            // The width field is in bytes, not pixels, and the header ends with a comma so the raw
            // data follows directly.
            String cmd = "BITMAP " + x + ","
                    + y + ","
                    + bWidth / 8 + ","
                    + bHeight + ","
                    + mode + ",";

            // Header, data and closing CR LF are three sends; && stops at the first failure.
            return Print_Send(cCException(cmd)) && Print_Send(tsplData) && Print_Send(cCException("\r\n"));
    }

    /**
     * Packs eight pixels of row y, starting at column x, into bits 7 down to 0. Columns past the
     * width read as 1, so in a 100-pixel row the last byte has its low 4 bits set.
     */
    private byte calculateChar(Bitmap bitmap,int x,int y) {
        byte data = 0x0;

        int bWidth = bitmap.getWidth();

        for(int i=7;i>=0;i--){
            data |= (byte)((x>=bWidth?1:isPrintPoint(bitmap.getPixel(x,y)))<<i);
            x++;
        }
        return data;
    }

    /**
     * Alpha is ignored. A weighted gray at or above Gray gives 1, so light pixels set bits, the
     * opposite of the ESCPOS_9Pin test.
     */
    private byte isPrintPoint(int pixel){
        byte isPrint = 0;

        int redValue = (pixel & 0xFF0000)>>16;
        int greenValue=(pixel & 0xFF00)>>8;
        int blueValue=pixel & 0xFF;
        int gray = (int)(0.30*redValue + 0.59*greenValue + 0.11*blueValue);
        if(gray >= Gray) {
            isPrint = 1;
        }
        return isPrint;
    }

    public boolean printBitmap(int x, int y, Bitmap bitmap){
        // Passes mode 1 when none is given.
        return printBitmap(x,y,1,bitmap);
    }

    //条形图 128
    public boolean printCode128(int x, int y,
                                String code_type, int height,
                                int human_readable, int rotation,
                                int narrow, int wide,
                                String code)
    {
        // Every field is inserted unchecked; only code_type and code are quoted.
        String send = "BARCODE " + x + ","
                +y + ","
                +"\"" + code_type +"\"" + ","
                +height + ","
                +human_readable + ","
                +rotation + ","
                +narrow + ","
                +wide + ","
                +"\""+code+"\""+"\r\n";

        return Print_Send(cCException(send));
    }

    public boolean printCode128(int x, int y,
                                int height, int human_readable,
                                int rotation, int narrow,
                                int wide, String code)
    {
        // Fixes the code type to "128".
        return printCode128(x,y,"128",height,human_readable,rotation,narrow,wide,code);
    }

    public boolean printCode128(int x, int y,
                                int height, int human_readable,
                                int narrow, int wide, String code)
    {
        // Also fixes the rotation to 0.
        return printCode128(x,y,"128",height,human_readable,0,narrow,wide,code);
    }

    //二维码
    public boolean printQRCode(int x, int y,
                               String ECC_level, int cell_width,
                               String mode, int rotation,
                               String code)
    {
        // ECC_level and mode are inserted without quotes; only code is quoted.
        String send = "QRCODE "+x + ","
                +y + ","
                +ECC_level+","
                +cell_width+","
                +mode+","
                +rotation+","
                +"\""+code+"\""+"\r\n";

        return Print_Send(cCException(send));
    }

    public boolean printQRCode(int x, int y,
                               String ECC_level, int cell_width,
                               String code)
    {
        // An empty mode and rotation 0 give, for level L and cell width 4 at 10,10 with code abc:
        // QRCODE 10,10,L,4,,0,"abc".
        return printQRCode(x,y,ECC_level,cell_width,"",0,code);
    }

    public boolean feed(int dot){
        // The dot count is sent unchecked, including negative values; backFeed does the same.
        String s = "FEED "+dot+"\r\n";
        return Print_Send(cCException(s));
    }

    public boolean formFeed(){
        String s = "FORMFEED\r\n";
        return Print_Send(cCException(s));
    }

    public boolean autoDetect(){
        String s = "AUTODETECT\r\n";
        return Print_Send(cCException(s));
    }

    public boolean backFeed(int dot){
        String s = "BACKFEED "+dot+"\r\n";
        return Print_Send(cCException(s));
    }

    public boolean printBar(int x,int y,int width,int height){
        // Position and size are sent unchecked.
        String s = "BAR "+x+","+y+","+width+","+height+"\r\n";
        return Print_Send(cCException(s));
    }

    public boolean printBox(int sx,int sy,int ex,int ey,int thickness){
        // Both corners and the thickness are sent unchecked.
        String s = "BOX "+sx+","+sy+","+ex+","+ey+","+thickness+"\r\n";
        return Print_Send(cCException(s));
    }



}
