/*
 * Inflates the email ticket layout binding from a LayoutInflater. It uses the one-argument
 * inflate, so no parent view is supplied.
 */
package com.selralin.seller.business.feedback.email_ticket

import android.view.LayoutInflater
import com.selralin.seller.business.feedback.impl.databinding.FeedbackEmailTicketLayoutBinding

internal object FeedbackBindingInflater : (LayoutInflater) -> FeedbackEmailTicketLayoutBinding {
    override fun invoke(inflater: LayoutInflater): FeedbackEmailTicketLayoutBinding {
        return FeedbackEmailTicketLayoutBinding.inflate(inflater)
    }
}
