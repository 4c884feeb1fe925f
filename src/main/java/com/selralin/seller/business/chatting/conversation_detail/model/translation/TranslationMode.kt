/*
 * Translation mode enum, written as its lowercase name.
 */
package com.selralin.seller.business.chatting.conversation_detail.model.translation

enum class TranslationMode(private val value: String) {
  AUTO("auto"),
  MANUAL("manual");

  override fun toString() = name.lowercase()

  companion object {
    // Null or unknown text returns null instead of throwing; "Auto" parses to AUTO.
    fun fromString(value: String?) = runCatching {
      enumValueOf<TranslationMode>(value?.uppercase() ?: "")
    }.getOrNull()
  }
}
