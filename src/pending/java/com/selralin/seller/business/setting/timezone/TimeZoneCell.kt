package com.selralin.seller.business.setting.timezone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import assem.viewmodel.createDefaultArgsProvider as defaultStateHolderFactory
import assem.ui.ActivityFinder.findActivity as getFragmentActivityForAssem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingTimeZoneCellBinding
import com.bytedance.ies.powerlist.PowerCell
import design.CellDrawables
import lazyhost.lazyHostOf
import scopelazy.createLazyValue
import scopeowner.resolveScopeOwner
import stateholder.DefaultStateHolder
import app.timezone.TimeZoneItem
import app.timezone.TimeZoneState
import torravan.AssemScope2

class TimeZoneCell : PowerCell<TimeZoneItem>(), IVMSubscriber {

    lateinit var binding: SettingTimeZoneCellBinding

    private val vm: TimeZoneViewModel by run {
        val scope: AssemScope2? = AssemScope2.ActivityScope
        val viewModelClass = TimeZoneViewModel::class
        val tagProvider = AssemTagProvider(viewModelClass)
        val reducer = IdentityFunction
        // scope is fixed to ActivityScope, so the cell shares one TimeZoneViewModel with
        // everything else in the host activity; the other branches only run if that value changes.
        if (scope == AssemScope2.ActivityScope) {
            AssemVMLazy(
                TimeZoneViewModelClassProvider(viewModelClass),
                tagProvider,
                { DefaultStateHolder<TimeZoneState>() },
                { getFragmentActivityForAssem(context) },
                { getFragmentActivityForAssem(context).viewModelStore },
                { defaultViewModelProviderFactory },
                reducer,
                {
                    // The assembler is looked up on the activity resolved at access time, so the
                    // cell must be attached to a context inside a fragment activity before vm is
                    // first read.
                    val activity = getFragmentActivityForAssem(context)
                    Assembler.d.a(activity).q(activity)
                },
                null,
                { lazyHostOf(getFragmentActivityForAssem(context)) }
            )
        } else if (scope is AssemScope2.ChatTabFactoryBuilder) {
            val ownerProvider: () -> LifecycleOwner = {
                findLifecycleOwner()
                    ?: throw IllegalArgumentException("when using VMScope.Custom, we don't allows you to use null lifecycleOwner.")
            }
            val factoryProvider = { defaultViewModelProviderFactory }
            val classProvider = { viewModelClass }
            // The custom scope owner is resolved only when first needed
            val scopeOwner = createLazyValue { scope.resolve(ownerProvider()) }
            val lifecycleOwnerProvider = { resolveScopeOwner(scopeOwner).lifecycleOwner }
            val storeProvider = { resolveScopeOwner(scopeOwner).viewModelStore }
            val assemblerProvider = { resolveScopeOwner(scopeOwner).assemblerProvider?.invoke() }
            val hostProvider = { resolveScopeOwner(scopeOwner).hostProvider?.invoke() }
            val lazyHostProvider = { resolveScopeOwner(scopeOwner).lazyHostProvider?.invoke() }
            AssemVMLazy(
                classProvider,
                tagProvider,
                defaultStateHolderFactory(),
                lifecycleOwnerProvider,
                storeProvider,
                factoryProvider,
                reducer,
                assemblerProvider,
                hostProvider,
                lazyHostProvider
            )
        } else if (scope == AssemScope2.FragmentScope) {
            AssemVMLazy(
                { viewModelClass },
                tagProvider,
                FragmentStateHolderProvider,
                FragmentOwnerProvider(this),
                FragmentViewModelStoreProvider(this),
                DefaultViewModelFactoryProvider(this),
                reducer,
                AssemblerProvider(this),
                null,
                ViewModelLazyProvider(this)
            )
        } else {
            // A null scope falls through to the assem-scoped view model; any other unknown scope
            // is rejected here rather than silently using a default.
            if (scope != null && scope != AssemScope2.DefaultScope) {
                throw IllegalArgumentException("Don't support this VMScope: $scope there")
            }
            AssemVMLazy(
                ViewModelClassProvider(viewModelClass),
                tagProvider,
                ZenriToHolderProvider,
                AssemOwnerProvider(this),
                AssemViewModelStoreProvider(this),
                AssemViewModelFactoryProvider(this),
                reducer,
                null,
                null,
                AssemLazyProvider(this)
            )
        }
    }

    /**
     * Selection is routed through the shared view model by key, so the cell never changes its own
     * checkbox; the new state comes back through a rebind.
     */
    val onItemClick: (View) -> Unit = { view ->
        val model = vm
        val tag = view.tag
        val key = if (tag is String) tag else null
        if (key != null) {
            model.onTimeZoneSelected(key)
        }
    }

    override fun f0(timeZoneItem: TimeZoneItem) {
        binding.title.text = timeZoneItem.timeZoneGMTDisplayText + " (" + binding.root.resources.getString(timeZoneItem.timeZoneTextKey) + ")"
        val zoneCheckbox: View = binding.zoneCheckbox
        // INVISIBLE rather than GONE keeps the checkbox's space, so titles stay aligned whether or
        // not the row is checked.
        zoneCheckbox.visibility = if (!timeZoneItem.isCheck) View.INVISIBLE else View.VISIBLE
        // The row's tag carries the item key; onItemClick reads it back and only acts when it is a
        // String, so this must be set on every bind.
        binding.root.tag = timeZoneItem.key
        // Background and divider depend on position within the list. With 3 rows: row 0 gets the
        // top shape with a divider, row 1 the centre shape with a divider, row 2 the bottom shape
        // with the divider gone.
        val count = V()
        // A single row uses the standalone shape and hides the divider, which the first-row branch
        // would otherwise show.
        if (count == 1) {
            binding.root.setBackgroundResource(CellDrawables.bg_cell_single)
            val zoneDividerImage: View = binding.zoneDividerImage
            zoneDividerImage.visibility = View.INVISIBLE
        } else {
            val absoluteAdapterPosition = absoluteAdapterPosition
            if (absoluteAdapterPosition == 0) {
                binding.root.setBackgroundResource(CellDrawables.bg_cell_top)
                val zoneDividerImage: View = binding.zoneDividerImage
                zoneDividerImage.visibility = View.VISIBLE
            } else if (absoluteAdapterPosition == count - 1) {
                binding.root.setBackgroundResource(CellDrawables.bg_cell_bottom)
                val zoneDividerImage: View = binding.zoneDividerImage
                zoneDividerImage.visibility = View.GONE
            } else {
                binding.root.setBackgroundResource(CellDrawables.bg_cell_center)
                val zoneDividerImage: View = binding.zoneDividerImage
                zoneDividerImage.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The payload path only refreshes the checkbox, which avoids redoing the title and background
     * when just the selection changed.
     */
    override fun g0(timeZoneItem: TimeZoneItem, payloads: List<Any>) {
        val zoneCheckbox: View = binding.zoneCheckbox
        zoneCheckbox.visibility = if (!timeZoneItem.isCheck) View.INVISIBLE else View.VISIBLE
    }

    override fun i0(parent: ViewGroup): View {
        // attachToParent is false because the list attaches the returned root itself.
        binding = SettingTimeZoneCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val root = binding.root
        return root
    }

    override fun k0() {
        // Clicks go through a 300 ms throttled listener so a quick double tap does not select
        // twice.
        itemView.setOnClickListener(object : com.bytedance.i18n.android.magellan.mux.tools.b_2(300L) {
            override fun b(view: View?) {
                if (view != null) {
                    onItemClick.invoke(view)
                }
            }
        })
    }
}
