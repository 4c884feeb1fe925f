/*
 * Shows one language option in a list, with its check mark and a background shaped by its
 * position, and sends taps to the shared language view model. bindData stores the item's iso value
 * in the root view's tag, and the click path reads that tag back and passes it to
 * setLanguageState. bindPayloads refreshes only the check mark, so partial updates leave the text
 * and background as they were.
 */
package com.selralin.seller.business.setting.language.cells

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.setting.impl.R
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingLanguageCellBinding
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.setting.language.vm.LanguageViewModel
import langitem.LangItem

class LangCell : PowerCell<LangItem>(), IVMSubscriber {
    lateinit var binding: SettingLanguageCellBinding
    private val vm: LanguageViewModel by assemViewModel()

    /**
     * A tag that is not a String, including null, is ignored and changes no state.
     */
    val onItemClick : (view: View) -> Unit = onItemClick@{ view ->
        val value = view.tag
        vm.setLanguageState((value as? String) ?: return@onItemClick)
    }

    override fun createView(parent: ViewGroup): View {
        binding = SettingLanguageCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    override fun initClickListener() {
        // Taps within 300 ms of the last accepted one are dropped.
        itemView.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                v?.let { onItemClick(it) }
            }
        })
    }

    override fun bindData(item: LangItem) {
        binding.textView.setText(item.lang)
        // Invisible rather than gone, so the checkbox keeps its space and the row layout does not
        // shift when the selection changes.
        binding.lanCheckbox.isInvisible = !item.check
        binding.root.tag = item.iso
        // Recycled cells may come back with the divider hidden
        binding.lanDividerImage.isInvisible = false
        // The background shape depends on the cell's place in the list
        if (getItemCount() == 1) {
            binding.root.setBackgroundResource(R.drawable.bg_cell_only_one)
            binding.lanDividerImage.isInvisible = true
        } else if (adapterPosition == 0) {
            binding.root.setBackgroundResource(R.drawable.bg_cell_start)
        } else if (adapterPosition == getItemCount()-1) {
            binding.root.setBackgroundResource(R.drawable.bg_cell_end)
            binding.lanDividerImage.isInvisible = true
        } else {
            binding.root.setBackgroundResource(R.drawable.bg_cell_middle)
        }
    }

    override fun bindPayloads(item: LangItem, payloads: List<Any>) {
        binding.lanCheckbox.isInvisible = !item.check
    }
}
