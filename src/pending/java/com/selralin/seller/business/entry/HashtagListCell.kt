package com.selralin.seller.business.entry

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.agreement.AgreementTextProvider
import assemholder.assemViewModelHolder
import assem.viewmodel.createDefaultArgsProvider as defaultViewModelFactoryProvider
import assem.ui.ActivityFinder.findActivity as getFragmentActivity
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.video_center.hashtag.databinding.VideoCenterTabHashtagListCellBinding
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.details.HashtagTrendUpSheetFragment
import hashtag.HashtagFilterState
import hashtag.HashtagItem
import lazyutil.createLazy
import numberformat.NumberFormatter
import app.codes.PrevalencePredict
import app.codes.RankDiffType
import rankstyle.RankColors
import rankstyle.RankIcons
import tracking.reportClick
import tracking.reportClickWithBtm
import vmfactory.DefaultViewModelFactory
import vmholder.getViewModelHolder
import com.bytedance.assem.arch.viewModel.VMScope
import vmscopeutil.scopeHolderOf

class HashtagListCell : PowerCell<HashtagItem>() {
    private lateinit var binding: VideoCenterTabHashtagListCellBinding

    // The view model is resolved through the getters that match the scope it is bound to.
    private val vm: HashTabViewModel by run {
        // The scope is fixed to Fragment, so the view model is taken from the hosting fragment's
        // store and lookups under that owner share one instance.
        val scope: VMScope? = VMScope.Fragment
        val viewModelClass = HashTabViewModel::class
        val tagName = AssemTagName(viewModelClass)
        // The filter state is passed through unchanged.
        val argumentsAcceptor: HashtagFilterState.() -> HashtagFilterState = { this }
        when {
            scope == VMScope.Activity -> AssemVMLazy(
                { viewModelClass },
                tagName,
                { DefaultViewModelFactory<HashtagFilterState>() },
                { getFragmentActivity(context) },
                { getFragmentActivity(context).viewModelStore },
                { defaultViewModelProviderFactory },
                argumentsAcceptor,
                {
                    val activity = getFragmentActivity(context)
                    Assembler.of(activity).assemblerFor(activity)
                },
                null,
                { getFragmentActivity(context).getViewModelHolder() }
            )
            scope is VMScope.Custom -> {
                val lifecycleOwnerGetter = {
                    lifecycleOwner
                        ?: throw IllegalArgumentException("when using VMScope.Custom, we don't allows you to use null lifecycleOwner.")
                }
                val factoryGetter = { defaultViewModelProviderFactory }
                // The scope holder is built lazily, so lifecycleOwner is read only on first
                // access. If it is null at that point, the getter above throws.
                val scopeHolder = createLazy { scope.create(lifecycleOwnerGetter()) }
                AssemVMLazy(
                    { viewModelClass },
                    tagName,
                    defaultViewModelFactoryProvider(),
                    { scopeHolderOf(scopeHolder).lifecycleOwner },
                    { scopeHolderOf(scopeHolder).viewModelStore },
                    factoryGetter,
                    argumentsAcceptor,
                    AssemblerProvider2(scopeHolder),
                    ComponentProvider(scopeHolder),
                    ViewModelHolderProvider(scopeHolder)
                )
            }
            scope == VMScope.Fragment -> AssemVMLazy(
                ViewModelClassGetter(viewModelClass),
                tagName,
                { DefaultViewModelFactory<HashtagFilterState>() },
                FragmentOwnerGetter(this),
                FragmentViewModelStoreGetter(this),
                DefaultViewModelFactoryGetter(this),
                argumentsAcceptor,
                AssemblerFromFragmentGetter(this),
                null,
                FragmentViewModelHolderGetter(this)
            )
            else -> {
                // Only a null scope or VMScope.Assem reaches the Assem-backed lazy here. Any other
                // scope fails at once rather than falling back.
                if (scope != null && scope != VMScope.Assem) {
                    throw IllegalArgumentException("Don't support this VMScope: $scope there")
                }
                AssemVMLazy(
                    ViewModelClassSupplier(viewModelClass),
                    tagName,
                    { DefaultViewModelFactory<HashtagFilterState>() },
                    AssemOwnerGetter(this),
                    AssemViewModelStoreGetter(this),
                    AssemViewModelFactoryGetter(this),
                    argumentsAcceptor,
                    null,
                    null,
                    {
                        // The holder lookup requires the lifecycle owner to be an Assem. Otherwise
                        // check throws IllegalStateException.
                        check(lifecycleOwner is Assem)
                        (lifecycleOwner as? Assem)?.let { assemViewModelHolder(it) }
                    }
                )
            }
        }
    }

    override fun onCreateView(parent: ViewGroup): View {
        // attachToRoot is false because the list attaches the cell's view itself.
        binding = VideoCenterTabHashtagListCellBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return binding.root
    }

    override fun onBindData(vo: HashtagItem) {
        // A new listener is set on every bind so the click uses the item currently shown in this
        // recycled cell. Repeat taps within 300 ms are dropped.
        binding.root.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(view: View?) {
                if (view == null) return
                binding.root.reportClickWithBtm("more_info","c9505.d2830", PageFinder.via(itemView))
                // The request is read when the tap happens, not when the cell is bound, so the
                // detail page opens with the rank period that is current at that moment.
                val request = vm.getCurrentState().request
                // A hashtag without a name opens no detail page, but the click has already been
                // reported above.
                vo.info.name?.let {
                    vm.openHashtagDetail(binding.root.context as FragmentActivity, it, vo.industryKeys,request.rankListPeriod)
            }
        }
        })

        binding.trendIcon.apply {
            // Visibility is set on every bind so a recycled cell does not keep the icon from a
            // previous item.
            isVisible = vo.info.prevalence == PrevalencePredict.TREND_IN_SEVEN_DAYS
            setOnClickListener(object : DebouncedClickListener(300) {
                override fun onDebouncedClick(view: View?) {
                    if (view == null) return
                    binding.root.reportClick("trend_icon")
                    // Walk up the context wrappers to find the hosting activity.
                    var context: Context? = itemView.context
                    var activity: FragmentActivity? = null
                    // This walks down through base contexts until it reaches an AppCompatActivity.
                    // If it reaches a context that is not a ContextWrapper first, the loop stops
                    // with no activity, and no sheet is shown.
                    while (context != null) {
                        if (context is AppCompatActivity) {
                            activity = context
                            break
                        }
                        if (context !is ContextWrapper) {
                            break
                        }
                        context = context.baseContext
                    }
                    // The sheet is shown through the activity's own fragment manager under a fixed
                    // tag.
                    activity?.let {
                        HashtagTrendUpSheetFragment.newInstance().show(it.supportFragmentManager, "HashtagTrendUpSheetFragment")
                    }
                }
            })
        }

        binding.hashtagName.text = "#" + vo.info.name
        // A missing industry shows as empty text.
        binding.industryName.text = vo.info.industryInfo?.text.orEmpty()
        binding.postCount.text = NumberFormatter.format(vo.info.postCount)
        binding.viewCount.text = NumberFormatter.format(vo.info.viewCount)
        binding.headline.text = vo.info.headline

        binding.rankDiff.text = vo.info.rankDiff

        // Every branch sets the rank views explicitly because the cell is recycled and must not
        // keep the previous item's icon, color or visibility.
        when (vo.info.rankDiffType) {
            RankDiffType.RANK_UP -> {
                binding.rankIcon.apply {
                    setIconRes(RankIcons.rankUp)
                }
                binding.rankDiff.apply {
                    setTextColorRes(RankColors.rankUp)
                    isVisible = true
                }
                binding.rankIcon.isVisible = true
            }
            RankDiffType.RANK_DOWN -> {
                binding.rankIcon.apply {
                    setIconRes(RankIcons.rankDown)
                }
                binding.rankDiff.apply {
                    setTextColorRes(RankColors.rankDown)
                    isVisible = true
                }
                binding.rankIcon.isVisible = true
            }
            RankDiffType.RANK_KEEP -> {
                binding.rankDiff.isVisible = false
                binding.rankIcon.isVisible = false
            }
            RankDiffType.NEW_ON_BOARD -> {
                binding.rankDiff.apply {
                    // This replaces the rank diff text assigned above with the new-on-board label.
                    text = AgreementTextProvider.newOnBoardLabel()
                    setTextColorRes(RankColors.newOnBoard)
                }
                binding.rankIcon.isVisible = false
            }
            else -> {
                binding.rankDiff.isVisible = false
                binding.rankIcon.isVisible = false
            }
        }

    }

}
