package repository

import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

/**
 * Gives a view model the repository holder it names by class: built on first use, released when the
 * view model is cleared.
 */
object ViewModelDelegates {
    fun <H : RepositoryHolder<*>> repository(owner: ViewModel, holder: KClass<H>): Lazy<H> = lazy {
        holder.java.getDeclaredConstructor().newInstance().also { owner.addCloseable(AutoCloseable { it.release() }) }
    }
}

/**
 * The repository holder that [creator] makes, built on first use and released when this view model
 * is cleared.
 */
fun <T> ViewModel.viewModelDelegate(creator: () -> RepositoryHolder<T>): Lazy<RepositoryHolder<T>> = lazy {
    creator().also { addCloseable(AutoCloseable { it.release() }) }
}
