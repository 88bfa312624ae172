/*
 * Payment option model. The description and thirdParty flag come from the server and are
 * read-only, while typeId and money have setters, so the app can write in the amount it assigns to
 * this option.
 */
package com.MelneRel.wholesale.main.sales.model;

import com.MelneRel.wholesale.basic.BaseModel;

/** A payment type offered by the cashier (typeId as in PaymentUtils), with the amount chosen to pay by it. */
public class PaymentType extends BaseModel {
    private String typeId;
    private String typeDescription;
    private boolean thirdParty;
    private double money;
    public String getTypeId() { return typeId; }
    public void setTypeId(String typeId) { this.typeId = typeId; }
    public String getTypeDescription() { return typeDescription; }
    public boolean isThirdParty() { return thirdParty; }
    public double getMoney() { return money; }
    public void setMoney(double money) { this.money = money; }
}

