/*
 * Saves a profile's questionnaire data, and looks it up by a string id; the lookup may return
 * null.
 */
package persistence

interface QuestionnaireDao {
    suspend fun insertAndReturnId(entity: ProfileQuestionnaireData): Long
    fun findById(str: String): ProfileQuestionnaireData?
}
