package app.viewproxy

import com.bytedance.tiktok.proxy.IVMProxyHolder

/**
 * Proxy content for a ViewHolder. It can be moved to another holder through rebind instead of
 * being rebuilt.
 */
interface ViewHolderProxy<R : ProxyRenderState, ITEM> {

    /**
     * 销毁该代理内容
     */
    fun release()

    /**
     * 重新再次绑定到新的VM上面
     * @param position 对应的item在整个items的位置
     * @param newHolder  新的VH持有的Handle来源
     * @param item ViewHolder对应的Item
     * @param payload 不为空的情况是指notify的payload,第一次绑定payload为空
     */
    fun rebind(
        position: Int,
        newHolder: IVMProxyHolder<R, ITEM>,
        item: ITEM,
        payload: List<Any>?,
        onItemChange: (ITEM) -> Unit,
        onGetPosition: () -> Int,
    )

    /**
     * 代理销毁时调用
     *
     * @param byNewPosition true表示里面的对象重新分配了新位置，而不是真正要销毁它
     */
    fun onProxyDestroyed(byNewPosition: Boolean = false)

    /**
     * 更新代理，用来分发跟新的化的payload
     */
    fun update(position: Int, item: ITEM, payloads: List<Any?>?)
}
