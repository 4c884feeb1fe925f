/*
 * Builds and queries an in-memory map from each leaf FAQ id to the names above it: the group
 * topic, then each ancestor FAQ's name. getParents returns null for every id until buildIndex has
 * run, and each build replaces the previous index.
 */
package faq.index

import faq.model.FAQInfo as FaqInfo
import faq.model.TopicConfig

object FaqPathIndex {

    private var parentIndex = mutableMapOf<String, List<String>>()

    /**
     * Returns null for ids not indexed, including FAQs that have children.
     */
    fun getParents(faqId: String): List<String>? {
        return parentIndex[faqId]
    }

    /**
     * Example: topic "A", entry "B" with leaf child "x" gives x → ["A", "B"]. A repeated leaf id
     * keeps the path found last.
     */
    private fun collectPaths(parents: List<String>, faqInfo: FaqInfo) {
        if (faqInfo.children.isEmpty()) {
            this.parentIndex[faqInfo.faqId] = parents
        } else {
            // Copied so that sibling branches never append to the same parent list.
            val nextParents = parents.toMutableList().also {
                it.add(faqInfo.name)
            }
            faqInfo.children.forEach { child ->
                collectPaths(nextParents, child)
            }
        }
    }

    fun buildIndex(uiList: List<TopicConfig>) {
        this.parentIndex = mutableMapOf()
        uiList.forEachIndexed { index, g ->
            // the first group is skipped
            if (index != 0) {
                val initParents = listOf(g.topic)
                g.faqInfos.forEach {
                    collectPaths(initParents, it.faqInfo)
                }
            }
        }
    }
}
