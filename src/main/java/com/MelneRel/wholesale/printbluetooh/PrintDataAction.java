/*
 * Turns a JSON receipt template into text and image commands for a Bluetooth thermal printer when
 * the print button is clicked. The constructor builds a PrintDataService and tries to connect at
 * once. print() then reads the template, logo, QR bitmap and paper size from the object returned
 * by Bluetoothprint.print(). It walks the fields in the order given by MobileTemplateKey and sends
 * each one through printDataService. The padding helpers measure text in GBK bytes, so a Chinese
 * character takes two columns and an ASCII character one, which keeps columns aligned on 32- or
 * 48-column paper. A parse or I/O failure ends the print with a toast, and output sent before the
 * failure is not undone.
 */
package com.MelneRel.wholesale.printbluetooh;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.printbluetooh.escp.params.ZXingUtils;
import com.MelneRel.wholesale.utils.MyToastUtils;
import com.MelneRel.wholesale.widget.view.MyListView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class PrintDataAction implements View.OnClickListener {
    // 定义对象 context
    private Context context = null;
    private String deviceName = null;
    private String connectState = null;
    private String printData = null;
    private String deviceAddress = null;
    public PrintDataService printDataService = null;
    public PictureBluetoothService service = null;
    // 定义listview对象
    public MyListView listView = null;
    private String name = null;
    private String time = null;
    private WebView view = null;
    private Bitmap bitmap=null;

    // 定义LruCache缓存
    private final int maxMemory = (int) Runtime.getRuntime().maxMemory(); // 获取程序最大可用内存
    private final int cacheSize = maxMemory / 5; // 设置缓存大小为1/5最大内存
    private Handler mHandle;
    private PrintDetailModelList printInfoModel;
    private LruCache<String, Bitmap> mLruCache = new LruCache<String, Bitmap>(cacheSize) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            // Measures each bitmap in kilobytes, as row bytes times height with integer division;
            // for example 1000 row bytes × 250 rows = 250000 / 1024 = 244.
            return bitmap.getRowBytes() * bitmap.getHeight() / 1024; // 定义所缓存图片的大小
        }
    };

    // 初始化参数
    public PrintDataAction(Context context, String deviceAddress, String deviceName, String connectState,
                           MyListView listView, Handler handler, PictureBluetoothService service, PrintDetailModelList provinceModel) {
        this.context = context;
        this.deviceAddress = deviceAddress;
        this.deviceName = deviceName;
        this.connectState = connectState;
        this.listView = listView;
        // Must run before initView(), because initView() calls connect() on this service; the
        // service gets the handler and picture service straight from the parameters, so it does
        // not depend on the fields assigned below.
        printDataService = new PrintDataService(this.context, this.deviceAddress, this.listView, handler, service);
        initView();
        this.mHandle = handler;
        this.service = service;
        this.printInfoModel = provinceModel;

    }

    /**
     * Only logs whether connect() succeeded; a failed connection does not stop construction, and
     * later sends still go through the same service.
     */
    private void initView() {
        boolean flag = printDataService.connect();
        if (!flag) {
            Log.e("[flage]", "0");

        } else {
            Log.e("[flage]", "1");
        }
    }

    public void setPrintData(String printData, String name, String time) {
        this.printData = printData;
        this.name = name;
        this.time = time;
    }

    // 点击事件监听
    @Override
    public void onClick(View v) {
        // Only the print_tooth button starts a print; clicks from any other view id fall through
        // and do nothing.
        switch (v.getId()) {
            case R.id.print_tooth:
                print();
                break;
        }
    }

    public void print() {
        try {
            // The outer catch takes every other exception, including a null message or missing
            // printer state, and tells the user the print failed.
            String jsonnew = Bluetoothprint.print().getMessage();
            // The message must be a JSON object holding a "Data" object; anything else throws
            // JSONException and ends in the failure toast.
            try {
                JSONObject jsonObject = new JSONObject(jsonnew);
                JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                String showtype;
                // A missing ShowType counts as "0", which selects the stacked item layout further
                // down.
                if (jsonObject1.has("ShowType")) {
                    showtype = jsonObject1.getString("ShowType");
                } else {
                    showtype = "0";
                }
                // Because of short-circuit evaluation, NewTemplate is read only when ShowType is
                // "0"; in that case a missing NewTemplate throws and shows the failure toast,
                // while "0" shows the configure-template message instead.
                if (showtype.equals("0") && jsonObject1.getString("NewTemplate").equals("0")) {
                    PhoneError();
                } else {
                    JSONObject jsonObject2 = jsonObject1.getJSONObject("MobileTemplate");
                    int flage = 0;
                    String CustomQrcode = "";
                    String CustomLogoCode = "";
                    String printTime = "";
                    // With no PrintQrCode block, flage stays 0, so the receipt ends with only the
                    // print time and blank lines; CustomLogoCode is optional even when the block
                    // exists.
                    if (jsonObject1.has("PrintQrCode")) {
                        JSONObject jsonObject3 = jsonObject1.getJSONObject("PrintQrCode");
                        flage = jsonObject3.getInt("PrintType");
                        CustomQrcode = jsonObject3.getString("CustomQrCode");
                        if (jsonObject3.has("CustomLogoCode")) {
                            CustomLogoCode = jsonObject3.getString("CustomLogoCode");
                        }
                    }
                    // The comma-separated keys set both which MobileTemplate fields print and
                    // their order; each key must exist in MobileTemplate or getString throws part
                    // way through the receipt.
                    String key = jsonObject1.getString("MobileTemplateKey");
                    String[] keyWords = key.split(",");

                    // The logo prints first, and only when a logo code was configured and a logo
                    // bitmap is loaded.
                    if (CustomLogoCode != null && !CustomLogoCode.equals("") && Bluetoothprint.print().getBitmap_logo() != null) {
                        Log.e("[bitmap]", "data" + Bluetoothprint.print().getBitmap_logo().getWidth() + "--" + Bluetoothprint.print().getBitmap_logo().getHeight());
                        int width, heigh;
                        // Width and height are capped at 250 separately, so a 400×100 logo is
                        // scaled to 250×100 and a 120×80 logo keeps its size.
                        if (Bluetoothprint.print().getBitmap_logo().getWidth() > 250) {
                            width = 250;
                        } else {
                            width = Bluetoothprint.print().getBitmap_logo().getWidth();
                        }
                        if (Bluetoothprint.print().getBitmap_logo().getHeight() > 250) {
                            heigh = 250;
                        } else {
                            heigh = Bluetoothprint.print().getBitmap_logo().getHeight();
                        }
                        printDataService.send_Bitmap(ZXingUtils.zoomImg(Bluetoothprint.print().getBitmap_logo(), width, heigh));
                    }

                    int length_paper;
                    // The "58" paper size gives 32 columns; every other value gives 48.
                    if (Bluetoothprint.print().getSizetoothprint().equals("58")) {
                        length_paper = 32;
                    } else {
                        length_paper = 48;
                    }
                    // Builds a rule exactly length_paper dashes long: one dash plus length_paper −
                    // 1 more, so 32 dashes on 58 paper.
                    String ziDashLine = "-";
                    for (int j = 0; j < length_paper - 1; j++) {
                        ziDashLine = ziDashLine + "-";
                    }
                    // This opening blank line is always padded to 32 columns, whatever the paper
                    // width.
                    printDataService.send(formatPrintStr("  ", 32) + "\n");
                    for (int i = 0; i < keyWords.length; i++) {
                        String field = keyWords[i];
                        String ob = jsonObject2.getString(field);

                        // Welcome and ShopName are centred with formatPr and sent with the extra
                        // argument 7, which the other text lines do not use.
                        if (field.equals("Welcome") || field.equals("ShopName")) {
                            printDataService.send(formatPr(ob, length_paper), 7);

                        } else {
                            if ("WholeRemark".equals(field)) {
                                printDataService.send(formatPrintStr(ob, length_paper) + "\n");
                            } else if (field.equals("SaleList")) {
                                // SaleList is a string of entries separated by ";" with fields
                                // separated by "%": name%price%quantity%amount, or
                                // name%price%quantity%discount%amount when there are five fields.
                                if (showtype.equals("0")) {
                                    printDataService.send(ziDashLine + "\n", 2);
                                    String[] data = ob.split(";");
                                    for (int j = 0; j < data.length; j++) {
                                        String[] data2 = data[j].split("%");
                                        // An entry with one field prints only if it holds "备注："
                                        // (padded to 32 columns) or equals "hr" (a dash rule); any
                                        // other single-field entry is dropped.
                                        if (data2.length == 1) {
                                            if (data2[0].indexOf("备注：") != -1) {
                                                printDataService.send(formatPrintStrLeft(data2[0], 32) + "\n");
                                            } else if (data2[0].equals("hr")) {
                                                printDataService.send(ziDashLine + "\n", 2);
                                            }
                                        } else {
                                            // The total entry uses the third field as the item
                                            // count and the last field as the amount; a total
                                            // entry with fewer than four fields throws an index
                                            // exception, which the outer catch reports.
                                            if (data2[0].equals("合计：")) {
                                                printDataService.send(formatPrintStrLeft("商品总数：" + data2[2], length_paper) + "\n");
                                                String money;
                                                if (data2.length == 5) {
                                                    money = data2[4];
                                                } else {
                                                    money = data2[3];
                                                }
                                                printDataService.send(formatPrintStrLeft("合计：" + money, length_paper) + "\n", 1);
                                            } else {
                                                // The stacked layout prints the name on its own
                                                // line, then price and quantity side by side in
                                                // half-width cells; for example "可乐%3.00%2%6.00" on
                                                // 32 columns gives "可乐", then "单价：3.00" and "数量：2"
                                                // each padded to 16 bytes, then "金额：6.00" across the
                                                // full line.
                                                printDataService.send(formatPrintStrLeft(data2[0], length_paper) + "\n", 0);
                                                printDataService.send(formatPrintStrLeft("单价：" + data2[1], length_paper / 2));
                                                printDataService.send(formatPrintStrLeft("数量：" + data2[2], length_paper / 2) + "\n");
                                                if (data2.length == 5) {
                                                    printDataService.send(formatPrintStrLeft("折扣：" + data2[3], length_paper / 2));
                                                    printDataService.send(formatPrintStrLeft("金额：" + data2[4], length_paper / 2) + "\n", 4);
                                                } else {
                                                    printDataService.send(formatPrintStrLeft("金额：" + data2[3], length_paper) + "\n", 4);
                                                }
                                            }
                                        }
                                    }

                                } else {
                                    // Header widths add up to the paper width: 12+6+6+8 = 32 and
                                    // 20+8+8+12 = 48, and the item rows below reuse the same
                                    // widths.
                                    if (length_paper == 32) {
                                        printDataService.send(formatPrintStr("  ", length_paper) + "\n");
                                        printDataService.send(formatPrintStr("商品", 12));
                                        printDataService.send(formatPrintStrRight("单价", 6));
                                        printDataService.send(formatPrintStrRight("数量", 6));
                                        printDataService.send(formatPrintStrRight("金额", 8) + "\n");
                                    } else {
                                        printDataService.send(formatPrintStr("  ", length_paper) + "\n");
                                        printDataService.send(formatPrintStr("商品", 20));
                                        printDataService.send(formatPrintStrRight("单价", 8));
                                        printDataService.send(formatPrintStrRight("数量", 8));
                                        printDataService.send(formatPrintStrRight("金额", 12) + "\n");
                                    }

                                    // Entries follow the same ";" and "%" format and the same
                                    // single-field and total rules as the stacked layout.
                                    String[] data = ob.split(";");
                                    for (int j = 0; j < data.length; j++) {
                                        String[] data2 = data[j].split("%");
                                        if (data2.length == 1) {
                                            if (data2[0].indexOf("备注：") != -1) {
                                                printDataService.send(formatPrintStrLeft(data2[0], 32) + "\n");
                                            } else if (data2[0].equals("hr")) {
                                                printDataService.send(ziDashLine + "\n", 2);
                                            }
                                        } else {
                                            if (data2[0].equals("合计：")) {
                                                printDataService.send(formatPrintStrLeft("商品总数：" + data2[2], length_paper) + "\n");
                                                if (data2.length == 5) {
                                                    printDataService.send(formatPrintStrLeft("合计：" + data2[4], length_paper) + "\n", 1);
                                                } else {
                                                    printDataService.send(formatPrintStrLeft("合计：" + data2[3], length_paper) + "\n", 1);
                                                }
                                            } else {
                                                if (length_paper == 32) {
                                                    // A name wider than the name column in GBK bytes
                                                    // gets a line of its own, and the row then starts
                                                    // with an empty column so the numbers still line up;
                                                    // "矿泉水" is 6 bytes and fits in 12 with 6 spaces of
                                                    // padding.
                                                    if (data2[0].getBytes("GBK").length > 12) {
                                                        printDataService.send(formatPrintStr(data2[0], length_paper) + "\n");
                                                        printDataService.send(formatPrintStr("", 12));
                                                    } else {
                                                        printDataService.send(formatPrintStr(data2[0], 12));
                                                    }
                                                    printDataService.send(formatPrintStrRight(data2[1], 6));
                                                    printDataService.send(formatPrintStrRight(data2[2], 6));
                                                    if (data2.length == 5) {
                                                        printDataService.send(formatPrintStrRight(data2[4], 8) + "\n");
                                                    } else {
                                                        printDataService.send(formatPrintStrRight(data2[3], 8) + "\n");
                                                    }
                                                } else {
                                                    if (data2[0].getBytes("GBK").length > 20) {
                                                        printDataService.send(formatPrintStr(data2[0], length_paper) + "\n");
                                                        printDataService.send(formatPrintStr("", 20));
                                                    } else {
                                                        printDataService.send(formatPrintStr(data2[0], 20));
                                                    }
                                                    printDataService.send(formatPrintStrRight(data2[1], 8));
                                                    printDataService.send(formatPrintStrRight(data2[2], 8));
                                                    if (data2.length == 5) {
                                                        printDataService.send(formatPrintStrRight(data2[4], 12) + "\n");
                                                    } else {
                                                        printDataService.send(formatPrintStrRight(data2[3], 12) + "\n");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // One blank line closes the table, a step the stacked layout
                                    // does not take.
                                    printDataService.send(formatPrintStr("  ", length_paper) + "\n");
                                }
                            } else if (field.equals("Bottom")) {
                                // The Bottom field's own value is ignored; two fixed centred lines
                                // are printed in its place.
                                printDataService.send(formatPr("本店由示例软件提供技术支持", length_paper));
                                printDataService.send(formatPr("www.shop-support.example", length_paper));
                            } else if (ob.equals("hr")) {
                                printDataService.send(ziDashLine + "\n", 2);
                            } else if (field.equals("BottomWelcome")) {
                                // Only "&nbsp;" with its semicolon is removed, and "<br />"
                                // becomes a newline, so basic HTML markup prints as plain text.
                                if (ob.contains("&nbsp")) {
                                    ob = ob.replace("&nbsp;", "");
                                }
                                if (ob.contains("<br />")) {
                                    ob = ob.replace("<br />", "\n");
                                }
                                printDataService.send(ob + "\n");
                            } else if (field.equals("PrintTime")) {
                                // PrintTime is held back here and printed after the QR section, so
                                // its position in the key list has no effect.
                                printTime = ob;
                            } else {
                                // Empty values print nothing. Values wider than the paper are sent
                                // with the extra argument 6, and the padding helper does not
                                // truncate them.
                                if (!ob.equals("")) {
                                    int length = ob.getBytes("GBK").length;
                                    if (length > length_paper) {
                                        printDataService.send(formatPrintStrLeft(ob, length_paper) + "\n", 6);
                                    } else {
                                        printDataService.send(formatPrintStrLeft(ob, length_paper) + "\n");
                                    }
                                }

                            }
                        }

                    }

                    // PrintType 1 sends the CustomQrCode string through send_html, and 2 prints
                    // the loaded code bitmap scaled to 200×200 if one exists; any other value, or
                    // a missing block, prints no code. Every branch prints the time after the
                    // code.
                    if (flage == 1) {
                        printDataService.send_html(CustomQrcode);
                        printDataService.send(formatPrintStr(printTime, length_paper) + "\n");
                        printDataService.send(formatPrintStr("  ", length_paper) + "\n");
                        printDataService.send(formatPrintStr("  ", length_paper) + "\n");
                    } else if (flage == 2) {
                        if (Bluetoothprint.print().getBitmap_code() != null) {
                            printDataService.send_Bitmap(ZXingUtils.zoomImg(Bluetoothprint.print().getBitmap_code(), 200, 200));
                            printDataService.send(formatPrintStr("  ", length_paper) + "\n");
                        }
                        printDataService.send(formatPrintStr(printTime, length_paper) + "\n");
                        printDataService.send(formatPrintStr("  ", length_paper) + "\n");
                    } else {
                        printDataService.send(formatPrintStr(printTime, length_paper) + "\n");
                        printDataService.send(formatPrintStr("  ", length_paper) + "\n");
                        printDataService.send(formatPrintStr("  ", length_paper) + "\n");
                    }
                    // All three branches end with these two further blank lines after the time.
                    printDataService.send(formatPrintStr("  ", length_paper) + "\n");
                    printDataService.send(formatPrintStr("  ", length_paper) + "\n");
                }


            } catch (JSONException e) {
                // All three checked exceptions show the same message as the outer catch, so the
                // user cannot tell a template error from a connection error.
                e.printStackTrace();
                MyToastUtils.showShort("打印失败，请检查小票模板和打印机连接");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                MyToastUtils.showShort("打印失败，请检查小票模板和打印机连接");
            } catch (IOException e) {
                e.printStackTrace();
                MyToastUtils.showShort("打印失败，请检查小票模板和打印机连接");
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyToastUtils.showShort("打印失败，请检查小票模板和打印机连接");
        }
    }


    /**
     * 补空格方法
     * 默认居左
     *
     * @param prindData
     * @param length
     */
    public String formatPrintStr(String prindData, int length) {
        // Left-aligns by appending text and then spaces until the GBK byte length reaches length;
        // longer text is returned whole, so a 40-byte string stays 40 bytes in a 32 column.
        String StringSpace = " ";
        StringBuffer stringBuffer = new StringBuffer();
        int length_current = 0;
        stringBuffer.append(prindData);

        // Unlike the other helpers, this one also catches other exceptions: a null argument has
        // already been appended as "null", getBytes then throws, length_current stays 0, and the
        // full width of spaces is added after "null".
        try {
            length_current = prindData.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Padding counts bytes, not chars: "单价" is 2 chars but 4 GBK bytes, so padding it to 12
        // adds 8 spaces.
        if (length_current < length) {
            for (int j = 0, l = length - length_current; j < l; j++) {
                stringBuffer.append(StringSpace);
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 补空格方法
     * 使其居右
     *
     * @param prindData
     * @param length
     */
    public String formatPrintStrRight(String prindData, int length) {
        // Right-aligns by writing the spaces before the text; for example "12.50" padded to 8
        // becomes three spaces then "12.50".
        String StringSpace = " ";
        StringBuffer stringBuffer = new StringBuffer();
        int length_current = 0;
        try {
            length_current = prindData.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If the text is as wide as the cell or wider, no spaces are added and the text is
        // returned as is.
        if (length_current < length) {
            for (int j = 0, l = length - length_current; j < l; j++) {
                stringBuffer.append(StringSpace);
            }
        }
        stringBuffer.append(prindData);
        return stringBuffer.toString();
    }

    /**
     * 补空格方法
     * 使其居左
     *
     * @param prindData
     * @param length
     */
    public String formatPrintStrLeft(String prindData, int length) {
        // Gives the same result as formatPrintStr for non-null text, but a null argument throws
        // here because only the encoding exception is caught.
        String StringSpace = " ";
        StringBuffer stringBuffer = new StringBuffer();
        int length_current = 0;
        try {
            length_current = prindData.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        stringBuffer.append(prindData);
        if (length_current < length) {
            for (int j = 0, l = length - length_current; j < l; j++) {
                stringBuffer.append(StringSpace);
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 居中补空格
     */
    public String formatPr(String prindData, int length) {
        String StringSpace = " ";
        StringBuffer stringBuffer = new StringBuffer();
        int length_current = 0;
        try {
            length_current = prindData.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (length_current < length) {
            // Centres the text, and an odd leftover space goes to the right: 9 bytes in 32 leaves
            // 23, giving 11 spaces in front and 12 behind.
            int lengths = (length - length_current);
            int lengthfront = lengths / 2;
            int datalength = lengths - lengthfront;
            for (int j = 0; j < lengthfront; j++) {
                stringBuffer.append(StringSpace);
            }
            stringBuffer.append(prindData);
            for (int k = 0; k < datalength; k++) {
                stringBuffer.append(StringSpace);
            }
        } else {
            // Text as wide as the line or wider is returned unpadded and uncut.
            stringBuffer.append(prindData);
        }
        return stringBuffer.toString();
    }

    /**
     * Shown when the template has ShowType "0" and NewTemplate "0"; nothing is sent to the printer
     * in that case.
     */
    private void PhoneError() {
        MyToastUtils.showShort("请先登录网页版示例软件www.shop-support.example配置小票模板");
    }

}
