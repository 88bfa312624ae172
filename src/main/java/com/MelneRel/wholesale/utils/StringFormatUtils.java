/*
 * Holds stateless helpers for money conversion and rounding, display formatting, image URLs,
 * capital-figure amounts, CODE-128 barcodes and the plain-text receipt layout. Receipt layout
 * measures width in GBK bytes, so Chinese characters count as two columns. All rounding is HALF_UP
 * through BigDecimal or DecimalFormat.
 */
package com.MelneRel.wholesale.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.MelneRel.wholesale.main.query.model.PrintResp;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.text.DecimalFormat;

/**
 * Number and text formatting. The server keeps money in fen (long, 1/100 yuan); the screens show
 * yuan. ItemOut turns yuan into fen; ItemIn, unloadPrice and formatQuantity4 turn fen into yuan.
 */
public class StringFormatUtils {
    /** Host that serves the uploaded pictures whose address is stored as a path. */
    private static final String IMAGE_HOST = "http://img.shop.example";
    private static final Charset GBK = Charset.forName("GBK");

    public static Long ItemOut(BigDecimal yuan) {
        // BigDecimal.valueOf goes through the double's shortest text, so 12.345 becomes 1234.5 and
        // then rounds to 1235 fen.
        return yuan.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    public static Long ItemOut(double yuan) {
        return ItemOut(BigDecimal.valueOf(yuan));
    }

    public static double ItemIn(long fen) {
        // 1235 fen gives 12.35; the decimal point is moved exactly before converting to double.
        return BigDecimal.valueOf(fen).movePointLeft(2).doubleValue();
    }

    public static double unloadPrice(long fen) {
        return ItemIn(fen);
    }

    public static double formatQuantity4(long fen) {
        return ItemIn(fen);
    }

    /** Rounds to two decimals. */
    public static double formatQuantity3(double value) {
        // 2.345 gives 2.35, because valueOf keeps the decimal digits "2.345" instead of the binary
        // value.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** The number that text holds, 0 when it is blank or not a number. */
    public static double formatDecimal2Double(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            // Null input lands here as well and gives 0.
            return 0;
        }
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /** At most two decimals, no trailing zeros: 2.50 gives "2.5", 3.0 gives "3". */
    public static String formatDouble(double value) {
        return format("0.##", value);
    }

    /** Money with two decimals: 12.5 gives "12.50". */
    public static String formatPrice(double value) {
        return format("0.00", value);
    }

    public static String formatPrice2(double value) {
        return formatPrice2("¥", value);
    }

    public static String formatPrice2(String prefix, double value) {
        return prefix + formatPrice(value);
    }

    /** A quantity with up to three decimals and no trailing zeros. */
    public static String formatPrice3(double value) {
        return format("0.###", value);
    }

    /** A discount such as 8.5 with its unit: "8.5折". */
    public static String formatDiscount(double value, String unit) {
        return format("0.#", value) + unit;
    }

    private static String format(String pattern, double value) {
        // DecimalFormat rounds HALF_EVEN by default; with HALF_UP, 0.125 under "0.00" gives "0.13"
        // instead of "0.12".
        DecimalFormat df = new DecimalFormat(pattern);
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(value);
    }

    /** Full picture address; a stored path is put under IMAGE_HOST. */
    public static String formatImageUrl(String url) {
        // Null or empty gives "", and anything starting with "http", including https, is returned
        // unchanged.
        if (url == null || url.isEmpty() || url.startsWith("http")) return url == null ? "" : url;
        // Adds the slash only when the path lacks one, so "a.jpg" and "/a.jpg" give the same
        // address.
        return IMAGE_HOST + (url.startsWith("/") ? "" : "/") + url;
    }

    public static String formatImageUrlSmall(String url) {
        return suffix(url, "!small");
    }

    public static String formatImageUrlLarge(String url) {
        return suffix(url, "!large");
    }

    private static String suffix(String url, String size) {
        String full = formatImageUrl(url);
        // An empty address stays empty instead of becoming the bare size suffix.
        return full.isEmpty() ? full : full + size;
    }

    /** The amount in Chinese capital figures, e.g. "105.5" gives "壹佰零伍元伍角". */
    public static String digitUppercase(String amount) {
        String[] digit = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
        String[] big = {"元", "万", "亿"};
        String[] small = {"", "拾", "佰", "仟"};
        // Amounts are rounded to fen first, so "105.555" is treated as 105.56; text that does not
        // parse counts as 0.
        long fen = ItemOut(formatDecimal2Double(amount));
        String head = fen < 0 ? "负" : "";
        fen = Math.abs(fen);
        // For 105.5 this gives "伍角零分", and dropping "零分" leaves "伍角".
        String s = (digit[(int) (fen / 10 % 10)] + "角" + digit[(int) (fen % 10)] + "分").replaceAll("(零.)+", "");
        // Zero jiao and zero fen give "整", and an amount of 0 ends as "零元整".
        if (s.isEmpty()) s = "整";
        long yuan = fen / 100;
        for (int i = 0; i < big.length && yuan > 0; i++) {
            String p = "";
            // Builds groups of four digits from the lowest: 105 gives "壹佰零拾伍".
            for (int j = 0; j < 4 && yuan > 0; j++) {
                p = digit[(int) (yuan % 10)] + small[j] + p;
                yuan /= 10;
            }
            // A trailing zero run is removed ("壹拾零" becomes "壹拾"), an all-zero group becomes "零",
            // and the unit 元, 万 or 亿 follows the group.
            s = p.replaceAll("(零.)*零$", "").replaceAll("^$", "零") + big[i] + s;
        }
        // Zero runs inside the text are squeezed to one "零": "壹佰零拾伍元伍角" becomes "壹佰零伍元伍角".
        return head + s.replaceAll("(零.)*零元", "元").replaceFirst("^(零.)+", "")
                .replaceAll("(零.)+", "零").replaceAll("^整$", "零元整");
    }

    /** text centred in a line of width columns (a Chinese character takes two). */
    public static String formatPrintStrMinddle(String text, int width) {
        // Four Chinese characters are 8 bytes, so in 32 columns the text is preceded by 12 spaces.
        // A text wider than the line gets no padding, and no spaces are added on the right.
        int pad = Math.max(0, width - gbkLength(text)) / 2;
        return spaces(pad) + text;
    }

    private static int gbkLength(String text) {
        return text.getBytes(GBK).length;
    }

    private static String spaces(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(' ');
        return sb.toString();
    }

    private static String line(String left, String right, int width) {
        // At least one space always separates the two parts. "合计：" is 6 bytes and "12.50" is 5, so
        // a 32-column line puts 21 spaces between them.
        return left + spaces(Math.max(1, width - gbkLength(left) - gbkLength(right))) + right + "\n";
    }

    /** A CODE-128 picture of content, black on white. */
    public static Bitmap creatBarcode(String content, int width, int height) {
        try {
            // The writer may widen the matrix beyond the requested size, so the loops use the
            // matrix's own dimensions.
            BitMatrix m = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height);
            int[] pixels = new int[m.getWidth() * m.getHeight()];
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    pixels[y * m.getWidth() + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The sale receipt as text, 32 columns wide on narrow (58 mm) paper, else 48. */
    public static String print(PrintResp data, boolean narrow) {
        int w = narrow ? 32 : 48;
        // A line of w dashes, 32 or 48, matching the width used to right-align the amounts.
        String rule = spaces(w).replace(' ', '-') + "\n";
        StringBuilder sb = new StringBuilder();
        // Optional header and customer lines are left out when blank; the shop name, order number
        // and time are always printed.
        if (isNotEmpty(data.getWelcome())) sb.append(formatPrintStrMinddle(data.getWelcome(), w)).append("\n");
        sb.append(formatPrintStrMinddle(data.getShopName(), w)).append("\n");
        sb.append("单号：").append(data.getOrderNo()).append("\n");
        sb.append("时间：").append(data.getSaleTime()).append("\n");
        if (isNotEmpty(data.getMemberName())) sb.append("客户：").append(data.getMemberName()).append("\n");
        if (isNotEmpty(data.getMemberPhone())) sb.append("电话：").append(data.getMemberPhone()).append("\n");
        if (isNotEmpty(data.getMemberAddress())) sb.append("地址：").append(data.getMemberAddress()).append("\n");
        sb.append(rule);
        for (int i = 0; i < data.getItems().size(); i++) {
            String label = data.getItems().get(i).getLabel();
            sb.append(data.getItems().get(i).getDisplay()).append(isNotEmpty(label) ? " " + label : "").append("\n");
            // Left side: quantity, unit and unit price; right side: the line amount. Both money
            // values are converted from fen to yuan with two decimals.
            sb.append(line(formatDouble(data.getItems().get(i).getQuantity()) + data.getItems().get(i).getUnit()
                            + " x " + formatPrice(unloadPrice(data.getItems().get(i).getPrice())),
                    formatPrice(unloadPrice(data.getItems().get(i).getPayments())), w));
        }
        sb.append(rule);
        sb.append(line("合计：", formatPrice(unloadPrice(data.getPayments())), w));
        sb.append(line("实收：", formatPrice(unloadPrice(data.getReceives())), w));
        sb.append(line("欠款：", formatPrice(unloadPrice(data.getDebtAmounts())), w));
        if (data.getPayinfos() != null) {
            for (int i = 0; i < data.getPayinfos().size(); i++) {
                // Each pay entry is a list whose first element is the label and whose second is
                // the value, printed as given.
                sb.append(line(data.getPayinfos().get(i).get(0) + "：", "" + data.getPayinfos().get(i).get(1), w));
            }
        }
        if (isNotEmpty(data.getCashier())) sb.append("收银员：").append(data.getCashier()).append("\n");
        if (isNotEmpty(data.getShopPhone())) sb.append("店铺电话：").append(data.getShopPhone()).append("\n");
        if (isNotEmpty(data.getRemark())) sb.append("备注：").append(data.getRemark()).append("\n");
        return sb.toString();
    }
}
