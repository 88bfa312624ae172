/*
 * Read-only model of one supplier as the server returns it: contact details, address, remark,
 * picture and the totals of purchases from that supplier. Fields are filled by deserialization and
 * exposed through getters only; there are no setters.
 */
package com.MelneRel.wholesale.main.supplier.model;

import com.MelneRel.wholesale.basic.BaseModel;

/**
 * A supplier with its purchase totals; status 1 enabled, 0 disabled; pictures is the picture URL.
 */
public class SupplierDetail extends BaseModel {
    private String supplierId;
    private String name;
    private String contacts;
    private String phone;
    private String address;
    private String remark;
    private String pictures;
    private int status;
    /**
     * totalMoney is a boxed Long and can be null, unlike the int totalCnt, so callers check it
     * before unboxing.
     */
    private Long totalMoney;
    private int totalCnt;
    private String lastSaleTime;

    public String getSupplierId() {
        return supplierId;
    }

    public String getName() {
        return name;
    }

    public String getContacts() {
        return contacts;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public String getPictures() {
        return pictures;
    }

    public int getStatus() {
        return status;
    }

    public Long getTotalMoney() {
        return totalMoney;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public String getLastSaleTime() {
        return lastSaleTime;
    }
}
