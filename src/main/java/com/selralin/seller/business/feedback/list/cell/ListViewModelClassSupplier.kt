/*
 * Returns the ListViewModel class it was built with on every call, for code that expects a
 * function producing that class.
 */
package com.selralin.seller.business.feedback.list.cell

import com.selralin.seller.business.feedback.list.ListViewModel
import kotlin.reflect.KClass

class ListViewModelClassSupplier(private val listViewModelClass: KClass<ListViewModel>) : Function0<KClass<ListViewModel>> {
    public override operator fun invoke(): KClass<ListViewModel> {
      return listViewModelClass
    }
}
