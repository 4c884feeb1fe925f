/*
 * Pairs current and history conversation lists, each empty by default.
 */
package pigeon.state

data class SearchResult(
  val currentConvList: List<app.conversation5.Conversation> =
    emptyList(),
  val historyConvList: List<velvovel.HistoryConversationInfo> = emptyList()
)
