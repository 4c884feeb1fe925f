/*
 * Classifies email domains by mail provider through two lookup tables. EMAIL_DOMAIN_EXACT_MAP ties
 * each full, lowercase domain to one EmailProvider, with several domains often sharing a provider
 * and MISC covering the smaller ones. EMAIL_DOMAIN_REGEX_TRIPLES covers country-suffixed variants
 * that the exact map lacks: each entry holds a prefix ending in a dot, a pattern string and a
 * provider. Only the MICROSOFT and YAHOO families have such variants here.
 */
package com.bytedance.sdk.account.region

import tuple.TreeCursor

internal class EmailNormalizationUtils {
    companion object {
        /**
         * mapOf keeps insertion order, so iterating this map follows the listed order. A lookup
         * must use the lowercase form, because every key is lowercase.
         */
        val EMAIL_DOMAIN_EXACT_MAP: Map<String, EmailProvider> = mapOf(
            "icloud.com" to EmailProvider.APPLE,
            "me.com" to EmailProvider.APPLE,
            "mac.com" to EmailProvider.APPLE,
            "msn.com" to EmailProvider.MICROSOFT,
            "passport.com" to EmailProvider.MICROSOFT,
            "passport.net" to EmailProvider.MICROSOFT,
            "outlook.com" to EmailProvider.MICROSOFT,
            "live.com" to EmailProvider.MICROSOFT,
            "hotmail.com" to EmailProvider.MICROSOFT,
            "googlemail.com" to EmailProvider.GMAIL,
            "gmail.com" to EmailProvider.GMAIL,
            "yahoo.com" to EmailProvider.YAHOO,
            "ymail.com" to EmailProvider.YAHOO,
            "rocketmail.com" to EmailProvider.YAHOO,
            "ya.ru" to EmailProvider.YANDEX,
            "yandex.ru" to EmailProvider.YANDEX,
            "yandex.az" to EmailProvider.YANDEX,
            "yandex.by" to EmailProvider.YANDEX,
            "yandex.com" to EmailProvider.YANDEX,
            "yandex.ee" to EmailProvider.YANDEX,
            "yandex.lt" to EmailProvider.YANDEX,
            "yandex.lv" to EmailProvider.YANDEX,
            "yandex.md" to EmailProvider.YANDEX,
            "yandex.tj" to EmailProvider.YANDEX,
            "yandex.tm" to EmailProvider.YANDEX,
            "yandex.ua" to EmailProvider.YANDEX,
            "yandex.uz" to EmailProvider.YANDEX,
            "bk.ru" to EmailProvider.MAILRU,
            "inbox.ru" to EmailProvider.MAILRU,
            "list.ru" to EmailProvider.MAILRU,
            "mail.ru" to EmailProvider.MAILRU,
            "protonmail.com" to EmailProvider.MISC,
            "protonmail.ch" to EmailProvider.MISC,
            "messagingengine.com" to EmailProvider.MISC,
            "fastmail.com" to EmailProvider.MISC,
            "fastmail.fm" to EmailProvider.MISC,
            "rambler.ru" to EmailProvider.MISC,
            "autorambler.ru" to EmailProvider.MISC,
            "myrambler.ru" to EmailProvider.MISC,
            "lenta.ru" to EmailProvider.MISC,
            "emailsrvr.com" to EmailProvider.MISC,
            "rackspace.com" to EmailProvider.MISC,
            "ex.ua" to EmailProvider.MISC,
            "fmail.net" to EmailProvider.MISC,
        )
        /**
         * Each pattern asks for exactly two letters after its prefix. For example,
         * "hotmail.com.br" starts with "hotmail.com." and ends in the two letters "br", so it
         * matches the third entry. A three-letter ending such as "hotmail.com.abc" does not match
         * that entry.
         */
        val EMAIL_DOMAIN_REGEX_TRIPLES: List<TreeCursor<String, String, EmailProvider>> = listOf(
            TreeCursor("outlook.com.", "outlook.com.[A-Za-z]{2}", EmailProvider.MICROSOFT),
            TreeCursor("live.com.", "live.com.[A-Za-z]{2}", EmailProvider.MICROSOFT),
            TreeCursor("hotmail.com.", "hotmail.com.[A-Za-z]{2}", EmailProvider.MICROSOFT),
            TreeCursor("yahoo.com.", "yahoo.com.[A-Za-z]{2}", EmailProvider.YAHOO),
            TreeCursor("ymail.com.", "ymail.com.[A-Za-z]{2}", EmailProvider.YAHOO),
            TreeCursor("rocketmail.com.", "rocketmail.com.[A-Za-z]{2}", EmailProvider.YAHOO),
        )
    }

    /**
     * NOT_APPLICABLE appears in neither table, so no listed domain maps to it.
     */
    public enum class EmailProvider() {
        NOT_APPLICABLE,
        APPLE,
        GMAIL,
        MAILRU,
        MICROSOFT,
        MISC,
        YAHOO,
        YANDEX
    }
}
