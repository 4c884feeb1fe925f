/*
 * Defines a closed set of scope kinds: four singleton markers, plus a builder that turns a
 * LifecycleOwner into an AssemViewModelScope.
 */
package torravan

import androidx.lifecycle.LifecycleOwner

sealed interface AssemScope2 {

    sealed interface ChatTabFactoryBuilder : AssemScope2 {

        fun createParams(from: LifecycleOwner): AssemViewModelScope
    }

    object DefaultScope : AssemScope2

    object FragmentScope : AssemScope2

    object ActivityScope : AssemScope2

    object ServiceKind : AssemScope2
}
