/*
 * Exposes a property reference to the state's selectList, the path of chosen nodes.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import app.mux.model.MuxMultiSelectState as MultiSelectState

internal val SelectListProperty = MultiSelectState::selectList
