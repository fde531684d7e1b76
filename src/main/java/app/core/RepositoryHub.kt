/*
 * Builds its sources once per instance and exposes each as a suspend call and as a flow. Every
 * flow emits one result and runs its fetch on the IO dispatcher. The session source is created
 * from a ConfigFetcher and the build's application version.
 */
package app.core

import app.config2.ConfigFetcher
import app.course.CourseRepository
import app.course.CourseSource
import app.host.ApiHostProvider
import maintenance.MaintenanceCheckRepository
import maintenance.MaintenanceCheckSource
import app.results.ResultFetcher
import app.results.ResultSource
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.model.version.VersionText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RepositoryHub {

    private val sessionSource = ApiHostProvider.create(
        ConfigFetcher(false),
        VersionText(BuildConfigUtil.applicationVersion)
    )
    private val courseSource: CourseSource = CourseRepository()
    private val pointSource: ResultSource = ResultFetcher()
    private val billingSource: MaintenanceCheckSource = MaintenanceCheckRepository()

    /**
     * Always passes false, whereas observeSession lets the caller choose forceRefresh.
     */
    suspend fun refreshSession() = sessionSource.resolveApiHost(false)

    /**
     * Each call builds a new flow, and the fetch runs only when that flow is collected.
     */
    fun observeSession(forceRefresh: Boolean) = flow {
        emit(sessionSource.resolveApiHost(forceRefresh))
    }.flowOn(Dispatchers.IO)

    suspend fun fetchBilling() = billingSource.checkMaintenance()

    suspend fun fetchPoints() = pointSource.fetch()

    suspend fun fetchCourses() = courseSource.fetch()

    /**
     * These flows are cold, so every collection fetches again instead of reusing an earlier
     * result.
     */
    val courseFlow = flow {
        emit(courseSource.fetch())
    }.flowOn(Dispatchers.IO)

    val pointFlow = flow {
        emit(pointSource.fetch())
    }.flowOn(Dispatchers.IO)

    val billingFlow = flow {
        emit(billingSource.checkMaintenance())
    }.flowOn(Dispatchers.IO)
}
