package com.json.simple.parser;

import java.util.List;
import java.util.Map;

/**
 * Supplies the Map and List types that hold JSON objects and arrays.
 */
public interface ContainerFactory {
	/**
	 * @return A Map to store JSON object.
	 */
	Map createObjectContainer();
	
	/**
	 *
	 * @return A List to store JSON array.
	 */
	List creatArrayContainer();
}
