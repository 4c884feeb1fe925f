/*
 * Draws the header row of an object or array node in a RecyclerView: its key or index, a child
 * count, an expand triangle and edit buttons. setJsonNode must run before refresh, setExpand,
 * setInEditMode or any button handler, since they all read the lateinit node. The expanded and
 * inEditMode flags feed updateButtonVisibility, which both setters call. The append, edit and
 * delete buttons open AlertDialogs whose OK handlers build or change JsonNode objects and report
 * them to nodeChangeListener as APPEND, UPDATE or REMOVE. Pressing the drag handle asks
 * dragRequestListener to start a drag.
 */
package com.bytedance.ies.jsoneditor.internal.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.jsoneditor.ui.ExpandableJsonView
import com.bytedance.ies.jsoneditor.ui.JsonChangeType
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import model.CheckValidKeyListener
import model.DragListener
import model.JsonNode
import model.NodeChangeListener
import resources.R
import util.appendColored

internal class JsonExpandableView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ExpandableJsonView<JsonExpandableView>,
    View.OnClickListener, View.OnTouchListener {

    /**
     * Set only by setJsonNode; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var node: JsonNode

    private var expanded = false

    private var inEditMode = false

    private var nodeChangeListener: NodeChangeListener? = null

    /**
     * Passed on to every JsonEditDialogView this view opens, so key checks in the dialog use the
     * listener set here.
     */
    private var checkValidKeyListener: CheckValidKeyListener? = null

    private var dragRequestListener: DragListener? = null

    override fun refresh() {
        node.let {
            // Returns without a change unless the parent's value passes q(). A root node has no
            // parent, so calling refresh on it throws at the !! here.
            if (!it.parent!!.value.q()) {
                return
            }
            val sb = SpannableStringBuilder()
            // The whole label is replaced by the index alone; e.g. the third child of its parent
            // shows "2", with no count suffix.
            it.parent!!.children!!.let { list ->
                sb.appendColored(list.indexOf(it).toString(), 0x808080)
            }
            findViewById<AppCompatTextView>(R.id.textContent).text = sb
        }
    }

    init {
        View.inflate(context, R.layout.jsonExpandable, this)
        // RecyclerView.LayoutParams are set here because the view is used as a RecyclerView item.
        layoutParams = RecyclerView.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )

        // Layer 0 gives the spacer a width of 0 until the caller sets the real depth.
        setLayer(0)
        findViewById<AppCompatImageView>(R.id.buttonAppend).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.buttonDelete).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.buttonEdit).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.buttonDrag).setOnTouchListener(this)
        // Placeholder text that setJsonNode overwrites.
        findViewById<AppCompatTextView>(R.id.textContent).text = "object"
    }

    private fun appendChildNode(
        expandableView: JsonExpandableView,
        editView: JsonEditDialogView,
        dialog: DialogInterface,
        which: Int
    ) {
        // Children of a node whose value passes q() get a null key. Other children take the
        // dialog's key, but only when keyValid is true.
        val child = if (expandableView.node.value.q()) {
            JsonNode(expandableView.node, editView.jsonValue!!, null)
        } else if (editView.keyValid) {
            JsonNode(
                expandableView.node,
                editView.jsonValue!!,
                editView.jsonKey
            )
        } else {
            // When the key is invalid nothing is created or reported.
            return
        }
        // This method does not add the child to node.children. The new node reaches the rest of
        // the editor only through the APPEND notification.
        expandableView.nodeChangeListener?.onNodeChanged(child, JsonChangeType.APPEND)
    }

    private fun removeNode(
        expandableView: JsonExpandableView,
        dialog: DialogInterface,
        which: Int
    ) {
        // The node leaves its parent's children list before the REMOVE notification is sent.
        // setInEditMode hides this button for a root node, which keeps parent!! from being reached
        // with null.
        expandableView.node.parent!!.children!!.remove(expandableView.node)
        expandableView.nodeChangeListener?.onNodeChanged(
            expandableView.node,
            JsonChangeType.REMOVE
        )
    }

    private fun updateNodeFromDialog(
        expandableView: JsonExpandableView,
        editView: JsonEditDialogView,
        dialog: DialogInterface,
        which: Int
    ) {
        expandableView.node.value = editView.jsonValue!!
        // The key is replaced only when the node already had one, so keyless nodes stay keyless
        // whatever the dialog holds.
        if (expandableView.node.key != null) {
            expandableView.node.key = editView.jsonKey
        }
        // As in BooleanNodeView, IllegalStateException from the listener is ignored. The new value
        // and key stay in place and the dialog is still cancelled below.
        try {
            expandableView.nodeChangeListener?.onNodeChanged(
                expandableView.node,
                JsonChangeType.UPDATE
            )
        } catch (e: IllegalStateException) {
            // do nothing.
        }
        dialog.cancel()
    }

    private fun updateButtonVisibility() {
        findViewById<AppCompatImageView>(R.id.buttonDrag).visibility =
            if (getInEditMode()) {
                // INVISIBLE keeps the handle's space, so the row does not shift for a root or an
                // expanded node. GONE removes the handle entirely outside edit mode.
                if (node.parent != null && !isExpanded()) View.VISIBLE else View.INVISIBLE
            } else View.GONE
        findViewById<AppCompatImageView>(R.id.buttonEdit).visibility =
            if (getInEditMode() && !isExpanded()) View.VISIBLE else View.GONE
    }

    fun getInEditMode() = inEditMode

    fun isExpanded() = expanded

    override fun setExpand(value: Boolean) {
        this.expanded = value
        // setExpand passes false as the second rotate argument, while toggleExpanded passes true.
        // Both call updateButtonVisibility, because drag and edit depend on the expanded state.
        findViewById<TriangleView>(R.id.buttonExpand).rotate(
            if (value) TriangleView.Rotation.R90 else TriangleView.Rotation.R00, false
        )
        updateButtonVisibility()
    }

    fun toggleExpanded() {
        expanded = !expanded
        findViewById<TriangleView>(R.id.buttonExpand).rotate(
            if (expanded) TriangleView.Rotation.R90 else TriangleView.Rotation.R00, true
        )
        updateButtonVisibility()
    }

    /**
     * Append is shown for every node in edit mode. Delete is hidden when the node has no parent,
     * so the root cannot be removed.
     */
    override fun setInEditMode(value: Boolean) {
        this.inEditMode = value
        if (value) {
            findViewById<AppCompatImageView>(R.id.buttonAppend).visibility = View.VISIBLE
            if (node.parent == null) {
                findViewById<AppCompatImageView>(R.id.buttonDelete).visibility = View.GONE
            } else {
                findViewById<AppCompatImageView>(R.id.buttonDelete).visibility = View.VISIBLE
            }
        } else {
            findViewById<AppCompatImageView>(R.id.buttonAppend).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.buttonDelete).visibility = View.GONE
        }
        updateButtonVisibility()
    }

    override fun setJsonNode(node: JsonNode) {
        // Any other value type throws before the node is stored, so a rejected node leaves the
        // previous one in place.
        if (!(node.value is JsonObject || node.value is JsonArray)) {
            throw IllegalArgumentException("only JsonObject and JsonArray is expandable!")
        }
        this.node = node
        val builder = SpannableStringBuilder()
        // A keyless node is labelled by its position when its parent's value passes q(); otherwise
        // getKeyOrIndex() supplies the label. A keyed node shows its key in black.
        if (node.key == null) {
            builder.appendColored(
                if (node.parent?.value?.q() == true)
                    node.parent?.children!!.indexOf(node).toString() else node.getKeyOrIndex(),
                0x808080
            )
        } else {
            builder.appendColored(node.key!!, Color.BLACK)
        }
        builder.append(" ")
        // Objects show their count as "{n}" using B().size, and arrays as "[n]" using size().
        val append = if (node.value is JsonObject) {
            "{${(node.value as JsonObject).B().size}}"
        } else {
            "[${(node.value as JsonArray).size()}]"
        }
        builder.append(append)
        // The span covers only the count suffix; e.g. key "items" with a 3-element array gives
        // "items [3]", and the span runs over the last three characters, "[3]".
        builder.setSpan(
            ForegroundColorSpan(Color.BLACK),
            builder.length - append.length,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<AppCompatTextView>(R.id.textContent).text = builder
    }

    override fun setLayer(layer: Int) {
        val context = view.context
        val metrics: DisplayMetrics = context.resources.displayMetrics
        // The padding is 0 on the left and 2dp on the top, right and bottom. Converting with
        // density keeps the gap the same on every screen.
        view.setPadding(
            0, (2 * metrics.density).toInt(),
            (2 * metrics.density).toInt(), (2 * metrics.density).toInt()
        )
        // Indentation grows by 16 scaled pixels per layer; e.g. layer 2 with scaledDensity 2.0
        // gives a spacer 64 px wide.
        findViewById<Space>(R.id.spacer).layoutParams.width =
            (layer * 16 * metrics.scaledDensity).toInt()
        findViewById<Space>(R.id.spacer).requestLayout()
    }

    fun setOnCheckValidKeyListener(listener: CheckValidKeyListener?) {
        this.checkValidKeyListener = listener
    }

    fun setOnNodeChangedListener(listener: NodeChangeListener?) {
        this.nodeChangeListener = listener
    }

    override fun onClick(v: View?) {
        // Only the append, delete and edit buttons register this view as their click listener in
        // init, so these are the branches that listener reaches.
        if (v == findViewById<TriangleView>(R.id.buttonExpand) ||
            v == findViewById<AppCompatTextView>(R.id.textContent) // 两边都响应点击
        ) {
            toggleExpanded()
        } else if (v == findViewById<AppCompatImageView>(R.id.buttonAppend)) {
            AlertDialog.Builder(context).apply {
                val editView = JsonEditDialogView(context).apply {
                    checkValidKeyListener = this@JsonExpandableView.checkValidKeyListener
                    // When the parent value passes q(), keyEditable is set to 2. Otherwise the key
                    // field starts empty.
                    if (node.value.q()) {
                        keyEditable = 2
                    } else {
                        jsonKey = ""
                    }
                }
                setTitle(node.key ?: node.getKeyOrIndex())
                setView(editView)
                setNegativeButton("Cancel", null)
                setPositiveButton("OK") { dialog, which ->
                    appendChildNode(this@JsonExpandableView, editView, dialog, which)
                }
            }.show()
        } else if (v == findViewById<AppCompatImageView>(R.id.buttonDelete)) {
            AlertDialog.Builder(context).apply {
                setTitle("Delete Node")
                setMessage(
                    "Do you want to delete ${findViewById<AppCompatTextView>(R.id.textContent).text}?"
                )
                setNegativeButton("No", null)
                setPositiveButton("Yes") { dialog, which ->
                    removeNode(this@JsonExpandableView, dialog, which)
                }
            }.show()
        } else if (v == findViewById<AppCompatImageView>(R.id.buttonEdit)) {
            AlertDialog.Builder(context).apply {
                // The dialog starts with the node's current key and value. updateNodeFromDialog
                // later reads jsonValue with !!.
                val editView = JsonEditDialogView(context).apply {
                    checkValidKeyListener = this@JsonExpandableView.checkValidKeyListener
                    jsonKey = node.key
                    jsonValue = node.value
                }
                setTitle(node.key ?: node.getKeyOrIndex())
                setView(editView)
                setNegativeButton("Cancel", null)
                setPositiveButton("OK") { dialog, which ->
                    updateNodeFromDialog(this@JsonExpandableView, editView, dialog, which)
                }
            }.show()
        }
    }

    override fun setOnDragRequestListener(listener: DragListener) {
        this.dragRequestListener = listener
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Action 0 is MotionEvent.ACTION_DOWN, so a drag request is sent once, when the handle is
        // first pressed.
        if (event != null && event.action == 0) {
            dragRequestListener?.onDragRequest(this)
        }
        // Returning false leaves the touch unconsumed, so the gesture keeps flowing to other
        // handlers after the request.
        return false
    }
}
