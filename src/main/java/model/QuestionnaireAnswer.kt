package model

/**
 * One profile's saved questionnaire answers, as QuestionnaireViewModel reads them back.
 */
data class QuestionnaireAnswer(
    val birth: String,
    val gender: String,
    val postCode: String,
    val profileId: String,
)
