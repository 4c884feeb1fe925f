/*
 * Supplies the file provider helper's debug-logging service with the executor's background
 * dispatcher, fetched again on every getScope call.
 */
package app.depend

import fileutils.FileProviderHelper
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineDispatcher

internal class CoroutineDispatcherDepend : FileProviderHelper.LogDebugInfoService {
    override fun getScope(): CoroutineDispatcher = ExecutorDispatchers.getBackgroundDispatcher()
}
