/*
 * Names threads worker-1, worker-2 and so on; the atomic counter keeps names distinct across
 * concurrent calls.
 */
package threading

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class WorkerThreadFactory : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(r: Runnable): Thread = Thread(r, "worker-" + count.incrementAndGet())
}
