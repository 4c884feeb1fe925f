/*
 * Holds the translation settings shown on the client and converts them to and from the server's
 * TranslationConfig. fromServerConfig builds a language map from the server's per-language info,
 * with keys and target lists ordered by display name. It then picks the current source and target
 * languages from that map's keys. toTranslationConfig sends back only the switch, the mode and the
 * two ISO codes.
 */
package translation2

import im.cs.data.TranslateLangInfo

/**
 * @param enable 是否开启翻译
 * @param mode 翻译模式
 * @param sourceLang 需要翻译的源语言
 * @param targetLang 需要翻译的目标语言
 * @param languageMap 源语言与目标语言的映射（源语言 -> List<目标语言>）
 * */
data class TranslationConfig(
    val enable: Boolean = false,
    val mode: TranslationMode = TranslationMode.AUTO,
    val sourceLang: TranslationLanguage = TranslationLanguage(),
    val targetLang: TranslationLanguage = TranslationLanguage(),
    val languageMap: Map<TranslationLanguage, List<TranslationLanguage>> = emptyMap(),
) {

    /**
     * Only iso codes and mode.toString() are sent back, so names, selectable flags and languageMap
     * are not part of the server object.
     */
    fun toTranslationConfig(): im.cs.data.TranslationConfig {
        return im.cs.data.TranslationConfig(
            isOpenTranslation = enable,
            translationType = mode.toString(),
            translationSourceLang = sourceLang.iso,
            translationTargetLang = targetLang.iso,
        )
    }

    companion object {

        /**
         * 将服务端对象转为客户端侧用于展示的数据模型
         * @param serverConfig 服务端返回的基本配置信息
         * @param sourceToTargetLangs 服务端返回的语种映射关系（源语言：支持的目标语言数组）
         * */
        fun fromServerConfig(
            serverConfig: im.cs.data.TranslationConfig?,
            sourceToTargetLangs: Map<String, TranslateLangInfo>?
        ): TranslationConfig? {
            // If either input is missing, the result is null. An empty language map still yields a
            // config, using the default languages.
            if (serverConfig == null || sourceToTargetLangs == null) return null
            // Keys are ordered by TranslationLanguage.compareTo, which compares names only, so two
            // languages with equal names share one entry.
            val languageMap = sortedMapOf<TranslationLanguage, List<TranslationLanguage>>()
            sourceToTargetLangs.entries.forEach { (sourceLanguageIso, langInfo) ->
                // 构造源语言
                val sourceLanguage =
                    TranslationLanguage(name = langInfo.translatedLang ?: "", iso = sourceLanguageIso)
                // Each target ISO code is looked up in the same server map to get its display
                // name. A code with no entry there gets the name "", so it sorts first.
                val targetLanguages = langInfo.targetLangs
                    .map { iso -> iso to sourceToTargetLangs[iso] }
                    .map { (iso, info) ->
                        TranslationLanguage(name = info?.translatedLang ?: "", iso = iso)
                    }
                // 目标语言按名称排序
                languageMap[sourceLanguage] = targetLanguages.sortedWith(LanguageNameComparator())
            }
            // A null isOpenTranslation counts as off. The source language falls back to the first
            // key, which is the smallest name, and then to an empty language. The target language
            // is searched only among source keys and has no first-key fallback, so a server target
            // "ja" that is not a key gives an empty TranslationLanguage.
            return TranslationConfig(
                enable = serverConfig.isOpenTranslation == true,
                mode = TranslationMode.parseOrNull(serverConfig.translationType) ?: TranslationMode.AUTO,
                sourceLang = languageMap.keys.firstOrNull { it.iso == serverConfig.translationSourceLang }
                    ?: languageMap.keys.firstOrNull() ?: TranslationLanguage(),
                targetLang = languageMap.keys.firstOrNull { it.iso == serverConfig.translationTargetLang }
                    ?: TranslationLanguage(),
                languageMap = languageMap,
            )
        }

        /**
         * Orders by name with compareValues, which is the same order as compareTo. It is used only
         * for the target lists.
         */
        private class LanguageNameComparator : Comparator<TranslationLanguage> {
            override fun compare(o1: TranslationLanguage, o2: TranslationLanguage): Int {
                return compareValues(o1.name, o2.name)
            }

        }
    }
}
