package app.database.migration;

import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * マイグレーション後の処理として既定の実装を呼び出すクラスです。
 */
public final class NoOpMigrationCallback implements AutoMigrationSpec {

    /** デフォルトコンストラクタ */
    public NoOpMigrationCallback() {
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase database) {
        // Runs as the final step of QuestionnaireBaseMigration4To5.migrate on that same database.
        AutoMigrationSpec.super.onPostMigrate(database);
    }

}
