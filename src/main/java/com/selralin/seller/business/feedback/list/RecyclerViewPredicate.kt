/*
 * Predicate that returns true only for RecyclerView instances, including subclasses; null and any
 * other object give false.
 */
package com.selralin.seller.business.feedback.list

import androidx.recyclerview.widget.RecyclerView

object RecyclerViewPredicate : (Any?) -> Boolean {
    override fun invoke(o: Any?): Boolean {
        return o is RecyclerView
    }
}
