/*
 * Lets this package's code name the login library's auth status listener type.
 */
package com.bytedance.i18n.magellan.infra.account_wrapper.manager.api

typealias AuthStatusListener = app.login2.AuthStatusListener
