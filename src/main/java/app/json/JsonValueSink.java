/*
 * Writes one value to an output, both typed as Object, and may throw IOException.
 */
package app.json;

import java.io.IOException;

public interface JsonValueSink {
    void write(Object value, Object output) throws IOException;
}
