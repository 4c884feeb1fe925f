/*
 * Wraps a fixed CaptureViewModel class and returns that same KClass on every call, so it fits
 * where a class-producing function is expected.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.capture.assem

import com.bytedance.i18n.magellan.business.gallery.impl.capture.vm.CaptureViewModel

import kotlin.reflect.KClass

class CaptureViewModelClassHolder(
    private val viewModelClass: KClass<CaptureViewModel>
) : () -> KClass<CaptureViewModel> {

    override fun invoke(): KClass<CaptureViewModel> = viewModelClass
}
