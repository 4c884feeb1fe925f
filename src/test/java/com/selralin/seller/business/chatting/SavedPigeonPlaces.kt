package com.selralin.seller.business.chatting

import app.pigeon.impl.PigeonInfoServiceImpl
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.scaffold.TestBaseApplication
import com.bytedance.tts.pigeon.GECPigeon
import gec.pigeon.GecPigeonHolder
import java.lang.reflect.Field
import pigeon.switchflow.PigeonHolder
import spark.pigeon.PigeonRuntime

/**
 * The process-wide places that hold the IM's pigeon (the runtime's, the kit's holder, PigeonHolder's pigeon) and the
 * registry's cached pigeon info service, which keeps the user-info component of the first pigeon it meets. Made at a test's
 * start, while the app's own pigeon is in place, it takes what the app's first lookups would have made (PigeonHolder's
 * once-read depend and client, an info service that has met the app's pigeon) where nothing is cached yet, and puts a fresh
 * info service in the registry, which meets the pigeon that the test's pages use; restore() puts everything back and ends the
 * IM account collectors of a pigeon that the test put in the app's place.
 */
class SavedPigeonPlaces {
    private val pigeons = listOf(
        field(PigeonRuntime::class.java, "gecPigeon"), field(GecPigeonHolder::class.java, "gecPigeon"),
        field(PigeonHolder::class.java, "mGECPigeon")
    )
    private val savedPigeons = pigeons.map { it.get(null) }
    @Suppress("UNCHECKED_CAST")
    private val services = field(ServiceRegistry::class.java, "services").get(ServiceRegistry.getInstance()) as MutableMap<String, Any>
    private val savedInfo: List<Any>

    init {
        PigeonHolder.pigeonDepend
        PigeonHolder.pigeonIMClient
        val appInfo = INFO_SERVICES.firstNotNullOfOrNull { services[it] } ?: PigeonInfoServiceImpl().also { it.userInfoMapFlow }
        savedInfo = INFO_SERVICES.map { services[it] ?: appInfo }
        val info = PigeonInfoServiceImpl()
        INFO_SERVICES.forEach { services[it] = info }
    }

    fun restore() {
        (pigeons.map { it.get(null) }.toSet() - savedPigeons.toSet()).filterIsInstance<GECPigeon>()
            .forEach { TestBaseApplication.endIMAccountCollectors(it) }
        pigeons.zip(savedPigeons).forEach { (place, pigeon) -> place.set(null, pigeon) }
        INFO_SERVICES.zip(savedInfo).forEach { (name, info) -> services[name] = info }
    }

    private companion object {
        val INFO_SERVICES = listOf("com.selralin.seller.business.pigeon.service.IPigeonInfoService", "pigeon.service.PigeonInfoService")

        fun field(owner: Class<*>, name: String): Field = owner.getDeclaredField(name).apply { isAccessible = true }
    }
}
