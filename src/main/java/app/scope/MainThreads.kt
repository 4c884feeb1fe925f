/*
 * Runs caller actions and routes any exception they throw: outside debugging it reports the error
 * and rethrows, while debugging it posts the throwable to a lazily created main-looper handler so
 * it is thrown again on the main thread.
 */
package app.scope

import android.os.Handler
import android.os.Looper
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.assem.arch.core.AssemEnvironment

object MainThreads {
    private val mainHandlerLazy: Lazy<Handler> = lazy(MainHandlerFactory.instance)

    fun getMainHandler(): Handler = mainHandlerLazy.value

    fun <T> invokeOrRethrow(action: () -> T): T = try {
        action()
    } catch (throwable: Throwable) {
        if (!AssemEnvironment.environment.isDebugging()) {
            AssemEnvironment.environment.reportError()
            throw throwable
        }
        getMainHandler().post { throw throwable }
        throw throwable
    }

    fun runVoidOrRethrow(action: () -> Unit) {
        try {
            action()
        } catch (throwable: Throwable) {
            if (!AssemEnvironment.environment.isDebugging()) {
                AssemEnvironment.environment.reportError()
                throw throwable
            }
            // While debugging, this variant does not rethrow, so the caller carries on and the
            // failure only shows when the main looper runs the posted block.
            getMainHandler().post { throw throwable }
        }
    }

    private object MainHandlerFactory {
        val instance: (() -> Handler) = { BPEATransmitHandler(Looper.getMainLooper()) }
    }
}
