package app.dispatch

import app.hybrid.kit.KitView
import callbacks.ValueHolder

/**
 * 单向链表数据结构节点基类（继承ServiceStore）
 */
abstract class ListNode : ServiceStore(), ValueHolder<ListNode> {

    /** 下一节点引用（单向链表结构） */
    private var nextNode: ListNode? = null

    /** 获取下一节点引用 */
    override fun next(): ListNode? = nextNode

    /** 设置下一节点引用 */
    override fun setValue(t: ListNode?) {
        // Replaces any existing link; passing null makes this node the tail of the list.
        nextNode = t
    }

    /** A page's kit view starts loading [source]. */
    open fun onLoadStart(kit: KitView, source: String) {
    }

    /** A page's kit view starts its page at [url]. */
    open fun onPageStart(view: KitView, url: String) {
    }

    /** A page's kit view has loaded its page. */
    open fun onLoadStart(view: KitView) {
    }

    /** A page's kit view left [url]: its page failed to load there. */
    open fun onUrlChange(view: KitView, url: String) {
    }

    /** A page's kit view is ready to show. */
    open fun onViewReady(kit: KitView) {
    }

    /** A page's kit view has been created. */
    open fun onKitCreated(kitView: KitView) {
    }
}
