package com.bytedance.sdk.dalnelio.protocol.impl.communication.abilities

import runtime.session.SessionRecord
import runtime.session.TimedData

/**
 * Stores timestamped data by key and manages the sessions subscribed to it.
 */
interface IRavenDataAbility {

    fun setData(key: String, value: TimedData<Any>)

    fun getData(key: String): TimedData<Any>?

    fun subscribeData(key: String, callback: SessionRecord?)

    /**
     * Removal goes by session ID, not by the record given to subscribeData, which may be null.
     */
    fun unsubscribeData(key: String, sessionID: String)
}
