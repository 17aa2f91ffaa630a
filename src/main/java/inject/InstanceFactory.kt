package inject

/** A provider made by dependency injection (dagger.internal.Factory). */
interface InstanceFactory : InstanceProvider
