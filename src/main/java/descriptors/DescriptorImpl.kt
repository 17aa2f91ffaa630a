package descriptors

import kotlinx.serialization.descriptors.SerialDescriptor

/** The element table of a built class descriptor (kotlinx SerialDescriptorImpl). */
class DescriptorImpl(
    @JvmField val elementNames: Array<String>,
    @JvmField val elementDescriptors: Array<SerialDescriptor>,
)
