/*
 * Builds a Lynx host configuration through a builder: LynxConfig.build creates a
 * LynxConfigBuilder, runs the caller's block on it, then calls the builder's build, which passes
 * the collected settings to the private constructor. Settings that have no builder setter keep
 * their defaults: no native library loader, no external handler and mode 2. The builder always
 * passes hostConfig and templateConfig as null.
 */
package com.bytedance.lynx.hybrid.init

import android.app.Application
import com.zenlafen.tasm.INativeLibraryLoader
import com.zenlafen.tasm.LynxEnv
import com.zenlafen.tasm.behavior.Behavior
import devtool.LynxDevtoolProcessor
import external.ExternalHandler
import hybridcore.LynxConfigHost
import lynxinit.DebugSettings
import lynxinit.HostConfig
import lynxtemplate.LynxModule
import lynxtemplate.TemplateConfig

open class LynxConfig private constructor(
    context: Application,
    enabled: Boolean,
    devtoolProcessors: List<LynxDevtoolProcessor>,
    nativeLibraryLoader: INativeLibraryLoader?,
    externalHandler: ExternalHandler?,
    behaviors: List<Behavior>,
    modules: Map<String, LynxModule>,
    hostConfig: HostConfig?,
    envInitializer: (LynxEnv) -> Unit,
    debugMode: Boolean,
    templateConfig: TemplateConfig?,
    mode: Int,
    async: Boolean
): LynxConfigHost {

    /**
     * The builder hands over its own list, not a copy, so this is the same object that
     * addBehaviors filled.
     */
    val behaviors = behaviors

    val modules = modules

    val nativeLibraryLoader = nativeLibraryLoader

    val externalHandler = externalHandler

    val enabled = enabled

    val debugMode = debugMode

    val devtoolProcessors = devtoolProcessors

    val hostConfig: HostConfig? = null

    val templateConfig: TemplateConfig?= null

    val envInitializer = envInitializer

    val mode = mode

    /**
     * Can be read from outside but assigned only inside this class. It starts from the builder's
     * async value, which defaults to false.
     */
    var async = async
        private set

    class LynxConfigBuilder(context: Application) {
        private var application = context
        private var enabled = true
        private var debugMode = false
        private val devtoolProcessors = mutableListOf<LynxDevtoolProcessor>()
        private var nativeLibraryLoader: INativeLibraryLoader? = null
        private var externalHandler: ExternalHandler? = null
        private val behaviors: MutableList<Behavior> = mutableListOf()
        private val modules = mutableMapOf<String, LynxModule>()
        private var envInitializer: ((LynxEnv) -> Unit) = {}
        private var mode = 2
        private var async: Boolean = false

        /**
         * Appends rather than replaces, so repeated calls keep every behavior in call order,
         * duplicates included.
         */
        fun addBehaviors(behaviors: List<Behavior>) {
            this.behaviors.addAll(behaviors)
        }

        fun addDevtoolProcessor(lynxDevtoolProcessor: LynxDevtoolProcessor) {
            devtoolProcessors.add(lynxDevtoolProcessor)
        }

        fun build(): LynxConfig {
            return LynxConfig(
                    application,
                    enabled,
                    devtoolProcessors,
                    nativeLibraryLoader,
                    externalHandler,
                    behaviors,
                    modules,
                    hostConfig = null,
                    envInitializer,
                    debugMode,
                    templateConfig = null,
                    mode = mode,
                    async = async
            )
        }

        /**
         * Replaces any earlier initializer, so only the last one set reaches the config. If none
         * is set, the default does nothing.
         */
        fun setEnvInitializer(addition: (LynxEnv) -> Unit) {
            this.envInitializer = addition
        }

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        /**
         * Besides storing the flag, this pushes it to DebugSettings at once, so the global debug
         * setting changes when the setter runs, even if build is never called.
         */
        fun setDebugMode(debugMode: Boolean) {
            this.debugMode = debugMode
            DebugSettings.setDebugMode(debugMode)
        }
    }


    companion object {
        /**
         * Lets callers configure inline. For example, build(app) { setEnabled(false) } yields a
         * config with enabled false and every other setting at its builder default.
         */
        fun build(context: Application, block: LynxConfigBuilder.() -> Unit): LynxConfig {
            val builder = LynxConfigBuilder(context)
            builder.block()
            return builder.build()
        }
    }
}
