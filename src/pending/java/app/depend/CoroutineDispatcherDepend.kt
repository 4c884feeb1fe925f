package app.depend

import app.fileprovider.FileProviderHelper
import executor.ExecutorDispatchers
import kotlinx.coroutines.m0_2

internal class CoroutineDispatcherDepend : FileProviderHelper.DispatcherProvider {
    /**
     * Every caller gets the shared background dispatcher, never the main one.
     */
    override val dispatcher: m0_2
        get() = ExecutorDispatchers.getBackgroundDispatcher()
}
