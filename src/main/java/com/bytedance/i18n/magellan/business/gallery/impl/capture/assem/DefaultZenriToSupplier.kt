/*
 * Supplies StateStore<CustomCaptureState> instances backed by ViewModelBinder; being an object,
 * one shared supplier serves all callers.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.capture.assem

import app.bindings.ViewModelBinder

import com.bytedance.assem.arch.viewModel.StateStore

import media.capture.CustomCaptureState

/**
 * 每次调用都创建新的 StateStore。
 */
object DefaultZenriToSupplier : () -> StateStore<CustomCaptureState> {
    override fun invoke(): StateStore<CustomCaptureState> = ViewModelBinder()
}
