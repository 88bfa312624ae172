/*
 * Pairs an integer key, nnkey, with a string value through plain getters and setters. A new object
 * has key 0 and value null.
 */
package com.MelneRel.wholesale.main.goods.model;

public class keyMap {
	private String values;
	private int nnkey;

	public int getNnkey() {
		return nnkey;
	}
	public void setNnkey(int nnkey) {
		this.nnkey = nnkey;
	}
	public String getValues() {
		return values;
	}
	public void setValues(String values) {
		this.values = values;
	}
}
