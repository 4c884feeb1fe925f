package conversationmeta

import com.bytedance.assem.arch.viewModel.ViewState

/**
 * The chat page's meta model state (ConversationMetaViewModel): the star, tag and buyer app it shows live in
 * the model's own flows, so the state holds nothing of its own.
 */
class ConversationMetaState : ViewState
