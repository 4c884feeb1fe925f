/*
 * Drives a ViewPager2 of fragments from a list that callers replace through submitList. The new
 * list goes into a LiveData that is observed against the adapter's own lifecycle. Each delivered
 * list is diffed against the list held before it, and the diff reaches the adapter as insert,
 * remove, move and change events. Items are matched by the subclass's stable id. A changed item
 * whose fragment is attached and implements ArgsReceiver gets the new data instead of a new
 * fragment.
 */
package com.selralin.seller.business.view.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import receiver.ArgsReceiver

abstract class PowerViewPagerAdapter<T>(
  private val fragmentManager: FragmentManager,
  val lifecycle: Lifecycle
): FragmentStateAdapter(fragmentManager, lifecycle) {
  /**
   * Starts as an empty list so the !! reads in createFragment and getItemId hold before anything
   * is submitted.
   */
  private val listLiveData: MutableLiveData<List<T>> = MutableLiveData(emptyList())

  /**
   * The list held before the latest submitList; the diff reads it as the old side.
   */
  private var currentList: List<T> = emptyList()

  init {
    // The anonymous owner ties delivery to the adapter's lifecycle, so diffs are dispatched only
    // while that lifecycle is at least started.
    listLiveData.observe(object : LifecycleOwner {
      override val lifecycle: Lifecycle
        get() = this@PowerViewPagerAdapter.lifecycle
    }, Observer<List<T>> { list ->
      dispatchDiffUpdates(this@PowerViewPagerAdapter, list)
    })
  }

  /**
   * FragmentStateAdapter uses this to keep saved fragment state only for ids still present in the
   * list.
   */
  override fun containsItem(itemId: Long): Boolean =
    listLiveData.value?.any { getStableId(it) == itemId } ?: false

  override fun createFragment(position: Int): Fragment = createItemFragment(listLiveData.value!![position])

  override fun getItemCount(): Int = listLiveData.value?.size ?: 0

  override fun getItemId(position: Int): Long = getStableId(listLiveData.value!![position])

  override fun onBindViewHolder(
    holder: FragmentViewHolder,
    position: Int,
    payloads: MutableList<Any>
  ) {
    // A non-empty payload comes from getChangePayload, meaning the id is the same but the contents
    // changed. For example, id 1 going from A to A2 binds with payload A2. An attached fragment
    // that implements ArgsReceiver is given the item at this position, and a missing fragment
    // falls back to the normal bind.
    if (payloads.isNotEmpty()) {
      // FragmentStateAdapter tags its fragments with "f" + item id
      val fragment = fragmentManager.findFragmentByTag("f${holder.itemId}")
      if (fragment != null) {
        @Suppress("UNCHECKED_CAST")
        val binder = fragment as? ArgsReceiver<T>
        binder?.onDataChanged(listLiveData.value?.getOrNull(position))
      } else {
        super.onBindViewHolder(holder, position, payloads)
      }
    } else {
      super.onBindViewHolder(holder, position, payloads)
    }
  }

  abstract fun getStableId(item: T): Long

  abstract fun createItemFragment(data: T): Fragment

  fun submitList(data: List<T>) {
    currentList = listLiveData.value ?: emptyList()
    listLiveData.value = data
  }

  companion object {

    private fun <T> PowerViewPagerAdapter<T>.dispatchDiffUpdates(adapter: PowerViewPagerAdapter<T>, list: List<T>) =
      DiffUtil.calculateDiff(
        object : DiffUtil.Callback() {
          override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            adapter.currentList[oldItemPosition] == list[newItemPosition]

          override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            adapter.getStableId(adapter.currentList[oldItemPosition]) == adapter.getStableId(
              list[newItemPosition]
            )

          override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? =
            list[newItemPosition]

          override fun getNewListSize(): Int = list.size

          override fun getOldListSize(): Int = adapter.currentList.size

        }
      ).dispatchUpdatesTo(adapter)
  }
}
