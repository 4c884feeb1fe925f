package com.bytedance.i18n.magellan.infra.localtest.api

import android.content.Intent

/** Local-test hooks of debug builds; release builds bind the null object app.intent.NullIntentExtras. */
interface ILocalTestServiceApi {
    /** May rewrite the launch intent before anything reads it. */
    fun applyIntent(intent: Intent)

    /** The local choice for entering the chat room, or null to use the remote setting. */
    fun getEnterChatRoomOverride(): Boolean?

    /** The settings server that local tests point the settings request at, or null for the app's own. */
    fun getSettingsUrl(): String?
}
