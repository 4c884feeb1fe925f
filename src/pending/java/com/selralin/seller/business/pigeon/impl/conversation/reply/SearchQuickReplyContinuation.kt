/*
 * Searches the cached quick reply groups for replies matching a shortcut or a content string,
 * first loading local data into the shared flow when the flow is empty. A shortcut takes
 * precedence and must start with "/": the text after the slash is matched case-insensitively
 * against each reply's shortcut and content, and a bare "/" returns every reply. Content is used
 * only when the shortcut is null or blank. Results are sorted with the service's reply comparator.
 */
package com.selralin.seller.business.pigeon.impl.conversation.reply

import im.cs.data.QuickReply
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import logging.Logger2 as Logger

class SearchQuickReplyContinuation internal constructor(
    private val shortcut: String?,
    private val content: String?,
    private val impl: QuickReplyServiceImpl,
) : suspend (CoroutineScope) -> List<QuickReply> {
    override suspend fun invoke(scope: CoroutineScope): List<QuickReply> {
        Logger.log(
            "QuickReplyServiceImpl",
            "searchQuickReply shortcut = $shortcut, content = $content"
        )
        val searchResult = ArrayList<QuickReply>()
        // Filling the flow here lets later searches reuse the loaded data, provided the local load
        // returned data.
        if (impl.quickReplyDataFlow.value == null) {
            impl.quickReplyDataFlow.value = impl.invokeGetLocalQuickReplyData()
        }
        val quickReplyGroupList = impl.quickReplyDataFlow.value?.groups
        // A non-blank shortcut without a leading slash gives an empty result, and content is not
        // checked, e.g. shortcut "hi" with content "x".
        if (!shortcut.isNullOrBlank()) {
            // shortcut search only applies to input starting with "/"
            if (shortcut.startsWith("/")) {
                val key = shortcut.substring(1)
                val haveInputKey = key.isNotEmpty()
                if (haveInputKey) {
                    // Example: "/Thx" gives key "thx", which matches a reply whose content is "THX
                    // a lot".
                    val lowerKey = key.lowercase(Locale.ROOT)
                    quickReplyGroupList?.forEach { group ->
                        group.quickReplies.forEach { quickReply ->
                            if (quickReply.shortcut?.lowercase(Locale.ROOT)
                                    ?.contains(lowerKey) == true
                                || quickReply.content?.lowercase(Locale.ROOT)
                                    ?.contains(lowerKey) == true
                            ) {
                                searchResult.add(quickReply)
                            }
                        }
                    }
                } else {
                    quickReplyGroupList?.forEach { group ->
                        searchResult.addAll(group.quickReplies)
                    }
                }
            }
        } else if (!content.isNullOrBlank()) {
            val lowerKey = content.lowercase(Locale.ROOT)
            quickReplyGroupList?.forEach { group ->
                group.quickReplies.forEach { quickReply ->
                    if (quickReply.shortcut?.lowercase(Locale.ROOT)
                            ?.contains(lowerKey) == true
                        || quickReply.content?.lowercase(Locale.ROOT)
                            ?.contains(lowerKey) == true
                    ) {
                        searchResult.add(quickReply)
                    }
                }
            }
        }
        Logger.log(
            "QuickReplyServiceImpl",
            "searchQuickReply searchResult size = ${searchResult.size}",
        )
        // sortedWith returns a new list and leaves searchResult in insertion order.
        return searchResult.sortedWith(impl.replyComparator)
    }
}
