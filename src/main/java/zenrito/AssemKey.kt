package zenrito

import com.bytedance.assem.arch.core.Assem

/**
 * 以 Assem 类型为泛型参数的属性 key。
 */
abstract class AssemKey<T : Assem>
