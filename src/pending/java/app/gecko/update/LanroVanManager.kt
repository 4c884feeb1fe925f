/*
 * Drops update packages whose channel is blocked for their access key, and passes package updates
 * on to registered listeners. filterRemovedPackages picks the block map by request type, splits
 * packages into kept and removed, and hands the removed channels to reportRemovedChannels, which
 * reports them off the calling thread.
 */
package app.gecko.update

import android.os.AsyncTask
import com.bytedance.lanvera.GeckoEnvironment
import com.bytedance.lanvera.model.UpdatePackage
import executors.ExecutorFactory
import logging.Logger2 as DebugLogger
import app.update2.CompressStatsReporter

object LanroVanManager {

    private val listeners: ArrayList<UpdateListener> by lazy {
        ArrayList()
    }
    private fun reportRemovedChannels(reqType: Int, removedChannelsMap: Map<String, List<String>>) {
        // Request type 3 maps to code 24, and 6 or 7 map to 22; one report is sent per access key,
        // with its channels joined by commas.
        val errorCode = when (reqType) {
            3 -> 24
            6, 7 -> 22
            else -> 24
        }
        ExecutorFactory.wrap(AsyncTask.THREAD_POOL_EXECUTOR).execute {
            removedChannelsMap.forEach {
                CompressStatsReporter.report(
                    2,
                    errorCode,
                    null,
                    null,
                    0L,
                    it.key,
                    it.value.joinToString(",")
                )
            }
        }
    }

    fun filterRemovedPackages(packages: List<UpdatePackage>, reqType: Int): List<UpdatePackage> {
        val channelFilterLimit = when (reqType) {
            3 -> GeckoEnvironment.v().k()
            6, 7 -> GeckoEnvironment.v().j()
            else -> null
        }
        // Types other than 3, 6 and 7, or an empty map, return the input list untouched. Example:
        // with {A:[c1]}, the packages (A,c1), (A,c2) and (B,c3) keep (A,c2) and (B,c3) and record
        // A against [c1].
        if (channelFilterLimit.isNullOrEmpty()) return packages
        val removedChannelsMap = linkedMapOf<String, MutableList<String>>()
        val newList = arrayListOf<UpdatePackage>()
        packages.forEach {
            if (channelFilterLimit[it.accessKey]?.contains(it.channel) == true) {
                if (removedChannelsMap[it.accessKey] == null) {
                    removedChannelsMap[it.accessKey] = mutableListOf()
                }
                removedChannelsMap[it.accessKey]?.add(it.channel)
                return@forEach
            }
            newList.add(it)
        }
        if (removedChannelsMap.isNotEmpty()) {
            reportRemovedChannels(reqType, removedChannelsMap)
        }
        return newList
    }

    fun notifyPackagesUpdate(
        packages: List<UpdatePackage>,
        reqType: Int,
        from: String?
    ) {
        var listener: UpdateListener
        for (element in listeners) {
            listener = element
            // A listener that throws is logged and skipped, so later listeners are still notified.
            runCatching {
                listener.onPackagesUpdate(packages, reqType, from)
            }.onFailure {
                DebugLogger.d("gecko-debug-tag", "onPackagesUpdate error: ${it.message}")
            }
        }
    }
}
