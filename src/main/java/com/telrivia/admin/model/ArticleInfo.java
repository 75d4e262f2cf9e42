package com.telrivia.admin.model;

/**
 * Article fields are plain strings with no checks. Date and status come back exactly as set, or
 * null until set, so their format is whatever the caller supplied.
 */
public class ArticleInfo {
	
	private String title;
	
	private String content;
	
	private String date;
	
	private String category;
	
	private String status;
	
	private String remark;

	private String author;
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}
	
}
