package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's options. Only the address flag changes what the stand-in
 * client reports; the others are kept as given.
 */
public class LocationClientOption {

	boolean openGps;
	String coorType;
	String prodName;
	boolean isNeedAddress;
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
