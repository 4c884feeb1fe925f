/*
 * Builds an Assem reflectively through its public no-argument constructor.
 */
package assem.factory

import com.bytedance.assem.arch.core.Assem

object AssemFactory {

    fun <T : Assem> create(clazz: Class<T>): T {
        return clazz.newInstance()
    }

}
