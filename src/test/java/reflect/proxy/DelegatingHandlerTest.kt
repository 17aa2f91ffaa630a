/*
 * Wraps targets in a JDK dynamic proxy for Greeter driven by DelegatingHandler. Checks that calls
 * reach the target and that the target's own exception comes out unwrapped. Also checks that a
 * failed method lookup surfaces as a RuntimeException naming the method, with
 * ClassNotFoundException as its cause.
 */
package reflect.proxy

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import java.lang.reflect.Proxy

class DelegatingHandlerTest {
    interface Greeter {
        fun greet(name: String): String
    }

    private fun proxyOf(target: Any): Greeter =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Greeter::class.java), DelegatingHandler(target)) as Greeter

    @Test
    fun callsReachTheTarget() {
        val target = object : Greeter {
            override fun greet(name: String) = "hi $name"
        }
        assertEquals("hi ann", proxyOf(target).greet("ann"))
    }

    @Test
    fun targetExceptionIsRethrownUnwrapped() {
        val target = object : Greeter {
            // Method.invoke would wrap this in InvocationTargetException; the handler is expected
            // to throw the original so the catch below matches.
            override fun greet(name: String): String = throw IllegalArgumentException(name)
        }
        try {
            proxyOf(target).greet("bad")
            fail()
        } catch (e: IllegalArgumentException) {
            assertEquals("bad", e.message)
        }
    }

    @Test
    fun lookupFailureNamesTheMethod() {
        // a String's class loader cannot see the Greeter interface
        try {
            proxyOf("text").greet("x")
            fail()
        } catch (e: RuntimeException) {
            assertTrue(e.message!!.startsWith("Reflection failed for method "))
            // The cause shows the failure comes from resolving Greeter against the target's class
            // loader, not from the call itself.
            assertTrue(e.cause is ClassNotFoundException)
        }
    }
}
