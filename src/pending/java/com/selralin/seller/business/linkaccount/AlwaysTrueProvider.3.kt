/*
 * A stateless Boolean supplier whose every invocation returns true, taking no input.
 */
package com.selralin.seller.business.linkaccount

internal object AlwaysTrueProvider : () -> Boolean {
    override fun invoke(): Boolean = true
}
