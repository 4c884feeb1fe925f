/*
 * Exposes three load levels and a stressful check for each; because every level getter yields
 * null, every check is false.
 */
package net.pelrolix

/** 负载级别快捷访问（当前均未提供级别，返回 null） */
object NetworkStatus {
    val primaryLevel: LoadLevel?   get() = null
    val secondaryLevel: LoadLevel? get() = null
    val tertiaryLevel: LoadLevel?  get() = null

    val isPrimaryStressful: Boolean  get() = primaryLevel  == LoadLevel.STRESSFUL
    val isSecondaryStressful: Boolean get() = secondaryLevel == LoadLevel.STRESSFUL
    val isTertiaryStressful: Boolean get() = tertiaryLevel  == LoadLevel.STRESSFUL
}
