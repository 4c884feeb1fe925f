// Stand-in for the Jato performance SDK's list scroll listener (it tunes the main thread while a list scrolls): a plain scroll listener that lets the lists run.
package com.bytedance.i18n.magellan.infra.stability.jato

import androidx.recyclerview.widget.RecyclerView

class JatoScrollViewListener : RecyclerView.OnScrollListener()
