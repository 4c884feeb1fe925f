/*
 * Creates Handlers bound to a Looper and lazily built coroutine scopes for view models.
 * createHandler chooses the async handler route by platform level. The two scope functions differ
 * only in which AssemEnvironment executor backs the scope.
 */
package torravan

import android.os.Build
import android.os.Handler
import android.os.Looper
import assem.viewmodel.AssemEnvironment
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.assem.arch.viewModel.ViewState
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.bpea.transmit.hook.HandlerHook
import executors.ConstructorInvoker
import java.lang.reflect.Constructor

fun Looper.createHandler(async: Boolean): Handler =
    when {
        // From API level P onward, the hook's createAsync is used. Earlier levels look up the
        // three-argument constructor by reflection.
        async ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                HandlerHook.createAsync(this)
            } else {
                // Hidden async constructor on older platforms; fall back to a plain handler if it is missing
                val constructor: Constructor<Handler>? = try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                } catch (e: NoSuchMethodException) {
                    null
                }
                if (constructor == null) {
                    BPEATransmitHandler(this)
                } else {
                    // Passes a null callback and true for the async argument.
                    ConstructorInvoker.newInstance(constructor, this, null, true) as Handler
                }
            }
        else -> BPEATransmitHandler(this)
    }

/**
 * The main scope is backed by the fallback executor. The scope itself is only built when
 * LazyScopeProvider.value is first read.
 */
fun <S : ViewState> AssemViewModel<S>.createMainScope(): LazyScopeProvider {
    return LazyScopeProvider(AssemEnvironment.Instance.getFallbackExecutor())
}

/**
 * The IO scope uses the environment's regular executor.
 */
fun <S : ViewState> AssemViewModel<S>.createIoScope(): LazyScopeProvider {
    return LazyScopeProvider(AssemEnvironment.Instance.getExecutor())
}
