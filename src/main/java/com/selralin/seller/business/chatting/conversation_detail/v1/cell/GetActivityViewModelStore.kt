package com.selralin.seller.business.chatting.conversation_detail.v1.cell

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

/**
 * Resolves the view model store of the activity hosting the cell's item view.
 */
class GetActivityViewModelStore(private val cell: PowerCell<*>) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        // Every wrapper layer is unwrapped; a chain without a FragmentActivity throws
        // IllegalStateException, as the branch below does.
        val activity = when (cell.itemView.context) {
            is FragmentActivity -> cell.itemView.context as FragmentActivity

            is ContextWrapper -> ActivityFinder.findActivity(cell.itemView.context)

            else -> throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
        }

        // The store is read on each call, so the result follows whatever activity hosts the item
        // view at that moment.
        return activity.viewModelStore
    }
}
