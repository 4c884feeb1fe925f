/*
 * Backs a UI group element for one viewpager item with a ViewpagerItemContainerView that is given
 * this element. It stores the tag set through the "tag" property and tells a registered
 * PropChangeListener of each one. It sends attach events carrying the attach flag, tag and index,
 * but only while an "attach" event is bound.
 */
package com.bytedance.ies.xelement.viewpager.childitem

import android.content.Context
import com.zenlafen.tasm.behavior.p_2
import com.zenlafen.tasm.behavior.t_2
import com.zenlafen.tasm.behavior.ui.UIGroup
import app.lynx.viewpager.ViewpagerItemContainerView

class LynxViewpagerItem : UIGroup<ViewpagerItemContainerView> {

  private var tag: String? = null
  private var attachEventEnabled: Boolean = false
  private var propChangeListener: PropChangeListener? = null

  constructor(context: p_2) : this(context, null)
  constructor(context: p_2, param: Any?) : super(context, param)

  override fun createView(context: Context?): ViewpagerItemContainerView {
    return ViewpagerItemContainerView(context, this)
  }

  public override fun setEvents(eventMap: Map<String, f41.a_2>?) {
    super.setEvents(eventMap)
    eventMap?.let {
      // Recomputed for each non-null map, so a later map without "attach" turns the event off; a
      // null map keeps the last value.
      attachEventEnabled = it.containsKey("attach")
    }
  }

  fun getTag(): String {
    // A tag that was never set yields the text "null", not an empty string.
    return tag.toString()
  }

  interface PropChangeListener {
    fun onTagChanged(tagName: String)
  }

  companion object Companion {
  }
  @t_2(name = "tag")
  fun setTag(tagName: String) {
    tag = tagName
    // The listener hears every call, even when the tag is unchanged.
    propChangeListener?.onTagChanged(tagName)
  }

  fun sendAttachEvent(attach: Boolean, index: Int) {
    if (attachEventEnabled) {
      val event = getLynxContext().K()
      val itemEvent: f41.b_2 = f41.c_2(sign, "attach")
      itemEvent.k("attach", attach);
      itemEvent.k("tag",getTag());
      itemEvent.k("index",index);
      event.e(itemEvent);
    }
  }

   fun setPropChangeListener(mPropChaneListener: PropChangeListener) {
      propChangeListener = mPropChaneListener
  }
}
