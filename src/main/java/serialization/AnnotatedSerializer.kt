package serialization

/** A serializer whose descriptor carries class annotations (kotlinx ObjectSerializer's annotations). */
class AnnotatedSerializer(@JvmField val annotations: List<Annotation>)
