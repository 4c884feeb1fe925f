package lifecycle

import androidx.fragment.app.FragmentManager

/**
 * Hears an AbsFragment's lifecycle. AbsFragment calls its built-in ones and those the service
 * registry gives under this type's service name, in the order they were registered.
 */
abstract class FragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks()
