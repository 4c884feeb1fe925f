/*
 * Searches the service's quick reply groups for replies matching a typed shortcut or free text,
 * and returns them sorted by the service's comparator. The groups are loaded into the service's
 * shared state only while that state is null. A non-blank shortcut takes precedence, so content is
 * ignored even when the shortcut matches nothing.
 */
package quickreply

import im.cs.data.QuickReply
import logging.logPlain

class SearchQuickReplyCoroutine(
    private val shortcut: String?,
    private val content: String?,
    private val service: QuickReplyServiceImpl,
) {
    suspend fun run(): List<QuickReply> {
        logPlain(
            "QuickReplyServiceImpl",
            "searchQuickReply shortcut = $shortcut, content = $content"
        )
        val searchResult: MutableList<QuickReply> = mutableListOf()

        // Load the reply groups on the first search
        if (service.quickReplyState.value == null) {
            // If getQuickReplyGroup returns null, the state stays null and the search below yields
            // an empty list.
            service.quickReplyState.value = service.getQuickReplyGroup()
        }

        if (!shortcut.isNullOrBlank()) {
            // A non-blank shortcut without a leading slash matches nothing and returns an empty
            // list.
            if (shortcut.startsWith("/")) {
                val mShortcut = shortcut.substring(1)

                // A bare "/" collects every reply of every group.
                if (mShortcut.isEmpty()) {
                    service.quickReplyState.value?.replyData?.forEach { quickReplyData ->
                        searchResult.addAll(quickReplyData.replys)
                    }
                } else {
                    // The match is a case-insensitive substring test on both shortcut and content,
                    // so "/Hi" matches a reply whose content is "oh hi there".
                    val mShortcutLower = mShortcut.lowercase()

                    service.quickReplyState.value?.replyData?.forEach { quickReplyData ->
                        quickReplyData.replys.forEach { currentQuickReply ->
                            if (currentQuickReply.shortcut?.lowercase()
                                    ?.contains(mShortcutLower) == true
                                || currentQuickReply.content?.lowercase()
                                    ?.contains(mShortcutLower) == true
                            ) {
                                searchResult.add(currentQuickReply)
                            }
                        }
                    }
                }
            }
        } else if (!content.isNullOrBlank()) {
            val mContentLower = content.lowercase()

            service.quickReplyState.value?.replyData?.forEach { quickReplyData ->
                quickReplyData.replys.forEach { currentQuickReply ->
                    if (currentQuickReply.shortcut?.lowercase()
                            ?.contains(mContentLower) == true
                        || currentQuickReply.content?.lowercase()
                            ?.contains(mContentLower) == true
                    ) {
                        searchResult.add(currentQuickReply)
                    }
                }
            }
        }

        logPlain(
            "QuickReplyServiceImpl",
            "searchQuickReply searchResult size = ${searchResult.size}"
        )

        // Returns a new sorted list, and the unsorted buffer is discarded.
        return searchResult.sortedWith(service.replyComparator)
    }
}
