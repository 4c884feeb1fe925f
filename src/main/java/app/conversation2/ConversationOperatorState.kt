/*
 * Immutable view state for the conversation operator screen: it starts LOADING with messageLoading
 * true, and null nullable fields mean not yet set.
 */
package app.conversation2

import com.bytedance.assem.arch.viewModel.ViewState
import im.cs.data.CustomerServiceInfo
import pigeon.state.WorkingInfo

data class ConversationOperatorState(
    val operator: CustomerServiceInfo? = null,
    val workingInfo: WorkingInfo? = null,
    val pageStatus: PageStatus = PageStatus.LOADING,
    val isFirstLogin: Boolean? = null,
    val isSingleCustomer: Boolean? = null,
    val messageLoading: Boolean = true
): ViewState
