/*
 * Builds a sales receipt and sends it to a printer over a Bluetooth socket as GBK text mixed with
 * raw command bytes. print1 copies into a string map each field that is switched on in a
 * MultiPrint settings object and non-empty in the data object, adds the goods table rows, then
 * hands the map to printHead, printEntry and printFooter in that order. All output goes through
 * static helpers that write to one static stream. The constructor sets that stream, so a PrintTest
 * must be built before any write, and finish clears it again. Layout is done by padding with
 * spaces, measured in GB2312 bytes against a 100-byte line.
 */
package com.MelneRel.wholesale.main.query.model;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;

import com.MelneRel.wholesale.main.mine.model.MultiPrint;
import com.MelneRel.wholesale.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintTest {
    /**
     * Raw command sequences passed unchanged to selectCommand: print1 sends RESET before anything
     * else, printHead wraps the welcome and shop-name lines in FONT_FOUR_DOUBLE and its cancel,
     * and printFooter sends OUT as the last write of a receipt.
     */
    public static final byte[] RESET = {0x1b, 0x40};
    public static final byte[] OUT = {0x0c};
    public static final byte[] FONT_FOUR_DOUBLE = {0x1C, 0x57, 1};
    public static final byte[] FONT_FOUR_DOUBLE_CANCEL = {0x1C, 0x57, 0};
    public static final byte[] LF = {0x0a};
    public static final byte[] VERTICAL_SPACING_0 = {0x1b, 0x30};
    public static final byte[] PAPER_UNIT = {0x1b, 0x28, 0x55, 0x01, 0x00, 0x3c};
    public static final byte[] PAPER_LENGHT_1 = {0x1b, 0x28, 0x43, 0x02, 0x00, 0x4a, 0x01};

    /**
     * Shared by every static writer in the class and overwritten by each constructor call, so the
     * most recently created PrintTest decides where all output goes.
     */
    private static OutputStream outputStream = null;
    /**
     * printEntry sends XL1 before each line of cell text; printFooter sends XL5 and then YL2
     * before the bitmap.
     */
    public static final byte[] XL1 = new byte[]{0x1b, 0x24, 0x00, 0x00,};
    public static final byte[] XL2 = new byte[]{0x1b, 0x24, 0x2c, 0x01,};
    public static final byte[] XL3 = new byte[]{0x1b, 0x24, 0x2c, 0x01,};
    public static final byte[] XL4 = new byte[]{0x1b, 0x24, 0x2c, 0x01,};
    public static final byte[] XL5 = new byte[]{0x1b, 0x24, 0x3c, 0x01,};
    public static final byte[] YL1 = new byte[]{0x1b, 0x28, 0x56, 0x02, 0x00, 0x3c, 0x00,};
    public static final byte[] YL2 = new byte[]{0x1b, 0x28, 0x56, 0x02, 0x00, 0x00, 0x00,};
    public static final byte[] YL3 = new byte[]{0x1b, 0x28, 0x56, 0x02, 0x00, 0x5a, 0x00,};
    public static final byte[] YL4 = new byte[]{0x1b, 0x28, 0x56, 0x02, 0x00, 0x78, 0x00,};
    public static final byte[] YL5 = new byte[]{0x1b, 0x28, 0x56, 0x02, 0x00, (byte) 0x08, (byte) 0x01,};
    /**
     * Line width in bytes for the layout helpers. LEFT_LENGTH plus RIGHT_LENGTH equals it, so
     * printTwoData fills exactly one line when both halves fit. These are mutable statics, so a
     * change affects every later call.
     */
    public static int LINE_BYTE_SIZE = 100;
    public static int LEFT_LENGTH = 50;
    public static int RIGHT_LENGTH = 50;
    /**
     * printTwoData cuts the left text to this many characters, not bytes, before appending "..".
     */
    public static int LEFT_TEXT_MAX_LENGTH = 33;
    public static final byte[] BX = new byte[]{0x1b, 0x28, 0x55, 0x01, 0x00, 0x3c,};
    private OutputStreamWriter mWriter = null;

    /**
     * typeName is the charset for mWriter. An unknown name throws before the static stream is
     * assigned, so the previous stream stays in place.
     */
    public PrintTest(OutputStream outputStream, String typeName) throws IOException {
        this.mWriter = new OutputStreamWriter(outputStream, typeName);
        this.outputStream = outputStream;
    }


    /**
     * Returns the shared static stream, which is null until a PrintTest has been constructed and
     * again after finish.
     */
    public static OutputStream getOutputStream() {
        return outputStream;
    }

    /**
     * Closes the shared stream without clearing the static field, unlike finish; a close failure
     * is printed and swallowed.
     */
    public void CloseIS() {
        try {
            this.outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to print1 and swallows any Exception that escapes it, so callers never see one
     * from printing.
     */
    public static void print(BluetoothSocket socket, MultiPrint multiPrint, MultiPrint printDataWifi, Bitmap mBitmap) {
        try {
            print1(socket, multiPrint, printDataWifi, mBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * multiPrint supplies the on/off switches plus the custom title, shop, address and tail texts,
     * and printDataWifi supplies the sale values; a field is printed only when its switch is on
     * and its value is non-empty. Any exception, including a failure to get the socket stream, is
     * printed and stops the job where it happened, so a receipt can be cut off part way.
     */
    public static void print1(BluetoothSocket socket, MultiPrint multiPrint, MultiPrint printDataWifi, Bitmap mBitmap) {
        try {
            // Constructing pc points the static stream at the socket, which must happen before
            // selectCommand writes RESET below.
            PrintTest pc = new PrintTest(socket.getOutputStream(), "GBK");
            selectCommand(RESET);
            // printHead, printEntry and printFooter read these keys back; an absent key simply
            // skips that line.
            Map<String, Object> map = new HashMap<String, Object>();
            if (multiPrint.isWelcome() && EmptyUtils.isNotEmpty(printDataWifi.getWelcome())) {
                map.put("Welcome", printDataWifi.getWelcome());
            }
            if (multiPrint.isShopName() && EmptyUtils.isNotEmpty(printDataWifi.getShopName())) {
                map.put("ShopName", printDataWifi.getShopName());
            }
            if (multiPrint.isTitle1() && EmptyUtils.isNotEmpty(multiPrint.getTitle1())) {
                map.put("Title1", multiPrint.getTitle1());
            }
            if (multiPrint.isTitle2() && EmptyUtils.isNotEmpty(multiPrint.getTitle2())) {
                map.put("Title2", multiPrint.getTitle2());
            }
            if (multiPrint.isTitle3() && EmptyUtils.isNotEmpty(multiPrint.getTitle3())) {
                map.put("Title3", multiPrint.getTitle3());
            }
            if (multiPrint.isShop1() && EmptyUtils.isNotEmpty(multiPrint.getShop1())) {
                map.put("Shop1", multiPrint.getShop1());
            }
            if (multiPrint.isShop2() && EmptyUtils.isNotEmpty(multiPrint.getShop2())) {
                map.put("Shop2", multiPrint.getShop2());
            }
            if (multiPrint.isSetAddress() && EmptyUtils.isNotEmpty(multiPrint.getSetAddress())) {
                map.put("SetAddress", multiPrint.getSetAddress());
            }
            if (multiPrint.isMemberName() && EmptyUtils.isNotEmpty(printDataWifi.getMemberName())) {
                // Customer and sale fields get a Chinese label prefix here, while title, shop and
                // tail texts are stored as entered.
                map.put("MemberName", "客户名字：" + printDataWifi.getMemberName());
            }
            if (multiPrint.isMemberPhone() && EmptyUtils.isNotEmpty(printDataWifi.getMemberPhone())) {
                map.put("MemberPhone", "客户电话：" + printDataWifi.getMemberPhone());
            }
            if (multiPrint.isMemberAddress() && EmptyUtils.isNotEmpty(printDataWifi.getMemberAddress())) {
                map.put("MemberAddress", "客户地址：" + printDataWifi.getMemberAddress());
            }
            if (multiPrint.isPayment() && EmptyUtils.isNotEmpty(printDataWifi.getPayment())) {
                map.put("Payment", "支付方式：" + printDataWifi.getPayment());
            }
            if (multiPrint.isSaleTime() && EmptyUtils.isNotEmpty(printDataWifi.getSaleTime())) {
                map.put("SaleTime", "销售时间：" + printDataWifi.getSaleTime());
            }
            if (multiPrint.isPrintTime() && EmptyUtils.isNotEmpty(printDataWifi.getPrintTime())) {
                map.put("PrintTime", "打印时间：" + printDataWifi.getPrintTime());
            }
            if (multiPrint.isSaleId() && EmptyUtils.isNotEmpty(printDataWifi.getSaleId())) {
                map.put("SaleId", "单号：" + printDataWifi.getSaleId());
            }
            if (multiPrint.isShopPhone() && EmptyUtils.isNotEmpty(printDataWifi.getShopPhone())) {
                map.put("ShopPhone", "电话" + printDataWifi.getShopPhone());
            }
            //打印体的大小（总和为102）
            map.put("billEntryColumnWidthRatio", new Integer[]{6, 14, 12, 6, 8, 8, 8, 10, 8, 12, 10});
            // Column widths above are in GB2312 bytes and match by position the eleven strings of
            // every row. getTextCenter indexes both arrays together, so each row needs at least
            // eleven entries.
            List<String[]> list = new ArrayList();
            // The header row sits at index 0; printEntry prints it before the loop that adds a
            // separator above each sale row.
            list.add(new String[]{"序号", "条码", "商品名称", "单位", "数量", "单价", "折扣", "金额", "包装换算", "装箱规格", "备注"});
            // Each sale becomes one row whose first cell is its 1-based position. Null or empty
            // fields become empty strings so every cell can be measured.
            for (int i = 0; i < printDataWifi.getSales().size(); i++) {
                // Names longer than five characters are cut to five plus "..", e.g. a
                // seven-character name prints as its first five characters and "..". setGoodsName
                // writes the cut back into the sale object, so the caller's data changes too. This
                // length check runs before the empty check below, so a goods name must be non-null
                // here.
                if (printDataWifi.getSales().get(i).getGoodsName().length() > 5) {
                    printDataWifi.getSales().get(i).setGoodsName(printDataWifi.getSales().get(i).getGoodsName().substring(0, 5) + "..");
                }
                list.add(new String[]{(i + 1) + "", EmptyUtils.isEmpty(printDataWifi.getSales().get(i).getBarcode()) ? "" : printDataWifi.getSales().get(i).getBarcode(),
                        EmptyUtils.isEmpty(printDataWifi.getSales().get(i).getGoodsName()) ? "" : printDataWifi.getSales().get(i).getGoodsName(),
                        EmptyUtils.isEmpty(printDataWifi.getSales().get(i).getGoodsUnit()) ? "" : printDataWifi.getSales().get(i).getGoodsUnit(),
                        EmptyUtils.isEmpty(printDataWifi.getSales().get(i).getGoodsNum()) ? "" : printDataWifi.getSales().get(i).getGoodsNum(),
                        EmptyUtils.isEmpty(printDataWifi.getSales().get(i).getOriginPrice()) ? "" : printDataWifi.getSales().get(i).getOriginPrice(),
                        EmptyUtils.isEmpty(printDataWifi.getSales().get(i).getDiscount()) ? "" : printDataWifi.getSales().get(i).getDiscount(),
                        EmptyUtils.isEmpty(printDataWifi.getSales().get(i).getOrderPrice()) ? "" : printDataWifi.getSales().get(i).getOrderPrice(),
                        EmptyUtils.isEmpty(printDataWifi.getSales().get(i).getConversion()) ? "" : printDataWifi.getSales().get(i).getConversion(),
                        EmptyUtils.isEmpty(printDataWifi.getSales().get(i).getSku()) ? "" : printDataWifi.getSales().get(i).getSku(),
                        EmptyUtils.isEmpty(printDataWifi.getSales().get(i).getRemark()) ? "" : printDataWifi.getSales().get(i).getRemark()});
            }
            map.put("billEntry", list);
            // Unlike the other entries, the total has no switch or empty check and always comes
            // from StringFormatUtils.digitUppercase on the original pay amount; printEntry always
            // prints it inside the table's closing box.
            map.put("entryTotalAmount_1", "  合计：" + StringFormatUtils.digitUppercase(printDataWifi.getOriginPayAmount()));
            if (multiPrint.isGoodsAmount() && EmptyUtils.isNotEmpty(printDataWifi.getGoodsAmount())) {
                map.put("GoodsAmount", "总数量：" + printDataWifi.getGoodsAmount());
            }
            if (multiPrint.isPayAmount() && EmptyUtils.isNotEmpty(printDataWifi.getPayAmount())) {
                map.put("PayAmount", "实收：" + printDataWifi.getPayAmount());
            }
            if (multiPrint.isOriginPayAmount() && EmptyUtils.isNotEmpty(printDataWifi.getOriginPayAmount())) {
                map.put("OriginPayAmount", "应收：" + printDataWifi.getOriginPayAmount());
            }
            if (multiPrint.isUnpaidAmount() && EmptyUtils.isNotEmpty(printDataWifi.getUnpaidAmount())) {
                map.put("UnpaidAmount", "欠款：" + printDataWifi.getUnpaidAmount());
            }
            if (multiPrint.isSaleRemark() && EmptyUtils.isNotEmpty(printDataWifi.getSaleRemark())) {
                map.put("SaleRemark", "备注：" + printDataWifi.getSaleRemark());
            }
            if (multiPrint.isTail1() && EmptyUtils.isNotEmpty(multiPrint.getTail1())) {
                map.put("Tail1", multiPrint.getTail1());
            }
            if (multiPrint.isTail2() && EmptyUtils.isNotEmpty(multiPrint.getTail2())) {
                map.put("Tail2", multiPrint.getTail2());
            }
            if (multiPrint.isCashier() && EmptyUtils.isNotEmpty(printDataWifi.getCashier())) {
                map.put("Cashier", "收银员" + printDataWifi.getCashier());
            }
            // The signature entry is only a label, so it is added whenever the switch is on, with
            // no data check.
            if (multiPrint.isSignature()) {
                map.put("isSignature", "客户签名：");
            }
            // Header, table and footer append to the same stream, so this call order is the order
            // on paper.
            printHead(pc, map);
            printEntry(pc, map);
            printFooter(pc, map, mBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Prints the welcome and shop-name lines centred between FONT_FOUR_DOUBLE and its cancel, then
     * lays out the remaining header entries two per line in a fixed order.
     */
    private static void printHead(PrintTest pc, Map<String, Object> map) {
        if (EmptyUtils.isNotEmpty(map.get("Welcome"))) {
            selectCommand(FONT_FOUR_DOUBLE);
            // printData with 1 centres the text; see printData for the arithmetic.
            printTextWithLB(printData((String) map.get("Welcome"), 1));
            selectCommand(FONT_FOUR_DOUBLE_CANCEL);
        }
        // LF is sent whether or not the welcome line was printed, so the gap before the shop name
        // is always there.
        selectCommand(LF);
        if (EmptyUtils.isNotEmpty(map.get("ShopName"))) {
            selectCommand(FONT_FOUR_DOUBLE);
            printTextWithLB(printData((String) map.get("ShopName"), 1));
            selectCommand(FONT_FOUR_DOUBLE_CANCEL);
        }
        selectCommand(LF);
        // Because entries are collected in a fixed order and then paired, whether an entry lands
        // in the left or right half depends on how many earlier entries are present.
        List<String> headList = new ArrayList<>();
        if (EmptyUtils.isNotEmpty(map.get("Title1"))) {
            headList.add("" + map.get("Title1"));
        }
        if (EmptyUtils.isNotEmpty(map.get("Title2"))) {
            headList.add("" + map.get("Title2"));
        }
        if (EmptyUtils.isNotEmpty(map.get("Title3"))) {
            headList.add("" + map.get("Title3"));
        }
        if (EmptyUtils.isNotEmpty(map.get("Shop1"))) {
            headList.add("" + map.get("Shop1"));
        }
        if (EmptyUtils.isNotEmpty(map.get("Shop2"))) {
            headList.add("" + map.get("Shop2"));
        }
        if (EmptyUtils.isNotEmpty(map.get("SetAddress"))) {
            headList.add("" + map.get("SetAddress"));
        }

        if (EmptyUtils.isNotEmpty(map.get("MemberName"))) {
            headList.add("" + map.get("MemberName"));
        }
        if (EmptyUtils.isNotEmpty(map.get("MemberPhone"))) {
            headList.add("" + map.get("MemberPhone"));
        }
        if (EmptyUtils.isNotEmpty(map.get("MemberAddress"))) {
            headList.add("" + map.get("MemberAddress"));
        }
        if (EmptyUtils.isNotEmpty(map.get("Payment"))) {
            headList.add("" + map.get("Payment"));
        }
        if (EmptyUtils.isNotEmpty(map.get("SaleTime"))) {
            headList.add("" + map.get("SaleTime"));
        }
        if (EmptyUtils.isNotEmpty(map.get("PrintTime"))) {
            headList.add("" + map.get("PrintTime"));
        }
        if (EmptyUtils.isNotEmpty(map.get("SaleId"))) {
            headList.add("" + map.get("SaleId"));
        }
        if (EmptyUtils.isNotEmpty(map.get("ShopPhone"))) {
            headList.add("" + map.get("ShopPhone"));
        }
        // Pairs entries two per line through printTwoData, and an odd last entry prints alone. For
        // example, five entries give lines (1,2), (3,4) and (5).
        for (int i = 0; i < headList.size(); i = i + 2) {
            if (i + 1 < headList.size()) {
                printTextWithLB(printTwoData(headList.get(i), headList.get(i + 1)));
            } else {
                printTextWithLB(headList.get(i));
            }
        }
    }

    /**
     * Draws the goods table with fixed-width box-drawing strings: a top border, the header row, a
     * separator and row for each sale, a closing rule, a full-width box line holding the total,
     * and the bottom border. Each content line prints the column-bar template with no newline,
     * sends XL1, then prints the centred cell text on the same line before the newline.
     */
    private static void printEntry(PrintTest pc, Map<String, Object> map) {
        // Both casts are unchecked and rely on print1 having stored these keys; list.get(0) below
        // needs the header row to be present.
        List<String[]> list = (List<String[]>) map.get("billEntry");
        Integer[] columnWidthRatio = (Integer[]) map.get("billEntryColumnWidthRatio");
        String start = "┌──┬──────┬─────┬──┬───┬───┬───┬────┬───┬─────┬────┐";
        String col = "│    │            │          │    │      │      │      │        │      │          │        │";
        String mid = "├──┼──────┼─────┼──┼───┼───┼───┼────┼───┼─────┼────┤";
        String last_1 = "│                                                                                                    │";
        String last_2 = "├──┴──────┴─────┴──┴───┴───┴───┴────┴───┴─────┴────┤";
        String last = "└──────────────────────────────────────────────────┘";
        selectCommand(LF);
        selectCommand(XL1);
        byte[] XR = new byte[]{0x1C, 0x76, 1};
        selectCommand(XR);

        printText(start + "\n");
        selectCommand(XL1);
        printText(col);
        selectCommand(XL1);
        printText(getTextCenter(columnWidthRatio, list.get(0)) + "\n");

        // Starts at 1 because index 0 is the header, already printed above.
        for (int i = 1; i < list.size(); i++) {
            printText(mid + "\n");
            printText(col);
            selectCommand(XL1);
            printText(getTextCenter(columnWidthRatio, list.get(i)) + "\n");
        }
        printText(last_2 + "\n");
        selectCommand(XL1);
        printText(last_1);
        selectCommand(XL1);
        // The total goes on the same line as last_1 after XL1, the same way cell text is printed
        // in the rows.
        printText(map.get("entryTotalAmount_1") + "   " + "\n");
        printText(last + "\n");
    }

    /**
     * Prints the amount entries two per line, then the remark and tail lines, then the cashier and
     * signature paired, then the optional bitmap, and finally OUT.
     */
    private static void printFooter(PrintTest pc, Map<String, Object> map, Bitmap mBitmap) {
        selectCommand(LF);
        List<String> footerList = new ArrayList<>();
        List<String> peopleList = new ArrayList<>();
        if (EmptyUtils.isNotEmpty(map.get("GoodsAmount"))) {
            footerList.add("" + map.get("GoodsAmount"));
        }
        if (EmptyUtils.isNotEmpty(map.get("PayAmount"))) {
            footerList.add("" + map.get("PayAmount"));
        }
        if (EmptyUtils.isNotEmpty(map.get("OriginPayAmount"))) {
            footerList.add("" + map.get("OriginPayAmount"));
        }
        if (EmptyUtils.isNotEmpty(map.get("UnpaidAmount"))) {
            footerList.add("" + map.get("UnpaidAmount"));
        }
        // Pairs the same way as in printHead: four amounts give two lines, and three give a pair
        // and a single.
        for (int i = 0; i < footerList.size(); i = i + 2) {
            if (i + 1 < footerList.size()) {
                printTextWithLB(printTwoData(footerList.get(i), footerList.get(i + 1)));
            } else {
                printTextWithLB(footerList.get(i));
            }
        }

        if (EmptyUtils.isNotEmpty(map.get("SaleRemark"))) {
            printTextWithLB("" + map.get("SaleRemark"));
        }
        if (EmptyUtils.isNotEmpty(map.get("Tail1"))) {
            printTextWithLB("" + map.get("Tail1"));
        }
        if (EmptyUtils.isNotEmpty(map.get("Tail2"))) {
            printTextWithLB("" + map.get("Tail2"));
        }
        if (EmptyUtils.isNotEmpty(map.get("Cashier"))) {
            peopleList.add("" + map.get("Cashier"));
        }
        if (EmptyUtils.isNotEmpty(map.get("isSignature"))) {
            peopleList.add("" + map.get("isSignature"));
        }
        for (int i = 0; i < peopleList.size(); i = i + 2) {
            if (i + 1 < peopleList.size()) {
                printTextWithLB(printTwoData(peopleList.get(i), peopleList.get(i + 1)));
            } else {
                printTextWithLB(peopleList.get(i));
            }
        }

        // The bitmap step has its own catch so OUT below is still sent if image printing throws.
        // PrintImg receives pc together with the bitmap.
        if (EmptyUtils.isNotEmpty(mBitmap)) {
            try {
                selectCommand(XL5);
                selectCommand(YL2);
                //打印图片
                new PrintImg().printBitmap(pc, mBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Sent whatever the footer contained, as the last write of the receipt.
        selectCommand(OUT);

    }

    /**
     * Returns s with leading spaces only, no trailing padding. The byte width is doubled first: a
     * two-character Chinese string is 4 bytes, counted as 8. With length 1, num = (100 - 8) / 2 =
     * 46 and 23 spaces are added; with length 2, num = 92 and 46 spaces. Any other length adds
     * none, as does text too wide for the line, since num is then zero or negative.
     */
    @SuppressLint("NewApi")
    public static String printData(String s, int length) {
        StringBuilder sb = new StringBuilder();

        int textLenght = getBytesLength(s) * 2;
        int num = 0;

        if (length == 1) {
            num = (LINE_BYTE_SIZE - textLenght) / 2;
        } else if (length == 2) {
            num = LINE_BYTE_SIZE - textLenght;
        }

        for (int i = 0; i < num / 2; i++) {
            sb.append(" ");
        }
        sb.append(s);
        return sb.toString();
    }

    /**
     * Centres each cell in its column width and joins the cells after one leading space. For width
     * 8 and "123" (3 bytes), m = 2 and n = 1, giving two spaces before and three after. Text at
     * least as wide as its column gets no padding, since m is then zero or negative and n is never
     * 1.
     */
    private static String getTextCenter(Integer[] columnWidthRatio, String[] strings) {
        StringBuffer sb = new StringBuffer(" ");
        int m = 0, n = 0;
        for (Integer i = 0; i < columnWidthRatio.length; i++) {
            int Length = getBytesLength(strings[i]);
            m = (columnWidthRatio[i] - Length) / 2;
            n = (columnWidthRatio[i] - Length) % 2;

            for (int j = 0; j < m; j++) {
                sb.append(" ");
            }

            sb.append(strings[i]);

            for (int j = 0; j < m; j++) {
                sb.append(" ");
            }
            if (n == 1) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * Left-aligns each cell and pads it on the right to its column width after one leading space.
     * For example, "ab" in width 6 gets four trailing spaces, and a cell wider than its column
     * gets none.
     */
    private static String getTextLeft(Integer[] columnWidthRatio, String[] strings) {
        StringBuffer sb = new StringBuffer(" ");
        for (Integer i = 0; i < columnWidthRatio.length; i++) {
            int Length = getBytesLength(strings[i]);
            sb.append(strings[i]);
            for (int j = 0; j < columnWidthRatio[i] - Length; j++) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * Width measure for every layout helper: an ASCII character counts 1 and a GB2312 Chinese
     * character counts 2, so "合计：12" gives 8. A null msg throws NullPointerException.
     */
    @SuppressLint("NewApi")
    public static int getBytesLength(String msg) {
        return msg.getBytes(Charset.forName("GB2312")).length;
    }

    /**
     * Writes the command and flushes it at once. An IOException is printed and dropped, so a
     * failed command does not stop later writes. The static stream must already be set by the
     * constructor.
     */
    public static void selectCommand(byte[] command) {
        try {
            outputStream.write(command);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes as GBK with no line break, so the next write continues on the same line; printEntry
     * uses this to lay cell text after the column-bar template.
     */
    public static void printText(String msg) {
        try {
            byte[] data = msg.getBytes("gbk");
            outputStream.write(data, 0, data.length);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the newline before encoding, so the text and its break go out in a single write and
     * flush.
     */
    public static void printTextWithLB(String msg) {
        try {
            byte[] data = (msg + "\n").getBytes("gbk");
            outputStream.write(data, 0, data.length);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a two-column line: msg1 padded with spaces to LEFT_LENGTH bytes, then msg2 padded to
     * RIGHT_LENGTH. For example, "总数量：10" is 10 bytes and gets 40 spaces, and "实收：5" is 7 bytes
     * and gets 43, 100 bytes in all. A part already wider than its half gets no padding, and the
     * line then exceeds 100 bytes.
     */
    @SuppressLint("NewApi")
    public static String printTwoData(String msg1, String msg2) {

        StringBuilder sb = new StringBuilder();

        // A 40-character left text becomes its first 33 characters plus "..", 35 characters in
        // all.
        if (msg1.length() > LEFT_TEXT_MAX_LENGTH) {
            msg1 = msg1.substring(0, LEFT_TEXT_MAX_LENGTH) + "..";
        }
        int msg1Length = getBytesLength(msg1);
        int msg2Length = getBytesLength(msg2);
        sb.append(msg1);
        int marginBetweenMiddleAndRight = LEFT_LENGTH - msg1Length;
        for (int i = 0; i < marginBetweenMiddleAndRight; i++) {
            sb.append(" ");
        }
        marginBetweenMiddleAndRight = RIGHT_LENGTH - msg2Length;
        sb.append(msg2);
        for (int i = 0; i < marginBetweenMiddleAndRight; i++) {
            sb.append(" ");
        }

        return sb.toString();
    }

    /**
     * Closes the shared stream and clears the static field, so a new PrintTest must be constructed
     * before the next write; it does nothing when no stream is set. A close failure is ignored and
     * leaves the field set.
     */
    public static void finish() {
        try {
            if (EmptyUtils.isNotEmpty(outputStream)) {
                outputStream.close();
                outputStream = null;
            }
        } catch (IOException e) {
        }
    }

    /**
     * 发送数据
     *
     * @param data
     * @throws IOException
     */
    public static void printRawBytes(byte[] data) throws IOException {
        // Unlike the other writers, this one passes failures to the caller as IOException instead
        // of printing and dropping them.
        outputStream.write(data);
        outputStream.flush();
    }
}
