/*
 * Writes JSON tokens, with each call returning the writer so calls can be chained.
 */
package app.json;

import java.io.IOException;

public interface JsonWriter {
    JsonWriter value(boolean value) throws IOException;

    JsonWriter name(String value) throws IOException;
}
