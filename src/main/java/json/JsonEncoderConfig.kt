package json

/**
 * The encoders a JSON encoding uses (Firebase's JsonDataEncoderBuilder): per-class object and value
 * encoders, the encoder for other classes, and whether null fields are left out.
 */
class JsonEncoderConfig {
    @JvmField val objectEncoders = HashMap<Class<*>, (Any, JsonEncoderContext) -> Unit>()
    @JvmField val valueEncoders = HashMap<Class<*>, (Any) -> String>()
    @JvmField var fallbackEncoder: ((Any, JsonEncoderContext) -> Unit)? = null
    @JvmField var ignoreNulls = false
}
