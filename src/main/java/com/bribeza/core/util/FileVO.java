package com.bribeza.core.util;

/**
 * The reply to a file upload: the name the server stored the file under.
 */
public class FileVO {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
