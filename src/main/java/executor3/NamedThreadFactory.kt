/*
 * Wraps the JDK default thread factory, prefixing thread names and marking threads as daemons so
 * they do not keep the JVM alive.
 */
package executor3

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

class NamedThreadFactory(private val namePrefix: String) : ThreadFactory {

    override fun newThread(runnable: Runnable): Thread = ThreadFactoryHolder
        .getFactory()
        .newThread(runnable)
        .apply {
            // For example, prefix IO and default name pool-1-thread-1 give "IO, pool-1-thread-1".
            name = "$namePrefix, $name"
            isDaemon = true
        }

    private companion object ThreadFactoryHolder {
        private val defaultFactory by lazy { Executors.defaultThreadFactory() }

        private fun getFactory(): ThreadFactory = defaultFactory
    }
}
