/*
 * Kinds of community detail content, coded 0 for unknown and then 1 and 2.
 */
package app.seller.enums

enum class CommunityDetailType(private val value: Int) {
    /**
     * 	未知
     */
    CommunityDetailType_Unknown(0),

    /**
     * 为什么创作&打造IP
     */
    CommunityDetailType_WhyReason(1),

    /**
     * 创作内容类型介绍
     */
    CommunityDetailType_WhatIt(2),
}
