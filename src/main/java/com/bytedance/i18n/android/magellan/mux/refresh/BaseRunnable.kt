/*
 * Declares an abstract base for Runnable that adds no members of its own.
 */
package com.bytedance.i18n.android.magellan.mux.refresh

abstract class BaseRunnable : Runnable
