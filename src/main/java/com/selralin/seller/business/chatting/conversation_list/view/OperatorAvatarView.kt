/*
 * An operator avatar: a circular image in a 32dp square with a status dot. The dot color follows
 * an AgentStatus and starts as ONLINE. The last URL list is kept so loadAvatar can reload it at
 * any time. The placeholder serves both while loading and after a failure.
 */
package com.selralin.seller.business.chatting.conversation_list.view

import pigeon.state.AgentStatus
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.i18n.android.magellan.mux.badge.MuxAlertBadgeLayout
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import app.image3.ImageOptions
import app.image3.loadWithOptions
import com.facebook.drawee.generic.RoundingParams
import dimension.DimensionUtils
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import app.res.ColorRes2

class OperatorAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MuxAlertBadgeLayout(context, attrs, defStyleAttr) {
    private val avatarImage: FrescoImageView

    init {
        // A 10dp dot is 30px at density 3.0.
        dotSize = DimensionUtils.roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics))
        borderWidth = DimensionUtils.roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, Resources.getSystem().displayMetrics))
        borderColor = MuxResourceUtils.getColor(context, ColorRes2.avatarBorder)
        val size = 32f
        setLayoutParams(
            FrameLayout.LayoutParams(
                DimensionUtils.roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().displayMetrics)),
                DimensionUtils.roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().displayMetrics))
            )
        )
        offsetY = DimensionUtils.roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27f, Resources.getSystem().displayMetrics))
        // Derived from the dotSize pixel value set above, so this line must stay after it. At
        // density 3.0, -30 / 2 gives -15px, and integer division drops any odd half pixel.
        offsetX = -dotSize / 2
        // Only dotColor is touched, so this call is valid before avatarImage exists.
        setStatus(AgentStatus.ONLINE)
        avatarImage = FrescoImageView(context)
        avatarImage.setLayoutParams(FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(avatarImage)
    }

    fun setAvatarUrl(imageUrl: String) {
        setAvatarUrl(listOf(imageUrl))
    }

    /**
     * Starts empty. Until URLs are set, loadAvatar shows only the placeholder.
     */
    private var imageUrls: List<String> = emptyList()

    /**
     * Stores the list and loads it at once. The single-URL overload wraps its argument into a
     * one-item list and comes here.
     */
    fun setAvatarUrl(imageUrls: List<String>) {
        this.imageUrls = imageUrls
        loadAvatar()
    }

    /** Loads the avatar from the urls last set (the placeholder while none loads). */
    fun loadAvatar() {
        val builder = ImageOptions.Builder()
        builder.setRoundParams(RoundingParams.asCircle())
        builder.setUrls(imageUrls)
        val placeholder = ChatResources.operatorAvatarPlaceholder
        builder.setPlaceholder(placeholder)
        builder.setFailureImage(placeholder)
        avatarImage.loadWithOptions(builder.build())
    }

    /**
     * OFFLINE and ON_BREAK share the inactive color. ONLINE and any other status get the online
     * color. A null color leaves the previous dotColor in place.
     */
    fun setStatus(status: AgentStatus) {
        val color: Int? = when (status) {
            AgentStatus.OFFLINE -> MuxResourceUtils.getColor(context, ColorRes2.statusInactive)
            AgentStatus.ON_BREAK -> MuxResourceUtils.getColor(context, ColorRes2.statusInactive)
            AgentStatus.ONLINE -> MuxResourceUtils.getColor(context, ColorRes2.statusOnline)
            else -> MuxResourceUtils.getColor(context, ColorRes2.statusOnline)
        }
        if (color != null) dotColor = color
    }

    companion object
}
