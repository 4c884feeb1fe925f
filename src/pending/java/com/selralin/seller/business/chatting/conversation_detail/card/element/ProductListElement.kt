/*
 * Shows a chat card's product list as a FrameLayout holding two lists: one of placeholder
 * SkeletonCell rows and one of ContentCell product rows. setReqData counts the "products" in the
 * request JSON, and setSkeleton(true) then shows that many placeholders. setData fills the product
 * list from the "list" field, but only once skeleton mode is off, so callers need
 * setSkeleton(false) before setData. Each product row logs a click event and opens the product's
 * detail URL on a debounced click.
 */
package com.selralin.seller.business.chatting.conversation_detail.card.element

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import cardjson.CardJsonParser
import cardkit.ElementType
import cardkit.TooltipBundle
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageElementProductBinding
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageElementProductListBinding
import app.image3.ImageOptions
import com.bytedance.i18n.magellan.mux_business.util.VerticalItemDecoration
import com.bytedance.ies.powerlist.PowerCell
import dimension.DimensionUtils
import im.cs.data.ProductDetail
import imageloader.load
import com.google.gson.reflect.TypeToken
import json.GsonProvider
import json.JsonUtils
import listmodel.ListItem
import listrender.ListRenderer
import navigation.NavItem
import org.json.JSONObject
import router.ProductRouter
import trackable.TrackNode
import analytics.events.onButtonClickEvent
import uires.ConversationTabStrings
import sp.ExpiringDialogStrings

class ProductListElement(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr),
    TooltipBundle {
    private val binding: ChatMessageElementProductListBinding
    /**
     * Set by setReqData and read by showSkeleton; it stays 0 until a request with a products array
     * arrives, which gives an empty skeleton.
     */
    private var itemCount: Int = 0
    private var trackNode: (() -> NavItem?)? = null


    init {
        // Passing this as the parent attaches the inflated layout directly to the frame.
        binding = ChatMessageElementProductListBinding.inflate(LayoutInflater.from(context), this)
        val list1 = binding.skeletonList
        list1.setLayoutManager(LinearLayoutManager(context))
        // 添加骨架屏占位cell
        list1.h(SkeletonCell::class.java)
        // 添加列表间距
        list1.addItemDecoration(VerticalItemDecoration(DimensionUtils.toPixels(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f.toFloat(), Resources.getSystem().displayMetrics))))
        // Both lists get a vertical LinearLayoutManager and an 8dp gap, which applyDimension turns
        // into 16 pixels at a density of 2.0 before DimensionUtils.toPixels converts it.
        val list = binding.productList
        list.setLayoutManager(LinearLayoutManager(context))
        // 添加ProductCell
        list.h(ContentCell::class.java)
        // 添加列表间距
        list.addItemDecoration(VerticalItemDecoration(DimensionUtils.toPixels(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f.toFloat(), Resources.getSystem().displayMetrics))))
    }

    /**
     * 展示骨架屏
     */
    private fun showSkeleton() {
        // Placeholders carry no data, so only their count matters; each call submits a freshly
        // built list of itemCount blank items.
        val items: MutableList<SkeletonItem> = ArrayList<SkeletonItem>()

        for (index in 0 until itemCount) {
            items.add(SkeletonItem())
        }

        ListRenderer.submitList(binding.skeletonList.getState(), items)
    }

    /**
     * 解析商品列表
     */
    private fun parseProducts(message: JSONObject): List<ProductDetail>? {
        // Gson reads the "list" value as a JSON string of ProductDetail objects; a missing or
        // malformed value throws, and catching every Throwable turns that into null.
        return try {
            JsonUtils.fromJson<List<ProductDetail>>(
                GsonProvider.getDefaultGson(),
                message.optString("list"),
                object : TypeToken<List<ProductDetail>>() {}.type
            )
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * 设置数据解析
     */
    public override fun setData(data: JSONObject?) {

        // Data arriving while the skeleton is visible is dropped, not queued, so it must be sent
        // again after setSkeleton(false).
        if (binding.skeleton.getVisibility() == VISIBLE) {
            return
        }
        // A null payload or a failed parse leaves the rows already shown in place.
        if (data != null) {
            val parseProducts = parseProducts(data)
            if (parseProducts != null) {
                val mutableListOf = mutableListOf<ListItem>()
                for (item in parseProducts) {
                    mutableListOf.add(ProductDetailItem(item))
                }
                ListRenderer.submitList(binding.productList.getState(), mutableListOf)
            }
        }

    }

    /**
     * 设置请求数据解析
     */
    public override fun setReqData(data: String) {
        // A null parse result or a missing "products" array gives 0; for example, a request with a
        // three-entry products array later shows three placeholders.
        val products = CardJsonParser.parse(data, ElementType.PRODUCT_LIST.value())
        this.itemCount = products?.optJSONArray("products")?.length() ?: 0
    }


    /**
     * 设施是否是骨架屏状态
     */
    override fun setSkeleton(skeleton: Boolean) {
        // The skeleton and the content view are always toggled opposite to each other, so exactly
        // one of them is visible.
        binding.skeleton.setVisibility(if (skeleton) View.VISIBLE else View.GONE)
        binding.contentView.setVisibility(if (skeleton) View.GONE else View.VISIBLE)
        if (skeleton) {
            showSkeleton()
        }
    }

    /**
     * 设置Track节点
     */
    override fun setTrackNode(node: () -> NavItem?) {
        trackNode = node
    }


    class ContentCell : PowerCell<ProductDetailItem>() {
        lateinit var binding: ChatMessageElementProductBinding

        /**
         * The layout is inflated without attaching it to the parent, and the binding is kept for
         * b0 to fill.
         */
        override fun e0(parent: ViewGroup): View {
            binding = ChatMessageElementProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return binding.root
        }

        override fun b0(item: ProductDetailItem) {
            item.let { detailItem ->
                val name = item.product.name
                // Unequal prices show as a range, such as min 5 and max 9 giving "5 - 9"; equal
                // prices show the single max value.
                val priceInfo = if (detailItem.product.minPrice != detailItem.product.maxPrice) {
                    "${detailItem.product.minPrice} - ${detailItem.product.maxPrice}"
                } else {
                    detailItem.product.maxPrice
                }
                // A non-numeric stock string counts as 0 in the formatted inventory text.
                val inventory = itemView.context.getString(
                    ExpiringDialogStrings.productCountFormat,
                    detailItem.product.stock.toIntOrNull() ?: 0
                )
                val isPurchased = detailItem.product.isAvailable

                binding.productName.setText(name)
                binding.productPrice.setText(priceInfo)
                binding.productInventory.setText(inventory)
                binding.image.load(ImageOptions { urls = listOf(detailItem.product.imageUrl) })
                binding.productName.setVisibility(if (name.isNullOrEmpty()) View.GONE else View.VISIBLE)
                binding.productPrice.setVisibility(if (priceInfo.isNullOrEmpty()) View.GONE else View.VISIBLE)
                binding.productInventory.setVisibility(if (inventory.isNullOrEmpty()) View.GONE else View.VISIBLE)
                // Unavailable products get an image dimmed to 30% opacity and a visible mask;
                // available ones show at full opacity with no mask.
                binding.image.setAlpha(if (isPurchased.not()) 0.3f else 1.0f)
                binding.mask.setVisibility(if (isPurchased) View.GONE else View.VISIBLE)
                binding.viewProduct.setText("- " + itemView.context.getString(ExpiringDialogStrings.viewProductLabel) + " -")
                // Taps within 300 ms of the last one are ignored, so a double tap opens the
                // product once.
                binding.root.setOnClickListener(object : DebounceOnClickListener(300) {
                    override fun doClick(view: View?) {
                        view?.let {
                            view.onButtonClickEvent("message_card_product") {
                                put("type", "card")
                                put("im_card_content_id", item.product.productId)
                            }
                            // A null detail URL is passed to the router as an empty string.
                            ProductRouter.openProduct(binding.root.context, item.product.detailUrl ?: "")
                        }
                    }
                })
            }
        }
    }

    /**
     * 骨架屏占位
     */
    class SkeletonCell : PowerCell<SkeletonItem>(), TrackNode {

        /**
         * Each placeholder is a full-width block with a fixed height of 60dp and the skeleton
         * background drawable.
         */
        override fun e0(parent: ViewGroup): View {
            return FrameLayout(parent.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DimensionUtils.toPixels(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f.toFloat(), Resources.getSystem().displayMetrics))
                )
                setBackground(parent.context.getDrawable(ConversationTabStrings.skeletonBackground))
            }
        }

        /**
         * Nothing is bound, since SkeletonItem holds no data.
         */
        override fun b0(item: SkeletonItem) {
        }

    }

    /**
     * 骨架屏item
     */
    class SkeletonItem : ListItem

    /**
     * 列表内容Item
     */
    class ProductDetailItem(val product: ProductDetail) : ListItem
}
