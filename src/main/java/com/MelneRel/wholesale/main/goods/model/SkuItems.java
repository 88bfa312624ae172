/*
 * Serializable data for one spec entry: a SkuObject attribute list, stock, price, discount text,
 * IMEI code, cost price, barcode and a TimesId string. clone() makes a deep copy by writing the
 * object to a byte array with Java serialization and reading it back. The copy therefore gets its
 * own attribute list and entries.
 */
package com.MelneRel.wholesale.main.goods.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class SkuItems implements java.io.Serializable {
    /**
     * 规格信息
     */
    private List<SkuObject> Attributes;

    public List<SkuObject> getAttributes() {
        return Attributes;
    }

    public void setAttributes(List<SkuObject> attributes) {
        Attributes = attributes;
    }

    /**
     * 动态库存
     */
    private double gsQuantity = 0;

    public double getGsQuantity() {
        return gsQuantity;
    }

    public void setGsQuantity(double gsQuantity) {
        this.gsQuantity = gsQuantity;
    }

    public double getGsPrice() {
        return gsPrice;
    }

    public void setGsPrice(double gsPrice) {
        this.gsPrice = gsPrice;
    }

    /**
     * 折扣
     */
    public String getGsDiscount() {
        return gsDiscount;
    }

    public void setGsDiscount(String gsDiscount) {
        this.gsDiscount = gsDiscount;
    }

    /**
     * IMEI编码
     */
    public String getImeiCode() {
        return imeiCode;
    }

    public void setImeiCode(String imeiCode) {
        this.imeiCode = imeiCode;
    }

    /**
     * 成本价
     */
    public double getGsCostPrice() {
        return gsCostPrice;
    }

    public void setGsCostPrice(double gsCostPrice) {
        this.gsCostPrice = gsCostPrice;
    }

    /**
     * 规格商家编码
     */
    public String getGsBarcode() {
        return gsBarcode;
    }

    public void setGsBarcode(String gsBarcode) {
        this.gsBarcode = gsBarcode;
    }

    /**
     * These fields start at 0.0 or null. Only gsQuantity above is set to 0 explicitly.
     */
    private double gsPrice;
    private String gsDiscount;
    private String imeiCode;
    private double gsCostPrice;
    private String gsBarcode;
    private String TimesId;

    public String getTimesId() {
        return TimesId;
    }

    public void setTimesId(String timesId) {
        TimesId = timesId;
    }

    /**
     * 深拷贝
     */
    @Override
    public SkuItems clone() {
        // Stays null if serialization or reading fails, so on error the caller gets null instead
        // of an exception.
        SkuItems skuItems = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // Every object this one reaches must be Serializable, including the Attributes list
            // and each SkuObject in it. If one is not, the NotSerializableException is caught
            // below as an IOException and null is returned.
            oos.writeObject(this);

            // Reads back exactly the bytes just written, so the copy has the same field values at
            // the moment of cloning.
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bais);
            // Reading rebuilds the whole object graph, so changes to the copy's attributes do not
            // reach this object.
            skuItems = (SkuItems) ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return skuItems;
    }

}
