/*
 * Supplies a constant true wherever a no-argument Boolean callback is expected.
 */
package com.selralin.seller.business.linkaccount.powerlist

object LinkedAccountCellAlwaysTrue : Function0<Boolean> {

    override fun invoke(): Boolean {
        return true
    }
}
