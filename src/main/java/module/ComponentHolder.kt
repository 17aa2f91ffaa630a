package module

import data.DataStore

/** A component's store, as the injected factory reads it. */
class ComponentHolder(@JvmField val component: DataStore)
