package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

/**
 * Supplies activity-scoped view models from the item view's context, unwrapping ContextWrapper
 * layers down to the activity.
 */
class ItemViewViewModelStoreProvider(private val cell: PowerCell<*>) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return when(val owner=cell.itemView.context){
            is FragmentActivity->{
                // This case comes first because FragmentActivity also extends ContextWrapper.
                cell.itemView.context as FragmentActivity
            }
            is ContextWrapper ->{
                ActivityFinder.findActivity(cell.itemView.context)
            }
            else->{
                // Reached for any context that is neither an activity nor a context wrapper.
                throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
            }
        }.viewModelStore
    }

}
