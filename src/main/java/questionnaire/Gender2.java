/*
 * Survey gender answers, each with a display label and a numeric code. The codes are not
 * sequential (1, 2, 0, 9, -1), so code must be used and not ordinal(). getAll returns them in
 * declaration order, DEFAULT last.
 */
package questionnaire;

// 性別
//   男性/女性/無回答/その他 の選択肢。DEFAULT は末尾に配置
public enum Gender2 {

    MALE("男性", 1),
    FEMALE("女性", 2),
    NOTHING("無回答", 0),
    OTHER("その他", 9),
    DEFAULT("-", -1);

    public final String label;
    public final int code;

    private Gender2(String label, int code) {
        this.label = label;
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public static final Gender2[] getAll() {
        return new Gender2[]{MALE, FEMALE, NOTHING, OTHER, DEFAULT};
    }
}
