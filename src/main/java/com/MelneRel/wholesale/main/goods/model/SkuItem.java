/*
 * Plain data holder for one goods specification: goods id, spec id, stock, member discount, sale
 * price, barcode and cost price. Each field has a getter and a setter with no checks.
 */
package com.MelneRel.wholesale.main.goods.model;

public class SkuItem {
	/**
	 * The int fields start at 0, the doubles at 0.0 and the barcode at null until their setters
	 * are called.
	 */
	private int gid;
	/**
	 * 商品规格ID
	 */
	private int gsId;
	/**
	 * 动态库存
	 */
	private double gsQuantity;
	/**
	 * 会员折扣信息
	 */
	private double gsDiscount;
	/**
	 * 商品规格售价
	 */
	private double gsPrice;
	/**
	 * 规格条形码
	 */
	private String gsBarcode;
	/**
	 * 商品规格成本价
	 */
	private double gsCostPrice;

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public int getGsId() {
		return gsId;
	}

	public void setGsId(int gsId) {
		this.gsId = gsId;
	}

	public double getGsQuantity() {
		return gsQuantity;
	}

	public void setGsQuantity(double gsQuantity) {
		this.gsQuantity = gsQuantity;
	}

	/**
	 * Discount is numeric here, while SkuItems and SkuInstances keep it as a String.
	 */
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

	public String getGsBarcode() {
		return gsBarcode;
	}

	public void setGsBarcode(String gsBarcode) {
		this.gsBarcode = gsBarcode;
	}

	public double getGsCostPrice() {
		return gsCostPrice;
	}

	public void setGsCostPrice(double gsCostPrice) {
		this.gsCostPrice = gsCostPrice;
	}

}
