/*
 * Maps numeric course ids to known plan kinds, with an optional display label.
 */
package jp.co.dorneren.fodviewer.tv.model.user

enum class CourseType(val id: Int) {
    None(-1),
    Premium(15),
    Point300(16),
    Point500(17),
    Point1k(18),
    Point2k(19);

    /**
     * The label lives on a singleton constant, so the last parse call wins for every holder.
     */
    var displayName: String = name
        private set

    companion object {
        fun parse(id: CourseId): CourseType {
            // An unknown id, such as 20, falls back to None.
            return values().find { it.id == id.rawId } ?: None
        }

        fun parse(id: CourseId, displayName: String): CourseType {
            return parse(id).also { it.displayName = displayName }
        }
    }
}
