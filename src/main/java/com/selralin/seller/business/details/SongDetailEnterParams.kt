/*
 * Parcelable arguments for opening the song detail screen; period and musicUrl may be null.
 */
package com.selralin.seller.business.details

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SongDetailEnterParams(
        val clipId: String,
        val period: Int?,
        val musicUrl: String?,
) : Parcelable
