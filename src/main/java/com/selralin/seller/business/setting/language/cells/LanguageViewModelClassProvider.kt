/*
 * Returns the LanguageViewModel class passed to its constructor, so callers can supply the
 * view-model type through a plain function.
 */
package com.selralin.seller.business.setting.language.cells

import com.selralin.seller.business.setting.language.vm.LanguageViewModel
import kotlin.reflect.KClass

class LanguageViewModelClassProvider(private val viewModelClass: KClass<LanguageViewModel>) :
    () -> KClass<LanguageViewModel> {
    override fun invoke(): KClass<LanguageViewModel> = viewModelClass
}
