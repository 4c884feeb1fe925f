/*
 * Yields the default ViewModelProvider.Factory of the Assem that owns a list cell's lifecycle,
 * read afresh on each call; an owner that is not an Assem, null included, raises
 * IllegalStateException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

internal class MoreCellAssemFactory(private val cell: PowerCell<*>) :
    Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
    if (cell.lifecycleOwner() is Assem) {
      return (cell.lifecycleOwner() as Assem).defaultViewModelProviderFactory
    } else {
      throw IllegalStateException("Check failed.")
    }
  }

}
