/*
 * Marker type that adds nothing to JsonValueSink's single write method.
 */
package app.json;

public interface JsonEncoder extends JsonValueSink {}
