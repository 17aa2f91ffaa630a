/*
 * Marker type with no members beyond JsonValueSink's write method.
 */
package app.json;

public interface JsonBooleanSink extends JsonValueSink {}
