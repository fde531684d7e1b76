package app.player2

/**
 * The player_setting_table DAO: one row of player settings per "<membership number>_<profile index>".
 * findByKey returns null when no row matches.
 */
interface QuestionnaireBaseDao {
    suspend fun insert(setting: PlayerSetting): Long

    suspend fun insertAll(settings: List<PlayerSetting>): List<Long>

    suspend fun save(setting: PlayerSetting): Int

    suspend fun findByKey(fodId: String): PlayerSetting?
}
