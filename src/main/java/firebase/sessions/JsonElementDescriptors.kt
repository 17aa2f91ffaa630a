/*
 * Maps a JSON element kind number to an unevaluated factory for that kind's descriptor, matching
 * the parameter type DeferredDescriptor.defer takes.
 */
package firebase.sessions

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** The descriptor of each JSON element kind, 3 primitive to 7 array. */
object JsonElementDescriptors {
    /**
     * The when runs only when the returned lambda is invoked; kind 7 and any number outside 3 to 6
     * give the array descriptor.
     */
    @JvmStatic
    fun of(kind: Int): () -> SerialDescriptor = {
        when (kind) {
            3 -> JsonPrimitive.serializer().descriptor
            4 -> JsonNull.serializer().descriptor
            5 -> PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING)
            6 -> JsonObject.serializer().descriptor
            else -> JsonArray.serializer().descriptor
        }
    }
}
