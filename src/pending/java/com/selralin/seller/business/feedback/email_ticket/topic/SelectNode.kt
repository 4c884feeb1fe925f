/*
 * Defines a BeanWrapper whose getChildren returns its own empty list. Passing a null name throws
 * NullPointerException during construction.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import app.mux.model.BeanWrapper

// Leaf node without children.
class SelectNode internal constructor(name: String?):
    BeanWrapper(name!!) {

    private val children: List<BeanWrapper> = listOf()

    override fun getChildren() = children
}
