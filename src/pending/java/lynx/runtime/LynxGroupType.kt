/*
 * Adds a check that a y_2 group is an f0_2 instance.
 */
package lynx.runtime

import com.zenlafen.tasm.f0_2
import com.zenlafen.tasm.y_2

fun y_2.isStorageGroup(): Boolean = this is f0_2
