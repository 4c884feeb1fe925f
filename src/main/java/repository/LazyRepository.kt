package repository

import com.bytedance.assem.arch.viewModel.AssemViewModel
import kotlin.reflect.KClass

/** The repository of [clazz] for [viewModel], made on first read and registered with it (released when the view model is cleared). */
fun <H : RepositoryHolder<*>> lazyRepository(viewModel: AssemViewModel<*>, clazz: KClass<H>): Lazy<H> = lazy {
    @Suppress("UNCHECKED_CAST")
    clazz.java.getDeclaredConstructor().newInstance().also { viewModel.registerRepository(it as RepositoryHolder<Any?>) }
}
