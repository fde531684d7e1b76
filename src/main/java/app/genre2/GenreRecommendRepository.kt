package app.genre2

import app.ids.LayoutIds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GenreRecommendRepository : RecommendRepository {

    private val lazyService = lazy { df.a_2.b(ze.a_2.a) }
    private val service: bf.i_2 get() = lazyService.value

    override fun fetchRecommendations(): Flow<Unit> = flow {
        service.s(LayoutIds)
        // If s throws, the flow ends without emitting. Any exception other than bf.j_2 propagates
        // after Unit is emitted.
        try {
            service.h()
        } catch (e: bf.j_2) {
            // Ignored; Unit is emitted in either case
        } finally {
            emit(Unit)
        }
    }

    override fun getCacheTime(): Long = getLongValue("genre_recommend")

    fun getLongValue(key: String): Long = df.a_2.a(service, key).a()

    companion object
}
