package factory

/** What a model-loader factory is built for (a multi-factory's tag). */
interface Tagged
