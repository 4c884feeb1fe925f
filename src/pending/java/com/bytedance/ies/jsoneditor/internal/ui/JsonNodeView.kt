/*
 * Renders one editable row for a leaf JSON node, which holds a primitive or null, and writes edits
 * back into the shared JsonNode. The row has a key field, a value widget, and edit, delete and
 * drag controls. Subclasses inflate the layout in initView and supply the value widget and the
 * parsed value. Edits reach the node through saveChanges, when focus leaves a field, or through
 * the edit dialog. Each accepted change, and each deletion, is reported to nodeChangedListener.
 * setJsonNode must run before any method that reads node, because node is lateinit.
 */
package com.bytedance.ies.jsoneditor.internal.ui

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.bytedance.ies.jsoneditor.ui.JsonChangeType
import com.bytedance.ies.jsoneditor.ui.SimpleJsonNodeView
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import model.CheckValidKeyListener
import model.DragListener
import model.JsonNode
import model.NodeChangeListener
import util.appendColored

internal abstract class JsonNodeView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr), SimpleJsonNodeView<JsonNodeView>,
    View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, TextWatcher {

    /**
     * The node this row edits. It is set only by setJsonNode; reading it earlier throws.
     */
    protected lateinit var node: JsonNode

    protected var nodeChangedListener: NodeChangeListener? = null

    protected var checkValidKeyListener: CheckValidKeyListener? = null

    protected var dragRequestListener: DragListener? = null

    abstract val editTextKey: EditText

    abstract val buttonEdit: View

    abstract val buttonDelete: View

    abstract val buttonDrag: View

    abstract val spacer: View

    /**
     * The value parsed from the subclass's widget. saveChanges skips writing the value when this
     * is null.
     */
    abstract val value: JsonElement?

    private var mInEditMode: Boolean = false

    /**
     * initView must inflate the layout before bindListeners looks up the key field and buttons. It
     * runs during base construction, so subclass lookups must not depend on subclass fields being
     * initialised.
     */
    init {
        initView()
        bindListeners()
    }

    abstract fun initView()

    open fun bindListeners() {
        editTextKey.addTextChangedListener(this)
        buttonDelete.setOnClickListener(this)
        buttonEdit.setOnClickListener(this)
        buttonDrag.setOnTouchListener(this)
    }

    fun setOnNodeChangedListener(listener: NodeChangeListener?) {
        nodeChangedListener = listener
    }

    fun setOnCheckValidKeyListener(listener: CheckValidKeyListener?) {
        checkValidKeyListener = listener
    }

    override fun setOnDragRequestListener(listener: DragListener) {
        dragRequestListener = listener
    }

    /**
     * Pads the row by 2 dp at the top, right and bottom, and indents it with the spacer. For
     * example, with scaledDensity 2.0 and layer 3, the spacer is 2.0 × 3 × 16 = 96 px wide.
     */
    override fun setLayer(layer: Int) {
        with(view as JsonNodeView) {
            val displayMetrics = context.resources.displayMetrics
            setPadding(
                0,
                (displayMetrics.density * 2).toInt(),
                (displayMetrics.density * 2).toInt(),
                (displayMetrics.density * 2).toInt()
            )
            this@JsonNodeView.spacer.layoutParams.width =
                (displayMetrics.scaledDensity * layer * 16).toInt()
        }
    }

    /**
     * Only primitives and JsonNull are accepted, because this row shows a single value. Containers
     * throw here before any state changes.
     */
    final override fun setJsonNode(node: JsonNode) {
        if (node.value !is JsonPrimitive && node.value !is JsonNull) {
            throw IllegalArgumentException("leave can only be JsonPrimitive!")
        }
        this.node = node
        setJsonNodeKey(node)
        setJsonNodeValue(node)
    }

    /**
     * A keyed node shows its key in black. A keyless node shows a grey, non-editable label: its
     * position when the parent is an array, otherwise its display name. For example, the third
     * element of an array is labelled "2".
     */
    protected open fun setJsonNodeKey(node: JsonNode) {
        var statement = node.getDisplayName()
        val label = SpannableStringBuilder()
        if (node.key == null) {
            val parent = node.parent
            if (parent != null && parent.value?.isJsonArray == true) {
                statement = parent.children!!.indexOf(node).toString()
            }
            label.appendColored(statement, 0x808080)
            editTextKey.isEnabled = false
        } else {
            val s = node.key!!
            label.appendColored(s, Color.BLACK)
        }
        editTextKey.setText(label)
    }

    protected abstract fun setJsonNodeValue(node: JsonNode)

    /**
     * The edit, delete and drag controls appear only in edit mode, and never for a root node,
     * which has no parent to be removed from or reordered in.
     */
    override var inEditMode: Boolean
        get() = mInEditMode
        set(mode) {
            mInEditMode = mode
            if (mInEditMode) {
                if (node.parent == null) {
                    buttonEdit.visibility = View.GONE
                    buttonDelete.visibility = View.GONE
                    buttonDrag.visibility = View.GONE
                } else {
                    buttonEdit.visibility = View.VISIBLE
                    buttonDelete.visibility = View.VISIBLE
                    buttonDrag.visibility = View.VISIBLE
                }
            } else {
                buttonEdit.visibility = View.GONE
                buttonDelete.visibility = View.GONE
                buttonDrag.visibility = View.GONE
            }
        }

    /**
     * Only array elements are relabelled, because their index can change after a sibling is moved
     * or removed. The node must have a parent and a parent value, or this throws.
     */
    override fun refresh() {
        val parent = node.parent!!
        if (!parent.value!!.isJsonArray) {
            return
        }
        val label = SpannableStringBuilder()
        label.appendColored(
            parent.children!!.indexOf(node).toString(),
            0x808080
        )
        editTextKey.setText(label)
    }

    /**
     * An invalid key is not saved. The field is reset to the stored key and its error is cleared.
     * The value is written only when it differs from the stored one. The listener is told only if
     * something actually changed, and any IllegalStateException it throws is ignored.
     */
    protected open fun saveChanges() {
        val keyName = editTextKey.text.toString()
        var changed = false

        if (node.key != null) {
            if (validateKey(keyName)) {
                // Re-reads the field text rather than using keyName; both hold the same text at
                // this point.
                if (editTextKey.text.toString() != node.key) {
                    node.key = editTextKey.text.toString()
                    changed = true
                }
            } else {
                editTextKey.setText(node.key)
                editTextKey.error = null
            }
        }
        val value = this.value
        if (value != null && node.value != value) {
            node.value = value
            changed = true
        }
        if (!changed) {
            return
        }
        try {
            nodeChangedListener?.onNodeChanged(node, JsonChangeType.UPDATE)
        } catch (e: IllegalStateException) {

        }
    }

    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        if (view == buttonDelete) {
            showDeleteDialog()
        } else if (view == buttonEdit) {
            showEditDialog()
        }
    }

    /**
     * Leaving a field commits its contents. This applies to whichever widgets a subclass registers
     * this view on as focus listener.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            saveChanges()
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Validates on every keystroke so the error shows while typing; the result is not used here.
     */
    override fun afterTextChanged(editable: Editable?) {
        validateKey(editable.toString())
    }

    /**
     * A touch-down on the drag handle asks for a drag. Returning false leaves the event
     * unconsumed, so normal touch handling continues.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            dragRequestListener?.onDragRequested(this)
        }
        return false
    }

    /**
     * Returns true only for a non-empty key that the listener, if one is set, accepts. Otherwise
     * it sets an error message on the key field and returns false.
     */
    private fun validateKey(keyName: String): Boolean {
        if (keyName == "") {
            editTextKey.error = "Empty key name"
            return false
        }
        if (checkValidKeyListener != null && !checkValidKeyListener!!.isValidKey(keyName)) {
            editTextKey.error = "Duplicate key"
        } else {
            editTextKey.error = null
            return true
        }
        return false
    }

    /**
     * The dialog starts from the node's current key and value. On OK it writes the value, which
     * must be non-null, and writes the key only for keyed nodes. It then reports UPDATE.
     */
    private fun showEditDialog() {
        val builder = AlertDialog.Builder(context)
        val view = JsonEditDialogView(builder.context)
        view.setCheckValidKeyListener(checkValidKeyListener)
        view.setJsonKey(node.key)
        view.setJsonValue(node.value)
        builder.setTitle(if (node.key != null) node.key else node.getDisplayName())
        builder.setView(view)
        builder.setNegativeButton("Cancel", null)
        builder.setPositiveButton("OK") { dialogInterface, _ ->
            node.value = view.getJsonValue()!!
            if (node.key != null) {
                node.key = view.getJsonKey()
            }
            try {
                nodeChangedListener?.onNodeChanged(node, JsonChangeType.UPDATE)
            } catch (e: IllegalStateException) {

            }
            dialogInterface.cancel()
        }
        builder.show()
    }

    private fun showDeleteDialog() {
        // Captures the node at click time, so the confirmation acts on the node shown when the
        // dialog opened.
        val node = this.node
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Delete Node")
        builder.setMessage("Do you want to delete " + node.key + "?")
        builder.setNegativeButton("No", null)
        builder.setPositiveButton("Yes") { _, _ ->
            val parent = node.parent
            // The node is removed from its parent's children before REMOVE is reported, so the
            // listener sees the tree without it.
            parent!!.children!!.remove(node)
            try {
                nodeChangedListener?.onNodeChanged(node, JsonChangeType.REMOVE)
            } catch (e: IllegalStateException) {

            }
        }
        builder.show()
    }
}
