/*
 * Mutable questionnaire answers; by default the switch and both opt-ins are on and the count is
 * one.
 */
package questionnaire

data class QuestionnaireInputData(
    var switchOn: Boolean = true,
    var birth: String = "",
    var gender: Gender2? = Gender2.NOTHING,
    var postCode: String = "",
    var seeCount: Int = 1,
    var mailMagazine: Boolean = true,
    var vrOptIn: Boolean = true,
)
