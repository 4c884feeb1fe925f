/*
 * Supplies package fragments built from serialized metadata. The init block assembles one
 * DeserializationComponents from the constructor arguments, several singleton objects and two
 * package sources, then passes it to the inherited setComponents. findPackageFragment asks the
 * inherited finder for a stream for the package name. When a stream exists it builds a
 * DeserializedPackageFragment from it, and a package without data yields null.
 */
package app.builtins

import app.classid.PackageFqName
import app.concurrent2.StorageManager
import app.marker5.Marker
import descriptors.ModuleDescriptor
import descriptors.NotFoundClasses
import finder.PackageFinder
import jvmbuiltins.JvmBuiltInsPackageSource
import metadata.deserialization.AbstractPackageFragmentProvider
import metadata.deserialization.AdditionalAnnotations
import metadata.deserialization.AnnotationAndConstantLoader
import metadata.deserialization.ConversationSettingTable
import metadata.deserialization.DeserializationComponents
import metadata.deserialization.DeserializationConfiguration
import metadata.deserialization.DeserializedPackageFragment
import metadata.deserialization.MethodListenerStore
import metadata.deserialization.NoOpFinder
import metadata.deserialization.ProviderReference
import metadata.deserialization.SyntheticResolver
import resolve.ClassMemberProvider
import resolve.FunctionFilter
import protocol.DeserializedPackageFragmentFactory
import protocol.ProtocolRegistry
import samadapter.SamAdapterFactory
import typechecker.KotlinTypeChecker

/**
 * Provides package fragments for pre-compiled (deserialized) packages from metadata.
 */
class DeserializedPackageProvider(
    storageManager: StorageManager,
    finder: PackageFinder,
    moduleDescriptor: ModuleDescriptor,
    notFoundClasses: NotFoundClasses,
    additionalClassPartsProvider: ClassMemberProvider,
    platformDependentDeclarationFilter: FunctionFilter,
    deserializationConfiguration: DeserializationConfiguration,
    kotlinTypeChecker: KotlinTypeChecker,
    samConversionResolver: Marker
) : AbstractPackageFragmentProvider(storageManager, finder, moduleDescriptor) {

    init {
        // Wraps this provider so the components can reach it; the provider itself is also passed
        // below as a separate argument.
        val ref = ProviderReference(this)
        val protoRegistry = ProtocolRegistry
        val annotationAndConstantLoader = AnnotationAndConstantLoader(
            moduleDescriptor, notFoundClasses, protoRegistry
        )
        // These are objects and companion objects, which are singletons, so every provider
        // instance shares the same interceptor, contract, SAM and flexible-type parts.
        val interceptor = MethodListenerStore.Companion
        val contractDeserializer = NoOpFinder
        val samConversionTransformer = SamAdapterFactory.Companion
        val flexibleTypeDeserializer = AdditionalAnnotations.Companion

        // Two package sources, JVM built-ins first, are handed to the components in this order.
        val fragmentProviders = listOf(
            JvmBuiltInsPackageSource(storageManager, moduleDescriptor),
            BuiltInsPackageSource(storageManager, moduleDescriptor)
        )

        val syntheticPartsProvider = SyntheticResolver.Companion.create()
        val externalAnnotationResolver = protoRegistry.createExternalProvider()
        val capabilities = ConversationSettingTable

        // Arguments are positional and must follow the parameter order of
        // DeserializationComponents; only capabilities is passed by name.
        val components = DeserializationComponents(
            storageManager,
            moduleDescriptor,
            deserializationConfiguration,
            ref,
            annotationAndConstantLoader,
            this,
            interceptor,
            contractDeserializer,
            samConversionTransformer,
            flexibleTypeDeserializer,
            fragmentProviders,
            notFoundClasses,
            syntheticPartsProvider,
            additionalClassPartsProvider,
            platformDependentDeclarationFilter,
            externalAnnotationResolver,
            kotlinTypeChecker,
            samConversionResolver,
            capabilities = capabilities
        )
        // Runs at the end of init, after every part above has been built.
        setComponents(components)
    }

    override fun findPackageFragment(fqName: PackageFqName): DeserializedPackageFragment? {
        // finder and storageManager here belong to the base class and come from the constructor
        // arguments passed to super.
        val stream = finder.openStream(fqName)
        return if (stream != null) {
            // A new fragment is built on every call, and nothing here caches it.
            DeserializedPackageFragmentFactory.create(
                fqName,
                storageManager,
                moduleDescriptor,
                stream,
                false
            )
        } else {
            null
        }
    }

    companion object
}
