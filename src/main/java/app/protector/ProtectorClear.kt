/*
 * Deletes the app's data directories on the IO dispatcher, except for whitelisted paths.
 * clearCache takes the list from listCacheFiles and deletes each entry depth-first. Every failure
 * is reported through Ensure and then swallowed, so one bad file does not stop the rest.
 */
package app.protector

import android.content.Context
import app.compat.CompatHelper
import app.diagnostics.Ensure
import executor.ExecutorDispatchers
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import java.io.File
import kotlinx.coroutines.withContext

object ProtectorClear {

  /**
   * 清除缓存，删除白名单以外的缓存目录
   */
  suspend fun clearCache(context: Context, whiteList: List<String> = emptyList()) {
    withContext(ExecutorDispatchers.io()) {
      ProtectorClear.listCacheFiles(context).forEach {
        try {
          deleteRecursively(it, whiteList)
        } catch (e: Throwable) {
          // 删除异常被静默
          Ensure.reportThrowable(e)
        }
      }
    }
  }

  fun listCacheFiles(context: Context): MutableList<File> {
    val result = mutableListOf<File>()
    val cacheFiles = listOf("cache", "shared_prefs", "databases", "files")
    cacheFiles.forEach {
      // Each name resolves against the parent of cacheDir, so the entries are the cache directory
      // and its sibling directories.
      val file = PolarisFileWrapper(context.cacheDir.parent, it)
      result.add(file)
    }
    try {
      // A null externalCacheDir throws here and is only reported, so the internal entries are
      // still returned.
      result.add(context.externalCacheDir!!)
    } catch (e: Throwable) {
      // 获取externalCacheDir异常被静默
      Ensure.reportThrowable(e)
    }
    return result
  }

  private fun deleteRecursively(file: File, whiteList: List<String>) {
    if (!file.exists()) {
      return
    }

    // A file is skipped, along with everything under it, if its name contains any entry, ignoring
    // case. For example, the entry "log" keeps "crash_log.txt".
    for (white in whiteList) {
      val whiteKey = white
      if (file.name.contains(whiteKey, true)) {
        return
      }
      // keep the parent directories of whitelisted paths
      if (whiteKey.equals(file.canonicalPath, true) || whiteKey.startsWith(file.canonicalPath + File.separator, true)) {
        return
      }
    }

    try {
      if (file.isDirectory) {
        file.listFiles()?.forEach {
          deleteRecursively(it, whiteList)
        }
      }
      // A directory that kept whitelisted children is not empty, so this delete fails and the
      // directory stays. The path is logged either way.
      file.delete()
      CompatHelper.logPlain("ProtectorClear", file.absolutePath)
    } catch (e: Throwable) {
      // 删除异常被静默
      Ensure.reportThrowable(e)
    }
  }
}
