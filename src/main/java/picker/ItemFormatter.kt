package picker

interface ItemFormatter {
    fun formatValue(value: Any?): String
}

/** Handed in by the picker's caller. */
interface LabelSource {
    fun labelOf(value: Int): String
}
