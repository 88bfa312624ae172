/*
 * Turns an Android Bitmap into ESC/POS printer commands and sends them in one call. printBitmap
 * first redraws the image onto a fixed 150x200 white canvas with compressPic. draw2PxPoint then
 * walks that canvas in 24-row bands and asks px2Byte, through RGB2Gray, whether each pixel is
 * black. It packs those bits into 24-dot column data framed by line-spacing, alignment, position
 * and paper-feed commands. The finished array is handed to PrintTest.printRawBytes.
 */
package com.MelneRel.wholesale.main.query.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import java.io.IOException;

public class PrintImg {
    /**
     * 一行最大像素点个数为384
     */
    public static final int WIDTH_PIXEL = 384;
    public static final int IMAGE_SIZE = 150;

    /**
     * 一个width*height图像的二值位图 每一个位，1（黑）表示打印头放置的打印点，0（白）表示没有打印点放置。
     * 位映射必须按字节组织，最左侧的像素处于第一个字节中
     */
    private byte[] draw2PxPoint(Bitmap bmp) {
        //用来存储转换后的 bitmap 数据，多分配1000字节留给打印指令
        int width = bmp.getWidth();
        int height = bmp.getHeight();

        // For the 150x200 canvas this gives 3750 + 1000 = 4750 bytes, while the commands actually
        // written total 6 + 9 × (9 + 450 + 4) + 2 = 4175.
        int size = width * height / 8 + 1000;
        byte[] convertedabp = new byte[size];
        int coordinate = 0;
        //设置行距的指令
        convertedabp[coordinate++] = 0x1B;
        convertedabp[coordinate++] = 0x33;
        convertedabp[coordinate++] = 0x00;
        convertedabp[coordinate++] = 0x1B;
        convertedabp[coordinate++] = 0x61;
        //对齐方式,1居中，0左对齐
        convertedabp[coordinate++] = 0x01;

        // 每一行
        for (int j = 0; j < height / 24f; j++) {
            // 打印图片的指令
            convertedabp[coordinate++] = 0x1B;
            convertedabp[coordinate++] = 0x24;
            //左对齐，则这两位为0，0x00;
            convertedabp[coordinate++] = 0x7C;
            convertedabp[coordinate++] = 0x01;
            convertedabp[coordinate++] = 0x1B;
            convertedabp[coordinate++] = 0x2A;//定义位图
            convertedabp[coordinate++] = 0x21;//24点双密度模式
            // The column count is split into a low and a high byte, e.g. a width of 150 gives nL =
            // 150 and nH = 0.
            convertedabp[coordinate++] = (byte) (width % 256);// nL
            convertedabp[coordinate++] = (byte) (width / 256);// nH
            // 每一列
            for (int currentWidth = 0; currentWidth < width; ++currentWidth) {
                // 每24个像素点,循环3次
                for (int i = 0; i < 3; ++i) {
                    //一次接收一位进行计算,这一个循环就是处理一个字节，高位优先
                    for (int k = 0; k < 8; ++k) {
                        //获取的数据已经是转换成黑白的点了
                        byte b = px2Byte(currentWidth, j * 24 + i * 8 + k, bmp);
                        // x += x + b sets x to 2x + b, shifting in one bit per pass, so the
                        // topmost of the eight rows ends up in the high bit; this relies on the
                        // slot starting at zero.
                        convertedabp[coordinate] += convertedabp[coordinate] + b;
                    }
                    coordinate++;
                }
            }
            convertedabp[coordinate++] = 0x1B;
            convertedabp[coordinate++] = 0x4A;
            convertedabp[coordinate++] = 0x18;//打印缓冲器中的数据，并走纸24点
            convertedabp[coordinate++] = '\r';
        }
        convertedabp[coordinate++] = 0x1B;
        convertedabp[coordinate++] = 0x32;
        byte[] result = new byte[coordinate];
        System.arraycopy(convertedabp, 0, result, 0, coordinate);
        return result;
    }

    private byte px2Byte(int x, int y, Bitmap bit) {
        byte b;
        if (x < bit.getWidth() && y < bit.getHeight()) {
            int pixel = bit.getPixel(x, y);
            int red = (pixel & 0x00ff0000) >> 16; // 取高两位
            int green = (pixel & 0x0000ff00) >> 8; // 取中两位
            int blue = pixel & 0x000000ff; // 取低两位
            int gray = RGB2Gray(red, green, blue);
            // E.g. pure red (255,0,0) gives gray 76 and prints black, while yellow (255,255,0)
            // gives 225 and stays white.
            if (gray < 128) {
                //黑色
                b = 1;
            } else {
                //白色
                b = 0;
            }
        } else {
            b = 0;
        }
        return b;
    }

    private int RGB2Gray(int r, int g, int b) {
        int gray = (int) (0.299 * r + 0.587 * g + 0.114 * b); //浮点算法
        return gray;
    }

    /**
     * 将图片缩放绘制到固定尺寸的白底图片上
     */
    private Bitmap compressPic(Bitmap bitmapOrg) {
        // 获取这个图片的宽和高
        Bitmap mBitmap;
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
        int newWidth = IMAGE_SIZE;
        int newHeight = 200;

        mBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        // The white fill makes transparent source pixels print white; a fully transparent pixel
        // would otherwise read as gray 0 and print black.
        canvas.drawColor(Color.WHITE);
        // Stretches the whole source to 150x200 without keeping its aspect ratio.
        canvas.drawBitmap(bitmapOrg, new Rect(0, 0, width, height), new Rect(0, 0, newWidth, newHeight), null);
        return mBitmap;
    }

    /**
     * 打印图片
     *
     * @param bmp 需要打印的图片
     * @throws IOException IO异常
     */
    public void printBitmap(PrintTest printTest, Bitmap bmp) throws IOException {
        byte[] bmpByteArray = draw2PxPoint(compressPic(bmp));
        PrintTest.printRawBytes(bmpByteArray);
    }
}
