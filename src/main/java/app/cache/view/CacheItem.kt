/*
 * Describes one cached view: its layout, the builder that makes it, the orientation it was built
 * for and the context it was tied to. The create factory fills these from a context, an optional
 * spec and an optional owner, and gives each item a fresh random id. Equality and hashing cover
 * every constructor field.
 */
package app.cache.view

import android.content.Context
import android.content.res.Configuration
import viewlayout.ViewLayouts
import com.bytedance.assem.arch.extensions.findActivity
import viewbuilder.ViewBuilder
import viewbuilder.ViewBuilder.SpecBuilder.CreatorSpec
import app.cache.api.ActivityOwner
import java.util.UUID
import view.preload.CacheInfo

class CacheItem(
    val layoutId: Int,
    val layoutName: String,
    val id: String,
    val creator: ViewBuilder,
    val orientation: Int,
    val contextHashcode: Int,
    val isActivityContext: Boolean,
    val withLifecycle: Boolean,
    val lifecycleType: String?
) {

    /**
     * Built on first access from the layout, orientation and lifecycle fields, then reused.
     */
    val params by lazy { CacheInfo(layoutId, layoutName, orientation, withLifecycle, lifecycleType) }

    companion object {
        fun create(layoutId: Int,
                   context: Context,
                   creator: ViewBuilder,
                   spec: CreatorSpec?,
                   owner: ActivityOwner?): CacheItem {
            // A random UUID makes each created item distinct, even for the same layout and
            // context.
            val cacheId = UUID.randomUUID().toString()
            val hostActivity = findActivity(context)
            // Uses the host activity's hash when one is found, otherwise the application context's
            // hash. If neither exists, the call throws IllegalStateException.
            val contextHashcode = hostActivity?.let { it.hashCode() }
                ?: context.applicationContext?.hashCode()
                ?: throw IllegalStateException("Cannot get hashcode for context : $this")
            val isActivityContext = hostActivity != null
            val layoutName = ViewLayouts.nameOf(layoutId)
            // When the spec or its orientation is null, the item is recorded as portrait.
            val ori = spec?.orientation ?: Configuration.ORIENTATION_PORTRAIT
            // withLifecycle records only whether an owner was given, and lifecycleType takes the
            // owner's type, or null without an owner.
            val status = owner != null
            val type = owner?.type
            return CacheItem(
                layoutId = layoutId,
                layoutName = layoutName,
                id = cacheId,
                creator = creator,
                orientation = ori,
                contextHashcode = contextHashcode,
                isActivityContext = isActivityContext,
                withLifecycle = status,
                lifecycleType = type
            )
        }
    }

    /**
     * Compares all nine constructor fields, so two items with equal ids but any other differing
     * field are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheItem) return false

        if (layoutId != other.layoutId) return false
        if (layoutName != other.layoutName) return false
        if (id != other.id) return false
        if (creator != other.creator) return false
        if (orientation != other.orientation) return false
        if (contextHashcode != other.contextHashcode) return false
        if (isActivityContext != other.isActivityContext) return false
        if (withLifecycle != other.withLifecycle) return false
        if (lifecycleType != other.lifecycleType) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields as equals with the usual multiply-by-31 scheme, counting
        // booleans as 1 or 0 and a null lifecycle type as 0, so equal items hash alike.
        var result = layoutId
        result = 31 * result + layoutName.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + creator.hashCode()
        result = 31 * result + orientation
        result = 31 * result + contextHashcode
        result = 31 * result + (if (isActivityContext) 1 else 0)
        result = 31 * result + (if (withLifecycle) 1 else 0)
        result = 31 * result + (lifecycleType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CacheItem(layoutId=$layoutId, layoutName=$layoutName, id=$id, creator=$creator, orientation=$orientation, contextHashcode=$contextHashcode, isActivityContext=$isActivityContext, withLifecycle=$withLifecycle, lifecycleType=$lifecycleType)"
    }


}
