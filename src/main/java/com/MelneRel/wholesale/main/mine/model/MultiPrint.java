/*
 * Describes a receipt print layout. For each optional receipt line it holds a text value paired
 * with a boolean flag, then column widths and on/off switches for the goods columns, and the list
 * of sold goods rows. The text and the flag of a pair share one setter name overloaded by
 * parameter type, so setWelcome("…") fills the text while setWelcome(true) sets the flag; the
 * getter is getX for the text and isX for the flag. Rows are SalesBean objects whose fields are
 * all strings. Everything starts at Java defaults: null text, false flags, zero widths and a null
 * list.
 */
package com.MelneRel.wholesale.main.mine.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

/**
 * 小票打印格式
 */
public class MultiPrint extends BaseModel {
    //小票头部配置
    private String Welcome;
    /**
     * Every text field in these groups is paired with a boolean of the same name with an is
     * prefix. The pairs share overloaded setters, so passing a String or a boolean decides which
     * half is written.
     */
    private boolean isWelcome;
    private String ShopName;
    private boolean isShopName;
    private String Title1;
    private boolean isTitle1;
    private String Title2;
    private boolean isTitle2;
    private String Title3;
    private boolean isTitle3;
    private String Shop1;
    private boolean isShop1;
    private String Shop2;
    private boolean isShop2;
    /**
     * SetAddress keeps its Set prefix in every accessor, so they read getSetAddress, setSetAddress
     * and isSetAddress.
     */
    private String SetAddress;
    private boolean isSetAddress;

    //会员
    private String MemberName;
    /**
     * The member fields follow the same text-plus-flag pattern and have no link to the Sales list.
     */
    private boolean isMemberName;
    private String MemberPhone;
    private boolean isMemberPhone;
    private String MemberAddress;
    private boolean isMemberAddress;

    //小票尾部配置
    private String GoodsAmount;
    /**
     * The amounts are held as text, not numbers; this class does no arithmetic or formatting on
     * them.
     */
    private boolean isGoodsAmount;
    private String OriginPayAmount;
    private boolean isOriginPayAmount;
    private String PayAmount;
    private boolean isPayAmount;
    private String UnpaidAmount;
    private boolean isUnpaidAmount;
    private String SaleRemark;
    private boolean isSaleRemark;
    private String Tail1;
    private boolean isTail1;
    private String Tail2;
    private boolean isTail2;

    /**
     * These pairs sit outside the tail block but use the same overloaded-setter scheme.
     */
    private String Payment;
    private boolean isPayment;
    private String SaleTime;
    private boolean isSaleTime;
    private String PrintTime;
    private boolean isPrintTime;
    /**
     * isShopPhone is declared before its text field; declaration order has no effect on the
     * accessors.
     */
    private boolean isShopPhone;
    private String ShopPhone;
    private String SaleId;
    private boolean isSaleId;
    private String Cashier;
    private boolean isCashier;
    /**
     * isSignature has no text partner, only isSignature() and setSignature(boolean).
     */
    private boolean isSignature;

    //商品
    private int goodsIdWidth;//商品ID宽度
    /**
     * The widths are plain ints that default to 0. The class applies no range check and fixes no
     * unit, so any minimum is up to the callers.
     */
    private int goodsNameWidth;//商品名称宽度
    private int goodsUnitWidth;//商品单位宽度
    private int goodsNumWidth;//商品数量宽度
    private int originPriceWidth;//商品原价宽度
    private int discountWidth;//商品折扣宽度
    private int orderPriceWidth;//商品成交价宽度
    private int conversionWidth;//商品转换宽度
    private int skuWidth;//商品规格宽度
    private int remarkWidth;//商品备注宽度
    /**
     * idWidth is separate from goodsIdWidth; each has its own accessors and neither is derived
     * from the other.
     */
    private int idWidth;


    //商品配置
    private boolean isGoodId;
    /**
     * The goods switches are flag-only; the per-row values with similar names (sku, discount,
     * conversion, remark) live in SalesBean.
     */
    private boolean isSku;
    private boolean isDiscount;
    private boolean isConversion;
    private boolean isRemark;
    /**
     * isQrcode has no text or width field; setQrcode only sets the flag.
     */
    private boolean isQrcode;

    /**
     * Goods rows; the list is null until setSales is called. setSales stores the given list
     * reference, so later changes to that list show through getSales.
     */
    private List<SalesBean> Sales;

    public String getWelcome() {
        return Welcome;
    }

    /**
     * One half of an overload pair: this String version writes Welcome, while setWelcome(boolean)
     * below writes isWelcome.
     */
    public void setWelcome(String welcome) {
        Welcome = welcome;
    }

    public boolean isWelcome() {
        return isWelcome;
    }

    /**
     * A boolean argument selects this overload. A null argument can only match the String version,
     * so setWelcome(null) clears the text and leaves this flag as it was.
     */
    public void setWelcome(boolean welcome) {
        isWelcome = welcome;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public boolean isShopName() {
        return isShopName;
    }

    public void setShopName(boolean shopName) {
        isShopName = shopName;
    }

    public String getTitle1() {
        return Title1;
    }

    public void setTitle1(String title1) {
        Title1 = title1;
    }

    public boolean isTitle1() {
        return isTitle1;
    }

    public void setTitle1(boolean title1) {
        isTitle1 = title1;
    }

    public String getTitle2() {
        return Title2;
    }

    public void setTitle2(String title2) {
        Title2 = title2;
    }

    public boolean isTitle2() {
        return isTitle2;
    }

    public void setTitle2(boolean title2) {
        isTitle2 = title2;
    }

    public String getTitle3() {
        return Title3;
    }

    public void setTitle3(String title3) {
        Title3 = title3;
    }

    public boolean isTitle3() {
        return isTitle3;
    }

    public void setTitle3(boolean title3) {
        isTitle3 = title3;
    }

    public String getShop1() {
        return Shop1;
    }

    public void setShop1(String shop1) {
        Shop1 = shop1;
    }

    public boolean isShop1() {
        return isShop1;
    }

    public void setShop1(boolean shop1) {
        isShop1 = shop1;
    }

    public String getShop2() {
        return Shop2;
    }

    public void setShop2(String shop2) {
        Shop2 = shop2;
    }

    public boolean isShop2() {
        return isShop2;
    }

    public void setShop2(boolean shop2) {
        isShop2 = shop2;
    }

    public String getSetAddress() {
        return SetAddress;
    }

    public void setSetAddress(String setAddress) {
        SetAddress = setAddress;
    }

    public boolean isSetAddress() {
        return isSetAddress;
    }

    public void setSetAddress(boolean setAddress) {
        isSetAddress = setAddress;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public boolean isMemberName() {
        return isMemberName;
    }

    /**
     * setMemberName(boolean) writes isMemberName only; the name text is left unchanged.
     */
    public void setMemberName(boolean memberName) {
        isMemberName = memberName;
    }

    public String getMemberPhone() {
        return MemberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        MemberPhone = memberPhone;
    }

    public boolean isMemberPhone() {
        return isMemberPhone;
    }

    public void setMemberPhone(boolean memberPhone) {
        isMemberPhone = memberPhone;
    }

    public String getMemberAddress() {
        return MemberAddress;
    }

    public void setMemberAddress(String memberAddress) {
        MemberAddress = memberAddress;
    }

    public boolean isMemberAddress() {
        return isMemberAddress;
    }

    public void setMemberAddress(boolean memberAddress) {
        isMemberAddress = memberAddress;
    }

    /**
     * Returns Payment as stored; it is null until setPayment(String) is called.
     */
    public String getPayment() {
        return Payment;
    }

    public void setPayment(String payment) {
        Payment = payment;
    }

    public boolean isPayment() {
        return isPayment;
    }

    public void setPayment(boolean payment) {
        isPayment = payment;
    }

    public String getSaleTime() {
        return SaleTime;
    }

    public void setSaleTime(String saleTime) {
        SaleTime = saleTime;
    }

    public boolean isSaleTime() {
        return isSaleTime;
    }

    public void setSaleTime(boolean saleTime) {
        isSaleTime = saleTime;
    }

    public String getPrintTime() {
        return PrintTime;
    }

    public void setPrintTime(String printTime) {
        PrintTime = printTime;
    }

    public boolean isPrintTime() {
        return isPrintTime;
    }

    public void setPrintTime(boolean printTime) {
        isPrintTime = printTime;
    }

    public String getSaleId() {
        return SaleId;
    }

    public void setSaleId(String saleId) {
        SaleId = saleId;
    }

    public boolean isSaleId() {
        return isSaleId;
    }

    public void setSaleId(boolean saleId) {
        isSaleId = saleId;
    }

    public String getShopPhone() {
        return ShopPhone;
    }

    public void setShopPhone(String shopPhone) {
        ShopPhone = shopPhone;
    }

    public boolean isShopPhone() {
        return isShopPhone;
    }

    public void setShopPhone(boolean shopPhone) {
        isShopPhone = shopPhone;
    }

    /**
     * isGoodId has only flag accessors; there is no text field for it.
     */
    public boolean isGoodId() {
        return isGoodId;
    }

    public void setGoodId(boolean goodId) {
        isGoodId = goodId;
    }

    public boolean isDiscount() {
        return isDiscount;
    }

    public void setDiscount(boolean discount) {
        isDiscount = discount;
    }

    public boolean isConversion() {
        return isConversion;
    }

    public void setConversion(boolean conversion) {
        isConversion = conversion;
    }

    public boolean isSku() {
        return isSku;
    }

    public void setSku(boolean sku) {
        isSku = sku;
    }

    public boolean isRemark() {
        return isRemark;
    }

    public void setRemark(boolean remark) {
        isRemark = remark;
    }

    /**
     * Returns the stored reference itself, not a copy.
     */
    public List<SalesBean> getSales() {
        return Sales;
    }

    public void setSales(List<SalesBean> sales) {
        Sales = sales;
    }

    /**
     * Accessors for idWidth, kept apart from the goods widths that follow.
     */
    public int getIdWidth() {
        return idWidth;
    }

    public void setIdWidth(int idWidth) {
        this.idWidth = idWidth;
    }

    public int getGoodsIdWidth() {
        return goodsIdWidth;
    }

    public void setGoodsIdWidth(int goodsIdWidth) {
        this.goodsIdWidth = goodsIdWidth;
    }

    public int getGoodsNameWidth() {
        return goodsNameWidth;
    }

    public void setGoodsNameWidth(int goodsNameWidth) {
        this.goodsNameWidth = goodsNameWidth;
    }

    public int getGoodsUnitWidth() {
        return goodsUnitWidth;
    }

    public void setGoodsUnitWidth(int goodsUnitWidth) {
        this.goodsUnitWidth = goodsUnitWidth;
    }

    public int getGoodsNumWidth() {
        return goodsNumWidth;
    }

    public void setGoodsNumWidth(int goodsNumWidth) {
        this.goodsNumWidth = goodsNumWidth;
    }

    public int getOriginPriceWidth() {
        return originPriceWidth;
    }

    public void setOriginPriceWidth(int originPriceWidth) {
        this.originPriceWidth = originPriceWidth;
    }

    public int getDiscountWidth() {
        return discountWidth;
    }

    public void setDiscountWidth(int discountWidth) {
        this.discountWidth = discountWidth;
    }

    public int getOrderPriceWidth() {
        return orderPriceWidth;
    }

    public void setOrderPriceWidth(int orderPriceWidth) {
        this.orderPriceWidth = orderPriceWidth;
    }

    public int getConversionWidth() {
        return conversionWidth;
    }

    public void setConversionWidth(int conversionWidth) {
        this.conversionWidth = conversionWidth;
    }

    public int getSkuWidth() {
        return skuWidth;
    }

    public void setSkuWidth(int skuWidth) {
        this.skuWidth = skuWidth;
    }

    public int getRemarkWidth() {
        return remarkWidth;
    }

    public void setRemarkWidth(int remarkWidth) {
        this.remarkWidth = remarkWidth;
    }

    /**
     * GoodsAmount is text, and getGoodsAmount returns it without parsing.
     */
    public String getGoodsAmount() {
        return GoodsAmount;
    }

    public void setGoodsAmount(String goodsAmount) {
        GoodsAmount = goodsAmount;
    }

    public boolean isGoodsAmount() {
        return isGoodsAmount;
    }

    public void setGoodsAmount(boolean goodsAmount) {
        isGoodsAmount = goodsAmount;
    }

    public String getOriginPayAmount() {
        return OriginPayAmount;
    }

    public void setOriginPayAmount(String originPayAmount) {
        OriginPayAmount = originPayAmount;
    }

    public boolean isOriginPayAmount() {
        return isOriginPayAmount;
    }

    public void setOriginPayAmount(boolean originPayAmount) {
        isOriginPayAmount = originPayAmount;
    }

    public String getPayAmount() {
        return PayAmount;
    }

    public void setPayAmount(String payAmount) {
        PayAmount = payAmount;
    }

    public boolean isPayAmount() {
        return isPayAmount;
    }

    public void setPayAmount(boolean payAmount) {
        isPayAmount = payAmount;
    }

    public String getUnpaidAmount() {
        return UnpaidAmount;
    }

    public void setUnpaidAmount(String unpaidAmount) {
        UnpaidAmount = unpaidAmount;
    }

    public boolean isUnpaidAmount() {
        return isUnpaidAmount;
    }

    public void setUnpaidAmount(boolean unpaidAmount) {
        isUnpaidAmount = unpaidAmount;
    }

    public String getSaleRemark() {
        return SaleRemark;
    }

    public void setSaleRemark(String saleRemark) {
        SaleRemark = saleRemark;
    }

    public boolean isSaleRemark() {
        return isSaleRemark;
    }

    public void setSaleRemark(boolean saleRemark) {
        isSaleRemark = saleRemark;
    }

    public String getTail1() {
        return Tail1;
    }

    public void setTail1(String tail1) {
        Tail1 = tail1;
    }

    public boolean isTail1() {
        return isTail1;
    }

    public void setTail1(boolean tail1) {
        isTail1 = tail1;
    }

    public String getTail2() {
        return Tail2;
    }

    public void setTail2(String tail2) {
        Tail2 = tail2;
    }

    public boolean isTail2() {
        return isTail2;
    }

    public void setTail2(boolean tail2) {
        isTail2 = tail2;
    }

    /**
     * Cashier follows the same pair scheme; setCashier(null) resolves to the String overload and
     * clears the text.
     */
    public String getCashier() {
        return Cashier;
    }

    public void setCashier(String cashier) {
        Cashier = cashier;
    }

    public boolean isCashier() {
        return isCashier;
    }

    public void setCashier(boolean cashier) {
        isCashier = cashier;
    }

    /**
     * The flag has no matching text or width field.
     */
    public boolean isSignature() {
        return isSignature;
    }

    public void setSignature(boolean signature) {
        isSignature = signature;
    }

    /**
     * A flag only; no QR content is stored in this class.
     */
    public boolean isQrcode() {
        return isQrcode;
    }

    public void setQrcode(boolean qrcode) {
        isQrcode = qrcode;
    }

    /**
     * One printed goods row. Every value, quantity and prices included, is a String, so blank or
     * non-numeric values pass through unchanged. The row extends BaseModel like the outer class.
     */
    public static class SalesBean extends BaseModel {
        private String goodsId;
        /**
         * barcode has no width or switch field in MultiPrint.
         */
        private String barcode;
        private String goodsName;
        private String goodsUnit;
        /**
         * goodsNum is text; its column width is goodsNumWidth in the outer class.
         */
        private String goodsNum;
        private String originPrice;
        private String discount;
        private String orderPrice;
        private String conversion;
        private String sku;
        private String remark;


        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsUnit() {
            return goodsUnit;
        }

        public void setGoodsUnit(String goodsUnit) {
            this.goodsUnit = goodsUnit;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        public void setOriginPrice(String originPrice) {
            this.originPrice = originPrice;
        }

        /**
         * discount here is per-row text; isDiscount and discountWidth on the outer class are
         * separate fields, and no link between them is enforced.
         */
        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(String orderPrice) {
            this.orderPrice = orderPrice;
        }

        public String getConversion() {
            return conversion;
        }

        public void setConversion(String conversion) {
            this.conversion = conversion;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
