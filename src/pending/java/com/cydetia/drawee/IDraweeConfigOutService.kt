package com.cydetia.drawee

import assem.viewmodel.AsyncResult

import tv0.AbstractControllerBuilder

/**
 * Every member returns null when no drawee config is available.
 */
interface IDraweeConfigOutService {
    fun getDraweeConfig(): AsyncResult<out AbstractControllerBuilder<*, *, *, *>>?
}
