/*
 * Checks that getRandom returns the calling thread's ThreadLocalRandom, the same object that
 * current() returns.
 */
package app.random

import java.util.concurrent.ThreadLocalRandom
import org.junit.Assert.assertSame
import org.junit.Test

class ThreadLocalRandomSourceTest {
    @Test
    fun givesThreadGenerator() {
        assertSame(ThreadLocalRandom.current(), ThreadLocalRandomSource().getRandom())
    }
}
