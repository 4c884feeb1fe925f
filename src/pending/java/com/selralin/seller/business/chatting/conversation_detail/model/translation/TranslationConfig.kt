/*
 * Converts chat translation settings between the client model and the server struct.
 * fromServerStruct maps each language from the server list to the languages it supports, sorted by
 * name, then resolves source and target against that map's keys. toServerStruct sends back only
 * the enable flag, the mode string and the two language keys.
 */
package com.selralin.seller.business.chatting.conversation_detail.model.translation

import im.cs.data.TranslateLangInfo
import translationlang.TranslationLanguage

data class TranslationConfig(
  val enable: Boolean = false,
  val mode: TranslationMode = TranslationMode.AUTO,
  val sourceLang: TranslationLanguage = TranslationLanguage(),
  val targetLang: TranslationLanguage = TranslationLanguage(),
  val languageMap: Map<TranslationLanguage, List<TranslationLanguage>> = emptyMap()
  ) {

  fun toServerStruct(): im.cs.data.TranslationConfig {
    return im.cs.data.TranslationConfig(
      enable,
      mode.toString(),
      sourceLang.key,
      targetLang.key
    )
  }

  companion object {
    fun fromServerStruct(
      config: im.cs.data.TranslationConfig?,
      langList: Map<String, TranslateLangInfo>?
    ): TranslationConfig? {
      // Either input missing gives null, not a default config.
      if (config == null || langList == null) return null
      // Sorted map keeps the language keys in TranslationLanguage order.
      val languageMap = sortedMapOf<TranslationLanguage, List<TranslationLanguage>>()
      langList.forEach { (langKey, info) ->
        val targetLang = TranslationLanguage(info.name ?: "", langKey)
        val supportLangKeyList = info.supportLangKeys
        // A supported key missing from langList still appears, with an empty name.
        val supportLangList = supportLangKeyList.map {
          it to langList[it]
        }.map {
          TranslationLanguage(it.second?.name ?: "", it.first)
        }
        languageMap[targetLang] = supportLangList.sortedBy { it.name }
      }
      // A null enable counts as false and an unknown mode as AUTO; an unmatched source falls back
      // to the map's first key, but an unmatched target becomes an empty language.
      return TranslationConfig(
        enable = config.enable == true,
        mode = TranslationMode.fromString(config.mode) ?: TranslationMode.AUTO,
        sourceLang = languageMap.keys.find { it.key == config.sourceLang } ?: languageMap.keys.firstOrNull() ?: TranslationLanguage(),
        targetLang = languageMap.entries.find { it.key.key == config.targetLang }?.key ?: TranslationLanguage(),
        languageMap = languageMap
      )
    }
  }
}
