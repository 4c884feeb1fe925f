/*
 * A contract for binding items of type ITEM, with attach, detach and recycle callbacks.
 */
package lifecycle

/**
 * Item 绑定接口
 */
interface ItemBinder<ITEM> {
    fun bind(item: ITEM, payloads: List<Any>)
    fun accepts(item: ITEM): Boolean
    fun onAttach()
    fun onDetach()
    fun onRecycle(item: ITEM)
}
