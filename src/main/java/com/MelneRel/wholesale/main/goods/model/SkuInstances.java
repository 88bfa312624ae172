/*
 * Keeps one shared holder, created on first use, with a list of SkuItems, price, discount, cost
 * price, barcode, quantity and an integer from that starts at 0. Callers get it through instance()
 * and read or replace these values. Nothing here resets it.
 */
package com.MelneRel.wholesale.main.goods.model;

import java.util.List;

public class SkuInstances {
	private static SkuInstances _instances;

	/**
	 * Returns the list passed to setObject, or null if setObject was never called.
	 */
	public List<SkuItems> getObject() {
		return listSkuItems;
	}

	public double getGsPrice() {
		return gsPrice;
	}

	public void setGsPrice(double gsPrice) {
		this.gsPrice = gsPrice;
	}

	/**
	 * Discount is held as text here, while SkuItem holds it as a double.
	 */
	public String getGsDiscount() {
		return gsDiscount;
	}

	public void setGsDiscount(String gsDiscount) {
		this.gsDiscount = gsDiscount;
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

	public double getGsQuantity() {
		return gsQuantity;
	}

	public void setGsQuantity(double gsQuantity) {
		this.gsQuantity = gsQuantity;
	}

	private double gsPrice;
	private String gsDiscount;
	private double gsCostPrice;
	private String gsBarcode;
	private double gsQuantity;
	private int from =0;

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list show through getObject.
	 */
	public void setObject(List<SkuItems> object) {
		this.listSkuItems = object;
	}

	private List<SkuItems> listSkuItems;

	public SkuInstances() {
	}

	/**
	 * Builds the instance on the first call only. The public constructor above still lets callers
	 * make separate objects that are not shared.
	 */
	public static SkuInstances instance() {
		if (_instances == null) {
			_instances = new SkuInstances();
		}
		return _instances;
	}

}
