package com.bytedance.i18n.magellan.spark_kit.lynx

import com.zenlafen.tasm.behavior.a_2

/**
 * The app's own Lynx elements, registered as global behaviors for every Lynx view. Its image
 * elements (TTSUIImage, TTSFlattenUIImage) are not in the build yet, so none is registered.
 */
object Behaviors {
    private val behaviors = listOf<a_2>()

    fun all(): List<a_2> = behaviors
}
