/*
 * Holds one search condition as a title, a value and an optional subtitle mode. Two conditions are
 * equal only when all three fields match, and the hash is built from the same three fields so it
 * stays consistent with equality.
 */
package search.keyword

class SearchCondition(val title: String, var value: String, var valueType: SubtitleMode? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SearchCondition) {
            return false
        }
        if (this.title != other.title) {
            return false
        }
        if (this.value != other.value) {
            return false
        }
        if (this.valueType != other.valueType) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = this.title.hashCode()
        // Combines the fields as (title·31 + value)·31 + mode, with a null mode counted as 0.
        // Because value and valueType are mutable, changing either one after the object is stored
        // in a hash-based collection changes its hash.
        return ((((result * 31) + this.value.hashCode()) * 31)
                + (valueType?.hashCode() ?: 0))
    }

    override fun toString(): String {
        return "SearchCondition(title=$title, value=$value, valueType=$valueType)"
    }
}
