package com.bribeza.core.component.log;

public final class LoggerFactory {

	private LoggerFactory() {
	}

	/** A log tagged with the class's simple name. */
	public static SimpleLog getLog(Class<?> type) {
		return new SimpleLog(type.getSimpleName());
	}
}
