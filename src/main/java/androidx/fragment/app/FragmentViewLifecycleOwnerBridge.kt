/*
 * Finds, by reflection on a private field, the fragment that a fragment view lifecycle owner
 * belongs to, returning null for any other lifecycle owner.
 */
package androidx.fragment.app

import androidx.lifecycle.LifecycleOwner

object FragmentViewLifecycleOwnerBridge {
    /**
     * 通过反射读取 [FragmentViewLifecycleOwner] 持有的 Fragment
     */
    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    fun getFragmentOrNull(lifecycleOwner: LifecycleOwner): Fragment? {
        return if (lifecycleOwner is FragmentViewLifecycleOwner) {
            val fragmentField =
                FragmentViewLifecycleOwner::class.java.getDeclaredField("mFragment").apply {
                    isAccessible = true
                }
            // The safe cast yields null instead of throwing if the field holds something that is
            // not a Fragment.
            fragmentField.get(lifecycleOwner) as? Fragment
        } else {
            null
        }
    }
}
