package jalsavan.user

import com.google.gson.annotations.SerializedName

/** The survey fetch's body: the event that asks for a questionnaire. */
data class JalsaVanFetchBody(
    @SerializedName("event_id")
    val eventId: String
)
