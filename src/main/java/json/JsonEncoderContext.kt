package json

import android.util.JsonWriter
import java.io.IOException
import java.io.Writer

/**
 * Writes one value as JSON (Firebase's JsonValueObjectEncoderContext): strings, numbers, booleans,
 * maps, collections and arrays directly; other classes through their object encoder (which adds
 * fields with [add] by name), their value encoder, or the fallback.
 */
class JsonEncoderContext(
    writer: Writer,
    private val objectEncoders: Map<Class<*>, (Any, JsonEncoderContext) -> Unit>,
    private val valueEncoders: Map<Class<*>, (Any) -> String>,
    private val fallbackEncoder: ((Any, JsonEncoderContext) -> Unit)?,
    private val ignoreNulls: Boolean,
) {
    @JvmField
    val jsonWriter = JsonWriter(writer)

    @Throws(IOException::class)
    fun add(value: Any?): JsonEncoderContext {
        when (value) {
            null -> jsonWriter.nullValue()
            is String -> jsonWriter.value(value)
            is Boolean -> jsonWriter.value(value)
            is Number -> jsonWriter.value(value)
            is Map<*, *> -> {
                jsonWriter.beginObject()
                for ((k, v) in value) add(k.toString(), v)
                jsonWriter.endObject()
            }
            is Collection<*> -> {
                jsonWriter.beginArray()
                for (v in value) add(v)
                jsonWriter.endArray()
            }
            is Array<*> -> add(value.asList())
            else -> {
                val objectEncoder = objectEncoders[value.javaClass]
                val valueEncoder = valueEncoders[value.javaClass]
                when {
                    objectEncoder != null -> {
                        jsonWriter.beginObject()
                        objectEncoder(value, this)
                        jsonWriter.endObject()
                    }
                    valueEncoder != null -> jsonWriter.value(valueEncoder(value))
                    fallbackEncoder != null -> {
                        jsonWriter.beginObject()
                        fallbackEncoder.invoke(value, this)
                        jsonWriter.endObject()
                    }
                    else -> throw IOException("Couldn't find encoder for type " + value.javaClass.canonicalName)
                }
            }
        }
        return this
    }

    /** Adds a named field of the object being written; a null is left out when nulls are ignored. */
    @Throws(IOException::class)
    fun add(name: String, value: Any?): JsonEncoderContext {
        if (value == null && ignoreNulls) return this
        jsonWriter.name(name)
        return add(value)
    }

    @Throws(IOException::class)
    fun close() {
        jsonWriter.flush()
    }
}
