package com.bribeza.core.component.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The result is the reply's member value, read as a list of type when the method returns a List.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MAP {
	String value();

	Class<?> type() default Object.class;
}
