/*
 * Builds the "more" page: onCreateView inflates the layout, then onViewCreated wires up tracking,
 * a section list wrapper, the toolbar and header assems, and the data subscription. The view
 * model's MoreState.data supplies the sections, which are passed to the wrapper whenever that
 * value changes. setupViews runs before observeData, so sectionController already exists when the
 * first data is delivered.
 */
package com.selralin.seller.business.more

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.extensions.assemble
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.UIContentBuilder
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.bytedance.i18n.magellan.business.more.impl.databinding.MoreFragmentBinding
import com.selralin.seller.business.dynamiclistv2.section.section_finder.SectionItemDecoration
import com.selralin.seller.business.more.ui.MoreListHeaderAssem
import com.selralin.seller.business.more.ui.MoreToolBarAssem
import com.selralin.seller.business.more.viewmodel.MoreViewModel
import app.section.DynamicListWrapper
import app.section.SectionRoutes
import app.section.WrapperFactory
import app.albedor.PageTrackable
import app.registry.ServiceRegistry
import res.MoreLayoutIds
import moreresources.MoreResIds
import home.more.MoreState
import tracker.trackModule as setupTrackerParam
import viewbinding.ext.fragmentViewBinding as viewBinding

class MoreFragment : AbsFragment(), IVMSubscriber, PageTrackable {

    /**
     * Bound to the view returned by onCreateView, so it is only read from onViewCreated onward.
     */
    private val binding by viewBinding(MoreFragmentBinding::bind)
    private val viewModel by assemViewModel(MoreViewModel::class)
    /**
     * Null until setupViews assigns it; observeData uses a safe call, so updates arriving while it
     * is null are dropped.
     */
    private var sectionController: DynamicListWrapper? = null

    private fun setupViews(){
        // Tags the root view with page_name taken from getPopupId, which is "more_page".
        binding.root.setupTrackerParam {
            it.put("page_name", getPopupId())
        }
        // Uses the first WrapperFactory registered under this key to build a wrapper over
        // sectionList for the more route; the decoration check below runs after it.
        sectionController = ServiceRegistry.first(
            WrapperFactory::class.java,
            "com/selralin/seller/business/dynamiclist/IDynamicListService"
        ).createWrapper(binding.sectionList, SectionRoutes.more)
        // Give the first section an 8dp top inset and no other padding
        if (binding.sectionList.itemDecorationCount > 0){
            // The as? cast gives null if decoration 0 is another type, and the padding is then
            // left unchanged.
            val sectionDecoration = binding.sectionList.getItemDecorationAt(0) as? SectionItemDecoration
            sectionDecoration?.padding?.apply {
                left = 0f
                // Converts 8dp to pixels using system display metrics; for example, density 2.75
                // gives 22px.
                top = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    Resources.getSystem().displayMetrics
                )
                right = 0f
                bottom = 0f
            }
        }

        // Requested before observeData subscribes; the result arrives through MoreState.data.
        viewModel.refreshMoreData()

        assemble {
            assembleUiContent()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeData()
    }

    override fun getPopupId(): String = "more_page"

    private fun Assembler.assembleUiContent() {
        // Each uiContentAssem call builds its own content holding a single assem.
        uiContentAssem(this@MoreFragment) {
            assembleToolBar(this@uiContentAssem)
        }
        uiContentAssem(this@MoreFragment) {
            assembleListHeader(this@uiContentAssem)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(MoreLayoutIds.more_fragment, container, false)
    }

    private fun assembleToolBar(uiContentAssem: UIContentBuilder) {
        uiContentAssem.containerId(MoreResIds.more_toolbar_assem)
        uiContentAssem.addAssem(MoreToolBarAssem::class)
    }

    private fun assembleListHeader(uiContentAssem: UIContentBuilder) {
        uiContentAssem.containerId(MoreResIds.more_toolbar_assem)
        uiContentAssem.addAssem(MoreListHeaderAssem::class)
    }

    private fun observeData(){
        // Runs when data changes; a null value is skipped, leaving the previous sections in place.
        viewModel.selectSubscribe(MoreState::data){
            if (it != null){
                sectionController?.setSections(it.sections)
            }
        }
    }
}
