/*
 * Reads status from a HomeState, and other inputs, null included, fail the cast.
 */
package com.selralin.seller.business.home.ui

import app.home.HomeState

internal object StatusPropertyGetter {
    public fun get(x: Any?): Any? {
        return (x as HomeState).status
    }
}
