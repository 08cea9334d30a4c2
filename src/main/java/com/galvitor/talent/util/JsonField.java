package com.galvitor.talent.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field bound by JsonBinder under its own name; type is the element type of a List.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonField {
	/**
	 * Read only for List elements; other fields bind by their declared type.
	 */
	Class<?> type();
}
