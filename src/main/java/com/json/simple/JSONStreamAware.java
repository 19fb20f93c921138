package com.json.simple;

import java.io.IOException;
import java.io.Writer;

/**
 * Streaming form that writes JSON to a Writer instead of returning a String.
 */
public interface JSONStreamAware {
	/**
	 * write JSON string to out.
	 */
    void writeJSONString(Writer out) throws IOException;
}
