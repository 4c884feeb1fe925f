/*
 * Resolves URLs to a channel, access key and path using a path tree filled on background threads.
 * New URLs or models are first staged in pendingUrls or modelMap and counted in pendingUpdates
 * under the write lock. Because match reads these under the read lock, it finds them before the
 * tree insert lands. Staging is cleared once every scheduled insert has finished.
 */
package com.bytedance.forest.model

import forestrequest.UrlModel
import forestutil.ForestLogUtils
import forestutil.ForestThreadUtils
import forestutil.UrlNormalizer
import pathtree.PathKey
import pathtree.PathTree
import urlcodec.UrlDecoder
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

class UrlParser {

    private var treeReady = true
    private val treeLock = ReentrantReadWriteLock()
    private var modelMap: MutableMap<String, UrlModel>? = null
    private var pendingUrls: MutableList<String>? = null
    /**
     * Number of scheduled tree inserts not yet finished; the staging collections are kept until it
     * returns to zero.
     */
    private var pendingUpdates = 0
    /**
     * Set to null only when an insert throws, and nothing here assigns it again. That insert never
     * decrements pendingUpdates, so staging stays and is match's only source.
     */
    private var urlTree: PathTree<String, UrlModel>? = PathTree()

    private fun updateTreeWithList(list: List<String>) {
        ForestThreadUtils.execute {
            try {
                // List entries get a placeholder model with empty fields, so in match they can
                // only resolve through leftover path segments.
                urlTree
                    ?.insertAll(list.map { UrlNode(it) }) { UrlModel("", "", "") }
            } catch (e: Throwable) {
                ForestLogUtils.logError("UrlParser", "updateTree\$List", e.message ?: "", upload = true)
                urlTree = null
                return@execute
            }
            treeLock.writeLock().withLock {
                treeReady = true
                pendingUpdates -= 1
                // With two overlapping calls the counter goes from 2 to 1, keeping staging, then
                // from 1 to 0, clearing it.
                if (pendingUpdates == 0) {
                    pendingUrls = null
                    modelMap = null
                }
            }
            urlTree?.optimize()
        }
    }

    private fun updateTreeWithMap(map: Map<String, UrlModel>) {
        ForestThreadUtils.execute {
            try {
                // Each node's value is looked up in the map by its URL; a missing key throws and
                // drops the tree.
                urlTree?.run { insertAll(map.keys.map { UrlNode(it) }) { map[it.getUrl()]!! } }
            } catch (e: Throwable) {
                ForestLogUtils.logError("UrlParser", "updateTree\$Map", e.message ?: "", upload = true)
                urlTree = null
                return@execute
            }
            treeLock.writeLock().withLock {
                treeReady = true
                pendingUpdates -= 1
                if (pendingUpdates == 0) {
                    pendingUrls = null
                    modelMap = null
                }
            }
            urlTree?.optimize()
        }
    }

    private inner class UrlNode(private val url: String) : PathKey<String> {

        override fun getUrl(): String = url

        override fun getSegments(): Iterable<PathKey<String>> =
            url.substringAfter("://")
                .removeSuffix("/").removePrefix("/")
                .split("/").map { UrlNode(it) }

        /**
         * Searches for the prefix anywhere in the URL, not only at its start: a.com/b/c trimmed by
         * a.com yields b/c, and an absent prefix yields null.
         */
        override fun trimPrefix(operational: PathKey<String>): PathKey<String>? {
            val prefix = operational.getUrl() + "/"
            val index = url.indexOf(prefix)
            return if (index == -1) null
            else UrlNode(url.substring(index + prefix.length, url.length))
        }

        override fun append(operational: PathKey<String>): PathKey<String> {
            return UrlNode("$url/${operational.getUrl()}")
        }

        override fun toString(): String {
            return url
        }
    }

    fun match(url: String, geckoModel: UrlModel, onlyTree: Boolean = false): Boolean {
        val normalized = UrlNormalizer.normalize(url)
        // The unlocked check lets match skip the lock once nothing is staged.
        if (modelMap != null || pendingUrls != null) {
            treeLock.readLock().withLock {
                modelMap?.get(normalized)?.run {
                    geckoModel.channel = channel
                    geckoModel.accessKey = accessKey
                    geckoModel.path = path
                    return true
                }
                // Prefix matches from listed URLs set the access key and path but leave the
                // channel unchanged.
                pendingUrls?.forEach {
                    UrlNormalizer.parsePrefix(normalized, it)?.run {
                        geckoModel.accessKey = accessKey
                        geckoModel.path = path
                        return true
                    }
                }
            }
        }

        urlTree?.find(UrlNode("$normalized/"))?.let { result ->
            // A stored value only counts when no path segments are left over
            val treeResult = result.getValue().takeIf {
                it.accessKey.isNotEmpty() && result.getRestSegments()?.hasNext() != true
            }
            if (treeResult != null) {
                geckoModel.channel = treeResult.channel
                geckoModel.accessKey = treeResult.accessKey
                geckoModel.path = treeResult.path
                return true
            }
            // With onlyTree set, partial matches are rejected. Otherwise the access key is the
            // decoded URL of the matched node, and the rest segments join into the path without a
            // trailing slash.
            if (!onlyTree && result.getRestSegments()?.hasNext() == true) {
                geckoModel.accessKey = result.getMatchedNode()?.getUrl()?.let { UrlDecoder.decode(it) } ?: ""
                geckoModel.path = result.getRestSegments()!!.asSequence().joinToString("/").removeSuffix("/")
                return true
            }
        }

        return false
    }

    fun addUrls(list: MutableList<String>) {
        treeLock.writeLock().withLock {
            // The counter is raised before the insert is scheduled, so a fast background thread
            // cannot reach zero and clear staging early.
            treeReady = false
            pendingUpdates += 1
            // Lists append to existing pending URLs, which hold a copy of the caller's first list.
            pendingUrls?.addAll(list) ?: run { this.pendingUrls = list.toMutableList() }
        }
        updateTreeWithList(list)
    }

    fun addModels(map: MutableMap<String, UrlModel>) {
        treeLock.writeLock().withLock {
            treeReady = false
            pendingUpdates += 1
            // The first map is copied, and later maps merge into that copy, with later keys
            // overwriting earlier ones.
            modelMap?.putAll(map) ?: run { modelMap = map.toMutableMap() }
        }
        updateTreeWithMap(map)
    }

    companion object
}
