/*
 * Lists [items] by name under [title] in a dialog docked to the bottom of the window; a tap
 * dismisses it and then hands the tapped item to onSelect.
 */
package com.jalnemex.debug.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.ArrayAdapter
import com.jalnemex.debug.R
import com.jalnemex.debug.databinding.SandboxDialogBottomListBinding

/**
 * A titled list of choices at the bottom of the screen; picking one closes it and hands the item
 * to onSelect.
 */
class BottomListDialog(
    context: Context,
    private val items: List<ItemData>,
    private val title: String,
    private val onSelect: (ItemData) -> Unit
) : Dialog(context) {

    interface ItemData {
        fun name(): String
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = SandboxDialogBottomListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setGravity(Gravity.BOTTOM)
        binding.tvTitle.text = title
        // Each label is read once through name(), in item order, so a list position is also the
        // index into items.
        binding.listview.adapter = ArrayAdapter(context, R.layout.sandbox_item_text, items.map { it.name() })
        binding.listview.setOnItemClickListener { _, _, position, _ ->
            dismiss()
            onSelect(items[position])
        }
    }
}
