/*
 * Shows an inspiration page made of a rich-text title, a vertical list of inspiration rows and a
 * rich-text footer, all filled from the view model's inspiredData state. onCreateView inflates the
 * layout, and onViewCreated sets up the list, starts the fetch and subscribes to the state. While
 * loading, the state view shows a custom layout. On error it offers a retry that fetches again. On
 * success it hides and the rows are copied into a list shared with the adapter. Tracking
 * parameters get a "tab_name" of "inspiration".
 */
package com.selralin.seller.business.ordertask

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelInspiredFragmentBinding
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.adapter.InspiredParentAdapter
import com.selralin.seller.business.commom.BottomSpaceItemDecoration
import com.selralin.seller.business.ordertask.vm.InspiredViewModel
import app.albedor.PageTrackable
import app.resources4.LayoutIds
import app.richtext.RichTextRenderer
import seller.data.GetInspirationInfoData
import seller.data.InspirationList
import app.state.InspiredState
import stateview.bindRetry
import analytics.events.TrackUtils.bindTrackNode
import kotlin.math.roundToInt

class InspiredFragment : AbsFragment(), IVMSubscriber, PageTrackable {

    /**
     * Comes from the assemViewModel delegate, and its InspiredState.inspiredData is the only
     * source of page content.
     */
    private val viewModel: InspiredViewModel by assemViewModel()
    override fun getPopupId(): String = "sell_on_tt_main_page"
    private lateinit var adapter: InspiredParentAdapter
    /**
     * This same instance is passed to the adapter's constructor and is afterwards only changed in
     * place, so the adapter and this fragment keep working on one list.
     */
    private lateinit var inspirationLists: MutableList<InspirationList>
    private lateinit var binding: MelviRelInspiredFragmentBinding

    override fun fillTrackParams(params: TrackParams) {
        // Keeps PageTrackable's default parameters and then adds the tab name to them.
        super<PageTrackable>.fillTrackParams(params)
        params.put("tab_name", "inspiration")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layoutId = LayoutIds.inspiredFragment
        // The view is inflated without attaching, because the fragment returns it for the
        // container to attach, and every later use of binding relies on this having run first.
        binding = MelviRelInspiredFragmentBinding.bind(
            inflater.inflate(layoutId, container, false),
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page is the root view's track node, as the ways-to-sell page is
        bindTrackNode(view, this)
        // Must exist before the adapter is built on the next line, since the adapter receives it.
        inspirationLists = ArrayList()
        adapter = InspiredParentAdapter(requireContext(), inspirationLists)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager =
            LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false,
            )
        // 12dp spacing below each item
        binding.recyclerView.addItemDecoration(
            BottomSpaceItemDecoration(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f,
                    Resources.getSystem().displayMetrics,
                ).roundToInt(),
            ),
        )
        viewModel.fetchInspirationInfo()
        observeInspiredData()
    }

    private fun observeInspiredData() {
        viewModel.asyncSubscribe(
            InspiredState::inspiredData,
            viewLifecycleOwner,
            onError = {
                binding.stateView.bindRetry {
                    // Retry repeats the initial fetch, and its outcome arrives through this same
                    // subscription.
                    viewModel.fetchInspirationInfo()
                }
            },
            onLoading = { binding.stateView.setCustomLayout(LayoutIds.emptyView) },
            onSuccess = {
                binding.stateView.hide()
                getInspiredData(it)
            },
        )
    }

    private fun getInspiredData(data: GetInspirationInfoData) {
        // A null title or desc skips rendering, so that text view keeps whatever it showed before.
        data.title?.let { RichTextRenderer.render(binding.titleText, it) }
        data.desc?.let { RichTextRenderer.render(binding.footerText, it) }
        // The rows are replaced wholesale, so an empty inspirationLists leaves the list blank.
        // notifyDataSetChanged then rebinds every row because no per-item changes are tracked.
        inspirationLists.clear()
        inspirationLists.addAll(data.inspirationLists)
        adapter.notifyDataSetChanged()
    }
}
