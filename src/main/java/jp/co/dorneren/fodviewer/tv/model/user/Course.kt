/*
 * Holds one course and billing entry decoded from snake_case JSON. Its raw fields stay private and
 * are read through parsed views. billingType, courseType and expirationDateData are recomputed on
 * every read, while the is*Course flags are computed once. Each courseType read also writes
 * courseName into the displayName of the shared CourseType constant it resolves to.
 */
package jp.co.dorneren.fodviewer.tv.model.user

import jp.co.dorneren.fodviewer.tv.model.util.dates.toLocalDateTimeOrNull
import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// contains plan id and plan name
@Serializable
data class Course(
    @SerialName("course_id")
    @Serializable(with = CourseIdAsStringSerializer::class)
    private val courseId: CourseId,
    @SerialName("course_name")
    private val courseName: String,
    @SerialName("bill_id")
    @Serializable(with = BillIdAsStringSerializer::class)
    private val billId: BillId,
    @SerialName("bill_name")
    private val billingTypeName: String,
    @SerialName("expiration_date")
    private val expirationDate: String
) {
    val billingType: BillType
        get() = BillType.parse(billId, billingTypeName)
    val courseType: CourseType
        get() = CourseType.parse(courseId, courseName)

    /**
     * Null when toLocalDateTimeOrNull cannot read the stored string.
     */
    val expirationDateData: LocalDateTime?
        get() = expirationDate.toLocalDateTimeOrNull()

    /**
     * The lazy value keeps the first comparison result, which holds because courseId is immutable.
     */
    val isPremiumCourse by lazy { courseType == CourseType.Premium }
    val isPoint300Course by lazy { courseType == CourseType.Point300 }
    val isPoint500Course by lazy { courseType == CourseType.Point500 }
    val isPoint1kCourse by lazy { courseType == CourseType.Point1k }
    val isPoint2kCourse by lazy { courseType == CourseType.Point2k }

    companion object {
        /**
         * Uses CourseId.NONE (-1), so courseType resolves to CourseType.None.
         */
        val NONE = Course(CourseId.NONE, "未登録", BillId.NONE, "", "")
    }
}
