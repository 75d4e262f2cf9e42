/*
 * Holds six strings (version, fileUrl, updateContent, fileName, fileSize and updateType), each set
 * and returned unchanged with no parsing or checks.
 */
package com.telrivia.admin.model;

public class ProductInfo {
	
	private String version;
	
	private String fileUrl;
	
	private String updateContent;
	
	private String fileName;
	
	/**
	 * A string, so callers must parse it themselves before any size arithmetic. Nothing here
	 * checks that it is numeric.
	 */
	private String fileSize;
	
	private String updateType;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getUpdateContent() {
		return updateContent;
	}

	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getUpdateType() {
		return updateType;
	}

	public void setUpdateType(String updateType) {
		this.updateType = updateType;
	}
	
}
