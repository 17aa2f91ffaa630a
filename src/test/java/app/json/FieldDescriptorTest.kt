/*
 * Checks FieldDescriptor's value equality: the same name and an equal property map give equal
 * objects with equal hash codes, a different property or name gives unequal ones, and of(name)
 * equals a descriptor with an empty map.
 */
package app.json

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class FieldDescriptorTest {
    @Test
    fun descriptorsCompareByNameAndProperties() {
        val a = FieldDescriptor("id", mapOf("tag" to 1))
        val b = FieldDescriptor("id", mapOf("tag" to 1))
        assertEquals(a, b)
        assertEquals(a.hashCode(), b.hashCode())
        assertNotEquals(a, FieldDescriptor("id", mapOf("tag" to 2)))
        assertNotEquals(FieldDescriptor.of("id"), FieldDescriptor.of("name"))
        assertEquals(FieldDescriptor.of("id"), FieldDescriptor("id", emptyMap<Any, Any>()))
    }
}
