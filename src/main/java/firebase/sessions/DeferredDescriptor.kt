/*
 * Wraps a descriptor factory in a SerialDescriptor whose name, kind and element queries all
 * forward to the descriptor the factory builds, so the factory does not run until one of those
 * members is first read.
 */
package firebase.sessions

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

/** A descriptor built on first use (kotlinx JsonElementSerializer's defer). */
object DeferredDescriptor {
    @OptIn(ExperimentalSerializationApi::class, SealedSerializationApi::class)
    @JvmStatic
    fun defer(deferred: () -> SerialDescriptor): SerialDescriptor = object : SerialDescriptor {
        // Kotlin's default synchronized lazy runs deferred at most once, even when several threads
        // read members first.
        private val original by lazy(deferred)
        override val serialName get() = original.serialName
        override val kind get() = original.kind
        override val elementsCount get() = original.elementsCount
        override fun getElementName(index: Int) = original.getElementName(index)
        override fun getElementIndex(name: String) = original.getElementIndex(name)
        override fun getElementAnnotations(index: Int) = original.getElementAnnotations(index)
        override fun getElementDescriptor(index: Int) = original.getElementDescriptor(index)
        override fun isElementOptional(index: Int) = original.isElementOptional(index)
    }
}
