/*
 * Declares one check that accepts or rejects an Editable's text.
 */
package ui.layout

import android.text.Editable

interface EditableFilter {

    fun accept(editableText: Editable): Boolean
}
