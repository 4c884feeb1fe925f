/*
 * Maps resource URLs to a channel, bundle and access key held in a RendaVex, using a segment tree
 * that is filled on the main thread plus raw lookup lists that cover the time before it is filled.
 * addPrefixes and addExactUrls store entries in the lists under a write lock, then schedule the
 * tree update. Each finished update decrements the pending count and clears both lists once that
 * count reaches zero. matchUrl checks the lists under a read lock while they exist, then falls
 * back to the tree through findValue.
 */
package resource.fetch

import android.net.Uri
import forest.cache.ContentTree
import forest.cache.Operational
import java.util.concurrent.locks.ReentrantReadWriteLock
import lazy.core.MainThreadExecutor
import logging.Logger2
import util.UrlNormalizer

class UrlParser {

    private inner class UrlSegment(private val content: String) : Operational<String> {

        override fun merge(operational: Operational<String>): Operational<String> =
            UrlSegment(content + "/" + operational.key)

        override val steps: Iterable<Operational<String>> get() =
            content.substringAfter("://").removeSuffix("/").removePrefix("/").split("/").map { UrlSegment(it) }

        /**
         * Finds the first occurrence of the key followed by a slash and returns the text after it;
         * for content "a.com/ch/b.js/" and key "ch" this yields "b.js/", and it yields null when
         * the key with its slash does not occur.
         */
        override fun next(operational: Operational<String>): Operational<String>? {
            val occupied = operational.key + "/"
            val occupiedIdx = content.indexOf(occupied)
            return if (occupiedIdx == -1) null else UrlSegment(
                content.substring(
                    occupiedIdx + occupied.length,
                    content.length
                )
            )
        }

        override val key: String get() = content

        override fun toString(): String = content
    }

    /**
     * Prefixes that have been added and may not be in the tree yet; becomes null once the pending
     * count falls to zero.
     */
    internal var urlPrefixes: MutableList<String>? = null
    /**
     * Exact URLs with their values, kept for lookup until the pending count falls to zero.
     */
    internal var exactUrlMap: MutableMap<String, RendaVex>? = null
    /**
     * Counts adds whose scheduled tree update has not yet completed successfully.
     */
    internal var pendingUpdates = 0
    /**
     * Set to null when a tree update throws, after which findValue returns false for every URL.
     */
    internal var urlTree: ContentTree<String, RendaVex>? = ContentTree()
    /**
     * Guards the lookup lists, the pending count and treeEmpty; the tree writes themselves run
     * outside it.
     */
    internal val treeLock = ReentrantReadWriteLock()

    /**
     * Cleared by every add and set again by every tree update that completes.
     */
    internal var treeEmpty = true

    companion object {
        private const val TAG = "UrlParser"
    }

    /**
     * Appends to the existing list or, on first use, stores a copy, so later changes to the
     * caller's list are not seen; the lock is released before the tree update is scheduled.
     */
    fun addPrefixes(list: MutableList<String>) {
        treeLock.writeLock().lock()
        treeEmpty = false
        pendingUpdates++
        urlPrefixes?.addAll(list) ?: (list.toMutableList().also {
            urlPrefixes = it
        })
        treeLock.writeLock().unlock()
        updateTreeWithPrefixes(list)
    }

    fun addExactUrls(map: MutableMap<String, RendaVex>) {
        treeLock.writeLock().lock()
        treeEmpty = false
        pendingUpdates++
        exactUrlMap?.putAll(map) ?: (map.toMutableMap().also { exactUrlMap = it })
        treeLock.writeLock().unlock()
        updateTreeWithExactUrls(map)
    }

    private fun updateTreeWithPrefixes(prefixes: List<String>) {
        // Prefixes go into the tree with an empty RendaVex from EmptyGeckoModelFactory, so
        // findValue never takes them as a full match and uses them only for partial matches.
        MainThreadExecutor.getInstance().execute {
            kotlin.runCatching {
                urlTree?.putAll(
                    prefixes.map { UrlSegment(it) },
                    EmptyGeckoModelFactory
                )
            }.onFailure {
                // On failure the tree is dropped and the pending count and lists stay as they are,
                // so matchUrl keeps answering from the lists.
                Logger2.i(TAG, "updateTree\$List: ${it.message ?: ""}")
                urlTree = null
                return@execute
            }
            treeLock.writeLock().lock()
            treeEmpty = true
            pendingUpdates--
            // the last pending update releases the lookup lists
            if (pendingUpdates == 0) {
                urlPrefixes = null
                exactUrlMap = null
            }
            treeLock.writeLock().unlock()
            urlTree?.prune()
        }
    }

    private fun updateTreeWithExactUrls(urlMap: Map<String, RendaVex>) {
        MainThreadExecutor.getInstance().execute {
            kotlin.runCatching {
                // Each exact URL key is stored with its own RendaVex, read back from the same map
                // the keys come from.
                urlTree?.putAll(urlMap.keys.map { UrlSegment(it) }) { urlMap[it.key]!! }
            }.onFailure {
                Logger2.i(TAG, "updateTree\$Map: ${it.message ?: ""}")
                urlTree = null
                return@execute
            }
            treeLock.writeLock().lock()
            treeEmpty = true
            pendingUpdates--
            // the last pending update releases the lookup lists
            if (pendingUpdates == 0) {
                urlPrefixes = null
                exactUrlMap = null
            }
            treeLock.writeLock().unlock()
            urlTree?.prune()
        }
    }

    /**
     * Returns true and fills geckoModel when the normalized URL matches; forceFullMatch rejects
     * tree matches that leave segments unconsumed.
     */
    fun matchUrl(url: String, geckoModel: RendaVex, forceFullMatch: Boolean = false): Boolean {
        val normalizedUrl = UrlNormalizer.normalizeGeckoUrl(url)
        // while tree updates are pending, look up the raw lists first
        if (exactUrlMap != null || urlPrefixes != null) {
            // The checks before locking only skip the lock when no updates are pending; the inner
            // checks repeat them under the read lock.
            treeLock.readLock().lock()
            try {
                if (exactUrlMap != null) {
                    // An exact hit copies all three fields and takes precedence over any prefix.
                    exactUrlMap?.get(normalizedUrl)?.let {
                        geckoModel.accessKey = it.accessKey
                        geckoModel.channel = it.channel
                        geckoModel.bundle = it.bundle
                        return true
                    }
                }
                if (urlPrefixes != null) {
                    for (prefix in urlPrefixes!!) {
                        // A prefix hit sets only channel and bundle, leaving geckoModel.accessKey
                        // as the caller passed it.
                        val match = UrlNormalizer.findPrefixMatch(normalizedUrl, prefix)
                        if (match != null) {
                            geckoModel.channel = match.channel
                            geckoModel.bundle = match.bundle
                            return true
                        }
                    }
                }
            } finally {
                treeLock.readLock().unlock()
            }
        }
        // The appended slash matters because next looks for a key followed by a slash, which the
        // last segment would otherwise lack.
        return findValue(normalizedUrl + "/", geckoModel, forceFullMatch)
    }

    /**
     * Reads the found node's first as the stored value, second as the last matched segment and
     * third as the iterator over the segments left unmatched.
     */
    private fun findValue(url: String, result: RendaVex, forceFullMatch: Boolean = false): Boolean {
        val node = urlTree?.find(UrlSegment(url)) ?: return false

        val value = node.first
        // a stored value only counts when no unmatched segments remain
        value.takeIf { it.channel.isNotEmpty() }
            ?.takeIf { node.third?.hasNext() != true }
            ?.run {
                result.accessKey = value.accessKey
                result.channel = value.channel
                result.bundle = value.bundle
                return true
            }
        if(!forceFullMatch) {
            // partial match: the matched segment gives the channel, the rest forms the bundle path
            node.third?.takeIf { it.hasNext() }?.apply {
                // Example: if the lookup stops after "ch" with b and c.js left, channel becomes
                // the URI-decoded "ch" and bundle becomes "b/c.js"; with no segments left, the
                // elvis returns false.
                val channel = node.second?.key?.let { Uri.decode(it) }
                result.channel = channel ?: ""
                result.bundle = asSequence().joinToString("/").removeSuffix("/")
            } ?: return false
        } else {
            // Under forceFullMatch, success requires a non-empty stored channel with no segments
            // left over.
            return false
        }
        return true
    }

    /**
     * Supplies the placeholder value for prefix nodes; its empty channel is what findValue tests
     * to rule out a full match.
     */
    private object EmptyGeckoModelFactory : Function1<Operational<String>, RendaVex> {
        override fun invoke(key: Operational<String>): RendaVex {
            return RendaVex("", "", "")
        }
    }
}
