/*
 * Builds the title header for login screens by inflating a layout that holds a nav bar, a title
 * and a subtitle. It fills both texts from XML attributes and offers chained setters that return
 * the view. Nav bar actions are collected in one shared NavActions object. Each add method adds to
 * that object and then pushes the whole object to the nav bar again, and clearNavActions swaps in
 * an empty one.
 */
package com.selralin.seller.business.account.impl.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import app.resources.Attrs
import app.resources.Icons
import app.resources.Layouts
import app.resources.Styleables
import app.ui.item.ActionBuilder
import app.ui.item.TextBuilder
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.selralin.seller.business.account.impl.databinding.AccountLoginCommonTitleAreaBinding

class LoginTitleArea @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val binding: AccountLoginCommonTitleAreaBinding

    private var navActions: MuxNavBar.NavActions = MuxNavBar.NavActions()

    init {
        // Attaching the inflated views to this LinearLayout is what lets bind(this) find them on
        // the next line.
        LayoutInflater.from(context).inflate(Layouts.account_login_common_title_area, this, true)

        binding = AccountLoginCommonTitleAreaBinding.bind(this)

        val typedArray = context.obtainStyledAttributes(attrs, Styleables.LoginTitleArea)
        // Missing attributes fall back to empty strings, so neither text view receives null.
        val subTitle = typedArray.getString(Styleables.LoginTitleArea_subtitle) ?: ""
        val title = typedArray.getString(Styleables.LoginTitleArea_title) ?: ""
        binding.subtitleText.setText(subTitle)
        binding.titleText.setText(title)
        // The TypedArray must not be read after this call, so both strings are taken out first.
        typedArray.recycle()

        orientation = VERTICAL
        // Sets full width and content height as this view's own layout params, replacing any
        // params that were set before this point.
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * nav back action
     */
    fun setBackAction(action: () -> Unit): LoginTitleArea {
        // Adds a back icon to the current navActions instead of a fresh set, so a second call does
        // not remove an earlier back action.
        navActions.addStartActions(
            ActionBuilder()
                .setIconRes(Icons.ic_back)
                .setOnClickListener { action.invoke() }
        )
        binding.navBar.setNavActions(navActions)
        return this
    }

    fun clearNavActions() {
        // Only a new empty object plus the push to the nav bar drops the old actions; the push
        // must follow the reset.
        navActions = MuxNavBar.NavActions()
        binding.navBar.setNavActions(navActions)
    }

    fun addStartTextAction(text: String, onClick: (() -> Unit)): LoginTitleArea {
        // The text action goes into the nav bar's end actions, coloured with the theme link
        // colour, or 0 if the attribute is missing.
        navActions.addEndActions(
            TextBuilder()
                .setContent(text)
                .setFontRes(52)
                .setColor(MuxResourceUtils.getColor(context, Attrs.mux_TextLink, 0))
                .setOnClickListener {
                    onClick.invoke()
                }
        )
        binding.navBar.setNavActions(navActions)
        return this
    }

    fun addEndTextAction(text: String, onClick: (() -> Unit)): LoginTitleArea {
        // The text action goes into the nav bar's start actions, with the same font and colour as
        // the other text action.
        navActions.addStartActions(
            TextBuilder()
                .setContent(text)
                .setFontRes(52)
                .setColor(MuxResourceUtils.getColor(context, Attrs.mux_TextLink, 0))
                .setOnClickListener {
                    onClick.invoke()
                }
        )
        binding.navBar.setNavActions(navActions)
        return this
    }

    /**
     * Replaces the title read from XML; like the other setters it returns this for chaining.
     */
    fun setPrimaryText(textStr: CharSequence): LoginTitleArea {
        binding.titleText.text = textStr
        return this
    }

    fun setSecondaryText(textStr: CharSequence): LoginTitleArea {
        binding.subtitleText.text = textStr
        return this
    }
}
