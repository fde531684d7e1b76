/*
 * Declares the app's Room database as abstract DAO accessors that a subclass implements. The DAO
 * each accessor gives is fixed by its return type; for example, campaignDao returns a
 * MyListProgramDao and questionnaireDao returns a HistoryRepository.
 */
package jp.co.dorneren.fodviewer.tv.data.db;

import app.history2.HistoryRepository;
import app.mylist4.MyListPersonDao;
import app.mylist4.MyListProgramDao;
import app.player2.QuestionnaireBaseDao;
import persistence.QuestionnaireDao;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract MyListProgramDao campaignDao();

    public abstract QuestionnaireBaseDao historyDao();

    public abstract QuestionnaireDao playerSettingDao();

    public abstract MyListPersonDao questionnaireBaseDao();

    public abstract HistoryRepository questionnaireDao();
}
