/*
 * Declares suspend access to the my-list casts, which are read as MyListCast and saved as lists of
 * CastId.
 */
package app.mylist2

import app.mylist4.MyListCast
import jp.co.dorneren.fodviewer.tv.model.cast.CastId

interface CastRepository {
    suspend fun clearCasts(): Boolean

    suspend fun getCast(castId: CastId): MyListCast?

    suspend fun getCastDetail(myListCast: MyListCast): Boolean

    suspend fun getCastList()

    /**
     * Both flags default to false, so a bare call asks for neither a refresh nor a timeline.
     */
    suspend fun getRawCastAll(forceRefresh: Boolean = false, withTimeline: Boolean = false): List<MyListCast>

    suspend fun saveCasts(list: List<CastId>, overwrite: Boolean): Boolean
}
