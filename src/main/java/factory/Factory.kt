package factory

/** A built model-loader factory. */
interface Factory
