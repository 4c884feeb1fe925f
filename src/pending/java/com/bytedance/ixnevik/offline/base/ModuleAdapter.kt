/*
 * Adapts a list of (label, module) pairs to list rows, using the position as the item ID. Each row
 * shows the label and, only for switchable modules, a switch that mirrors and writes isEnabled.
 * Clicking a row opens that module's settings using the parent's context.
 */
package com.bytedance.ixnevik.offline.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import app.resources4.LayoutIds
import app.resources.ViewIds

class ModuleAdapter(
  private val items: List<Pair<String, IIxnevikOfflineModule>>
) : BaseAdapter() {
  override fun getCount(): Int {
    return items.size
  }

  override fun getItem(position: Int): Any {
    return items[position]
  }

  override fun getItemId(position: Int): Long {
    return position.toLong()
  }

  override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
    val item = getItem(position) as Pair<String, IIxnevikOfflineModule>
    // Recycled rows are reused as they are, so every row property set below must be set in both
    // branches, as the switch visibility is.
    val view = convertView ?: LayoutInflater.from(parent?.context).inflate(LayoutIds.moduleItem, parent, false)
    view.findViewById<TextView>(ViewIds.moduleName).text = item.first
    if (item.second.isSwitchable()) {
      view.findViewById<Switch>(ViewIds.moduleSwitch).apply {
        visibility = View.VISIBLE
        // A recycled view still carries the listener of its previous item
        setOnCheckedChangeListener(null)
        isChecked = item.second.isEnabled
        setOnCheckedChangeListener { button, checked -> onSwitchChanged(item, button, checked) }
      }
    } else {
      view.findViewById<Switch>(ViewIds.moduleSwitch).visibility = View.GONE
    }

    view.setOnClickListener { v -> onItemClick(item, parent, v) }
    return view
  }

  private fun onItemClick(item: Pair<String, IIxnevikOfflineModule>, parent: ViewGroup?, v: View?) {
    // The context comes from the parent passed to getView, so that parent must not be null.
    item.second.openSettings(parent!!.context)
  }

  private fun onSwitchChanged(
    item: Pair<String, IIxnevikOfflineModule>,
    button: CompoundButton,
    checked: Boolean
  ) {
    item.second.isEnabled = checked
  }
}
