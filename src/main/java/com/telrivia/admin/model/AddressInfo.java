/*
 * Holds nine strings, each stored and returned unchanged by its setter and getter with no checks.
 * The class is Serializable, so an instance can be written whole with Java object streams.
 */
package com.telrivia.admin.model;

import java.io.Serializable;

/**
 * Every field is a String, which keeps instances serializable. Any field added here must be
 * serializable too, or writing an instance fails.
 */
public class AddressInfo implements Serializable {

	private String regionId;

	private String regionName;
	
	private String spell;

	private String parentId;

	private String parentName;

	private String firstLevelId;

	private String firstLevelName;

	private String letter;
	
	// 是否热门
	private String hot;

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getHot() {
		return hot;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public String getSpell() {
		return spell;
	}

	public void setSpell(String spell) {
		this.spell = spell;
	}

	public String getFirstLevelId() {
		return firstLevelId;
	}

	public void setFirstLevelId(String firstLevelId) {
		this.firstLevelId = firstLevelId;
	}

	public String getFirstLevelName() {
		return firstLevelName;
	}

	public void setFirstLevelName(String firstLevelName) {
		this.firstLevelName = firstLevelName;
	}
	
	
}
