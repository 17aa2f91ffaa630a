package factory

/** A factory built over [base]; [kind] tags the variant. */
class ValueFactory(@JvmField val base: FactoryBase, @JvmField val kind: Int) : Factory
