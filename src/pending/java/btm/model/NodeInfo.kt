package btm.model

import com.bytedance.android.btm.api.cache.ISavable

/**
 * Empty [ISavable] implementation.
 */
class NodeInfo : ISavable<NodeInfo>
