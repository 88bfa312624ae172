/*
 * Holds a response that carries a list of per-variant records for one goods item. Each record has
 * stock, discount, price, cost price, barcode and date text, plus a list of attribute id and name
 * pairs. Data leaves this class one way: GoodsInfoModel's three-argument constructor reads gsId,
 * gsPrice and gsDiscount from one DataBean to build a single-variant model. Each class here only
 * stores and returns values; none of them checks or converts anything.
 */
package com.MelneRel.wholesale.main.goods.model;

import com.MelneRel.wholesale.basic.BaseModel;
import com.MelneRel.wholesale.network.model.BaseResp;

import java.util.List;

public class GoodExtentInfoBean extends BaseResp {

    /**
     * Null until setData is called. getData hands back the same list reference, so changes a
     * caller makes to the list show up here too.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One variant record. Its gsId becomes GoodsInfoModel.SkuId, and its gsPrice and gsDiscount
     * become Price and Discount there. gsQuantity, gsCostPrice and gsBarcode are not carried over
     * by that constructor.
     */
    public static class DataBean extends BaseModel {

        private int gsId;
        private int gid;
        /**
         * Quantities and money are doubles, so fractions are kept as binary floating point. For
         * example, 0.1 + 0.2 sums to 0.30000000000000004, so round before showing or comparing.
         */
        private double gsQuantity;
        private double gsDiscount;
        private double gsPrice;
        private double gsCostPrice;
        private String gsBarcode;
        /**
         * Date and CheckDays values are plain text with no parsing here, so any format check falls
         * to whoever reads them.
         */
        private String gsCheckDate;
        private String gsTime;
        private int Accid;
        private String ExtendVal;
        private String CheckDays;
        /**
         * Null unless set. AttributesBean has the same grId, gaId, gaName, gaVid and gaVName
         * fields as GoodsInfoModel.SkuListBean.SkuRelation, without gsId.
         */
        private List<AttributesBean> Attributes;

        public int getGsId() {
            return gsId;
        }

        public void setGsId(int gsId) {
            this.gsId = gsId;
        }

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public double getGsQuantity() {
            return gsQuantity;
        }

        public void setGsQuantity(double gsQuantity) {
            this.gsQuantity = gsQuantity;
        }

        public double getGsDiscount() {
            return gsDiscount;
        }

        public void setGsDiscount(double gsDiscount) {
            this.gsDiscount = gsDiscount;
        }

        public double getGsPrice() {
            return gsPrice;
        }

        public void setGsPrice(double gsPrice) {
            this.gsPrice = gsPrice;
        }

        public double getGsCostPrice() {
            return gsCostPrice;
        }

        public void setGsCostPrice(double gsCostPrice) {
            this.gsCostPrice = gsCostPrice;
        }

        public String getGsBarcode() {
            return gsBarcode;
        }

        public void setGsBarcode(String gsBarcode) {
            this.gsBarcode = gsBarcode;
        }

        public String getGsCheckDate() {
            return gsCheckDate;
        }

        public void setGsCheckDate(String gsCheckDate) {
            this.gsCheckDate = gsCheckDate;
        }

        public String getGsTime() {
            return gsTime;
        }

        public void setGsTime(String gsTime) {
            this.gsTime = gsTime;
        }

        public int getAccid() {
            return Accid;
        }

        public void setAccid(int accid) {
            Accid = accid;
        }

        public String getExtendVal() {
            return ExtendVal;
        }

        public void setExtendVal(String extendVal) {
            ExtendVal = extendVal;
        }

        public String getCheckDays() {
            return CheckDays;
        }

        public void setCheckDays(String checkDays) {
            CheckDays = checkDays;
        }

        public List<AttributesBean> getAttributes() {
            return Attributes;
        }

        public void setAttributes(List<AttributesBean> Attributes) {
            this.Attributes = Attributes;
        }

        /**
         * Pairs an id with a display name twice: gaId with gaName, and gaVid with gaVName. Nothing
         * here keeps each id and its name in step.
         */
        public static class AttributesBean extends BaseModel{

            private int grId;
            private int gaId;
            private String gaName;
            private int gaVid;
            private String gaVName;

            public int getGrId() {
                return grId;
            }

            public void setGrId(int grId) {
                this.grId = grId;
            }

            public int getGaId() {
                return gaId;
            }

            public void setGaId(int gaId) {
                this.gaId = gaId;
            }

            public String getGaName() {
                return gaName;
            }

            public void setGaName(String gaName) {
                this.gaName = gaName;
            }

            public int getGaVid() {
                return gaVid;
            }

            public void setGaVid(int gaVid) {
                this.gaVid = gaVid;
            }

            public String getGaVName() {
                return gaVName;
            }

            public void setGaVName(String gaVName) {
                this.gaVName = gaVName;
            }

        }
    }
}
