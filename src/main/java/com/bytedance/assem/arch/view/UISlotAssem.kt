package com.bytedance.assem.arch.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.assem.arch.core.UIAssem

/**
 * A piece that shows its own layout ([getLayoutId]) in a slot of its host's layout: the view group
 * [getSlotId] names. Several pieces may share one slot; each adds its view after those already
 * there. A piece with no layout of its own takes the slot itself as its view. The view is made when
 * the piece is created, then handed to [onContainerViewReady] and [onViewCreated].
 */
abstract class UISlotAssem : UIAssem() {
    private var slotId: Int = View.NO_ID

    fun getSlotId(): Int = slotId

    fun setSlotId(id: Int) {
        slotId = id
    }

    /** The layout this piece adds to its slot; none ([View.NO_ID]): the slot is its view. */
    open fun getLayoutId(): Int = View.NO_ID

    open fun onViewCreated(view: View) {}

    open fun onDestroy() {}

    override fun initContentView() {
        val root = supervisor.getRootView() ?: error("no view to find the slot of $this in")
        val slot = root.findViewById<View>(slotId) ?: error("can not find the slot view ($slotId) for $this")
        val layoutId = getLayoutId()
        val view = if (layoutId == View.NO_ID) {
            slot
        } else {
            val group = slot as ViewGroup
            LayoutInflater.from(group.context).inflate(layoutId, group, false).also { group.addView(it) }
        }
        containerView = view
        bindView(view)
    }

    override fun onContainerViewReady(containerView: View) {
        super.onContainerViewReady(containerView)
        onViewCreated(containerView)
    }

    override fun onAfterDestroy() {
        super.onAfterDestroy()
        onDestroy()
    }
}
