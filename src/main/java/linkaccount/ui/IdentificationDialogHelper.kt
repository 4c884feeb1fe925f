/*
 * Shows a bottom sheet about shop name identification and also offers small helpers for a terms
 * URL and for detecting Chinese text. The dialog path inflates a layout, sets a label, and loads
 * an image chosen by the current locale. It then builds a MuxSheet with a close action and shows
 * it on the AppCompatActivity found by unwrapping the context. The close action is created before
 * the sheet exists, so both share a Ref.ObjectRef that is filled in after build.
 */
package linkaccount.ui

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import app.language.LanguageManager
import app.language.LocaleUtils
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.image3.ImageOptions
import app.image3.loadWithOptions
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import app.protocol.PolicyType
import app.protocol.ProtocolUrlResolver
import app.resources3.BackgroundTokens
import app.resources3.LayoutRes2
import app.resources3.ResourceIds
import app.res.StringResources
import java.util.regex.Pattern
import ui.drawable2.MuxIconBuilder
import ui.drawable2.muxIcon

object IdentificationDialogHelper {

    fun getTosOfficialAccountUrl(): String = ProtocolUrlResolver.resolve(PolicyType.TOS_OFFICIAL_ACCOUNT)

    /**
     * Returns true if at least one character falls in the range U+4E00 to U+9FA5. For example,
     * "abc中" gives true and "abc" gives false. The pattern is compiled again on each call.
     */
    fun containsChinese(charSequence: CharSequence): Boolean = Pattern.compile("[\u4e00-\u9fa5]").matcher(charSequence).find()

    private fun configureIcon(icon: MuxIconBuilder) {
        icon.setIconRes(BackgroundTokens.iconColor)
        // 16 dp becomes 48 px at density 3.0; system metrics are used, not the
        // context's.
        icon.setWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt())
        icon.setHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt())
    }

    private fun dismissSheet(sheetRef: Ref.ObjectRef<MuxSheet>) {
        // Before the builder result is assigned the element is null, so a tap at that point does
        // nothing. dismissAllowingStateLoss also dismisses the sheet after the activity's state
        // has been saved.
        sheetRef.element?.dismissAllowingStateLoss()
    }

    fun showIdentificationDialog(context: Context) {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent; the sheet becomes its container once it is set as the content
        // view.
        val view = inflater.inflate(LayoutRes2.identificationDialog, null, false)

        // requireViewById throws if the layout lacks this id.
        val titleView = view.requireViewById<MuxTextView>(ResourceIds.titleText)
        titleView.setText(context.getText(StringResources.shopNameLabel).toString() + " : ")

        val imageView = view.requireViewById<FrescoImageView>(ResourceIds.shopNameImage)

        // The locale is turned into a tag and then mapped; the result selects the image variant
        // below.
        val language = LocaleUtils.mapLanguageCode(LocaleUtils.formatLocaleTag(LanguageManager.locale))

        // Maps the tag to the suffix of the image file name, and any tag not listed falls back to
        // "en". For example, "es-419" becomes "mx" and "de-DE" becomes "de".
        val languageCode = when (language) {
            "id-ID" -> "id"
            "pt-BR" -> "br"
            "th-TH" -> "th"
            "vi-VN" -> "vn"
            "ms-MY" -> "my"
            "es" -> "es"
            "fr" -> "fr"
            "de-DE" -> "de"
            "it-IT" -> "it"
            "es-419" -> "mx"
            else -> "en"
        }

        // Only the trailing language suffix changes between locales.
        val imageUrl = "https://cdn.example/obj/eden-sg/wwh_zaa/ljhwZthlaukjlkulzlp/link_account_shop_name_$languageCode.png"

        imageView.loadWithOptions(
            ImageOptions.build {
                setGeckoChannel("tts_image_loader")
                setUrls(listOf(imageUrl))
                setPlaceholder(BackgroundTokens.imagePlaceholder)
                setFailureImage(BackgroundTokens.imagePlaceholder)
            }
        )

        // Created empty so that the close action below can capture it before the sheet is built.
        val sheetRef = Ref.ObjectRef<MuxSheet>()

        // The center title is empty and the single end action is a close icon.
        val navBar = MuxNavBar.NavActions()
            .withCenter(ListItemBuilder().withTitle(""))
            .addEndActions(
                ActionBuilder()
                    .setIcon(muxIcon { configureIcon(this) })
                    .setOnClickListener { dismissSheet(sheetRef) }
            )

        // Holds the screen height in pixels, or 0 if the display metrics are null.
        val density = context.resources.displayMetrics?.heightPixels ?: 0

        // The fixed height is 85% of the screen height, for example 2040 px on a 2400 px screen.
        sheetRef.element = MuxSheet.Builder()
            .setContentView(view)
            .setCompactNavBar(true)
            .setVariant(1)
            .setFixedHeightPx((density * 0.85).toInt())
            .setNavActions(navBar)
            .build()

        // Walk the wrapper chain to find the hosting activity
        var activity: FragmentActivity? = null
        var current: Context? = context
        while (current != null) {
            if (current is AppCompatActivity) {
                activity = current
                break
            }
            // A context that is not a wrapper and is not an activity ends the search with no
            // activity.
            if (current !is ContextWrapper) {
                break
            }
            current = current.baseContext
        }
        // Without a hosting activity the sheet is built but never shown.
        if (activity != null) {
            val fragmentManager = activity.supportFragmentManager
            sheetRef.element.show(fragmentManager, "AboutIdentificationDialog")
        }
    }
}
