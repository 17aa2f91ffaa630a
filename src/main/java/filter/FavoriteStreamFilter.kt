/*
 * A stream Predicate made from a Kotlin test function (item -> Boolean); the int is the caller's
 * kind and does not change the test.
 */
package filter

import java.util.function.Predicate

class FavoriteStreamFilter<T>(private val test: Function1<T, Any?>, @Suppress("unused") private val kind: Int) : Predicate<T> {
    override fun test(t: T): Boolean = test.invoke(t) == true
}
