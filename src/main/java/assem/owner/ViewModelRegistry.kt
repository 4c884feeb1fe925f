/*
 * Holds a replaceable map from one view-model class to another, empty by default.
 */
package assem.owner

import com.bytedance.assem.arch.viewModel.AssemViewModel
import kotlin.reflect.KClass

// VM 类之间的映射
class ViewModelRegistry {
    var viewModelMap: Map<KClass<out AssemViewModel<*>>, KClass<out AssemViewModel<*>>> =
        emptyMap()
}
