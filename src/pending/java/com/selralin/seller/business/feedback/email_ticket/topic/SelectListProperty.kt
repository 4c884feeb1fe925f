package com.selralin.seller.business.feedback.email_ticket.topic

import app.mux.model.MultiSelectState

/**
 * Property reference used to observe selectList of MultiSelectState.
 */
internal val SelectListProperty = MultiSelectState::selectList
