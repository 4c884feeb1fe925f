package app.latch2

import android.content.Context
import android.net.Uri
import androidx.annotation.CallSuper
import api.Bridge
import api.Options
import com.bytedance.android.latch.internal.jsb.module.LatchInternalModule
import com.bytedance.android.latch.internal.jsb.module.LynxLatchModule
import com.bytedance.vmsdk.jsbridge.JSModuleManager
import com.bytedance.vmsdk.worker.JsWorker
import com.zenlafen.jsbridge.LynxModule
import core.BridgeError
import core.EmitterObserver
import core.LatchBridgeBase
import core.addTo
import org.json.JSONObject

/**
 * A Page is responsible for loading a url, executing the script on the page, and potentially
 * receiving updates about the page state.
 *
 * When the page instance is release, it will dispose streams regarding this page and will stop
 * the current JsWorker.
 */
abstract class LatchPage(
    protected val context: Context,
    protected val options: Options,
    private val pageUrl: String,
    dataHolder: Bridge.DataHolder,
    protected val methodListenerStore: MethodListenerStore,
) : LatchBridgeBase(), Bridge.Listener {

    protected var jsbCalled = false

    protected val disposables = io.reactivex.disposables.CompositeDisposable()

    protected val monitor = PageMonitor(pageUrl, options.monitor(), options.logger())

    protected val stateHolder: StateHolder =
        createStateHolder(methodListenerStore, disposables)

    protected val worker: JsWorker =
        createWorker(context, stateHolder, dataHolder, monitor, options)

    /**
     * Use a behavior subject so that we can query for the current state
     * while also reacting to state changes
     */
    protected val stateSubject: io.reactivex.subjects.BehaviorSubject<State> = io.reactivex.subjects.BehaviorSubject.createDefault<State>(State.Loading)

    private val baseUrl: String by lazy {
        val uri = Uri.parse(pageUrl)
        Uri.Builder()
            .scheme(uri.scheme)
            .authority(uri.authority)
            .path(uri.path)
            .build()
            .toString()
    }

    init {
        monitor.reportPrefetch()

        // Both loads run on the same scheduler and are combined; a load that errors is mapped to
        // "", which the combiner then rejects, so either failure ends in one BridgeError rather
        // than a raw exception.
        val allDependenciesSatisfied = jz1.j_2.i(
            jz1.j_2.b<String> { emitter ->
                try {
                    options.scriptLoader().load(
                        context,
                        Options.ScriptLoader.Request.Init(pageUrl),
                        EmitterObserver(emitter),
                    )
                } catch (e: Throwable) {
                    emitter.onError(e)
                }
            }
                .h(zz1.a_2.b())
                .e { "" },
            jz1.j_2.b<String> { emitter ->
                try {
                    options.scriptLoader().load(
                        context,
                        Options.ScriptLoader.Request.Prefetch(pageUrl),
                        EmitterObserver(emitter),
                    )
                } catch (e: Throwable) {
                    emitter.onError(e)
                }
            }
                .h(zz1.a_2.b())
                .e { "" },
        ) { initScript: String, prefetchScript: String ->
            if (initScript.isBlank()) {
                throw BridgeError(-1001, "failed to load init script")
            }

            if (prefetchScript.isBlank()) {
                throw BridgeError(-1002, "failed to load prefetch script")
            }

            Pair(initScript, prefetchScript)
        }

        allDependenciesSatisfied
            .f(
                { (initJS, prefetchJS) ->
                    monitor.reportReady()
                    // State becomes Ready before any script runs, so calls made by the scripts see
                    // Ready.
                    updateState(State.Ready)
                    // Order matters: the ready marker, then init.js, then the init-finished
                    // marker, then prefetch.js; the worker evaluates them in this sequence.
                    evaluateScripts(
                        "NativeModules.get('latch').readyToRunScript()" to null,
                        initJS to resolveScriptUrl("init.js"),
                        "NativeModules.get('latch').initJsFinished()" to null,
                        prefetchJS to resolveScriptUrl("prefetch.js"),
                    )
                },
                { throwable ->
                    val bridgeError = BridgeError.fromThrowable(throwable)
                    // Has no effect if the page is already in an error state, because updateState
                    // ignores changes after Error.
                    updateState(State.Error(bridgeError))
                    options.logger().error("failed to load latch process", throwable)
                },
            )
            .addTo(disposables)
    }

    @CallSuper
    override fun release() {
        // Disposing first stops the script loads and update listeners before the worker is
        // terminated.
        disposables.dispose()
        worker.terminate()
    }

    final override fun getState(): Bridge.ModuleProvider = moduleSpec

    override fun addUpdateListener(updateListener: (JSONObject) -> Unit) {
        stateHolder.updates()
            .h { jsbCalled }
            .r { updateListener(it) }
            .addTo(disposables)
    }

    private fun createWorker(
        context: Context,
        stateHolder: StateHolder,
        dataHolder: Bridge.DataHolder,
        monitor: PageMonitor,
        options: Options,
    ): JsWorker {
        val jsModuleManager = JSModuleManager(context).apply {
            configureModules()

            this.c(
                "latch",
                LatchInternalModule::class.java,
                LatchInternalModule.a_2(
                    options.logger(),
                    stateHolder,
                    dataHolder,
                    monitor,
                ),
            )
        }

        // The cache directory is passed only in debug builds; evaluateScripts likewise attaches
        // script paths only in debug.
        val worker = if (options.isDebug()) {
            JsWorker(
                jsModuleManager,
                JsWorker.EngineType.QUICKJS,
                context.cacheDir.path,
            )
        } else {
            JsWorker(jsModuleManager, JsWorker.EngineType.QUICKJS)
        }

        // Runs before the callbacks are set, so subclasses can prepare the worker first.
        worker.onWorkerCreated()

        worker.setOnMessageCallback {
            onWorkerMessage(it)
        }
        worker.setOnErrorCallback {
            onWorkerError(it)
        }
        return worker
    }

    // Callbacks: closed, torn down, failed, current state
    private fun createStateHolder(
        methodListenerStore: MethodListenerStore,
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    ): StateHolder =
        StateHolder(
            methodListenerStore,
            { updateState(State.Closed) },
            {
                monitor.reportTeardown()
                // Teardown disposes only this bridge, not the worker; the worker stays alive until
                // release is called.
                dispose()
            },
            { updateState(State.Error(it)) },
            { requireNotNull(stateSubject.value) },
        ).addTo(compositeDisposable)

    /**
     * Module exposed to the JS engine.
     */
    private val moduleSpec: LatchModuleSpec by lazy { LatchModuleSpec(this) }

    // Events
    private fun onWorkerError(msg: String) {
        monitor.reportError(-1, msg, emptyMap())
    }

    private fun onWorkerMessage(msg: String) {
        options.logger().info(msg)
    }

    /**
     * Evaluate pairs of JS code and path. The path is only passed to the worker when it is not
     * null and debugging is enabled.
     */
    private fun evaluateScripts(vararg pairs: Pair<String, String?>) {
        pairs.forEach { (js, path) ->
            if (path != null && options.isDebug()) {
                worker.evaluateJavaScript(js, path)
            } else {
                worker.evaluateJavaScript(js)
            }
        }
    }

    // Override this method if you want to do stuff on creating worker
    open fun JsWorker.onWorkerCreated() {}

    // Implemented by subclass
    abstract fun JSModuleManager.configureModules()

    private fun resolveScriptUrl(fileName: String): String = "${baseUrl}/${fileName}"

    private fun updateState(newState: State) {
        // Do not update state from an error state
        if (requireNotNull(stateSubject.value) is State.Error) return
        stateSubject.onNext(newState)
    }

    protected fun onJsbCall() {
        jsbCalled = true
    }

    sealed class State(private val ordinal: Int) {
        object Loading : State(0)
        class Error(val exception: BridgeError) : State(1)
        object Ready : State(2)
        object Closed : State(3)
    }

    class LatchModuleSpec(private val page: LatchPage) : Bridge.ModuleProvider {
        override fun getName(): String = "latch"

        override fun getModuleClass(): Class<out LynxModule> = LynxLatchModule::class.java

        /**
         * Each call builds new params around the shared state holder; the callback marks the page
         * as having received a bridge call.
         */
        override fun getParams(): Any = LynxLatchModule.a_2(page.stateHolder) {
            page.onJsbCall()
        }
    }

    private companion object {
        /**
         * Runs once per process, before the first page creates its worker.
         */
        init {
            JsWorker.initialize()
        }
    }
}
