package com.jalnemex.debug.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.jalnemex.debug.databinding.SandboxDialogBottomListBinding
import com.jalnemex.debug.databinding.SandboxItemTextBinding

/**
 * A list of choices at the bottom of the screen under a title; picking one closes the dialog and
 * hands the item to onSelect.
 */
class BottomListDialog(
    context: Context,
    private val items: List<ItemData>,
    private val title: String,
    private val onSelect: (ItemData) -> Unit
) : Dialog(context) {

    /** One choice; the list shows its name. */
    interface ItemData {
        fun name(): String
    }

    init {
        show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = SandboxDialogBottomListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setGravity(Gravity.BOTTOM)
        binding.tvTitle.text = title
        binding.listview.adapter = object : BaseAdapter() {
            override fun getCount(): Int = items.size

            override fun getItem(position: Int): ItemData = items[position]

            override fun getItemId(position: Int): Long = position.toLong()

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val item = convertView?.let { SandboxItemTextBinding.bind(it) }
                    ?: SandboxItemTextBinding.inflate(layoutInflater, parent, false)
                item.root.text = items[position].name()
                return item.root
            }
        }
        binding.listview.setOnItemClickListener { _, _, position, _ ->
            dismiss()
            onSelect(items[position])
        }
    }
}
