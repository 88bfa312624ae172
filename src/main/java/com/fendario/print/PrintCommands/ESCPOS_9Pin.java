/*
 * Turns layout, text, barcode, bitmap and paper-handling requests into raw command byte sequences
 * and writes them through the inherited Pipe, returning whether the sends succeeded. Fractional
 * positions are scaled by the static factors Y, x and X into integer unit counts, then packed into
 * single bytes or low/high byte pairs. Bitmaps are first shrunk vertically, then sent in 16-row
 * bands, each as two interleaved passes of column bytes separated by a one-unit feed. Text and
 * barcode data are encoded with the inherited Encoding, and pixel darkness is judged against the
 * inherited Gray threshold.
 */
package com.fendario.print.PrintCommands;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.fendario.print.Transmission.Pipe;

public final class ESCPOS_9Pin extends Print{

    /**
     * Vertical scale: advancePosition(double) multiplies its fraction by this, so 1.0 becomes a
     * 144-unit feed.
     */
    private static int Y = 144;

    /**
     * Scale for relative moves in setRHP; twice x, so the same fraction moves twice as far as in
     * setAHP.
     */
    private static int X = 168;

    /**
     * Scale for absolute moves in setAHP: 2.5 becomes 210 units.
     */
    private static int x = 84;

    public ESCPOS_9Pin(Pipe pipe) {
        super(pipe);
    }

    /**
     * Feeds vertically before setting the absolute horizontal position; the && skips the
     * horizontal command when the feed fails.
     */
    public boolean setLocation(double xpostion,double ypostion){
        return advancePosition(ypostion) && setAHP(xpostion);
    }

    /**
     * The feed amount is a single byte, so long distances are split into 255-unit feeds plus the
     * remainder: 600 gives two feeds of 255 and one of 90. An exact multiple of 255 ends with a
     * feed of 0.
     */
    private boolean advancePosition(int ypostion){

        if(ypostion>=0xff){

            for(int i=0;i<ypostion/0xff;i++){

                byte[] send1=new byte[]{0x1b,0x4a,(byte)0xff};

                if(!sendEqual(send1,send1.length))
                    return false;
            }
        }

        byte[] send2=new byte[]{0x1b,0x4a,(byte)(ypostion%0xff)};

        return sendEqual(send2,send2.length);

    }

    public boolean advancePosition(double location){
        return advancePosition((int)(Y*location));
    }

    private boolean setAHP(int xpostion){
        // Position is sent low byte first, then high byte: 300 becomes 44, 1.
        byte[] send=new byte[]{0x1b,0x24,(byte)(xpostion%256),(byte)(xpostion/256)};
        return Print_Send(send);
    }

    public boolean setAHP(double postion){
        return setAHP((int)(x*postion));
    }

    private boolean setRHP(int xpostion){
        byte[] send=new byte[]{0x1b,0x5c,(byte)(xpostion%256),(byte)(xpostion/256)};
        return Print_Send(send);
    }

    public boolean setRHP(double postion){
        return setRHP((int)(X*postion));
    }

    public boolean printCode128(double xpostion,double ypostion,int byWidth,int byHeight, boolean byHumanRead, String data){
        return setLocation(xpostion,ypostion) &&
                printCode128(byWidth,byHeight,byHumanRead,data);
    }

    public boolean printCode128(int byWidth,int byHeight, boolean byHumanRead, String data){

        // Module width must be 2 to 5 and height 1 to 9; anything else, or null or empty data,
        // returns false before any byte is sent.
        if(byWidth<2 || byWidth>5 || byHeight<1 || byHeight>9 || data==null || data.equals("")){
            return false;
        }

        // The 232 limit counts characters, not encoded bytes.
        if(data.length()>232 || data.length()<1){
            return false;
        }

        byte Flag;
        if(byHumanRead){
            Flag=3;
        }else{
            Flag=1;
        }

        int type=137;

        boolean isNumber = data.matches("[0-9]+");
        int num = data.length();

        // even-length numeric data uses a different start code
        if(isNumber && num%2==0){
            type=138;
        }

        byte[] Rdata=cCException(data);

        // The count byte is the encoded data length plus one for the type byte that closes this
        // header: "12345678" in a single-byte encoding gives 9, with type 138.
        byte[] send = new byte[]{0x1c,0x50,0x08,(byte)byWidth,(byte)byHeight,Flag,(byte)(Rdata.length+1),(byte)type};

        // Both sends run even if the first fails; the result is true only when both succeed.
        boolean is1=sendEqual(send, send.length);

        boolean is2=sendEqual(Rdata, Rdata.length);

        return is1 && is2;
    }

    public boolean setFontBold(boolean bold) {
        if(bold)
            return Print_Send(new byte[]{0x1b,0x45,0x01});
        else
            return Print_Send(new byte[]{0x1b,0x45,0x00});
    }

    public boolean setFontItalic(boolean italic) {
        if(italic)
            return Print_Send(new byte[]{0x1b,0x34});
        else
            return Print_Send(new byte[]{0x1b,0x35});
    }

    public boolean carriageReturn() {
        return Print_Send(new byte[]{0x0d});
    }

    public boolean lineFeed() {
        return Print_Send(new byte[]{0x0a});
    }

    public boolean printBitmap(Bitmap bitmap, double xP, double yP){
        Matrix matrix = new Matrix();
        // Only the height is scaled, to about 6/7: a 700-row bitmap becomes about 600 rows, with
        // filtering on.
        matrix.setScale((float)1.0,(float) 0.8571);//缩放(0.8571)
        bitmap=Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(), matrix,true);
        return printBitmapBayer(bitmap,xP,yP);
    }

    /**
     * Feeds to yP first, then walks the image in 16-row bands; each band prints its odd rows,
     * feeds one unit, prints its even rows, then feeds the rest of the band. Any failed send
     * returns false at once.
     */
    private boolean printBitmapBayer(Bitmap bitmap, double xP, double yP){

        if(!advancePosition(yP))
            return false;

        int bHeight = bitmap.getHeight();
        int bWidth = bitmap.getWidth();

        // One byte per column for each of the two interleaved passes, refilled from index 0 for
        // every band.
        byte[] oddLine = new byte[bWidth];
        byte[] eventLine = new byte[bWidth];
        // Bitmap column command carrying the column count as low/high bytes.
        byte[] send1 = new byte[]{0x1b,0x2a,0x01,(byte)(bWidth%256),(byte)(bWidth/256)};
        // Feed after each band; together with the one-unit feed between passes it moves 16.
        byte[] send2=new byte[]{0x1b,0x4a,0x0f};
        byte[] oneDot = new byte[]{0x1b,0x4a,0x01};
        byte[] enter = new byte[]{0x0d};

        int internalHeight = 16;
        int internalFull = bHeight%internalHeight;

        // Rounds the height up past a partial band: 40 rows gives remainder 8 and length 48, so
        // bands start at 0, 16 and 32. When the height is a multiple of 16, a whole extra band is
        // added.
        int length = bHeight + (internalHeight-internalFull);

        // For a partial final band, last is its start row (32 in the 40-row case), where the
        // closing feed shrinks to the remainder 8. With no remainder, last equals length, which h
        // never reaches, so every feed stays 15.
        int last;
        if(internalFull==0){
            last=length;
        }else {
            last = length - internalHeight;
        }

        int i = 0;

        for(int h=0;h<length;h+=internalHeight){

            for(int w=0;w<bWidth;w++){

                oddLine[i] = calculateChar_9pin(bitmap,w,h)[0];
                eventLine[i]=calculateChar_9pin(bitmap,w,h)[1];
                i++;

            }
            // Each pass resets the horizontal start and ends with a carriage return; the one-unit
            // feed between them offsets the even-row pass.
            if(!setAHP(xP)
                    || !sendEqual(send1, send1.length)
                    || !sendEqual(oddLine, oddLine.length)
                    || !sendEqual(enter, enter.length)
                    || !sendEqual(oneDot, oneDot.length)
                    || !setAHP(xP)
                    || !sendEqual(send1, send1.length)
                    || !sendEqual(eventLine, eventLine.length)
                    || !sendEqual(enter, enter.length))
                return false;

            if(h==last){
                // send2 is modified in place; the loop ends after this band, so no later feed
                // reads it.
                send2[2]=(byte)internalFull;
            }
            if(!sendEqual(send2, send2.length))
                return false;

            i=0;
        }

        return true;
    }

    /**
     * Packs one column of a band starting at row y+1, with rows alternating between the two bytes:
     * byte 0 holds rows y+1, y+3 … y+15 and byte 1 holds rows y+2 … y+16, highest bit first. Rows
     * at or past the bitmap height count as blank.
     */
    private byte[] calculateChar_9pin(Bitmap bitmap,int x,int y) {
        byte[] portionData = new byte[2];
        int maxH = bitmap.getHeight();
        for(int i=7;i>=0;i--){
            y+=1;
            portionData[0] |= (y>=maxH?0:isPrintPoint(bitmap.getPixel(x,y)))<<i;
            y+=1;
            portionData[1] |= (y>=maxH?0:isPrintPoint(bitmap.getPixel(x,y)))<<i;
        }
        return portionData;
    }

    /**
     * Alpha is ignored. A weighted gray below Gray (175 by default) marks a dot, so darker pixels
     * print.
     */
    private byte isPrintPoint(int pixel){
        byte isPrint = 0;

        int redValue = (pixel & 0xFF0000)>>16;
        int greenValue=(pixel & 0xFF00)>>8;
        int blueValue=pixel & 0xFF;
        int gray = (int)(0.30*redValue + 0.59*greenValue + 0.11*blueValue);
        if(gray < Gray) {
            isPrint = 1;
        }
        return isPrint;
    }

    public boolean printText(String content) {
        byte[] Send=cCException(content);
        return sendEqual(Send, Send.length);
    }

    public boolean printText(String content, double location_x, double location_y) {
        // Uses & rather than &&, so the text is sent even when positioning fails; the result is
        // true only if both succeed.
        return setLocation(location_x,location_y) & printText(content);
    }

    public boolean setLineSpacing(double row_space) {
        // Scales 1.0 to 144 units, so 0.25 gives 36; the byte cast keeps only the low 8 bits, so
        // results above 255 wrap.
        int iSpacing = (int)(144* row_space);
        byte[] send=new byte[]{0x1b,0x33,(byte)iSpacing};
        return Print_Send(send);
    }

    public boolean setAlign(int align) {
        // A carriage return is sent ahead of the alignment command.
        byte[] send=new byte[]{0x0d,0x1b,0x61,(byte)align};
        return Print_Send(send);
    }

    public boolean advanceLine(int lines) {
        byte[] send=new byte[]{0x1b,0x64,(byte) lines};
        return Print_Send(send);
    }

    public boolean enableCutter(boolean enable) {
        byte isE;
        if(enable)
            isE=0x01;
        else
            isE=0x00;
        byte[] data=new byte[]{0x1c,(byte)0xaa,0x23,isE};
        return Print_Send(data);
    }

    public boolean cutPaper(int mode) {

        byte[] data = new byte[]{0x1b,0x00};

        // Mode 0 selects 0x6d; every other value selects 0x69.
        if(mode==0)
            data[1]=0x6d;
        else
            data[1]=0x69;

        return Print_Send(data);

    }

    public boolean setMultipleFont(boolean isWidth, boolean isHeight) {
        // Sends the 0x1c 0x26 prefix, then sets the size through two commands whose parameters sit
        // at bytes 4 and 7. Width and height bits are OR-ed together, so both flags give 0x30 and
        // 0x0c.
        byte[] data=new byte[]{0x1c,0x26,0x1b,0x21,0x00,0x1c,0x21,0x00};

        if(isWidth){
            data[4]=0x20;
            data[7]=0x04;
        }

        if(isHeight){
            data[4] |= 0x10;
            data[7] |= 0x08;
        }

        return Print_Send(data);
    }

    public boolean feedBlackMarkPosition() {
        byte[] data=new byte[]{0x1d,0x0c};
        return Print_Send(data);
    }

    public boolean enableBlackMark(boolean enable) {
        byte send[]=new byte[4];

        send[0]=0x1c;
        send[1]=(byte)0xaa;
        send[2]=0x11;
        send[3]=enable?(byte)0x01:(byte)0x00;

        return Print_Send(send);
    }

    public boolean setBlackMarkOffset(int metric, double offset) {

        // Offset scaled by 144 and split low/high: 2.0 gives 288, sent as 32, 1. metric goes into
        // one byte unchecked.
        int offsend = (int)(144*offset);

        int nL = offsend%0x100;
        int nH = offsend/0x100;

        byte send[]=new byte[]{0x1d,0x28,0x46,0x04,0x00,(byte)metric,0x00,(byte)nL,(byte)nH};
        return Print_Send(send);
    }

    public boolean feedPrintPosition() {
        byte[] data = new byte[]{0x1c,0x28,0x4c,0x02,0x00,0x42,0x30};
        return Print_Send(data);
    }

    public boolean setHPosition(int position) {
        // Takes raw units, unlike setAHP, which scales a fraction by x.
        byte[] data = new byte[]{0x1b,0x24,(byte)(position%256),(byte)(position/256)};
        return Print_Send(data);
    }

    public boolean setPrintColor(byte print_color) {
        // Only 0x30 and 0x31 pass; other values return false without sending.
        if(checkRange(print_color,0x30,0x31)){
            byte[] data = new byte[]{0x1b,0x72,print_color};
            return sendEqual(data,data.length);
        }
        return false;
    }



}
