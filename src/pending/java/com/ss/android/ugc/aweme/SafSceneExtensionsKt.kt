/*
 * Helpers that find a host's root scene, top scene or navigation scenes and convert them to a
 * fragment host or a SAFFragmentHostActivity. A DynamicParentScene is always replaced by its child
 * scene before the conversion.
 */
package com.ss.android.ugc.aweme

import tiktok.saf.special.DynamicParentScene

/**
 * 获取根SAF容器
 */
fun SafRootSceneHost.getRootSafFragment(): SAFFragmentHost? {
    return getRootScene()?.asFragmentHost()
}

fun SafRootSceneHost.getRootSafFragmentRootScene(): SAFFragmentHostActivity? {
    return getRootScene() as? SAFFragmentHostActivity
}

fun SafRootSceneHost.getSafFragmentNavigationSceneList(): List<SAFFragmentHostActivity> {
    // Maps each element of H1's result, keeping SAFFragmentHostActivity scenes and
    // DynamicParentScene children and dropping all others; with no navigation scene the result is
    // an empty list.
    return getNavigationScene()?.H1()?.mapNotNull {
        when (it) {
            is DynamicParentScene -> it.childScene
            is SAFFragmentHostActivity -> it
            else -> null
        }
    } ?: emptyList()
}

fun SafRootSceneHost.getTopFragment(): SAFFragmentHost? {
    return getTopScene()?.asFragmentHost()
}

fun SafRootSceneHost.getTopSafFragmentRootScene(): SAFFragmentHostActivity? {
    return getTopScene() as? SAFFragmentHostActivity
}

/**
 * 获取最上层的Scene
 */
fun SafRootSceneHost.getTopScene(): SAFSceneBackHandler? {
    var topScene = (getNavigationScene()?.C1())
    if (topScene is DynamicParentScene) {
        // DynamicParentScene 取其子Scene
        topScene = topScene.childScene
    }
    // Falls back to the root scene when the top scene is null or not a SAFSceneBackHandler.
    return (topScene as? SAFSceneBackHandler) ?: getRootScene()
}
