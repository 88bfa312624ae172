/*
 * Model, built on BaseModel, for a barcode lookup result: a list of goods, each with SKUs, and
 * each SKU with its attribute value names. The nesting runs from BarCodeModel to DateBean, then
 * sKuItemsModel, then attributes. Most fields are public and also have getters and setters, so
 * callers may reach them either way with the same effect.
 */
package com.MelneRel.wholesale.main.goods.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

public class BarCodeModel extends BaseModel {

    /**
     * Package-private field; outside this package it is reached only through the getter and
     * setter.
     */
    List<DateBean> goodsListItem;

    public List<DateBean> getGoodsListItem() {
        return goodsListItem;
    }

    public void setGoodsListItem(List<DateBean> goodsListItem) {
        this.goodsListItem = goodsListItem;
    }

    /**
     * One goods entry from the lookup, carrying goods-level price, stock, name and barcode plus
     * its per-SKU list.
     */
    public static class DateBean extends BaseModel{
        public  String gid;
        public  String gMaxName;
        /**
         * Boxed Double, so an unset quantity is null, while gPrice below is a primitive double
         * that defaults to 0.0.
         */
        public  Double gQuantity;
        /**
         * Stored as a plain int; the shown code gives no meaning to its values beyond what the
         * caller sets.
         */
        public  int isExtend;
        /**
         * SKU list for this goods item; it may be null when nothing was set.
         */
        public  List<sKuItemsModel> skuItems;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getgMaxName() {
            return gMaxName;
        }

        public void setgMaxName(String gMaxName) {
            this.gMaxName = gMaxName;
        }

        public Double getgQuantity() {
            return gQuantity;
        }

        public void setgQuantity(Double gQuantity) {
            this.gQuantity = gQuantity;
        }

        public int getIsExtend() {
            return isExtend;
        }

        public void setIsExtend(int isExtend) {
            this.isExtend = isExtend;
        }

        public List<sKuItemsModel> getSkuItems() {
            return skuItems;
        }

        public void setSkuItems(List<sKuItemsModel> skuItems) {
            this.skuItems = skuItems;
        }

        /**
         * Public fields declared after the accessors; position does not matter in Java, and the
         * getters below read these same fields.
         */
        public double gPrice;
        public String gName;
        public String gBarcode;

        /**
         * One SKU of the goods entry, with its own price, id, quantity, barcode and attribute
         * list.
         */
        public static class sKuItemsModel extends BaseModel{

            public double gsPrice;
            public String gsId;
            /**
             * Primitive double, so a missing quantity reads as 0.0, unlike the goods-level Double
             * gQuantity.
             */
            public double gsQuantity;
            public String gsBarcode;
            /**
             * The field type attributes is the nested class declared below, so its name matches
             * the field name.
             */
            public List<attributes> attributes;

            public double getGsPrice() {
                return gsPrice;
            }

            public void setGsPrice(double gsPrice) {
                this.gsPrice = gsPrice;
            }

            public String getGsId() {
                return gsId;
            }

            public void setGsId(String gsId) {
                this.gsId = gsId;
            }

            public double getGsQuantity() {
                return gsQuantity;
            }

            public void setGsQuantity(double gsQuantity) {
                this.gsQuantity = gsQuantity;
            }

            public String getGsBarcode() {
                return gsBarcode;
            }

            public void setGsBarcode(String gsBarcode) {
                this.gsBarcode = gsBarcode;
            }

            public List<sKuItemsModel.attributes> getAttributes() {
                return attributes;
            }

            public void setAttributes(List<sKuItemsModel.attributes> attributes) {
                this.attributes = attributes;
            }

            /**
             * Holds one attribute value name for a SKU.
             */
            public static class attributes extends BaseModel{
                /**
                 * Package-private with no modifier, so it is reached through getGaVName outside
                 * this package.
                 */
                String gaVName;

                public String getGaVName() {
                    return gaVName;
                }

                public void setGaVName(String gaVName) {
                    this.gaVName = gaVName;
                }
            }
        }

        public double getgPrice() {
            return gPrice;
        }

        public void setgPrice(double gPrice) {
            this.gPrice = gPrice;
        }

        public String getgName() {
            return gName;
        }

        public void setgName(String gName) {
            this.gName = gName;
        }

        public String getgBarcode() {
            return gBarcode;
        }

        public void setgBarcode(String gBarcode) {
            this.gBarcode = gBarcode;
        }
    }
}
