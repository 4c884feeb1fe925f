package picker

/** A row of a picker: its shown [name], its [iso] key, and whether it is offered as a choice ([highlighted]; greyed otherwise). */
data class PickerItem(
    val name: String,
    val iso: String,
    val highlighted: Boolean = true,
)
