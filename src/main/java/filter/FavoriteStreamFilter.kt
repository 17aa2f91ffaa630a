/*
 * A stream Predicate made from a Kotlin test function (item -> Boolean); the int is the caller's
 * kind and does not change the test.
 */
package filter

import java.util.function.Predicate

class FavoriteStreamFilter(private val test: Function1<Any?, Any?>, @Suppress("unused") private val kind: Int) : Predicate<Any?> {
    override fun test(t: Any?): Boolean = test.invoke(t) as Boolean
}
