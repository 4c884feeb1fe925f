/*
 * Decides, per class and function, whether a function is kept; one filter keeps every function,
 * the other drops annotated ones.
 */
package resolve

import descriptors.ClassDescriptor
import descriptors.FunctionDescriptor

interface FunctionFilter {

    fun isIncluded(clazz: ClassDescriptor, function: FunctionDescriptor): Boolean

    object AllowAll : FunctionFilter {
        override fun isIncluded(clazz: ClassDescriptor, function: FunctionDescriptor) = true
    }

    object ExcludeAnnotated : FunctionFilter {
        override fun isIncluded(clazz: ClassDescriptor, function: FunctionDescriptor): Boolean {
            // The function is kept only when it lacks the annotation named by
            // ComplaintSource.fqName.
            return !function.annotations.hasAnnotation(ComplaintSource.fqName)
        }
    }
}
