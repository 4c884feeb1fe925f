/*
 * Preloads configured JS files through the gecko service into an in-memory cache keyed by file
 * path, and hands them back only while they are still listed and not blocked. reloadSettings has
 * to run before preloadAll, because preloadAll walks preloadJSList, which only reloadSettings
 * fills; it also fills channelList, and clearCache ignores any channel not in that list.
 * clearCache evicts cached entries under a channel and records their parent directories as
 * blocked, which stops both later loads and reads of paths in those directories. Every public
 * method is synchronized on the object, so preloading, clearing and reading never interleave.
 */
package com.bytedance.i18n.magellan.spark_kit.jsdataopt

import app.compat.CompatHelper
import app.diagnostics.Ensure
import geckoservice.IGeckoService as GeckoService
import app.registry.ServiceRegistry
import com.ss.android.ugc.aweme.utils.isNotNullOrEmpty
import java.io.FileNotFoundException
import java.util.Collections

object JSDataPreloadManager {

  private const val TAG = "JSDataPreloadManager"

  /**
   * 允许预加载的频道列表
   */
  private val channelList = Collections.synchronizedList(ArrayList<String>())

  /**
   * 调用clearCache时被清理掉的js路径
   */
  private val blockedChannels = Collections.synchronizedList(ArrayList<String>())

  /**
   * 预加载的js的路径的list
   */
  private val preloadJSList = Collections.synchronizedList(ArrayList<String>())

  /**
   * 缓存预加载后的js文件，分别为jsFilePath(list中的path的路径) to content
   */
  private val preloadResultMap = Collections.synchronizedMap(LinkedHashMap<String, String>())

  /**
   * 加载一个具体的js文件，内容非空时缓存到preloadResultMap
   */
  @Synchronized
  private fun loadJsFile(jsFilePath: String) {
    val startTime = System.currentTimeMillis()

    // The result is null when opening fails, the stream is null or the text is empty, so the cache
    // below only ever gets non-empty content.
    val content = runCatching {
      ServiceRegistry.getService(
        GeckoService::class.java,
        "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoManager"
      ).openStream(jsFilePath)
        ?.bufferedReader()
        ?.use { reader ->
          reader.readText()
        }
    }.mapCatching { stringValue ->
      if (stringValue?.isNotEmpty() == true) {
        stringValue
      } else {
        return@mapCatching null
      }
    }.onFailure { throwable ->
      if (throwable is FileNotFoundException) {
        if (throwable.message?.contains("channel no exist") != true) {
          Ensure.reportThrowable(throwable)
        }
      } else {
        Ensure.reportThrowable(throwable)
      }
    }.getOrNull()

    val endTime = System.currentTimeMillis()

    CompatHelper.logInfo("dev_jspreload", "cost = ${endTime - startTime}")

    // A missing map entry therefore means the file failed to load or was empty; reads treat that
    // the same as never preloaded.
    if (content?.isNotNullOrEmpty() == true) {
      preloadResultMap[jsFilePath] = content
    }
  }

  @Synchronized
  fun clearCache(channel: String?) {
    channel ?: return
    // 不在期望列表的直接pass，不需要处理
    if (!channelList.contains(channel)) return
    CompatHelper.logInfo("dev_jspreload", "clearCache $channel")
    val iterator = preloadResultMap.iterator()
    while (iterator.hasNext()) {
      val next = iterator.next()
      // 如果js的路径属于被清理的频道，删掉 并放入黑名单
      if (next.key.startsWith(channel, true)) {
        CompatHelper.logInfo("dev_jspreload", "iterator remove ${next.key}")
        // The parent directory is recorded here, matching what the readers below compare against.
        blockedChannels.add(next.key.substringBeforeLast("/"))
        iterator.remove()
      }
    }
  }

  /**
   * 获取预加载的结果
   */
  @Synchronized
  fun getPreloadResult(jsPath: String): String? {
    // All three checks must pass. For example, "ch/a/index.js" is returned only if it is listed,
    // cached, and "ch/a" is not blocked.
    return if (preloadJSList.contains(jsPath) &&
      preloadResultMap.containsKey(jsPath) &&
      !blockedChannels.contains(jsPath.substringBeforeLast("/"))
    )
      preloadResultMap[jsPath]
    else
      null
  }

  @Synchronized
  fun reloadSettings() {
    // The list is cleared even when preloading is disabled, so every later getPreloadResult
    // returns null and preloadAll loads nothing.
    preloadJSList.clear()
    if (IJSPreloadSettingConfig.getPreloadConfig().enabled) {
      preloadJSList.addAll(IJSPreloadSettingConfig.getPreloadConfig().preloadJsList)
      channelList.addAll(IJSPreloadSettingConfig.getPreloadConfig().channels)
    }
  }

  @Synchronized
  fun preloadAll() {
    // 依次加载，加载后缓存到对应的map中
    for (path in preloadJSList) {
      // 黑名单里面的不允许加载
      if (!blockedChannels.contains(path.substringBeforeLast("/"))) {
        loadJsFile(path)
      }
    }
  }
}
