/*
 * Defines the schema of the app's Room database at version 5 and hands out one data-access object
 * per DAO interface on demand. Room calls createOpenHelper to get a helper whose delegate creates,
 * drops, validates and re-triggers the tables. It calls createInvalidationTracker to learn which
 * table names queries may observe. Each DAO getter builds its implementation lazily, passing this
 * database, and caches it in a volatile field guarded by a lock on this object. Every statement
 * issued while creating, dropping or migrating goes either through New Relic's
 * SQLiteInstrumentation or straight to the handle, depending on the handle's runtime type;
 * clearAllTables wipes the rows but keeps the schema.
 */
package jp.co.dorneren.fodviewer.tv.data.db;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import app.database.migration.FodProfileQuestionnaireMigration3To4;
import app.database.migration.PlayerSettingMigration2To3;
import app.database.migration.QuestionnaireBaseMigration4To5;
import app.history2.HistoryRepository;
import history.HistoryRepositoryImpl;
import app.mylist4.MyListPersonDao;
import app.mylist4.MyListPersonDaoImpl;
import app.mylist4.MyListProgramDao;
import app.mylist4.MyListProgramDaoImpl;
import app.player2.QuestionnaireBaseDao;
import player.QuestionnaireBaseDaoImpl;
import persistence.QuestionnaireDao;
import persistence.QuestionnaireDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class that implements AppDatabase's abstract DAO getters and Room's setup
 * hooks. The five cached DAO fields are the only state it adds. The open handle (mDatabase) and
 * the registered callback list (mCallbacks) belong to the superclass and are read or written by
 * the delegate below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
@Instrumented
public final class AppDatabase_Impl extends AppDatabase {
  // Cache for the MyListProgramDaoImpl returned by campaignDao(); it stays null until that getter
  // first runs. It is volatile so that a thread taking the unlocked fast path sees a fully
  // constructed instance that another thread published under the lock.
  public volatile MyListProgramDao _myListProgramDao;

  // Cache for the MyListPersonDaoImpl returned by questionnaireBaseDao(). It is set under the lock
  // on first use and read without locking afterwards.
  public volatile MyListPersonDao _myListPersonDao;

  // Cache for the HistoryRepositoryImpl returned by questionnaireDao(). It follows the same lazy
  // publication as the other cached fields.
  public volatile HistoryRepository _historyRepository;

  // Cache for the QuestionnaireBaseDaoImpl returned by historyDao(). It is null until the first
  // call and then holds the single instance that getter built.
  public volatile QuestionnaireBaseDao _questionnaireBaseDao;

  // Cache for the QuestionnaireDaoImpl returned by playerSettingDao(), filled by the
  // double-checked block in that getter.
  public volatile QuestionnaireDao _playerSettingDao;

  // Does no setup of its own. The DAO caches start null, and the open helper and tracker are
  // obtained later through createOpenHelper and createInvalidationTracker.
  public AppDatabase_Impl() {
    super();
  }

  // Double-checked locking. The first null test skips the lock once an instance exists, and the
  // second test inside synchronized(this) stops two threads that both saw null from each building
  // one. All five getters lock the same object, so a first call to one getter can briefly block
  // first calls to the others.
  @Override
  public QuestionnaireDao playerSettingDao() {
    // Fast path: once the field is set, it is read without any locking, which the volatile
    // modifier makes sound.
    if (_playerSettingDao != null) {
      return _playerSettingDao;
    } else {
      synchronized(this) {
        // The re-check is needed because another thread may have assigned the field while this one
        // waited for the lock. Without it, a second QuestionnaireDaoImpl would replace the first.
        if(_playerSettingDao == null) {
          _playerSettingDao = new QuestionnaireDaoImpl(this);
        }
        // Returns inside the synchronized block, so the caller gets the value as seen while
        // holding the lock.
        return _playerSettingDao;
      }
    }
  }

  // Returns the HistoryRepositoryImpl cached in _historyRepository. On the first call it is built
  // with this database through the same two-step null check as playerSettingDao().
  @Override
  public HistoryRepository questionnaireDao() {
    if (_historyRepository != null) {
      return _historyRepository;
    } else {
      synchronized(this) {
        // Second null test under the lock; concurrent first callers therefore receive the same
        // HistoryRepositoryImpl.
        if(_historyRepository == null) {
          _historyRepository = new HistoryRepositoryImpl(this);
        }
        return _historyRepository;
      }
    }
  }

  // Returns the MyListPersonDaoImpl cached in _myListPersonDao, constructing it under the shared
  // lock only while the field is still null.
  @Override
  public MyListPersonDao questionnaireBaseDao() {
    if (_myListPersonDao != null) {
      return _myListPersonDao;
    } else {
      synchronized(this) {
        if(_myListPersonDao == null) {
          _myListPersonDao = new MyListPersonDaoImpl(this);
        }
        return _myListPersonDao;
      }
    }
  }

  // Returns the MyListProgramDaoImpl cached in _myListProgramDao. It is created with this database
  // the first time the field is found null under the lock, then returned without locking on later
  // calls.
  @Override
  public MyListProgramDao campaignDao() {
    if (_myListProgramDao != null) {
      return _myListProgramDao;
    } else {
      synchronized(this) {
        if(_myListProgramDao == null) {
          _myListProgramDao = new MyListProgramDaoImpl(this);
        }
        return _myListProgramDao;
      }
    }
  }

  // Returns the QuestionnaireBaseDaoImpl cached in _questionnaireBaseDao, built lazily with this
  // database like the other getters.
  @Override
  public QuestionnaireBaseDao historyDao() {
    if (_questionnaireBaseDao != null) {
      return _questionnaireBaseDao;
    } else {
      synchronized(this) {
        if(_questionnaireBaseDao == null) {
          _questionnaireBaseDao = new QuestionnaireBaseDaoImpl(this);
        }
        return _questionnaireBaseDao;
      }
    }
  }

  // Gives Room's InvalidationTracker every table that observed queries may depend on, so that
  // writes to any of them re-run those queries. The list names all nine objects made in
  // createAllTables, leaving out room_master_table.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Maps the FTS table to its content table. The tracker then follows changes to
    // episode_history_table for queries that read episode_history_table_fts, which is right
    // because the triggers fill the index from that table's writes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    _shadowTablesMap.put("episode_history_table_fts", "episode_history_table");
    // No database views are declared, so the view-to-base-table map is empty.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "my_list_program_status_table","my_list_program_table","my_list_person_status_table","my_list_person_table","history_status_table","episode_history_table","episode_history_table_fts","player_setting_table","fod_profile_questionnaire_base_table");
  }

  // Builds the SupportSQLiteOpenHelper that Room uses for its connections. On a new file,
  // RoomOpenHelper runs createAllTables and then onCreate. On an older version it runs
  // onPreMigrate, the migrations, onValidateSchema and onPostMigrate in that order, falling back
  // to dropAllTables plus createAllTables when destructive migration applies. On every open it
  // checks the hash stored in room_master_table against the first hash given below.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate declares schema version 5. Files at a lower version are brought up through
    // migrations from the builder together with those from getAutoMigrations.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      // Runs only for a new file. The order matters: plain tables and their indexes come first,
      // then episode_history_table before the FTS table that names it as content, then the four
      // sync triggers, and last room_master_table with its identity row. IF NOT EXISTS keeps a
      // repeated run from failing on objects that already exist.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // framework-backed databases go through New Relic's instrumentation
        if ((Object) _db instanceof SQLiteDatabase) {
          // The three status tables share this shape: an INTEGER lock column as the sole primary
          // key, plus created_at and updated_at integers.
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TABLE IF NOT EXISTS `my_list_program_status_table` (`lock` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`lock`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `my_list_program_status_table` (`lock` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`lock`))");
        }
        // Casting to Object first is required by the language. SQLiteDatabase is a final class
        // that does not implement SupportSQLiteDatabase, so a direct instanceof between the two
        // types would be rejected at compile time.
        if ((Object) _db instanceof SQLiteDatabase) {
          // The primary key is the TEXT id column; all three columns are NOT NULL, as
          // onValidateSchema expects.
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TABLE IF NOT EXISTS `my_list_program_table` (`id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `my_list_program_table` (`id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          // Non-unique index on updated_at. onValidateSchema expects exactly this name, column and
          // ASC order, so changing it here alone makes validation fail.
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE INDEX IF NOT EXISTS `index_my_list_program_table_updated_at` ON `my_list_program_table` (`updated_at`)");
        } else {
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_my_list_program_table_updated_at` ON `my_list_program_table` (`updated_at`)");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TABLE IF NOT EXISTS `my_list_person_status_table` (`lock` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`lock`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `my_list_person_status_table` (`lock` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`lock`))");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          // person_id is the TEXT primary key and name is a required TEXT column; the index
          // follows next.
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TABLE IF NOT EXISTS `my_list_person_table` (`person_id` TEXT NOT NULL, `name` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`person_id`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `my_list_person_table` (`person_id` TEXT NOT NULL, `name` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`person_id`))");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE INDEX IF NOT EXISTS `index_my_list_person_table_updated_at` ON `my_list_person_table` (`updated_at`)");
        } else {
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_my_list_person_table_updated_at` ON `my_list_person_table` (`updated_at`)");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TABLE IF NOT EXISTS `history_status_table` (`lock` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`lock`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `history_status_table` (`lock` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`lock`))");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          // Every column is NOT NULL and episode_id is a TEXT primary key. A TEXT key is not an
          // alias for rowid, so the table keeps a separate implicit rowid, which the triggers
          // below use as the FTS docid.
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TABLE IF NOT EXISTS `episode_history_table` (`episode_id` TEXT NOT NULL, `program_id` TEXT NOT NULL, `resume_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `complete` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`episode_id`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `episode_history_table` (`episode_id` TEXT NOT NULL, `program_id` TEXT NOT NULL, `resume_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `complete` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`episode_id`))");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          // FTS4 external-content table. It stores only the full-text index over episode_id and
          // program_id and reads the values from episode_history_table by matching docid to rowid.
          // SQLite does not keep such an index current by itself, which is why the four triggers
          // follow.
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE VIRTUAL TABLE IF NOT EXISTS `episode_history_table_fts` USING FTS4(`episode_id` TEXT NOT NULL, `program_id` TEXT NOT NULL, content=`episode_history_table`)");
        } else {
          _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `episode_history_table_fts` USING FTS4(`episode_id` TEXT NOT NULL, `program_id` TEXT NOT NULL, content=`episode_history_table`)");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          // The old index entry is removed before the content row changes. An FTS4
          // external-content delete reads the old column values from the content table, so doing
          // it afterwards would remove the wrong terms.
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_episode_history_table_fts_BEFORE_UPDATE BEFORE UPDATE ON `episode_history_table` BEGIN DELETE FROM `episode_history_table_fts` WHERE `docid`=OLD.`rowid`; END");
        } else {
          _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_episode_history_table_fts_BEFORE_UPDATE BEFORE UPDATE ON `episode_history_table` BEGIN DELETE FROM `episode_history_table_fts` WHERE `docid`=OLD.`rowid`; END");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          // Same reasoning for deletes: the index entry goes while the row still exists.
          // clearAllTables relies on this trigger to empty the FTS index.
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_episode_history_table_fts_BEFORE_DELETE BEFORE DELETE ON `episode_history_table` BEGIN DELETE FROM `episode_history_table_fts` WHERE `docid`=OLD.`rowid`; END");
        } else {
          _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_episode_history_table_fts_BEFORE_DELETE BEFORE DELETE ON `episode_history_table` BEGIN DELETE FROM `episode_history_table_fts` WHERE `docid`=OLD.`rowid`; END");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          // After an update, the new values are indexed under the same rowid. For example,
          // changing program_id from "a" to "b" on rowid 7 first deletes docid 7, then reinserts
          // docid 7 with "b", leaving exactly one entry.
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_episode_history_table_fts_AFTER_UPDATE AFTER UPDATE ON `episode_history_table` BEGIN INSERT INTO `episode_history_table_fts`(`docid`, `episode_id`, `program_id`) VALUES (NEW.`rowid`, NEW.`episode_id`, NEW.`program_id`); END");
        } else {
          _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_episode_history_table_fts_AFTER_UPDATE AFTER UPDATE ON `episode_history_table` BEGIN INSERT INTO `episode_history_table_fts`(`docid`, `episode_id`, `program_id`) VALUES (NEW.`rowid`, NEW.`episode_id`, NEW.`program_id`); END");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          // Each inserted row gets an index entry keyed by its newly assigned rowid, carrying its
          // episode_id and program_id.
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_episode_history_table_fts_AFTER_INSERT AFTER INSERT ON `episode_history_table` BEGIN INSERT INTO `episode_history_table_fts`(`docid`, `episode_id`, `program_id`) VALUES (NEW.`rowid`, NEW.`episode_id`, NEW.`program_id`); END");
        } else {
          _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_episode_history_table_fts_AFTER_INSERT AFTER INSERT ON `episode_history_table` BEGIN INSERT INTO `episode_history_table_fts`(`docid`, `episode_id`, `program_id`) VALUES (NEW.`rowid`, NEW.`episode_id`, NEW.`program_id`); END");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          // Nine NOT NULL columns keyed by the TEXT fod_id; speed and playback_quality are TEXT
          // and the rest are INTEGER.
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TABLE IF NOT EXISTS `player_setting_table` (`fod_id` TEXT NOT NULL, `sub_or_dub` INTEGER NOT NULL, `is_using_sub_audio` INTEGER NOT NULL, `speed` TEXT NOT NULL, `playback_quality` TEXT NOT NULL, `is_continued` INTEGER NOT NULL, `cc_info` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`fod_id`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `player_setting_table` (`fod_id` TEXT NOT NULL, `sub_or_dub` INTEGER NOT NULL, `is_using_sub_audio` INTEGER NOT NULL, `speed` TEXT NOT NULL, `playback_quality` TEXT NOT NULL, `is_continued` INTEGER NOT NULL, `cc_info` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`fod_id`))");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE INDEX IF NOT EXISTS `index_player_setting_table_updated_at` ON `player_setting_table` (`updated_at`)");
        } else {
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_player_setting_table_updated_at` ON `player_setting_table` (`updated_at`)");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          // Fifteen NOT NULL columns keyed by the TEXT id. All are TEXT except created_at and
          // updated_at, and onValidateSchema lists the same fifteen.
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TABLE IF NOT EXISTS `fod_profile_questionnaire_base_table` (`id` TEXT NOT NULL, `postcd` TEXT NOT NULL, `gender` TEXT NOT NULL, `birth` TEXT NOT NULL, `status` TEXT NOT NULL, `enqcd` TEXT NOT NULL, `guid` TEXT NOT NULL, `tverid` TEXT NOT NULL, `adid` TEXT NOT NULL, `audience` TEXT NOT NULL, `grossaudience` TEXT NOT NULL, `siteid` TEXT NOT NULL, `city_code` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `fod_profile_questionnaire_base_table` (`id` TEXT NOT NULL, `postcd` TEXT NOT NULL, `gender` TEXT NOT NULL, `birth` TEXT NOT NULL, `status` TEXT NOT NULL, `enqcd` TEXT NOT NULL, `guid` TEXT NOT NULL, `tverid` TEXT NOT NULL, `adid` TEXT NOT NULL, `audience` TEXT NOT NULL, `grossaudience` TEXT NOT NULL, `siteid` TEXT NOT NULL, `city_code` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE INDEX IF NOT EXISTS `index_fod_profile_questionnaire_base_table_updated_at` ON `fod_profile_questionnaire_base_table` (`updated_at`)");
        } else {
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_fod_profile_questionnaire_base_table_updated_at` ON `fod_profile_questionnaire_base_table` (`updated_at`)");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          // room_master_table holds a single row with id 42; INSERT OR REPLACE overwrites that row
          // instead of adding another on a rerun. The hash written here must equal the first hash
          // passed to RoomOpenHelper, or opening the file later fails the identity check.
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '715b6097d029ba048747ba28348efabe')");
        } else {
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '715b6097d029ba048747ba28348efabe')");
        }
      }

      // Used when Room rebuilds the schema destructively. It drops the nine app tables, and SQLite
      // also discards the indexes and triggers attached to them. room_master_table is kept, and
      // the following createAllTables overwrites its single row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DROP TABLE IF EXISTS `my_list_program_status_table`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `my_list_program_status_table`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DROP TABLE IF EXISTS `my_list_program_table`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `my_list_program_table`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DROP TABLE IF EXISTS `my_list_person_status_table`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `my_list_person_status_table`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DROP TABLE IF EXISTS `my_list_person_table`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `my_list_person_table`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DROP TABLE IF EXISTS `history_status_table`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `history_status_table`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DROP TABLE IF EXISTS `episode_history_table`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `episode_history_table`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          // The FTS table is dropped separately. Its sync triggers are already gone with
          // episode_history_table, so dropping it here fires none of them.
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DROP TABLE IF EXISTS `episode_history_table_fts`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `episode_history_table_fts`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DROP TABLE IF EXISTS `player_setting_table`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `player_setting_table`");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DROP TABLE IF EXISTS `fod_profile_questionnaire_base_table`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `fod_profile_questionnaire_base_table`");
        }
        // Callbacks are told only after every table has been dropped. A null list means no
        // callbacks were registered on the builder.
        if (mCallbacks != null) {
          // every callback registered on the builder is told, in order
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // RoomOpenHelper has already run createAllTables before this hook, so callbacks receive a
      // database whose tables exist and whose identity row is written.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          // every callback registered on the builder is told, in order
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration. The order is fixed: store the handle,
      // prepare the tracker, then notify callbacks.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored in the superclass first, so that tracker setup and any callback
        // querying through this database find it available.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection before user callbacks run, so
        // writes those callbacks make are already observed.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          // every callback registered on the builder is told, in order
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Recreates the four FTS sync triggers after migrations. onPreMigrate removed them, and a
      // migration may have rebuilt episode_history_table. The statements repeat those in
      // createAllTables, so any change to a trigger must be made in both places; IF NOT EXISTS
      // makes this harmless when a migration already restored them.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_episode_history_table_fts_BEFORE_UPDATE BEFORE UPDATE ON `episode_history_table` BEGIN DELETE FROM `episode_history_table_fts` WHERE `docid`=OLD.`rowid`; END");
        } else {
          _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_episode_history_table_fts_BEFORE_UPDATE BEFORE UPDATE ON `episode_history_table` BEGIN DELETE FROM `episode_history_table_fts` WHERE `docid`=OLD.`rowid`; END");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_episode_history_table_fts_BEFORE_DELETE BEFORE DELETE ON `episode_history_table` BEGIN DELETE FROM `episode_history_table_fts` WHERE `docid`=OLD.`rowid`; END");
        } else {
          _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_episode_history_table_fts_BEFORE_DELETE BEFORE DELETE ON `episode_history_table` BEGIN DELETE FROM `episode_history_table_fts` WHERE `docid`=OLD.`rowid`; END");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_episode_history_table_fts_AFTER_UPDATE AFTER UPDATE ON `episode_history_table` BEGIN INSERT INTO `episode_history_table_fts`(`docid`, `episode_id`, `program_id`) VALUES (NEW.`rowid`, NEW.`episode_id`, NEW.`program_id`); END");
        } else {
          _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_episode_history_table_fts_AFTER_UPDATE AFTER UPDATE ON `episode_history_table` BEGIN INSERT INTO `episode_history_table_fts`(`docid`, `episode_id`, `program_id`) VALUES (NEW.`rowid`, NEW.`episode_id`, NEW.`program_id`); END");
        }
        if ((Object) _db instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_episode_history_table_fts_AFTER_INSERT AFTER INSERT ON `episode_history_table` BEGIN INSERT INTO `episode_history_table_fts`(`docid`, `episode_id`, `program_id`) VALUES (NEW.`rowid`, NEW.`episode_id`, NEW.`program_id`); END");
        } else {
          _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_episode_history_table_fts_AFTER_INSERT AFTER INSERT ON `episode_history_table` BEGIN INSERT INTO `episode_history_table_fts`(`docid`, `episode_id`, `program_id`) VALUES (NEW.`rowid`, NEW.`episode_id`, NEW.`program_id`); END");
        }
      }

      // Drops the room_fts_content_sync_ triggers before any migration step runs. Steps that copy
      // or rewrite episode_history_table then do not fire them against an FTS table that may
      // itself be changing; onPostMigrate puts them back.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks each table's expected definition against what TableInfo.read finds in the file, in
      // the order below, and returns failure at the first mismatch, so later tables go unchecked.
      // The message names the table and the class in parentheses, then prints Expected and Found.
      // Success is returned only after all nine checks pass.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsMyListProgramStatus = new HashMap<String, TableInfo.Column>(3);
        // Column arguments: name, type affinity, notNull, primary-key position (1 for the sole key
        // column, 0 otherwise) and a null default. For example, lock is INTEGER, not null and key
        // position 1.
        _columnsMyListProgramStatus.put("lock", new TableInfo.Column("lock", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyListProgramStatus.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyListProgramStatus.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyListProgramStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyListProgramStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyListProgramStatus = new TableInfo("my_list_program_status_table", _columnsMyListProgramStatus, _foreignKeysMyListProgramStatus, _indicesMyListProgramStatus);
        // Reads the live definition from the file. Equality covers the column map, the foreign
        // keys and the indices built above.
        final TableInfo _existingMyListProgramStatus = TableInfo.read(_db, "my_list_program_status_table");
        if (! _infoMyListProgramStatus.equals(_existingMyListProgramStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "my_list_program_status_table(jp.co.dorneren.fodviewer.tv.data.db.mylist.MyListProgramStatus).\n"
                  + " Expected:\n" + _infoMyListProgramStatus + "\n"
                  + " Found:\n" + _existingMyListProgramStatus);
        }
        final HashMap<String, TableInfo.Column> _columnsMyListProgram = new HashMap<String, TableInfo.Column>(3);
        _columnsMyListProgram.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyListProgram.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyListProgram.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyListProgram = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyListProgram = new HashSet<TableInfo.Index>(1);
        // Expected index: non-unique, on updated_at in ascending order, matching the CREATE INDEX
        // in createAllTables.
        _indicesMyListProgram.add(new TableInfo.Index("index_my_list_program_table_updated_at", false, Arrays.asList("updated_at"), Arrays.asList("ASC")));
        final TableInfo _infoMyListProgram = new TableInfo("my_list_program_table", _columnsMyListProgram, _foreignKeysMyListProgram, _indicesMyListProgram);
        final TableInfo _existingMyListProgram = TableInfo.read(_db, "my_list_program_table");
        if (! _infoMyListProgram.equals(_existingMyListProgram)) {
          return new RoomOpenHelper.ValidationResult(false, "my_list_program_table(jp.co.dorneren.fodviewer.tv.data.db.mylist.MyListProgram).\n"
                  + " Expected:\n" + _infoMyListProgram + "\n"
                  + " Found:\n" + _existingMyListProgram);
        }
        final HashMap<String, TableInfo.Column> _columnsMyListPersonStatus = new HashMap<String, TableInfo.Column>(3);
        _columnsMyListPersonStatus.put("lock", new TableInfo.Column("lock", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyListPersonStatus.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyListPersonStatus.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyListPersonStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyListPersonStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyListPersonStatus = new TableInfo("my_list_person_status_table", _columnsMyListPersonStatus, _foreignKeysMyListPersonStatus, _indicesMyListPersonStatus);
        final TableInfo _existingMyListPersonStatus = TableInfo.read(_db, "my_list_person_status_table");
        if (! _infoMyListPersonStatus.equals(_existingMyListPersonStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "my_list_person_status_table(jp.co.dorneren.fodviewer.tv.data.db.mylist.MyListPersonStatus).\n"
                  + " Expected:\n" + _infoMyListPersonStatus + "\n"
                  + " Found:\n" + _existingMyListPersonStatus);
        }
        // The initial capacity 4 equals the column count, as in every column map here; it only
        // sizes the map.
        final HashMap<String, TableInfo.Column> _columnsMyListPerson = new HashMap<String, TableInfo.Column>(4);
        _columnsMyListPerson.put("person_id", new TableInfo.Column("person_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyListPerson.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyListPerson.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyListPerson.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyListPerson = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyListPerson = new HashSet<TableInfo.Index>(1);
        _indicesMyListPerson.add(new TableInfo.Index("index_my_list_person_table_updated_at", false, Arrays.asList("updated_at"), Arrays.asList("ASC")));
        final TableInfo _infoMyListPerson = new TableInfo("my_list_person_table", _columnsMyListPerson, _foreignKeysMyListPerson, _indicesMyListPerson);
        final TableInfo _existingMyListPerson = TableInfo.read(_db, "my_list_person_table");
        if (! _infoMyListPerson.equals(_existingMyListPerson)) {
          return new RoomOpenHelper.ValidationResult(false, "my_list_person_table(jp.co.dorneren.fodviewer.tv.data.db.mylist.MyListCast).\n"
                  + " Expected:\n" + _infoMyListPerson + "\n"
                  + " Found:\n" + _existingMyListPerson);
        }
        final HashMap<String, TableInfo.Column> _columnsHistoryStatus = new HashMap<String, TableInfo.Column>(3);
        _columnsHistoryStatus.put("lock", new TableInfo.Column("lock", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryStatus.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryStatus.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryStatus = new TableInfo("history_status_table", _columnsHistoryStatus, _foreignKeysHistoryStatus, _indicesHistoryStatus);
        final TableInfo _existingHistoryStatus = TableInfo.read(_db, "history_status_table");
        if (! _infoHistoryStatus.equals(_existingHistoryStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "history_status_table(jp.co.dorneren.fodviewer.tv.data.db.history.HistoryStatus).\n"
                  + " Expected:\n" + _infoHistoryStatus + "\n"
                  + " Found:\n" + _existingHistoryStatus);
        }
        // Seven columns matching the CREATE TABLE for episode_history_table; no index is expected.
        final HashMap<String, TableInfo.Column> _columnsEpisodeHistory = new HashMap<String, TableInfo.Column>(7);
        _columnsEpisodeHistory.put("episode_id", new TableInfo.Column("episode_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeHistory.put("program_id", new TableInfo.Column("program_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeHistory.put("resume_time", new TableInfo.Column("resume_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeHistory.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeHistory.put("complete", new TableInfo.Column("complete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeHistory.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeHistory.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpisodeHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpisodeHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEpisodeHistory = new TableInfo("episode_history_table", _columnsEpisodeHistory, _foreignKeysEpisodeHistory, _indicesEpisodeHistory);
        final TableInfo _existingEpisodeHistory = TableInfo.read(_db, "episode_history_table");
        if (! _infoEpisodeHistory.equals(_existingEpisodeHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "episode_history_table(jp.co.dorneren.fodviewer.tv.data.db.history.EpisodeHistory).\n"
                  + " Expected:\n" + _infoEpisodeHistory + "\n"
                  + " Found:\n" + _existingEpisodeHistory);
        }
        // For the FTS table, only the column names and the options parsed from the create
        // statement are compared, not column types.
        final HashSet<String> _columnsEpisodeHistoryFts = new HashSet<String>(2);
        _columnsEpisodeHistoryFts.add("episode_id");
        _columnsEpisodeHistoryFts.add("program_id");
        // The options, including the content= clause, are parsed from this statement, so it must
        // stay in step with the one in createAllTables.
        final FtsTableInfo _infoEpisodeHistoryFts = new FtsTableInfo("episode_history_table_fts", _columnsEpisodeHistoryFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `episode_history_table_fts` USING FTS4(`episode_id` TEXT NOT NULL, `program_id` TEXT NOT NULL, content=`episode_history_table`)");
        final FtsTableInfo _existingEpisodeHistoryFts = FtsTableInfo.read(_db, "episode_history_table_fts");
        if (! _infoEpisodeHistoryFts.equals(_existingEpisodeHistoryFts)) {
          return new RoomOpenHelper.ValidationResult(false, "episode_history_table_fts(jp.co.dorneren.fodviewer.tv.data.db.history.EpisodeHistoryFts).\n"
                  + " Expected:\n" + _infoEpisodeHistoryFts + "\n"
                  + " Found:\n" + _existingEpisodeHistoryFts);
        }
        final HashMap<String, TableInfo.Column> _columnsPlayerSetting = new HashMap<String, TableInfo.Column>(9);
        _columnsPlayerSetting.put("fod_id", new TableInfo.Column("fod_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerSetting.put("sub_or_dub", new TableInfo.Column("sub_or_dub", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerSetting.put("is_using_sub_audio", new TableInfo.Column("is_using_sub_audio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerSetting.put("speed", new TableInfo.Column("speed", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerSetting.put("playback_quality", new TableInfo.Column("playback_quality", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerSetting.put("is_continued", new TableInfo.Column("is_continued", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerSetting.put("cc_info", new TableInfo.Column("cc_info", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerSetting.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerSetting.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayerSetting = new HashSet<TableInfo.ForeignKey>(0);
        // player_setting_table is expected to carry exactly one index, the one on updated_at.
        final HashSet<TableInfo.Index> _indicesPlayerSetting = new HashSet<TableInfo.Index>(1);
        _indicesPlayerSetting.add(new TableInfo.Index("index_player_setting_table_updated_at", false, Arrays.asList("updated_at"), Arrays.asList("ASC")));
        final TableInfo _infoPlayerSetting = new TableInfo("player_setting_table", _columnsPlayerSetting, _foreignKeysPlayerSetting, _indicesPlayerSetting);
        final TableInfo _existingPlayerSetting = TableInfo.read(_db, "player_setting_table");
        if (! _infoPlayerSetting.equals(_existingPlayerSetting)) {
          return new RoomOpenHelper.ValidationResult(false, "player_setting_table(jp.co.dorneren.fodviewer.tv.data.db.playersetting.PlayerSetting).\n"
                  + " Expected:\n" + _infoPlayerSetting + "\n"
                  + " Found:\n" + _existingPlayerSetting);
        }
        // Fifteen expected columns. Each is NOT NULL with no default, and only id holds key
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsFodProfileQuestionnaireBase = new HashMap<String, TableInfo.Column>(15);
        _columnsFodProfileQuestionnaireBase.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFodProfileQuestionnaireBase.put("postcd", new TableInfo.Column("postcd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFodProfileQuestionnaireBase.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFodProfileQuestionnaireBase.put("birth", new TableInfo.Column("birth", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFodProfileQuestionnaireBase.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFodProfileQuestionnaireBase.put("enqcd", new TableInfo.Column("enqcd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFodProfileQuestionnaireBase.put("guid", new TableInfo.Column("guid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFodProfileQuestionnaireBase.put("tverid", new TableInfo.Column("tverid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFodProfileQuestionnaireBase.put("adid", new TableInfo.Column("adid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFodProfileQuestionnaireBase.put("audience", new TableInfo.Column("audience", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFodProfileQuestionnaireBase.put("grossaudience", new TableInfo.Column("grossaudience", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFodProfileQuestionnaireBase.put("siteid", new TableInfo.Column("siteid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFodProfileQuestionnaireBase.put("city_code", new TableInfo.Column("city_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFodProfileQuestionnaireBase.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFodProfileQuestionnaireBase.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFodProfileQuestionnaireBase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFodProfileQuestionnaireBase = new HashSet<TableInfo.Index>(1);
        _indicesFodProfileQuestionnaireBase.add(new TableInfo.Index("index_fod_profile_questionnaire_base_table_updated_at", false, Arrays.asList("updated_at"), Arrays.asList("ASC")));
        final TableInfo _infoFodProfileQuestionnaireBase = new TableInfo("fod_profile_questionnaire_base_table", _columnsFodProfileQuestionnaireBase, _foreignKeysFodProfileQuestionnaireBase, _indicesFodProfileQuestionnaireBase);
        final TableInfo _existingFodProfileQuestionnaireBase = TableInfo.read(_db, "fod_profile_questionnaire_base_table");
        if (! _infoFodProfileQuestionnaireBase.equals(_existingFodProfileQuestionnaireBase)) {
          return new RoomOpenHelper.ValidationResult(false, "fod_profile_questionnaire_base_table(jp.co.dorneren.fodviewer.tv.data.db.questionnaire.FodProfileQuestionnaireBaseData).\n"
                  + " Expected:\n" + _infoFodProfileQuestionnaireBase + "\n"
                  + " Found:\n" + _existingFodProfileQuestionnaireBase);
        }
        // Reached only when all nine tables match; the message is null because nothing failed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "715b6097d029ba048747ba28348efabe", "d4e136af0ee7b9b7d343c052e16d1398");
    // The helper configuration reuses the builder's context and database name. A null name gives
    // an in-memory database, and every lifecycle event goes to _openCallback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The builder's factory turns this configuration into the concrete helper; this method returns
    // it without opening a connection itself.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Empties every table in one transaction; the FTS index follows episode_history_table through
  // its delete trigger. Afterwards the WAL is checkpointed and, outside a transaction, the file
  // is vacuumed.
  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Goes through the superclass so the transaction is Room's own. If the caller already holds
      // one, this call nests inside it.
      super.beginTransaction();
      // No foreign keys are declared, so the order of these deletes does not matter; the FTS table
      // needs no DELETE of its own.
      _db.execSQL("DELETE FROM `my_list_program_status_table`");
      _db.execSQL("DELETE FROM `my_list_program_table`");
      _db.execSQL("DELETE FROM `my_list_person_status_table`");
      _db.execSQL("DELETE FROM `my_list_person_table`");
      _db.execSQL("DELETE FROM `history_status_table`");
      _db.execSQL("DELETE FROM `episode_history_table`");
      _db.execSQL("DELETE FROM `player_setting_table`");
      _db.execSQL("DELETE FROM `fod_profile_questionnaire_base_table`");
      // Without this mark, endTransaction rolls back every delete above.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even if a delete threw. The cursor is closed at once
      // because only the checkpoint's side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When this call is nested in a caller's
      // transaction, endTransaction leaves that outer one open and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns the three Migration objects named below. Room combines them with builder-supplied
  // migrations when searching for a path to version 5.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList(new PlayerSettingMigration2To3(),
        new FodProfileQuestionnaireMigration3To4(),
        new QuestionnaireBaseMigration4To5());
  }

  // Empty set: the auto migrations require no AutoMigrationSpec instance from the builder.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each of the five DAO interfaces to the list returned by a static method of its
    // implementation class. Room checks these converter classes against the converters given to
    // the builder.
    final HashMap<Class<?>, List<Class<?>>> _daoList = new HashMap<Class<?>, List<Class<?>>>();
    _daoList.put(HistoryRepository.class, HistoryRepositoryImpl.getDependencies());
    _daoList.put(MyListProgramDao.class, MyListProgramDaoImpl.getEmptyList());
    _daoList.put(MyListPersonDao.class, MyListPersonDaoImpl.getEmptyList());
    _daoList.put(QuestionnaireBaseDao.class, QuestionnaireBaseDaoImpl.getDependencies());
    _daoList.put(QuestionnaireDao.class, QuestionnaireDaoImpl.emptyList());
    return _daoList;
  }
}
