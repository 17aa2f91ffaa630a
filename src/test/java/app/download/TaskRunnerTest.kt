/*
 * Checks that a TaskRunner thread wrapping a ReferenceCleaner ends within two seconds of an
 * interrupt.
 */
package app.download

import holder.ReferenceCleaner
import org.junit.Assert.assertFalse
import org.junit.Test

class TaskRunnerTest {
    @Test
    fun referenceCleanerThreadEndsWhenInterrupted() {
        val cleaner = Thread(TaskRunner(ReferenceCleaner(), 8)).apply { isDaemon = true; start() }
        cleaner.interrupt()
        cleaner.join(2_000)
        assertFalse(cleaner.isAlive)
    }
}
