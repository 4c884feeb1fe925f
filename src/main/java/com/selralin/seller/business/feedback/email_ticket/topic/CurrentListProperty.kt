/*
 * Exposes a property reference to the state's currentList, which the view model fills with the
 * next level of nodes.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import app.mux.model.MuxMultiSelectState as MultiSelectState

internal val CurrentListProperty = MultiSelectState::currentList
