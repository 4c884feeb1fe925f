/*
 * Process-wide map from fragment hosts to PageSwitchConfig; weak keys let collected hosts drop
 * out.
 */
package com.ss.android.ugc.aweme

import java.util.WeakHashMap

object SafSceneMapHolder {
    val sceneMap = WeakHashMap<SAFFragmentHost, PageSwitchConfig>()
}
