/*
 * Reads status from an OutreachState, and any other input, null included, fails the cast.
 */
package com.selralin.seller.business.home.ui

import app.home.OutreachState

internal object OutreachStatusPropertyGetter {
    public fun get(x: Any?): Any? {
        return (x as OutreachState).status
    }
}
