package com.json.simple;

/**
 * Implemented by types that can render themselves as JSON text.
 */
public interface JSONAware {
	/**
	 * @return JSON text
	 */
	String toJSONString();
}
