package com.telrivia.admin.model;

public class LoginInfo {

	private String account;
	
	private String password;
	
	/**
	 * This stays false unless setRemember(true) is called, so a fresh instance reports
	 * isRemember() as false.
	 */
	private boolean remember = false;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setRemember(boolean remember) {
		this.remember = remember;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isRemember() {
		return remember;
	}
}
