package com.selrelor.better.bean;

/**
 * An image in the picker or the publish grid. HINT marks the "add" cell, which is not a photo.
 */
public class SelectImageBean {

	public enum ImageType {
		PHOPO, HINT
	}

	private String imagePath;
	private ImageType imageType = ImageType.PHOPO;
	private boolean select;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public ImageType getImageType() {
		return imageType;
	}

	public void setImageType(ImageType imageType) {
		this.imageType = imageType;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
