/*
 * Holds a profile questionnaire record, and its toString prints all four fields under its own
 * label.
 */
package app.profile3

data class ProfileQuestionnaireData(
    val id: String,
    val postcd: String,
    val gender: String,
    val birth: String
) {
    override fun toString(): String {
        return "FodProfileLoadQuestionnaireData(id=$id, postcd=$postcd, gender=$gender, birth=$birth)"
    }
}
