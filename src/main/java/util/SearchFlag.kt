package util

/** A search filter flag as the search host takes it: 1 when on, 0 when off. */
fun Boolean.toSearchFlag(): Int = if (this) 1 else 0
