/*
 * Writes typed values under fields named by a FieldDescriptor; every put returns the writer so
 * calls can be chained, and each may throw IOException.
 */
package app.json;

import java.io.IOException;

public interface JsonPropertyWriter {
    JsonPropertyWriter putBoolean(FieldDescriptor fieldDescriptor, boolean value) throws IOException;

    JsonPropertyWriter putDouble(FieldDescriptor fieldDescriptor, double value) throws IOException;

    JsonPropertyWriter putInt(FieldDescriptor fieldDescriptor, int value) throws IOException;

    JsonPropertyWriter putLong(FieldDescriptor fieldDescriptor, long value) throws IOException;

    JsonPropertyWriter putObject(FieldDescriptor fieldDescriptor, Object value) throws IOException;
}
