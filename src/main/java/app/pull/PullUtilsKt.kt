/*
 * Extension helpers for pull code: checking whether an inbox is present, classifying reason codes,
 * reading a response's status, and mapping reason codes to a PullScene.
 */
package app.pull

import android.util.SparseArray
import com.bytedance.im.core.proto.PullScene
import proto.PullResponse

/**
 * A key that maps to a null value counts as absent.
 */
fun <T> SparseArray<T>.hasInbox(inbox: Int): Boolean {
    return get(inbox) != null
}

/**
 * 判断特殊时机的pull，原因是8、10、11、3。
 */
fun Int.isSpecialReason(): Boolean {
    return when (this) {
        11,
        8,
        10,
        3,
        -> true

        else -> false
    }
}

/**
 * 判断pull请求是否成功
 */
fun PullResponse.isStatusOk(): Boolean {
    return status_code == 0
}

fun Int.toPullScene(): PullScene {
    // Codes not listed, such as 3, map to PULL_SCENE_UNKNOWN.
    return when (this) {
        0 -> PullScene.PULL_SCENE_INIT
        2 -> PullScene.PULL_SCENE_CURSOR
        4 -> PullScene.PULL_SCENE_MANUAL
        6 -> PullScene.PULL_SCENE_TOKEN
        8 -> PullScene.PULL_SCENE_POLLING
        10 -> PullScene.PULL_SCENE_FOREGROUND
        11 -> PullScene.PULL_SCENE_WS_REC
        12 -> PullScene.PULL_SCENE_STRANGER
        else -> PullScene.PULL_SCENE_UNKNOWN
    }
}
