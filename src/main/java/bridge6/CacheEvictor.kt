/*
 * Declares one abstract step that maps an a_2 value to another a_2.
 */
package bridge6

import com.bytedance.forest.model.a_2

abstract class CacheEvictor {
    abstract fun transform(config: a_2): a_2
}
