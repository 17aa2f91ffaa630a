package task

/** A named unit of background work (OkHttp's Task): execute returns ns until its next run, or -1. */
abstract class WorkItem(val name: String) {
    abstract fun execute(): Long
}
