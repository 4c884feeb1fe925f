/*
 * Keeps an Android context privately and declares itself a ContextProvider.
 */
package mux.context

import android.content.Context
import provider.ContextProvider

class ContextHolder(private val mContext: Context) : ContextProvider
