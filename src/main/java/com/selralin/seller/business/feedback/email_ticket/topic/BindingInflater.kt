/*
 * Inflates the multi-select fragment layout binding from a LayoutInflater, wrapped as a function
 * object that fits any (LayoutInflater) -> binding parameter.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import android.view.LayoutInflater
import com.selralin.seller.business.feedback.impl.databinding.FeedbackMultiSelectFragmentLayoutBinding

internal object BindingInflater
    : (LayoutInflater) -> FeedbackMultiSelectFragmentLayoutBinding{

    override fun invoke(inflater: LayoutInflater)
        = FeedbackMultiSelectFragmentLayoutBinding.inflate(inflater)
}
