package cppp

import java.util.function.Predicate

/** Stream filter step that keeps the elements for which [test] returns true. */
class StreamPredicate(val test: (Any?) -> Any?, val kind: Int) : Predicate<Any?> {
    override fun test(t: Any?): Boolean = this.test.invoke(t) == true
}
