/*
 * Shows or hides a list row that stands for loading newer messages, based on the conversation's
 * `listLoadingNewStatus`. Each time the row is attached, it asks the shared
 * `ConversationDetailViewModel` to load newer messages. It then follows that status through a
 * subscription set up in `onCreate` and a state read in `onBindItemView`, and both paths go
 * through `renderStatus`. When the status becomes `NO_MORE`, the subscription also turns further
 * new-message loading off in the view model.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import com.bytedance.assem.arch.viewModel.AssemVMLazy as AssemViewModelLazy
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationDetailLoadmoreCellBinding
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailViewModel
import com.selralin.seller.business.pigeon.service.model.MessageListLoadingStatus

class MessageLoadingNewCell : PowerCell<MessageCellModel>(), IVMSubscriber {

    /**
     * This is resolved on the first read of `viewModel`, and resolving it reads
     * `itemView.context`, so it must not be read before the item view exists.
     */
    private val viewModelHolder: Lazy<ConversationDetailViewModel>

    val viewModel: ConversationDetailViewModel
        get() = viewModelHolder.value

    /**
     * This is null until `onCreateItemView` inflates the layout.
     */
    private var binding: ChatConversationDetailLoadmoreCellBinding? = null

    init {
        val cell: PowerCell<*> = this
        // The scope picks which branch below builds the lazy. With Activity, the model lives in
        // the activity's `ViewModelStore`, so every holder using the same key gets the same
        // instance.
        val scope: VMScope? = VMScope.Activity
        val vmClass = ConversationDetailViewModel::class
        // The key is `"assem_"` followed by the model's class name, for example
        // `"assem_com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailViewModel"`.
        val keyFactory = { "assem_" + vmClass.java.name }
        // This passes the state through unchanged.
        val argumentsAcceptor = { state: ConversationDetailState -> state }
        viewModelHolder = if (scope == VMScope.Activity) {
            // view model shared through the hosting activity
            AssemViewModelLazy(
                vmClass,
                keyFactory,
                { ViewModelHolder<ConversationDetailState>() },
                {
                    // The owner is the context itself when it is already a `FragmentActivity`.
                    val context = cell.itemView.context
                    if (context is FragmentActivity) {
                        cell.itemView.context as FragmentActivity
                    } else {
                        // Every level of ContextWrapper is unwrapped; a chain without a
                        // FragmentActivity throws IllegalStateException.
                        if (context !is ContextWrapper) {
                            throw IllegalStateException("can not convert " + cell.itemView.context + " to activity.")
                        }
                        ActivityFinder.findActivity(cell.itemView.context)
                    }
                },
                {
                    // This resolves the store the same way as the owner, but without the
                    // `ContextWrapper` check.
                    val context = cell.itemView.context
                    val activity = if (context is FragmentActivity) {
                        context
                    } else {
                        ActivityFinder.findActivity(context)
                    }
                    activity.viewModelStore
                },
                { AssemViewModelFactory() },
                argumentsAcceptor
            )
        } else if (scope == VMScope.Fragment) {
            AssemViewModelLazy(
                vmClass,
                keyFactory,
                { ViewModelHolder<ConversationDetailState>() },
                { FragmentManager.findFragment<Fragment>(cell.itemView) },
                { FragmentManager.findFragment<Fragment>(cell.itemView).viewModelStore },
                { AssemViewModelFactory() },
                argumentsAcceptor
            )
        } else {
            // A null scope or `VMScope.Assem` falls through to the assem-hosted branch, and any
            // other scope throws.
            if (scope != null && scope != VMScope.Assem) {
                throw IllegalArgumentException("Don't support this VMScope: $scope there")
            }
            // view model shared through the assem that hosts this cell
            AssemViewModelLazy(
                vmClass,
                keyFactory,
                { ViewModelHolder<ConversationDetailState>() },
                {
                    // Each lambda repeats this `check` because each one may run on its own; it
                    // throws `IllegalStateException` when the host owner is not an `Assem`.
                    check(cell.getHostOwner() is Assem)
                    cell.getHostOwner() as Assem
                },
                {
                    check(cell.getHostOwner() is Assem)
                    (cell.getHostOwner() as Assem).viewModelStore
                },
                {
                    check(cell.getHostOwner() is Assem)
                    (cell.getHostOwner() as Assem).viewModelFactory()
                },
                argumentsAcceptor
            )
        }
    }

    override fun onCreateItemView(parent: ViewGroup): View {
        // The view is inflated without attaching it to `parent`, because the list adds the
        // returned root itself.
        binding = ChatConversationDetailLoadmoreCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // This tags the root under `chatting_extra_cell_key` with a new plain object, and nothing
        // in this class reads the tag.
        binding?.root?.setTag(R.id.chatting_extra_cell_key, Any())
        return binding!!.root
    }

    override fun onBindItemView(t: MessageCellModel) {
        super.onBindItemView(t)
        // This reads the current state once, so a rebound row shows the present status without
        // waiting for the next change.
        withState(viewModel) {
            renderStatus(it.listLoadingNewStatus)
        }
    }

    override fun onAttached(shouldInit: Boolean) {
        super.onAttached(shouldInit)
        // Every attach starts a load of newer messages, so showing this row is what triggers the
        // fetch.
        viewModel.loadNewMessages()
    }

    override fun onCreate() {
        // The callback runs only when `listLoadingNewStatus` changes. Reaching `NO_MORE` also
        // disables load-new, so later attaches rely on the view model honouring that flag.
        selectSubscribe(viewModel, ConversationDetailState::listLoadingNewStatus) { status ->
            renderStatus(status)
            if (status == MessageListLoadingStatus.NO_MORE) {
                viewModel.setLoadNewEnabled(false)
            }
        }
    }

    private fun renderStatus(t: MessageListLoadingStatus) {
        // The row is visible only while `LOADING`; a failed load, the end of the list and idle all
        // collapse it with `GONE`, so it takes no space.
        when (t) {
            MessageListLoadingStatus.LOADING -> {
                itemView.visibility = View.VISIBLE
            }
            MessageListLoadingStatus.LOAD_FAILED, MessageListLoadingStatus.NO_MORE, MessageListLoadingStatus.IDLE -> {
                itemView.visibility = View.GONE
            }
        }
    }

}
