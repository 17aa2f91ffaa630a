package serialization

import kotlinx.serialization.descriptors.SerialDescriptor

/** The element table of a plugin-generated descriptor (PluginGeneratedSerialDescriptor). */
class GeneratedDescriptor(
    @JvmField val elementNames: Array<String>,
    private val elementDescriptors: Array<SerialDescriptor>,
) {
    fun getElementDescriptor(index: Int): SerialDescriptor = elementDescriptors[index]
}
