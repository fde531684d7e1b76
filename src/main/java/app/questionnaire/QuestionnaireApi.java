package app.questionnaire;

import android.content.Context;

import jp.co.dorneren.fodviewer.tv.model.login.Gender;
import app.profile3.ProfileQuestionnaireData;
import kotlin.coroutines.Continuation;

public interface QuestionnaireApi {
    Object fetchQuestionnaireList(Continuation continuation);

    Gender getQuestionnaireById(int i);

    int getQuestionnaireVersion(String str);

    Object loadQuestionnaire(String str, Continuation continuation);

    Object loadQuestionnaireAnswers(String str, Continuation continuation);

    Object submitQuestionnaire(Context context, String str, String str2, Gender gender, boolean z, int i, Continuation continuation);

    Object sendQuestionnaireResult(ProfileQuestionnaireData profileQuestionnaireData, Continuation continuation);

    Object saveLocalFodProfileQuestionnaire(Context context, boolean z, boolean z2, String str, int i, Continuation continuation);

    Object comparisonInputQuestionnaire(String str, String str2, Gender gender, String str3, int i, Continuation continuation);

    Object checkQuestionnaireStatus(Context context, boolean z, String str, Continuation continuation);

    Object clearQuestionnaireCache(Continuation continuation);

    public static abstract class QuestionnaireDefaults {
        /**
         * Applies defaults for saveLocalFodProfileQuestionnaire. Each set bit of i2 replaces one
         * argument: 2 sets z, 4 sets z2, 8 sets str and 16 sets i. For example, i2 = 24 keeps the
         * caller's z and z2 and sends str "1" and i 1. Bit 1 is never tested, so context always
         * passes through.
         */
        public static Object saveLocalFodProfileQuestionnaire$default(QuestionnaireApi questionnaireApi, Context context, boolean z, boolean z2, String str, int i, Continuation continuation, int i2, Object obj) {
            // A non-null obj marks a super call, which is rejected with an exception rather than
            // ignored.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: saveLocalFodProfileQuestionnaire");
            }
            if ((i2 & 2) != 0) {
                z = true;
            }
            boolean z3 = z;
            if ((i2 & 4) != 0) {
                z2 = true;
            }
            boolean z4 = z2;
            if ((i2 & 8) != 0) {
                str = "1";
            }
            String str2 = str;
            if ((i2 & 16) != 0) {
                i = 1;
            }
            return questionnaireApi.saveLocalFodProfileQuestionnaire(context, z3, z4, str2, i, continuation);
        }

        /**
         * Only bit 16 is tested, so only i can be defaulted, to -1. The other arguments always
         * pass through as given.
         */
        public static Object comparisonInputQuestionnaire$default(QuestionnaireApi questionnaireApi, String str, String str2, Gender gender, String str3, int i, Continuation continuation, int i2, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: comparisonInputQuestionnaire");
            }
            if ((i2 & 16) != 0) {
                i = -1;
            }
            return questionnaireApi.comparisonInputQuestionnaire(str, str2, gender, str3, i, continuation);
        }
    }
}
