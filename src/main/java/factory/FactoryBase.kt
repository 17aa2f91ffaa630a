package factory

/** The shared part of model-loader factories; [kind] says which factory it is. */
open class FactoryBase(@JvmField val kind: Int)
