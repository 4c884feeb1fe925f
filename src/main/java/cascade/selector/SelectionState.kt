package cascade.selector

/**
 * Three-way check state, where HALF marks a partially selected node.
 */
enum class SelectionState {
  NONE,   // 未选
  ALL,    // 全部选中
  HALF    // 部分选中
}
