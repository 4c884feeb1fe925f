/*
 * Implements a login form view with three modes: code sent to a phone, phone plus password, and
 * email plus password. The init block inflates the layout, wires a phone/email selector, a
 * secondary toggle button, text watchers on the three inputs and a primary confirm button, and
 * then starts in code mode. Every mode change goes through setLoginType, which swaps visibility
 * and labels, recomputes whether the primary button is enabled and then notifies the type
 * listener. Each text edit pushes all three field values to the input listener and re-evaluates
 * the button. previousLoginType remembers the last phone-based mode so that leaving email mode can
 * restore it.
 */
package com.selralin.seller.business.account.impl.business.login.view

import app.resources4.LayoutIds
import com.selralin.seller.business.account.impl.R
import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.account.impl.databinding.AccountLoginInputFieldBinding
import validation.InputRules
import viewext.applyDefaultStyle
import login.LoginType

/**
 * A comprehensive login input field component that handles both phone number/code and email/password login.
 * It manages different UI states for login types, validation, and user interactions.
 */
class LoginInputField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null only until init calls setLoginType(LOGIN_WITH_CODE). The null-to-code change
     * passes the inequality guard, but typeChangeListener is still null at that moment, so later
     * listeners never hear about the initial mode.
     */
    private var loginType: LoginType? = null
    /**
     * Written only by the code and phone-number branches of updateLayoutForType, never by email
     * mode, so it always holds a phone-based mode or null.
     */
    private var previousLoginType: LoginType? = null
    /**
     * Arguments arrive as (email, phone, password), in the order submitInput passes them.
     */
    private var inputChangeListener: ((String, String, String) -> Unit)? = null
    private var confirmClickListener: ((LoginType, Boolean) -> Unit)? = null
    /**
     * Called after the layout and button state have been updated for the new mode.
     */
    private var typeChangeListener: ((LoginType) -> Unit)? = null

    var binding: AccountLoginInputFieldBinding


    init {
        // Inflate the view using the layout file
        LayoutInflater.from(context).inflate(LayoutIds.accountLoginInputField, this, true)

        // Bind the view using ViewBinding
        binding = AccountLoginInputFieldBinding.bind(this)

        orientation = VERTICAL
        // The selector reports an index that onSelectItem maps to a mode: 1 is phone and 2 is
        // email.
        binding.phoneEmailSelect.setOnSelectListener {
            onSelectItem(it)
        }
        binding.secondaryButton.setOnClickListener(object : DebouncedClickListener(
            THRESHOLD_MS
        ) {
            // Flips between the two phone-based modes. Any mode other than code, email included,
            // falls into the else branch and switches to code.
            override fun onDebouncedClick(clickedView: View?) {
                clickedView?.let {
                    // button运行逻辑：toggle 到另外一个tab
                    if (loginType == LoginType.LOGIN_WITH_CODE) {
                        setLoginType(LoginType.LOGIN_WITH_PHONE_NUMBER)
                    } else {
                        setLoginType(LoginType.LOGIN_WITH_CODE)
                    }
                }
            }
        })

        // Set initial login type
        setLoginType(LoginType.LOGIN_WITH_CODE)

        // Add input change listeners
        binding.phoneInput.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onInputChanged()
            }
        })

        // The email field gets the shared default style, an email format rule and an email
        // keyboard. These are set before its watcher is attached.
        binding.inputField.applyDefaultStyle()
        binding.inputField.inputRules = listOf(InputRules.email())
        binding.inputField.input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS



        binding.inputField.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onInputChanged()
            }
        })

        // Validation runs when editing ends rather than on each keystroke, so errors don't appear
        // while the user is still typing.
        binding.inputField.setOnEditEndListener {
            validateEmailInput()
        }

        binding.passwordInput.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onInputChanged()
            }
        })

        // The password field is only checked for being non-empty before enabling the button, so
        // its rule hints stay hidden.
        binding.passwordInput.showCheckRules = false

        // Set up confirm button click listener
        binding.primaryButton.setOnClickListener(object : DebouncedClickListener(
            THRESHOLD_MS
        ) {
            // Validates only the fields visible in the current mode. Because && short-circuits, a
            // failing first field means the password's validateInput is never called, so no
            // password error is shown on that click.
            override fun onDebouncedClick(clickedView: View?) {
                clickedView?.let { view ->
                    val currentType = loginType ?: LoginType.LOGIN_WITH_CODE
                    var isValid = false

                    when (currentType) {
                        LoginType.LOGIN_WITH_CODE -> {
                            isValid = binding.phoneInput.validateInput()
                        }

                        LoginType.LOGIN_WITH_EMAIL -> {
                            isValid =
                                binding.inputField.validateInput() && binding.passwordInput.validateInput()
                        }

                        LoginType.LOGIN_WITH_PHONE_NUMBER -> {
                            isValid =
                                binding.phoneInput.validateInput() && binding.passwordInput.validateInput()
                        }
                    }

                    // The listener fires even when validation failed, so the caller must check
                    // isValid before proceeding.
                    confirmClickListener?.invoke(currentType, isValid)
                }
            }
        })
    }

    /**
     * on select item of popup button
     */
    private fun LoginInputField.onSelectItem(it: Int) {
        // Example: if the user was in phone-number mode, picks email and then picks phone again,
        // previousLoginType restores phone-number mode instead of code. Any other index is
        // ignored.
        when (it) {
            // 选择的是手机号
            1 -> {
                setLoginType(previousLoginType ?: LoginType.LOGIN_WITH_CODE)
            }

            2 -> {
                setLoginType(LoginType.LOGIN_WITH_EMAIL)
            }

            else -> {}
        }
    }

    /**
     * Validates the email input only when it is not empty
     */
    private fun LoginInputField.validateEmailInput() {
        // A blank field is skipped so that clearing the email doesn't immediately show a format
        // error.
        if(binding.inputField.input.text?.length?:0 > 0) {
            binding.inputField.validateInput()
        }
    }

    /**
     * Set the type of login (phone or email)
     */
    fun setLoginType(type: LoginType) {
        // Setting the current mode again is a no-op, with no relayout and no listener call.
        if (loginType != type) {
            loginType = type
            updateLayoutForType()
            updateLoginButtonState()
            typeChangeListener?.invoke(type)
        }
    }

    /**
     * Set the listener for input changes
     */
    fun setOnInputChangeListener(listener: ((String, String, String) -> Unit)?) {
        inputChangeListener = listener
    }

    /**
     * Set the listener for confirm button clicks
     */
    fun setOnConfirmClickListener(listener: (LoginType, Boolean) -> Unit) {
        confirmClickListener = listener
    }

    /**
     * Set the listener for login type changes
     */
    fun setOnTypeChangeListener(typeChangeListener: (LoginType) -> Unit) {
        this.typeChangeListener = typeChangeListener
    }

    /**
     * Handle input changes and notify listeners
     */
    private fun onInputChanged() {
        // Listeners receive the new text before the button state changes.
        submitInput()

        // After update input, change state of confirm button
        updateLoginButtonState()
    }

    /**
     * Update the enabled state of the login button based on input validity
     */
    private fun updateLoginButtonState() {
        // The button is enabled only by emptiness checks, not by the input rules. Example: email
        // "a" with password "x" enables it in email mode, and the format check happens only on
        // click. A null loginType leaves the button untouched.
        when (loginType) {
            LoginType.LOGIN_WITH_CODE -> binding.primaryButton.isEnabled =
                (binding.phoneInput.input.text?.length ?: 0) > 0

            LoginType.LOGIN_WITH_EMAIL -> binding.primaryButton.isEnabled =
                (binding.inputField.input.text?.length ?: 0 > 0) && (binding.passwordInput.input.text?.length ?: 0 > 0)

            LoginType.LOGIN_WITH_PHONE_NUMBER -> binding.primaryButton.isEnabled =
                (binding.phoneInput.input.text?.length ?: 0) > 0 && (binding.passwordInput.input.text?.length ?: 0) > 0

            else -> null
        }

    }

    /**
     * Update the layout based on the current login type
     */
    private fun updateLayoutForType() {
        when (loginType) {
            LoginType.LOGIN_WITH_CODE -> {
                // Remembered so that choosing phone from the selector after email returns to code
                // mode.
                previousLoginType = loginType
                binding.phoneEmailSelect.selectPhone()
                // 密码input隐藏
                binding.phoneInput.isVisible = true
                binding.passwordInput.isVisible = false

                binding.hintText.isVisible = false

                binding.primaryButton.isVisible = true
                binding.secondaryButton.isVisible = true
                binding.phoneInput.isVisible = true
                binding.secondaryButton.text = context.getString(R.string.string_log_in_with_password)
                binding.primaryButton.text = context.getString(R.string.send_code)

                // email input隐藏
                binding.inputField.isVisible = false
                // Focus moves to the visible input so the user can type straight away after a mode
                // switch.
                binding.phoneInput.requestFocus()
            }

            // Email mode hides the secondary toggle, so switching back out of it can only go
            // through the selector. previousLoginType is deliberately kept as it is here.
            LoginType.LOGIN_WITH_EMAIL -> {
                binding.phoneEmailSelect.selectEmail()
                binding.phoneInput.isVisible = true
                binding.passwordInput.isVisible = true

                binding.hintText.isVisible = true

                binding.primaryButton.isVisible = true
                binding.secondaryButton.isVisible = false

                binding.inputField.isVisible = true
                binding.phoneInput.isVisible = false
                binding.inputField.requestFocus()
                binding.primaryButton.text = context.getString(R.string.account_log_in)
            }

            // Remembered so that a round trip through email mode comes back to password login by
            // phone.
            LoginType.LOGIN_WITH_PHONE_NUMBER -> {
                previousLoginType = loginType
                binding.phoneEmailSelect.selectPhone()
                binding.phoneInput.isVisible = true
                binding.passwordInput.isVisible = true

                binding.hintText.isVisible = true

                binding.primaryButton.isVisible = true
                binding.secondaryButton.isVisible = true
                binding.phoneInput.isVisible = true
                // The secondary button label points to the other phone mode, the one its click
                // handler switches to.
                binding.secondaryButton.text = context.getString(R.string.string_log_in_code_choice)
                binding.primaryButton.text = context.getString(R.string.account_log_in)

                // email input隐藏
                binding.inputField.isVisible = false
                binding.phoneInput.requestFocus()
            }

            else -> {}
        }
    }


    /**
     * Notify about input changes
     */
    private fun submitInput() {
        val password = binding.passwordInput.input.text.toString()

        // All three values are sent in every mode, including fields that are currently hidden, so
        // the listener must pick the ones relevant to the active mode.
        inputChangeListener?.invoke(binding.inputField.input.text.toString(), binding.phoneInput.input.text.toString(), password)
    }


    companion object {
        /**
         * Passed to DebouncedClickListener for both the primary and secondary buttons.
         */
        const val THRESHOLD_MS = 300L // 防抖动threshold
    }
}
