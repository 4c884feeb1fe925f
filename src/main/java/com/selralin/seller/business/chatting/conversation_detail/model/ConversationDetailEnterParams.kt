/*
 * Turns the extras of an Intent into the parameters that open a conversation detail screen, for
 * either a current or a history conversation. createFrom reads three string extras and parses
 * whichever JSON extra is present with the Gson instance from PigeonHolder. It reports a Throwable
 * through Ensure when input is missing or cannot be parsed. Both subclasses expose conversationId
 * through the sealed base, so callers can read it without checking the type.
 */
package com.selralin.seller.business.chatting.conversation_detail.model

import android.content.Intent
import androidx.annotation.Keep
import java.io.Serializable
import velvovel.HistoryConversationInfo
import app.diagnostics.Ensure
import json.fromJson
import pigeon.switchflow.PigeonHolder

// CURRENT, HISTORY 两种详情参数 + 解析伴生对象（createFrom）
@Keep
sealed class ConversationDetailEnterParams(val conversationId: String) : Serializable {

    @Keep
    class CurrentConversationEnterParams(conversationId: String,
        val needIndex: Boolean = false
    ) : ConversationDetailEnterParams(conversationId)

    /**
     * When built through this constructor, the base conversationId is taken from
     * conversation.getPigeonCid() rather than passed separately.
     */
    @Keep
    class HistoryConversationEnterParams(
        val conversation: HistoryConversationInfo,
        val enterFrom: String = ENTER_FROM_HISTORY,
        val needIndex: Boolean = false
    ) : ConversationDetailEnterParams(conversation.getPigeonCid())

    companion object {
        private const val serialVersionUID = 1L
        const val KEY_CONVERSATION = "conversation"
        const val KEY_HISTORY_CONVERSATION = "history_conversation"
        const val KEY_CONVERSATION_ID = "conversation_id"
        const val KEY_CONVERSTION_TOKEN = "token"
        const val ENTER_FROM_HISTORY = "history"
        const val ENTER_FROM_SEARCH = "search"
        const val ENTER_FROM_PUSH = "push"
        const val ENTER_FROM_UNASSIGN = "unassign"

        /**
         * The extras are checked in a fixed order: KEY_CONVERSATION, then
         * KEY_HISTORY_CONVERSATION, then the bare id. An intent carrying both JSON extras is
         * parsed only as a current conversation, and a null intent falls through to the last
         * branch.
         */
        fun createFrom(intent: Intent?): ConversationDetailEnterParams? {
            val conversationString =
                intent?.getStringExtra(KEY_CONVERSATION)
            val historyConversationString =
                intent?.getStringExtra(KEY_HISTORY_CONVERSATION)
            val conversationIdString =
                intent?.getStringExtra(KEY_CONVERSATION_ID)
            return when {
                // If fromJson yields null here, the failure is reported and createFrom returns
                // null, with no fallback to the history or id extras.
                conversationString != null -> {
                    fromJson(
                        PigeonHolder.pigeonDepend.getGson().gson,
                        conversationString,
                        CurrentConversationEnterParams::class.java
                    ) ?: run {
                        Ensure.reportThrowable(
                            Throwable(
                                "current enter with a illegal params createFrom conversation = $conversationString"
                            )
                        )
                        return@run null
                    }
                }
                historyConversationString != null -> {
                    fromJson(
                        PigeonHolder.pigeonDepend.getGson().gson,
                        historyConversationString,
                        HistoryConversationEnterParams::class.java
                    ) ?: run {
                        Ensure.reportThrowable(
                            Throwable(
                                "history enter with a illegal params createFrom conversation = $historyConversationString"
                            )
                        )
                        return@run null
                    }
                }
                else -> {
                    // This branch still reports, then builds current-conversation params from the
                    // id extra, or from "0" when that extra is absent too, so it never returns
                    // null.
                    Ensure.reportThrowable(Throwable("enter with a illegal params"))
                    CurrentConversationEnterParams(conversationIdString ?: "0")
                }
            }
        }
    }
}
