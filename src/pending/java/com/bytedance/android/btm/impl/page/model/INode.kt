/*
 * Describes a savable tree node with a parent, child, owner and stored/refed flags; newInstance
 * always wraps the given object in an ObjectNode.
 */
package com.bytedance.android.btm.impl.page.model

import com.bytedance.android.btm.api.cache.ISavable

internal interface INode : ISavable<INode> {

  val path: String?

  var parent: INode?

  val child: INode?

  // data object of this node
  val data: Any?

  var name: String

  val state: NodeState?

  fun setOwner(owner: INode?)

  fun setFlags(stored: Boolean, refed: Boolean)

  val isAttached: Boolean

  companion object {

    fun newInstance(any: Any): INode {
      return ObjectNode(any)
    }

  }

}
