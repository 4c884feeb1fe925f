/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper layers and narrows it to a
 * FragmentActivity. It also builds a factory that makes a ViewModelBinder as a StateStore.
 */
package assem.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.ViewState
import com.bytedance.assem.arch.viewModel.StateStore

internal fun Context.findBaseActivity(): Activity? {
    var context = this
    // Stops at the first Activity; a chain ending in a non-wrapper yields null.
    while (context !is Activity && context is ContextWrapper) {
        context = context.baseContext
    }
    return context as? Activity
}

internal fun <S : ViewState> assemViewModelFactory(): () -> StateStore<S> =
    { ViewModelBinder() }

@PublishedApi
internal fun Context.findFragmentActivity(): FragmentActivity? {
    return findBaseActivity() as? FragmentActivity
}
