package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

/**
 * Supplies activity-scoped view models from the item view's context, unwrapping one
 * ContextThemeWrapper layer.
 */
class ItemViewViewModelStoreProvider(private val cell: PowerCell<*>) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return when(val owner=cell.itemView.context){
            is FragmentActivity->{
                // This case comes first because FragmentActivity also extends ContextThemeWrapper.
                cell.itemView.context as FragmentActivity
            }
            is ContextThemeWrapper ->{
                (cell.itemView.context as ContextThemeWrapper).baseContext as FragmentActivity
            }
            else->{
                // Reached for any context that is neither an activity nor a theme wrapper.
                throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
            }
        }.viewModelStore
    }

}
