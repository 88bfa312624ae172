/*
 * Holds the fields of one goods record being edited: ids, name, quantity, price, discount,
 * category and sub category, barcode, pictures, serial number and flags. They live in a shared
 * object, created on first use and returned by editting(). Quantity, prices and ids are kept as
 * strings. Nothing here resets the shared object, and the public constructor can still make
 * separate, unshared objects.
 */
package com.MelneRel.wholesale.main.goods.model;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class product_editting {
	private static product_editting _instances;


	private String gid;

	private String gName;//商品名称

	private String gNum;//商品数量

	private String gPrice;//商品价格

	private String gDiscount;//折扣

	private String gMaxName;//商品分类

	private String gMaxID;//商品分类ID

	private String gMinName;//商品子类

	private String gMinID;//商品子类ID

	/**
	 * Public, like bitmaps, so both can be replaced without their setters.
	 */
	public Bitmap bitmap;

	/**
	 * PicUrl, CostPrice and Specification stay null until set. Barcode and SerialNumber get their
	 * start values in the constructor.
	 */
	private String PicUrl,Barcode,CostPrice,Specification,SerialNumber;

	private String returnurl;

	/**
	 * Starts at 0 until setPosition is called.
	 */
	private int position;

	//是否是商品扩展
	private int IsExtend;
//商品类别id
	private String grId ;
//	商品颜色/尺码
	private String color_size;

	public ArrayList<Bitmap> bitmaps;

	public boolean isShowOnMiniApp() {
		return isShowOnMiniApp;
	}

	public void setShowOnMiniApp(boolean showOnMiniApp) {
		isShowOnMiniApp = showOnMiniApp;
	}

	/**
	 * Starts as false.
	 */
	private boolean isShowOnMiniApp;

	/**
	 * Sets the barcode to the text "null", not a null reference, so a null check does not catch an
	 * unset barcode. IsExtend starts at 0, grId at "0", and color_size and SerialNumber as empty
	 * strings.
	 */
	public product_editting() {
		Barcode= "null";
		IsExtend= 0;
		grId="0";
		color_size="";
		SerialNumber="";
	}

	/**
	 * The first call creates the object through the constructor above, so it starts with those
	 * defaults. Later calls return the same object with whatever values were set since.
	 */
	public static product_editting editting() {
		if (_instances == null) {
			_instances = new product_editting();
		}
		return _instances;
	}

	public String getgName() {

		return gName;
	}

	public int getIsExtend() {
		return IsExtend;
	}

	public void setIsExtend(int isExtend) {
		IsExtend = isExtend;
	}

	public void setgName(String gName) {
		this.gName = gName;
	}

	public String getgNum() {
		return gNum;
	}

	public void setgNum(String gNum) {
		this.gNum = gNum;
	}

	public String getgPrice() {
		return gPrice;
	}

	public void setgPrice(String gPrice) {
		this.gPrice = gPrice;
	}

	public String getgDiscount() {
		return gDiscount;
	}

	public void setgDiscount(String gDiscount) {
		this.gDiscount = gDiscount;
	}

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

	public String getgMaxID() {
		return gMaxID;
	}

	public void setgMaxID(String gMaxID) {
		this.gMaxID = gMaxID;
	}

	public String getgMinName() {
		return gMinName;
	}

	public void setgMinName(String gMinName) {
		this.gMinName = gMinName;
	}

	public String getgMinID() {
		return gMinID;
	}

	public void setgMinID(String gMinID) {
		this.gMinID = gMinID;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public ArrayList<Bitmap> getBitmaps() {
		return bitmaps;
	}

	/**
	 * Stores the caller's list reference, so items added to it later show through getBitmaps.
	 */
	public void setBitmaps(ArrayList<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getBarcode() {
		return Barcode;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public String getReturnurl() {
		return returnurl;
	}

	public void setReturnurl(String returnurl) {
		this.returnurl = returnurl;
	}

	/**
	 * Takes any string, and null replaces the "null" text default with a real null reference.
	 */
	public void setBarcode(String barcode) {
		Barcode = barcode;
	}

	public String getCostPrice() {
		return CostPrice;
	}

	public void setCostPrice(String costPrice) {
		CostPrice = costPrice;
	}

	public String getSpecification() {
		return Specification;
	}

	public String getSerialNumber() {
		return SerialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}

	public void setSpecification(String specification) {
		Specification = specification;
	}


	public String getGrId() {
		return grId;
	}

	public String getColor_size() {
		return color_size;
	}

	public void setColor_size(String color_size) {
		this.color_size = color_size;
	}

	/**
	 * Overwrites the "0" default with whatever id string the caller passes, with no check.
	 */
	public void setGrId(String grId) {
		this.grId = grId;
	}

}
