package com.selralin.seller.business.feedback.email_ticket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.account.country.CountryCode
import app.mux.model.BeanWrapper
import app.toast.MuxToast
import app.user.IRegionService
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.input.InputRule
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.selralin.seller.business.feedback.email_ticket.topic.MuxMultiSelectFragment
import com.selralin.seller.business.feedback.impl.databinding.FeedbackMultiSelectItemBinding
import faq.model.FAQInfo as FaqInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import res.R
import validation.InputRules
import viewbinding.ext.fragmentInflateBinding as viewBinding

/**
 * The email ticket form (route "ticket"): name, email, region (typeField), topics (priorityField)
 * and description. Submit checks the fields; a valid form is sent after the confirm dialog.
 */
class EmailTicketFragment : AbsAssemFragment() {

    val binding by viewBinding(FeedbackBindingInflater)

    internal val vm by assemViewModel(EmailTicketViewModel::class)

    /** The region picked for the ticket; its topics are loaded for it. */
    val selectedRegionFlow = MutableStateFlow<CountryCode?>(null)

    /** The topics picked under the selected region; null until picked. */
    var selectedFaqs: List<FaqInfo>? = null

    var hasUnsavedInput = false

    /** The regions a ticket can be sent for: the shop regions that the app supports. */
    val shopRegions: MutableList<CountryCode>
        get() = IRegionService.getSupportedRegionCodes()
            .mapNotNull { code -> CountryCode.all.firstOrNull { it.countryCode == code } }
            .toMutableList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val required = InputRule(getString(R.string.reason_required)) { it.isNotBlank() }
        binding.nameField.inputRules = listOf(required)
        binding.emailField.inputRules = listOf(required, InputRules.emailRule())
        binding.typeField.inputRules = listOf(required)
        binding.priorityField.inputRules = listOf(required)
        binding.descriptionField.inputRules = listOf(required)
        binding.typeField.setOnClickListener(VerifyAccountClickListener(300L, this))
        binding.priorityField.setOnClickListener(ResetIdClickListener(300L, this))
        binding.submitButton.setOnClickListener(SubmitClickListener(300L, this))
        viewLifecycleOwner.lifecycleScope.launch { selectedRegionFlow.collect(RegionCollector()) }
        @Suppress("UNCHECKED_CAST")
        vm.asyncSubscribe(
            SubmitStateProperty as kotlin.reflect.KProperty1<ticketstate.OfficialVerifyState, assem.viewmodel.AsyncResult<Boolean>>,
            viewLifecycleOwner,
            onSuccess = {
                MuxToast.show(context, getString(R.string.submit_success))
                hasUnsavedInput = false
                activity?.finish()
            },
            onFail = { MuxToast.show(context, it.message) },
        )
        // The topics of the region come in when the topics field is tapped; they are then picked,
        // a level at a time, in a sheet.
        @Suppress("UNCHECKED_CAST")
        vm.asyncSubscribe(
            TopicListStateProperty as kotlin.reflect.KProperty1<ticketstate.OfficialVerifyState, assem.viewmodel.AsyncResult<List<FaqInfo>>>,
            viewLifecycleOwner,
            onSuccess = { showTopics(it) },
            onFail = { MuxToast.show(context, it.message) },
        )
    }

    private fun showTopics(topics: List<FaqInfo>) {
        val picker = MuxMultiSelectFragment().apply {
            allItems = topics.map(::TopicBean)
            selectedItems = selectedFaqs.orEmpty().map(::TopicBean)
            labelProvider = { (realBean as FaqInfo).name }
            viewFactory = { context, parent ->
                LayoutInflater.from(context).inflate(R.layout.feedback_multi_select_item, parent, false)
            }
            onItemSelected = { item, view, selected ->
                val row = FeedbackMultiSelectItemBinding.bind(view)
                row.text.text = (item.realBean as FaqInfo).name
                row.icon.isVisible = selected
            }
            onSelectionChanged = { picked ->
                hasUnsavedInput = true
                selectedFaqs = picked.map { it.realBean as FaqInfo }
                binding.priorityField.setJoinedText(picked) { (it.realBean as FaqInfo).name }
            }
        }
        MuxSheet.Builder().setContentFragment(picker).build().show(childFragmentManager, "topics")
    }

    /** A topic as the picker holds it: its sub-topics are its children. */
    private class TopicBean(faq: FaqInfo) : BeanWrapper(faq) {
        override val children: List<BeanWrapper> = faq.children.map(::TopicBean)
    }
}
