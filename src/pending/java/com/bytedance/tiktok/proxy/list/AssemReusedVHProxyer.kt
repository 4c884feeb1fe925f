/*
 * Keeps one ItemHolderBinder slot per adapter position so that a binder can be reused when its
 * position is bound again, and shifts those slots as the adapter reports insertions, moves and
 * removals. bind pads the list with null slots up to the position. It creates or replaces the
 * binder when it cannot be reused, detaches the holder's previous binder, and then binds. Update
 * callbacks look up the binder's current index, so they follow any shifts made after binding.
 */
package com.bytedance.tiktok.proxy.list

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.tiktok.proxy.IVMProxyHolder
import list.holder.ItemHolderBinder
import list.holder.Labeled
import java.util.concurrent.CopyOnWriteArrayList
import app.viewproxy.ProxyHolders
import app.viewproxy.ProxyMarker
import app.viewproxy.ProxyRenderState

/**
 * 按Adapter位置保存可复用的[ItemHolderBinder]，并随Adapter的插入、移动、删除同步调整。
 */
open class AssemReusedVHProxyer<R : ProxyRenderState, ITEM>(private val adapter: RecyclerView.Adapter<*>) {
    /**
     * Null entries mark positions that have no binder yet; the list keeps them so indices stay
     * aligned with adapter positions.
     */
    private val proxies by lazy { CopyOnWriteArrayList<ItemHolderBinder<*, *>?>() }

    init {
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                moveProxy(fromPosition, toPosition)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                if (positionStart < 0) return
                if (itemCount <= 0) return //自定义List前仍然要保护异常参数
                insertPlaceholders(positionStart, itemCount)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                removeProxies(positionStart, itemCount)
            }
        })
    }

    /**
     * 将holder绑定到position处的代理；无法复用时重新创建代理。
     */
    open fun bind(
        item: ProxyMarker,
        holder: IVMProxyHolder<*, *>,
        position: Int,
        payloads: List<Any>?
    ) {
        //位置超出已有代理数量时先补齐空位
        if (proxies.size <= position) {
            // For example, with size 3 and position 5, this inserts 3 nulls at index 3, giving
            // size 6 so index 5 exists.
            insertPlaceholders(proxies.size, position - proxies.size + 1)
        }

        val provider = holder.viewBinder
        val hostTypeName = (holder as? Labeled)?.name
        if (proxies[position] == null) {
            proxies[position] = ItemHolderBinder(holder::class, provider, hostTypeName)
        } else {
            //同一宿主类型与名称才复用已有代理
            val reusedInHost = !(provider == null && proxies[position]?.child != null)
                    && proxies[position]?.hostClass == holder::class
                    && hostTypeName == proxies[position]?.hostTypeToken

            ProxyHolders.emptyHandle.let {
                // The binder is replaced, after releasing the old one, when the holder has no
                // viewBinder but the stored binder has a child, or when the host class or label
                // name differs.
                if (!reusedInHost) {
                    proxies[position]?.release()
                    proxies[position] = ItemHolderBinder(
                        holder::class, provider, hostTypeName
                    )
                }
            }
        }

        // Detaches the holder from the binder it was previously bound to, which may sit at another
        // position.
        holder.proxy?.apply {
            unbindHolder()
        }

        proxies[position]?.apply {
            bindHolder(
                position, holder, item, payloads, { updated ->
                    updated?.let {
                        // A result of -1 means the binder was removed from the list, so no update
                        // is sent.
                        val curRealPosition = proxies.indexOf(this)
                        if (curRealPosition >= 0) {
                            update(curRealPosition, it, payloads)
                        }
                    }
                },
                { proxies.indexOf(this) }
            )
        }
    }

    fun insertPlaceholders(position: Int, count: Int) {
        val placeholders = arrayOfNulls<ItemHolderBinder<*, *>>(count)
        placeholders.fill(null)
        // Insertion happens only when position is within 0..size; a position past the end is
        // ignored.
        if (proxies.size >= position) {
            proxies.addAll(position, placeholders.toList())
        }
    }

    fun moveProxy(fromPosition: Int, toPosition: Int) {
        val size = proxies.size
        if (toPosition < 0 || toPosition >= size) return
        if (fromPosition == toPosition) return
        val moving = proxies.getOrNull(fromPosition) //一次删除一次插
        // When fromPosition is outside the list, moving is null, so the first null slot is taken
        // instead.
        if (fromPosition in proxies.indices) proxies.removeAt(fromPosition) else proxies.remove(moving)
        proxies.add(toPosition, moving)
    }

    fun removeProxies(position: Int, count: Int) {
        if (proxies.size > position) {
            // The end is clamped; for example, size 4, position 2 and count 5 gives the range 2
            // until 4.
            val sublist = proxies.subList(position, (count + position).coerceAtMost(proxies.size))
            for (removed in sublist) {
                proxies.removeAt(position)
            }
        }
    }
}
