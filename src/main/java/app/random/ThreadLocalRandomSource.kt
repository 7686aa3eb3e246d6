/*
 * Supplies the calling thread's ThreadLocalRandom as the RandomSource random.
 */
package app.random

import java.util.concurrent.ThreadLocalRandom
import app.platform.RandomSource

class ThreadLocalRandomSource : RandomSource() {
    override fun getRandom(): java.util.Random = ThreadLocalRandom.current()
}
