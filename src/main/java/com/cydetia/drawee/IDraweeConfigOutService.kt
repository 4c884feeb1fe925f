/*
 * Contract for supplying a Drawee controller builder wrapped in AsyncResult, or null when there is
 * none.
 */
package com.cydetia.drawee

import assem.viewmodel.AsyncResult

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder

interface IDraweeConfigOutService {
    fun getDraweeConfig(): AsyncResult<out AbstractDraweeControllerBuilder<*, *, *, *>>?
}
