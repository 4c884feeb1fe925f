/*
 * Resolves the pieces a recommend cell needs from its host: the owning fragment, activity, view
 * model stores, the view model factory and the hosting Assem. Each lookup checks the runtime type
 * of the cell's host owner or item-view context and throws IllegalStateException when it does not
 * match, so callers never get null back. The holder and factory helpers at the end create a new
 * object on every call and share no state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.fragment.app.Fragment
import assem.ui.ActivityFinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import android.content.ContextWrapper
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState

class RecommendCellV2 : PowerCell<RecommendAssemV2.RecommendData>() {

    companion object {

        // The fragment hosting the cell, found directly or through the hosting assem
        fun fragmentOwner(cell: PowerCell<*>): LifecycleOwner {
            val owner = cell.getHostOwner()
            val fragment: Fragment
            if (owner is Fragment) {
                fragment = cell.getHostOwner() as Fragment
            } else {
                // A host that is neither a Fragment nor an Assem has no route to a fragment, so
                // the lookup fails here instead of going on.
                if (owner !is Assem) {
                    throw IllegalStateException("can not find fragment.")
                }
                // findFragment can return null for an Assem host, and the elvis turns that into
                // the same exception as an unsupported host.
                fragment = findFragment(cell.getHostOwner() as Assem)
                    ?: throw IllegalStateException("can not find fragment.")
            }
            return fragment
        }

        // The activity behind the item view's context, unwrapping ContextWrapper layers if needed
        fun activityOwner(cell: PowerCell<*>): LifecycleOwner {
            val context = cell.itemView.context
            return if (context is FragmentActivity) {
                cell.itemView.context as FragmentActivity
            } else {
                // A context that is neither a FragmentActivity nor a ContextWrapper has no base
                // context to unwrap, so the lookup throws with that context in the message.
                if (context !is ContextWrapper) {
                    throw IllegalStateException("can not convert " + cell.itemView.context + " to activity.")
                }
                ActivityFinder.findActivity(cell.itemView.context)
            }
        }

        /**
         * Resolves the fragment the same way as fragmentOwner, but a null from findFragment is
         * kept until the return, where the missing store is reported instead.
         */
        fun fragmentViewModelStore(cell: PowerCell<*>): ViewModelStore {
            val owner = cell.getHostOwner()
            val fragment: Fragment?
            if (owner is Fragment) {
                fragment = cell.getHostOwner() as Fragment
            } else {
                if (owner !is Assem) {
                    throw IllegalStateException("can not find fragment.")
                }
                fragment = findFragment(cell.getHostOwner() as Assem)
            }

            return fragment?.viewModelStore
                ?: throw IllegalStateException("can not get viewModelStore due to null fragment.")
        }

        /**
         * Only an Assem host owner is accepted here. Any other host throws a generic check
         * failure, and the two helpers below follow the same rule.
         */
        fun assemViewModelStore(cell: PowerCell<*>): ViewModelStore {
            if (cell.getHostOwner() is Assem) {
                return (cell.getHostOwner() as Assem).viewModelStore
            } else {
                throw IllegalStateException("Check failed.")
            }
        }

        fun assemViewModelFactory(cell: PowerCell<*>): ViewModelProvider.Factory {
            if (cell.getHostOwner() is Assem) {
                return (cell.getHostOwner() as Assem).getViewModelFactory()
            } else {
                throw IllegalStateException("Check failed.")
            }
        }

        fun hostAssem(cell: PowerCell<*>): Assem {
            if (cell.getHostOwner() is Assem) {
                return cell.getHostOwner() as Assem
            } else {
                throw IllegalStateException("Check failed.")
            }
        }

        /**
         * Builds a new, empty holder on each call and caches nothing, so a caller that needs the
         * same holder later must keep this instance. assemConversationStateHolder builds its
         * holder the same way.
         */
        fun fragmentConversationStateHolder(): ViewModelHolder<ConversationDetailState> {
            return ViewModelHolder<ConversationDetailState>()
        }

        fun viewModelFactory(): AssemViewModelFactory {
            return AssemViewModelFactory()
        }

        fun assemConversationStateHolder(): ViewModelHolder<ConversationDetailState> {
            return ViewModelHolder<ConversationDetailState>()
        }

        fun keyboardStateHolder(): ViewModelHolder<KeyboardState> {
            return ViewModelHolder<KeyboardState>()
        }
    }
}
