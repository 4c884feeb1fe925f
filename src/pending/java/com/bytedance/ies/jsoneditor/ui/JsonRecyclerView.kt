/*
 * RecyclerView that owns a JsonAdapter and exposes its defaultExpandAll, editMode and jsonValue as
 * its own properties, with an ItemTouchHelper built on the same adapter.
 */
package com.bytedance.ies.jsoneditor.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.jsoneditor.JsonAdapter
import com.bytedance.ies.jsoneditor.internal.util.JsonItemTouchHelperCallback
import com.google.gson.JsonElement

open class JsonRecyclerView(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle : Int =0
) : RecyclerView(context, attributeSet, defStyle) {

    /**
     * Explicit two-argument constructor, since Kotlin default arguments alone give Java and XML
     * inflation no such overload.
     */
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    /**
     * getJsonAdapter runs during construction, before any subclass fields are initialized, so
     * overrides must not read subclass state.
     */
    private val jsonAdapter: JsonAdapter = getJsonAdapter()

    internal val itemTouchHelper = ItemTouchHelper(JsonItemTouchHelperCallback(jsonAdapter))

    var defaultExpandAll: Boolean
        get() = jsonAdapter.defaultExpandAll
        set(value) {
            jsonAdapter.defaultExpandAll = value
        }

    var editMode: Boolean
        get() = jsonAdapter.editMode
        set(value) {
            jsonAdapter.editMode = value
        }

    var jsonValue: JsonElement
        get() = jsonAdapter.jsonValue
        set(value) {
            jsonAdapter.jsonValue = value
        }

    protected open fun getJsonAdapter() = JsonAdapter()

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // While disabled, every touch is intercepted, so child item views receive none.
        if (!isEnabled) return true
        return super.onInterceptTouchEvent(e)
    }

    /**
     * Runs after the property initializers above, so the adapter and touch helper already exist
     * when they are attached.
     */
    init {
        layoutManager = LinearLayoutManager(context)
        adapter = jsonAdapter
        isFocusable = true
        isFocusableInTouchMode = true
        itemTouchHelper.attachToRecyclerView(this)
    }
}
