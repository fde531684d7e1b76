package app.database.migration;

import n7.a_2;
import n7.b_2;
import q7.g_2;

/**
 * マイグレーション後の処理として既定の実装を呼び出すクラスです。
 */
public final class NoOpMigrationCallback implements b_2 {

    /** デフォルトコンストラクタ */
    public NoOpMigrationCallback() {
    }

    @Override
    public void a(g_2 database) {
        // Runs as the final step of QuestionnaireBaseMigration4To5.a on that same database.
        a_2.a(this, database);
    }

}
