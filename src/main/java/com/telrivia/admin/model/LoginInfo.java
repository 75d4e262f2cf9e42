package com.telrivia.admin.model;

public class LoginInfo {

	private String careId;
	
	private String careName;
	
	/**
	 * This stays false unless setSelected(true) is called, so a fresh instance reports
	 * isSelected() as false.
	 */
	private boolean selected = false;

	public String getCareId() {
		return careId;
	}

	public void setCareId(String careId) {
		this.careId = careId;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getCareName() {
		return careName;
	}

	public void setCareName(String careName) {
		this.careName = careName;
	}

	public boolean isSelected() {
		return selected;
	}
}
