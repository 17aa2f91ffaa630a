package inject

/** Gives an instance on request (javax.inject.Provider). */
interface InstanceProvider {
    fun get(): Any?
}
