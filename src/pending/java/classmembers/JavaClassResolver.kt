/*
 * Resolves a JavaClass to a ClassDescriptor in one of three ways. Source classes with a name come
 * from the resolver cache. Nested classes are looked up in their resolved outer class's
 * inner-classes scope. Any other class comes from the first package fragment of its parent
 * package. It returns null when the chosen step finds nothing.
 */
package classmembers

import app.descriptors.ClassDescriptor
import app.objectmethods.ClassSource
import app.objectmethods.JavaClass
import lazy.context.PackageFragmentProvider
import lazy.java.JavaResolverCache
import lazy.lookup.LookupLocation

class JavaClassResolver(
    private val packageFragmentProvider: PackageFragmentProvider,
    private val javaResolverCache: JavaResolverCache
) {

    fun getPackageFragmentProvider(): PackageFragmentProvider {
        return packageFragmentProvider
    }

    fun resolveClass(javaClass: JavaClass): ClassDescriptor? {
        val fqName = javaClass.fqName
        if (fqName != null && javaClass.classSource == ClassSource.SOURCE) {
            return javaResolverCache.getSourceClass(fqName)
        }
        // A nested class is looked up only in its outer class's inner scope
        javaClass.outerClass?.let { outerClass ->
            return resolveClass(outerClass)?.run {
                unsubstitutedInnerClassesScope.getContributedClassifier(
                    javaClass.name, LookupLocation.FROM_JAVA_LOADER) as? ClassDescriptor
            }
        }
        if (fqName == null) return null
        return packageFragmentProvider.getPackageFragments(fqName.parent()).firstOrNull()?.resolveClass(javaClass)
    }
}
