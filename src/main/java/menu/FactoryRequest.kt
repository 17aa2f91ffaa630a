package menu

import factory.Factory
import factory.Tagged

/** Builds a factory for a tag (a model-loader factory's build). */
interface FactoryRequest {
    fun createFactory(tag: Tagged?): Factory
}
