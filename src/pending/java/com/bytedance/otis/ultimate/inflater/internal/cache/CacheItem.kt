/*
 * Describes one cached layout inflation request and binds it to the context it was made for.
 * create() derives every field from the caller's inputs and gives each item a new random UUID, so
 * items stay distinct even for the same layout and context.
 */
package com.bytedance.otis.ultimate.inflater.internal.cache

import android.app.Activity
import android.content.Context
import androidx.annotation.LayoutRes
import dd0.LayoutNames
import id0.LayoutCreator
import sc0.ItemDescriptor
import tc0.LifecycleOwnerFactory
import wc0.ContextUtils
import java.util.UUID

internal data class CacheItem(
        @LayoutRes val layoutId: Int,
        val layoutName: String,
        val id: String,
        val creator: LayoutCreator,
        val orientation: Int,
        val contextHashcode: Int,
        val isActivityContext: Boolean,
        val withLifecycle: Boolean,
        val lifecycleType: String?
) {
    companion object {
        fun create(
                @LayoutRes layoutId: Int,
                context: Context,
                creator: LayoutCreator,
                specOrientation: LayoutCreator.Spec.Orientation?,
                lifecycleOwnerFactory: LifecycleOwnerFactory?
        ): CacheItem {
            val id = UUID.randomUUID().toString()
            // Use activity#hashcode or application#hashcode to stick to context.
            val activity: Activity? = ContextUtils.findActivity(context)
            // The activity's hash comes first, so the item matches only that activity; otherwise
            // the application's hash is used, and if neither exists IllegalStateException is
            // thrown.
            val contextHash = activity?.hashCode()
                    ?: context.applicationContext?.hashCode()
                    ?: throw IllegalStateException("Cannot get hashcode for context : $context")
            val isActivityContext = activity != null
            val layoutName = LayoutNames.nameOf(layoutId)
            val orientation = specOrientation?.value ?: 1
            val withLifecycle = lifecycleOwnerFactory != null
            val lifecycleType = lifecycleOwnerFactory?.type
            return CacheItem(layoutId, layoutName, id, creator, orientation, contextHash,
                    isActivityContext, withLifecycle, lifecycleType)
        }
    }

    /**
     * Built once on first access; because it sits outside the primary constructor, it takes no
     * part in the data class's equals, hashCode or copy.
     */
    val descriptor by lazy {
        ItemDescriptor(layoutId, layoutName, orientation,
                withLifecycle, lifecycleType
        )
    }
}
