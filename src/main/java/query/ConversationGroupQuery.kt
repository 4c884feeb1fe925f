package query

/**
 * Immutable paging request for an owner's named group: cursor, direction, page size.
 */
data class ConversationGroupQuery(
  val groupName: String,
  val ownerId: Long,
  val cursor: Long,
  val direction: Int,
  val limit: Int,
)
