/*
 * Bundles settings for starting the Lynx runtime, built only through LynxConfigBuilder, whose
 * fields collect processors, behaviors, modules and an init callback before build() hands them to
 * the private constructor. The canvas and fps-monitor getters return null whatever is passed, and
 * build() passes null for both. Debug mode is not kept on the config: the builder's setter writes
 * straight to the LynxEnvManager singleton.
 */
package lynx.runtime

import android.app.Application
import app.hybrid.kit.LynxConfig
import com.zenlafen.tasm.INativeLibraryLoader
import com.zenlafen.tasm.LynxEnv
import com.zenlafen.tasm.behavior.a_2
import devtool.DevtoolProcessor
import extension.FpsMonitorTool
import extension.GlobalModule
import resource.ResourceFetcher2

open class LynxRuntimeConfig private constructor(
    context: Application,
    val isCheckPropsSetter: Boolean,
    val devtoolProcessors: List<DevtoolProcessor>,
    val libraryLoader: INativeLibraryLoader?,
    val templateProvider: ResourceFetcher2?,
    val globalBehaviors: List<a_2>,
    val globalModules: Map<String, GlobalModule>,
    canvasConfig: CanvasConfig?,
    val additionInit: (LynxEnv) -> Unit,
    val initLynxFromOther: Boolean,
    fpsMonitorTool: FpsMonitorTool?,
    val logLevel: Int,
    val disableI18nProvider: Boolean,
) : LynxConfig {

    // The passed-in value is not retained; always null.
    val canvasConfig: CanvasConfig?
        get() = null

    // The passed-in value is not retained; always null.
    val fpsMonitorTool: FpsMonitorTool?
        get() = null

    class LynxConfigBuilder(private val context: Application) {
        private var isCheckPropsSetter = true
        private val devtoolProcessors = ArrayList<DevtoolProcessor>()
        private var libraryLoader: INativeLibraryLoader? = null
        private var templateProvider: ResourceFetcher2? = null
        private val globalBehaviors = ArrayList<a_2>()
        private val globalModules = LinkedHashMap<String, GlobalModule>()
        /**
         * A no-op default, so invoking additionInit when no callback was set does nothing.
         */
        private var additionInit: (LynxEnv) -> Unit = EmptyEnvInitializer.instance
        private var initLynxFromOther: Boolean = false
        private var logLevel: Int = 2
        private var disableI18nProvider: Boolean = false

        /**
         * The receiver-typed lambda is stored as a plain (LynxEnv) -> Unit, so the env arrives as
         * its first argument when invoked.
         */
        fun setAdditionInit(addition: LynxEnv.() -> Unit) {
            additionInit = addition
        }

        fun setCheckPropsSetter(isCheckPropsSetter: Boolean) {
            this.isCheckPropsSetter = isCheckPropsSetter
        }

        fun addDevtoolProcessor(lynxDevtoolProcessor: DevtoolProcessor) {
            devtoolProcessors.add(lynxDevtoolProcessor)
        }

        fun addGlobalBehaviors(behaviors: List<a_2>) {
            globalBehaviors.addAll(behaviors)
        }

        /**
         * Takes effect immediately and globally, even if build() is never called.
         */
        fun setDebugMode(debug: Boolean) {
            LynxEnvManager.setDebug(debug)
        }

        /**
         * The lists and map are handed over as they are, so builder calls made after build() also
         * change the built config.
         */
        fun build(): LynxRuntimeConfig = LynxRuntimeConfig(
            context,
            isCheckPropsSetter,
            devtoolProcessors,
            libraryLoader,
            templateProvider,
            globalBehaviors,
            globalModules,
            null,
            additionInit,
            initLynxFromOther,
            null,
            logLevel,
            disableI18nProvider,
        )

        private object EmptyEnvInitializer {
            val instance: (LynxEnv) -> Unit = { _ ->
            }
        }
    }

    companion object
}
