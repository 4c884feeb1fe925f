/*
 * Holds a LanguageViewModel class and hands it back unchanged on every invoke, exposing the
 * view-model type as a function.
 */
package com.selralin.seller.business.setting.language.cells

import com.selralin.seller.business.setting.language.vm.LanguageViewModel
import kotlin.reflect.KClass

class LanguageViewModelKClassProvider(private val viewModelClass: KClass<LanguageViewModel>) :
    () -> KClass<LanguageViewModel> {
    override fun invoke(): KClass<LanguageViewModel> = viewModelClass
}
