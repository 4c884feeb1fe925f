/*
 * Supplies deserialized package fragments, looking each package up through a function memoized by
 * the storage manager. A fragment that is found is initialized with components before it is cached
 * and returned. The existence check reuses a cached answer when one is present. Otherwise it calls
 * findPackageFragment directly, without caching or initializing the result. Sub-packages are never
 * listed.
 */
package metadata.deserialization

import descriptors.ModuleDescriptor
import descriptors.PackageFragmentDescriptor
import descriptors.PackageFragmentProvider
import app.classid.Name
import app.classid.PackageFqName
import storage.StorageManager
import utils.addIfNotNull

abstract class AbstractPackageFragmentProvider(
    protected val storageManager: StorageManager,
    protected val finder: ClassFinder,
    protected val moduleDescriptor: ModuleDescriptor
) : PackageFragmentProvider {
    /**
     * This must be assigned before the first package lookup, because the memoized function reads
     * it to initialize a found fragment, and an unassigned lateinit throws.
     */
    protected lateinit var components: DeserializationComponents
    private val packageCache = storageManager.createNullableMemoizedFunction { fqName: PackageFqName ->
        val fragment = findPackageFragment(fqName)
        fragment?.initialize(components)
        fragment
    }

    /**
     * Gives an empty list when no fragment exists and a single-element list otherwise.
     */
    override fun getPackageFragments(fqName: PackageFqName): List<PackageFragmentDescriptor> =
        listOfNotNull(packageCache(fqName))

    protected abstract fun findPackageFragment(fqName: PackageFqName): DeserializedPackageFragment?

    override fun addPackageFragments(
        fqName: PackageFqName,
        packageFragments: MutableCollection<PackageFragmentDescriptor>
    ) {
        packageFragments.addIfNotNull(packageCache(fqName))
    }

    // True when a fragment exists for the package.
    override fun doesPackageExist(fqName: PackageFqName) =
        (if (packageCache.isComputed(fqName)) packageCache(fqName) else findPackageFragment(fqName)) != null

    override fun getSubPackagesOf(fqName: PackageFqName, nameFilter: (Name) -> Boolean): Collection<PackageFqName> =
        emptySet()
}
