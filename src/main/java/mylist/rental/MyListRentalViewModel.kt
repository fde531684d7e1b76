/*
 * Holds the rental tab of My List. loadRentalPrograms fetches rental programs when credentials
 * exist, resolves their images and publishes them through LiveData, or posts an error event on
 * failure. Without credentials it publishes an empty list and skips the fetch. The other methods
 * find a program's index in the current list and send analytics for taps and display.
 */
package mylist.rental

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account2.AccountRepository
import app.account2.MembershipNumberSource
import app.core.AnalyticsTracker
import app.core.KidsModeChecker
import app.ids.EventBus
import app.image.ImageUriResolverImpl
import app.poster.RentalFetcher
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.analytics.BrazeEvent
import jp.co.dorneren.fodviewer.tv.model.event.MyListTabEvent
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.rental.RentalProgramItem
import jp.co.dorneren.fodviewer.tv.model.util.results.resolveImage
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import jp.co.dorneren.fodviewer.tv.ui.mylist.MyListErrorType
import jp.co.dorneren.fodviewer.tv.ui.mylist.MyListType

class MyListRentalViewModel : ViewModel() {

    private val analyticsTracker = AnalyticsTracker()
    private val repository: MembershipNumberSource = AccountRepository()
    private val imageUriResolver: ImageUriResolver = ImageUriResolverImpl()
    /**
     * The setter is private, so only this model replaces the LiveData, and observers keep watching
     * the same instance.
     */
    var programs = MutableLiveData<List<RentalProgramItem>>()
        private set
    private val rentalFetcher: RentalFetcher = RentalFetcher()
    private val networkStatus: KidsModeChecker = KidsModeChecker()

    private val rentalScreen: AnalyticsEvent.DisplayScreen.MyListRental by lazy {
        AnalyticsEvent.DisplayScreen.MyListRental
    }

    /**
     * Assigns programs.value directly, so it must run on the main thread; it suspends while the
     * fetch runs.
     */
    public suspend fun loadRentalPrograms() {
        if (!repository.hasCredentials()) {
            programs.value = emptyList()
            return
        }

        val rep = rentalFetcher
            .fetchRentalProgramList(lineupId = 7, isKids = networkStatus.isKidsMode())
            .resolveImage(imageUriResolver)
            .wrapAppError()
        when (rep) {
            is ApiResult.Success -> programs.value = rep.value.programs
            is ApiResult.Failure -> EventBus.post(MyListTabEvent.MyListErrorEvent(MyListType.RENTAL,MyListErrorType.RENTALGETERROR,rep.error))
        }
    }

    /**
     * Scans the current list in order and returns the first match's position. For example, an id
     * held by the third item yields 2. A null id, an unloaded list or no match gives -1.
     */
    fun indexOfProgram(programId: ProgramId?): Int {
        if (programId == null) return -1
        programs.value?.forEachIndexed { i, item -> if (item.programId == programId) return i }
        return -1
    }

    fun onProgramTapped(programId: ProgramId) {
        analyticsTracker.trackEvent(AnalyticsEvent.TapThumbnail.Program(screen = rentalScreen, programId = programId))
    }

    fun onDisplayed() {
        analyticsTracker.trackEvent(rentalScreen)
        analyticsTracker.logBrazeEvent(BrazeEvent.ScreenView.MyListScreen.MyListRentalTab)
    }

}
