/*
 * Finds the app's external files directory and, when the device reports more than one, logs every
 * path and dumps the FileProvider root mapping for the app's capture authority.
 * getExternalFilesDir takes the directories from ContextCompat, returns the first one and calls
 * logDebugInfo when there are several. logDebugInfo runs dumpFileProviderRoots on a dispatcher
 * from a registered LogDebugInfoService and logs its text as an error. dumpFileProviderRoots uses
 * reflection to read FileProvider's private sCache and then the cached strategy's mRoots map, and
 * turns any failure into text.
 */
package fileutils

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.compat.CompatHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineDispatcher
import app.registry.ServiceRegistry
import java.io.File
import java.lang.reflect.Field

object FileProviderHelper {
    /**
     * Supplies the dispatcher that logDebugInfo launches the dump on; the instance is taken from
     * ServiceRegistry on each call.
     */
    interface LogDebugInfoService {
        fun getScope(): CoroutineDispatcher
    }

    /**
     * Returns one "key=..., value=..." line per root, an empty string when nothing is cached for
     * the authority, or the text of any Throwable raised on the way, such as NoSuchFieldException
     * when a private field is not present.
     */
    fun dumpFileProviderRoots(): String {
        try {
            var fileProviderAuth = ""

            var appContextProvider: AppContextProvider = ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
            var context = appContextProvider.getContext()
            // For package "a.b" the authority is "a.b.capture.fileprovider"; a strategy is found
            // only if one was cached under exactly this key.
            fileProviderAuth = context.getPackageName() + ".capture.fileprovider"
            // FileProvider keeps its path strategies in a private static cache keyed by authority
            val fileProviderClz = FileProvider::class.java
            val cacheField: Field = fileProviderClz.getDeclaredField("sCache")
            cacheField.setAccessible(true)

            // A null cache or missing key makes strategy null, and the safe calls below then
            // produce an empty string instead of throwing.
            var cacheMap = cacheField.get(FileProvider::class.java) as HashMap<String, Any?>?;
            val strategy = cacheMap?.getOrDefault(fileProviderAuth, null);

            val rootMapField: Field? = strategy?.javaClass?.getDeclaredField("mRoots")
            rootMapField?.isAccessible = true;

            var rootMap = if (rootMapField == null) { null } else { rootMapField.get(strategy) as HashMap<*, *>? }

            val sb = StringBuilder()
            rootMap?.let {
                for ((key, value) in it) {
                    sb.append("""key=$key, value=$value""" + "\n");
                }
            }

            return  sb.toString();
        } catch (ignored: Throwable) {
            // Failures come back as text rather than being thrown, so logDebugInfo always has
            // something to log.
            return  ignored.toString();
        }
    }

    /**
     * Returns null for a null context or an empty array; otherwise returns the first entry, even
     * when that entry is null.
     */
    fun getExternalFilesDir(context: Context?, type: String?): File? {
        if (context == null) return null

        val dirs = ContextCompat.getExternalFilesDirs(context, type)
        if (dirs.isEmpty()) {
            CompatHelper.logInfo("FileUtils", "dirs null")
            return null
        }
        // Two or more directories, for example primary storage plus removable storage, trigger
        // per-path logging and the asynchronous root dump.
        if (dirs.size > 1) {
            dirs.forEach {
                CompatHelper.logInfo("FileUtils", it?.absolutePath ?: "dir null")
            }
            logDebugInfo()
        }
        if (dirs[0] == null) {
            CompatHelper.logInfo("FileUtils", "dirs[0] null")
        }
        return dirs[0]
    }

    /**
     * GlobalScope keeps the caller from waiting on the reflective dump; the job is not kept, so it
     * cannot be cancelled or awaited.
     */
    fun logDebugInfo() {
        val logDebugInfoService: LogDebugInfoService = ServiceRegistry.first(LogDebugInfoService::class.java, "com/bytedance/i18n/magellan/infra/utillib/file/FileUtils\$ILogDebugInfoThreadService")
        GlobalScope.launch (logDebugInfoService.getScope()) {
            CompatHelper.logError("PathStrategy", dumpFileProviderRoots())
        }
    }
}
