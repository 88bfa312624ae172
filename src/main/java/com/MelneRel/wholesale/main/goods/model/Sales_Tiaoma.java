/*
 * Holds one shared object, created on first use, that carries a JSON object, a list of string maps
 * and two integer fields, so separate callers read and write the same values.
 */
package com.MelneRel.wholesale.main.goods.model;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Sales_Tiaoma {
	private static Sales_Tiaoma _instances;

	public JSONObject getOtherGlist() {
		return otherGlist;
	}

	public void setOtherGlist(JSONObject otherGlist) {
		this.otherGlist = otherGlist;
	}

	public JSONObject otherGlist;

	public List<Map<String, String>> getSources() {
		return Sources;
	}

	public void setSources(List<Map<String, String>> sources) {
		Sources = sources;
	}

	public List<Map<String, String>> Sources;

	public int getI() {
		return i;
	}

	public void setI(int i) {
		this.i = i;
	}

	public int getSign() {
		return sign;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}

	public int i;
	public int sign = 0;


	/**
	 * Builds the instance on the first call and returns that same one on every later call until
	 * clear() runs.
	 */
	public static Sales_Tiaoma saomainto() {
		if (_instances == null) {
			_instances = new Sales_Tiaoma();
		}
		return _instances;
	}

	/**
	 * Drops the static reference, so the next saomainto() builds a fresh object with sign back at
	 * 0. References that callers already hold keep their old values.
	 */
	public void clear(){
		_instances = null;
	}


}
