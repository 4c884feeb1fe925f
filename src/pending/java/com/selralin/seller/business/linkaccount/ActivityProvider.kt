/*
 * Wraps a fixed activity as a no-argument function for callers that expect Function0.
 */
package com.selralin.seller.business.linkaccount

import androidx.fragment.app.FragmentActivity
import kotlin.jvm.functions.Function0

/**
 * Supplies the given activity.
 */
class ActivityProvider(private val activity: FragmentActivity) : Function0<FragmentActivity> {
    /**
     * Returns the same held instance on every call.
     */
    override fun invoke(): FragmentActivity = activity
}
