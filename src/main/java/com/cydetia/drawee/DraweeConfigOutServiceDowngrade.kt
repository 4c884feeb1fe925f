/*
 * Fallback IDraweeConfigOutService marked @DowngradeImpl, whose getDraweeConfig always returns
 * null, so callers must cope with having no builder.
 */
package com.cydetia.drawee

import assem.viewmodel.AsyncResult

import com.ss.android.ugc.aweme.framework.services.annotation.DowngradeImpl

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder

@DowngradeImpl
class DraweeConfigOutServiceDowngrade : IDraweeConfigOutService {
    override fun getDraweeConfig(): AsyncResult<out AbstractDraweeControllerBuilder<*, *, *, *>>? {
        return null
    }
}
