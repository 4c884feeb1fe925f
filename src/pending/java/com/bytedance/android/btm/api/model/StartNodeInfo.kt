/*
 * A savable type with no members and an empty companion object.
 */
package com.bytedance.android.btm.api.model

import com.bytedance.android.btm.api.cache.ISavable

class StartNodeInfo : ISavable<StartNodeInfo> {

    companion object {
    }
}
