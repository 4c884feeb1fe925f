package assem

import androidx.activity.ComponentActivity
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.assem.arch.viewModel.assemViewModelLazy
import kotlin.reflect.KClass

/**
 * The activity's view model of [clazz]: the same instance the activity's assemViewModel gives.
 */
fun <VM : AssemViewModel<*>> ComponentActivity.viewModel(clazz: KClass<VM>): VM =
    assemViewModelLazy(clazz, { "assem_" + clazz.java.name }, { this }, { viewModelStore }).value
