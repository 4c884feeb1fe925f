/*
 * Shows a flat, filterable list that mixes country header rows (view type 1) and document rows
 * (view type 2). The source list is kept unchanged, and filteredList is the copy that backs the
 * item count, view types and binding. updateViewWithFiltering rebuilds that copy through
 * filterCountries and then redraws every row. onCreateViewHolder picks the row layout by view
 * type, and onBindViewHolder fills the text only when the holder class and the item's view type
 * agree.
 */
package com.ixrerex.defaultui.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrerex.defaultui.R
import parentinfo.ParentInfo
import tags.TagIds

class SupportedDocumentsAdapter(
    private val countryDocumentList: List<SupportedDocumentsItem>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A separate copy, so clearing it in updateViewWithFiltering never empties
     * countryDocumentList, which every later filter reads from.
     */
    private var filteredList: MutableList<SupportedDocumentsItem> = countryDocumentList.toMutableList()

    /**
     * Tagging failures are printed and swallowed, so a holder is still returned.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createViewHolderFor(parent, viewType).apply {
            // Tag the item view with information about its parent container
            try {
                itemView.setTag(TagIds.parentInfo, ParentInfo.from(parent))
            } catch (even: Throwable) {
                even.printStackTrace()
            }
        }

    private fun createCountryViewHolder(parent: ViewGroup): CountryViewHolder {
        return CountryViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.ixrerex_fragment_supported_documents_item_country,
                parent,
                false,
            ),
        )
    }

    private fun createDocumentViewHolder(parent: ViewGroup): DocumentViewHolder {
        return DocumentViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.ixrerex_fragment_supported_documents_item_document,
                parent,
                false,
            ),
        )
    }

    /**
     * View type 1 gets the country layout, and any other value falls back to the document layout.
     */
    fun createViewHolderFor(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> createCountryViewHolder(parent)
            else -> createDocumentViewHolder(parent)
        }
    }

    @VisibleForTesting
    internal fun filterCountries(filterText: String, countryList: List<SupportedDocumentsItem>): List<SupportedDocumentsItem> {
        val result: List<SupportedDocumentsItem>
        // A blank or whitespace-only filter returns the list as given. A non-blank filter is
        // matched untrimmed, so " de" does not match "DE".
        if (filterText.trim().isEmpty()) {
            result = countryList
        } else {
            result = mutableListOf<SupportedDocumentsItem>()
            for (item in countryList) {
                // Document rows are tested on their own country too, so they stay under a matching
                // header. Matching ignores case, so "de" keeps isoCode "DE" and the name "Sweden".
                if (item.country.name.contains(filterText, true) || item.country.isoCode.contains(filterText, true)) {
                    result.add(item)
                }
            }
        }
        return result
    }

    override fun getItemCount(): Int = filteredList.size

    override fun getItemViewType(position: Int): Int {
        return filteredList[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = filteredList[position]
        when {
            // Nothing is bound if the holder type and the item's view type disagree.
            holder is CountryViewHolder && item.viewType == 1 -> {
                // The first visible row has no divider above it.
                holder.divider.visibility = if (position == 0) View.GONE else View.VISIBLE
                holder.tvCountry.text = item.country.name
            }

            holder is DocumentViewHolder && item.viewType == 2 -> {
                holder.tvDocument.text = item.document
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateViewWithFiltering(filterText: String) {
        // Clearing first is harmless because filterCountries reads the source list, not
        // filteredList.
        filteredList.clear()
        val result = filterCountries(filterText, countryDocumentList)
        filteredList.addAll(result)
        notifyDataSetChanged()
    }

    class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! checks throw during holder creation if the inflated layout lacks these ids.
         */
        val divider: View = itemView.findViewById(R.id.divider)!!
        val tvCountry: AppCompatTextView = itemView.findViewById(R.id.tv_country)!!
        val background: View = itemView.findViewById(R.id.holder_bg)!!
    }

    class DocumentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDocument: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.tv_document)!!
        val background: View = itemView.findViewById(R.id.holder_bg)!!
    }

}
