package persistence;

import kotlin.coroutines.Continuation;

/**
 * findById returns null when no row matches the id.
 */
public interface QuestionnaireDao {
    Object insertAndReturnId(ProfileQuestionnaireData entity, Continuation callback);
    ProfileQuestionnaireData findById(String str);
}
