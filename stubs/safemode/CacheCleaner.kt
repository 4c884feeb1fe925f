// Stand-in for the safe-mode SDK's cache cleaner: deletes what the app keeps in its cache folders.
package safemode

import android.content.Context
import java.io.File

object CacheCleaner {
    fun clearAppCache(context: Context) {
        listOfNotNull(context.cacheDir, context.externalCacheDir).forEach { dir ->
            dir.listFiles()?.forEach(File::deleteRecursively)
        }
    }
}
