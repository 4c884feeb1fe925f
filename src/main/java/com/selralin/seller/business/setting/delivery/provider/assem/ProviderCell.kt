/*
 * Renders one delivery provider row in a PowerList. It always shows the provider name. When the
 * item carries any detail entries, it shows an arrow and, for an open item, a multi-line "key:
 * value" detail text. Rows with no details hide both the arrow and the detail text and drop the
 * container's click listener.
 */
package com.selralin.seller.business.setting.delivery.provider.assem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingDeliveryProviderItemBinding
import com.bytedance.ies.powerlist.PowerCell
import app.logistics.provider.ProviderItem

class ProviderCell : PowerCell<ProviderItem>() {
  /**
   * Set in onCreateItemView, which runs before any onBindItemView on this cell.
   */
  lateinit var binding: SettingDeliveryProviderItemBinding

  private val separator = "\n"
  /**
   * Reused across binds of this cell and cleared before each rebuild, so text from an earlier item
   * does not carry over.
   */
  private val detailBuilder = StringBuilder()

  override fun onCreateItemView(parent: ViewGroup): View {
    binding = SettingDeliveryProviderItemBinding
      .inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
      )

    return binding.root
  }

  override fun onBindItemView(item: ProviderItem) {
    binding.subtitleText.text = item.provider.providerName

    if (hasDetails(item)) {
      binding.icArrow.visibility = View.VISIBLE

      if (item.open) {
        // The arrow is turned upside down while the item is open and set back to 0 when it is
        // closed.
        binding.icArrow.rotation = 180F
        binding.providerDetail.visibility = View.VISIBLE
        binding.providerDetail.apply {
          detailBuilder.clear()

          // The pickup-types entry, when present, comes first, followed by each displayStarling
          // pair on its own line.
          item.pickupTypesWithStarling?.let {
            detailBuilder.append(it.key)
            detailBuilder.append(": ")
            detailBuilder.append(it.value)
            detailBuilder.append(separator)
          }

          item.provider.displayStarling.forEach { starling ->
            detailBuilder.append(starling.key)
            detailBuilder.append(": ")
            detailBuilder.append(starling.value)
            detailBuilder.append(separator)
          }

          // Drop the trailing separator
          if (detailBuilder.length >= separator.length) {
            // For example, "A: x\nB: y\n" loses only its final newline and becomes "A: x\nB: y".
            // The length check keeps an empty builder from a negative delete range.
            detailBuilder.delete(detailBuilder.length - separator.length, detailBuilder.length)
          }

          text = detailBuilder.toString()
        }
      } else {
        binding.icArrow.rotation = 0F
        binding.providerDetail.visibility = View.GONE
      }

      binding.constraintContainer.setOnClickListener { }
    } else {
      binding.icArrow.visibility = View.GONE
      binding.providerDetail.visibility = View.GONE
      // Rows without details get no click listener.
      binding.constraintContainer.setOnClickListener(null)
    }
  }

  /**
   * An item has details if it has a pickup-types entry or at least one displayStarling pair.
   */
  private fun hasDetails(item: ProviderItem) =
    item.pickupTypesWithStarling != null || item.provider.displayStarling.isNotEmpty()

  companion object
}
