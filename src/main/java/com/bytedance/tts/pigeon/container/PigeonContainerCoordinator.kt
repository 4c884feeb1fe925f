/*
 * Binds containers and their components to a GECPigeon. A container is built by reflection,
 * registered in the pigeon's container store and filled by the caller's block, and it can
 * optionally follow a Fragment's lifecycle. Lookup helpers search every registered container for a
 * component by its @ComponentApi interface, with checks that the component shares the caller's
 * lifecycle or is global. Broadcast helpers run an event on every registered container, and
 * ON_DESTROY releases the container, which takes it out of the store again.
 */
package com.bytedance.tts.pigeon.container

import android.util.Log
import androidx.fragment.app.Fragment
import app.diagnostics.Ensure
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import com.bytedance.tts.pigeon.container.protocol.IPigeonEventProtocol
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import kotlin.reflect.KClass

/**
 * Adding the observer makes the lifecycle replay events up to its current state, so a fragment
 * that is already resumed still delivers ON_CREATE and ON_RESUME to the container.
 */
fun <T : IPigeonEventProtocol> Fragment.attachContainer(
    gecPigeon: GECPigeon,
    containerKClass: KClass<out BasePigeonContainer<T>>,
    addComponentFunc: BasePigeonContainer<T>.() -> Unit
) {
    val container = instantiateContainer(gecPigeon, containerKClass, addComponentFunc)

    this.lifecycle.observeLifecycle(container)
}

/**
 * Same setup with no lifecycle hook. The instance is not returned, and the container stays
 * registered until onContainerDestroyEvent reaches it.
 */
fun <T : IPigeonEventProtocol> createContainer(
    gecPigeon: GECPigeon,
    containerKClass: KClass<out BasePigeonContainer<T>>,
    addComponentFunc: BasePigeonContainer<T>.() -> Unit
) {
    instantiateContainer(gecPigeon, containerKClass, addComponentFunc)
}

private fun <T : IPigeonEventProtocol> instantiateContainer(
    gecPigeon: GECPigeon,
    containerKClass: KClass<out BasePigeonContainer<T>>,
    addComponentFunc: BasePigeonContainer<T>.() -> Unit
): BasePigeonContainer<T> {
    val containerClass = containerKClass.java
    val constructor = containerClass.getConstructor(GECPigeon::class.java)
    val container = constructor.newInstance(gecPigeon)
    // Registered before addComponentFunc runs, so a findComponentApi call inside that block
    // already finds components added earlier in the block.
    gecPigeon.containerStore.addProtocol(container)
    container.addComponentFunc()
    return container
}

private fun <T : IPigeonEventProtocol> Lifecycle.observeLifecycle(container: BasePigeonContainer<T>) {
    this.addObserver(LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> container.onPageCreateEvent()
            Lifecycle.Event.ON_RESUME -> container.onPageResumeEvent()
            Lifecycle.Event.ON_PAUSE -> container.onPagePauseEvent()
            Lifecycle.Event.ON_STOP -> container.onPageStopEvent()
            // Components receive onPageDestroyEvent first. release then sends
            // onContainerDestroyEvent, empties the component list and unregisters the container.
            Lifecycle.Event.ON_DESTROY -> {
                container.onPageDestroyEvent()
                container.release()
            }
            else -> {}
        }
    })
}

//get component
//---------------------------------------------------------------------------------
fun <T : IPigeonComponentApi> IPigeonEventProtocol.requireSameLifecycleComponent(c: KClass<out T>): T {
    val component = gecPigeon.findComponentApi(c)
    val callerSuperClass = this::class.java.superclass
    val componentSuperClass = component?.javaClass?.superclass
    // The check passes if the component's direct superclass is AbsPigeonGlobalProtocol, or if
    // caller and component have the same direct superclass. If no component is found, its
    // superclass is null and the check fails.
    if (componentSuperClass != AbsPigeonGlobalProtocol::class.java && callerSuperClass != componentSuperClass) {
        val errorMsg =
            Exception("not the same lifecycle !! caller $callerSuperClass - component $componentSuperClass")
        // When isDebug is true the mismatch is only reported and the method goes on; otherwise the
        // exception is thrown.
        if (gecPigeon.pigeonDepend.isDebug()) {
            Ensure.reportThrowable(errorMsg)
        } else {
            throw errorMsg
        }
    }
    // A component that was not found ends here in a NullPointerException.
    return component!!
}

fun <T : IPigeonComponentApi> GECPigeon.requireGlobalComponent(c: KClass<out T>): T {
    val component = findComponentApi(c)
    // Only the direct superclass is checked, so a class two levels below AbsPigeonGlobalProtocol
    // fails, and so does a missing component.
    if (component?.javaClass?.superclass != AbsPigeonGlobalProtocol::class.java) {
        val errorMsg =
            Exception("target component not the GlobalComponent!!! $c \n ${Log.getStackTraceString(Exception())}")
        if (pigeonDepend.isDebug()) {
            Ensure.reportThrowable(errorMsg)
        } else {
            throw errorMsg
        }
    }
    return component!!
}

// The same lookups for callers that pass the pigeon as the first argument.
@JvmName("requireGlobalComponentOf")
fun <T : IPigeonComponentApi> requireGlobalComponent(gecPigeon: GECPigeon, c: KClass<out T>): T =
    gecPigeon.requireGlobalComponent(c)

/**
 * JvmName keeps this wrapper and the one above apart from their extensions, which compile to the
 * same static JVM signature.
 */
@JvmName("findComponentApiOf")
fun <T : IPigeonComponentApi> findComponentApi(gecPigeon: GECPigeon, c: KClass<out T>): T? =
    gecPigeon.findComponentApi(c)
//---------------------------------------------------------------------------------

//dispatch event
//---------------------------------------------------------------------------------
fun GECPigeon.dispatchToContainers(
    callProtocolEvent: IPigeonEventProtocol.() -> Unit
) {
    // Containers enter this store in instantiateContainer and leave it in onContainerDestroyEvent,
    // so destroyed containers stop receiving broadcasts.
    containerStore.forEachProtocol(callProtocolEvent)
}

@JvmName("dispatchToContainersOf")
fun dispatchToContainers(gecPigeon: GECPigeon, callProtocolEvent: IPigeonEventProtocol.() -> Unit) {
    gecPigeon.dispatchToContainers(callProtocolEvent)
}

/**
 * Broadcasts through the caller's pigeon, so the caller's own container is reached too while it is
 * registered.
 */
fun IPigeonEventProtocol.dispatchToContainersFrom(
    callProtocolEvent: IPigeonEventProtocol.() -> Unit
) {
    this.gecPigeon.dispatchToContainers(callProtocolEvent)
}
//---------------------------------------------------------------------------------


//find container
//---------------------------------------------------------------------------------
@Suppress("UNCHECKED_CAST")
fun <T : IPigeonEventProtocol> GECPigeon.findContainer(c: Class<out BasePigeonContainer<T>>): T? {
    // Null when the store has no matching container.
    return containerStore.findProtocol(c) as? T
}

fun <T : IPigeonEventProtocol> IPigeonEventProtocol.findContainerFrom(c: Class<out BasePigeonContainer<T>>): T? {
    return this.gecPigeon.findContainer(c)
}
//---------------------------------------------------------------------------------

// Returns the first component whose @ComponentApi value has the requested simple name.
@Suppress("UNCHECKED_CAST")
fun <T : IPigeonComponentApi> GECPigeon.findComponentApi(c: KClass<out T>): T? {
    // Containers are searched in store order and components in the order they were added. Only
    // simple names are compared, so packages are ignored. Each stored protocol is cast to
    // BasePigeonContainer.
    containerStore.protocols.forEach { iPigeonEventProtocol ->
        val baseCt = iPigeonEventProtocol as BasePigeonContainer<*>
        baseCt.componentList.forEach { component ->
            val componentClass = component::class.java.getAnnotation(ComponentApi::class.java)
            val componentApiName = componentClass?.value?.simpleName
            if (componentApiName == c.java.simpleName) {
                return component as? T
            }
        }
    }

    return null
}

@Suppress("UNCHECKED_CAST")
fun <Component : IPigeonEventProtocol, Container : BasePigeonContainer<Component>> GECPigeon.optContainerNotNull(
    c: Class<Container>
): Container {
    // Unlike findContainer this never returns null; the cast fails when the store has no match.
    return containerStore.findProtocol(c) as Container
}
