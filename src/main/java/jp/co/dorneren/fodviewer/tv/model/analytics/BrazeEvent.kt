/*
 * Models analytics events as a closed hierarchy in which each event carries a fixed event name and
 * a map of string parameters. The base params supply a "platform" entry. Subclasses that need more
 * data override params and add their own entries onto super.params, so each map shown includes
 * that platform key. Screen views, TV button launches, playback, login, subscription and my-list
 * additions are nested subclasses, and singleton objects are used where an event holds no
 * per-instance data. Callers read eventName and params, and the sealed hierarchy lets a when
 * expression over these events be checked for exhaustiveness.
 */
package jp.co.dorneren.fodviewer.tv.model.analytics

import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.category.CategoryId
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId

/**
 * Each subclass fixes eventName in its superclass constructor call, so code that creates an event
 * never passes a name.
 */
sealed class BrazeEvent(
    val eventName: String,
) {
    /**
     * As a getter this builds a new map on every read. Overrides use super.params + mapOf(...),
     * and Map.plus lets right-hand entries replace left-hand ones, so a subclass key "platform"
     * would replace "TV".
     */
    open val params: Map<String, String>
        get() = mapOf(
            "platform" to "TV"
        )

    /**
     * The sealed parent lets code match every screen-view event as one group while each subclass
     * keeps its own event name.
     */
    sealed class ScreenView(eventName: String): BrazeEvent(eventName) {

        object SearchScreen: ScreenView("search_view")

        object HomeTopScreen: ScreenView("home_screen_view")

        class CategoryListScreen(
            private val categoryId: CategoryId?,
            private val listName: String
        ): ScreenView("list_view") {
            /**
             * A null categoryId still produces a "category_id" key, mapped to an empty string, so
             * this event always has the same three keys.
             */
            override val params: Map<String, String>
                get() = super.params + mapOf(
                    "category_id" to (categoryId?.rawId ?: ""),
                    "category_name" to listName
                )
        }

        class GenreTopScreen(
            private val genreId: GenreId,
            private val genreName: String
        ): ScreenView("genre_home_screen_view") {
            override val params: Map<String, String>
                get() = super.params + mapOf(
                    "genre_id" to genreId.rawId,
                    "genre_name" to genreName
                )
        }

        class ProgramDetailScreen(
            private val programId: ProgramId,
            private val programName: String
        ): ScreenView("program_details_view") {
            override val params: Map<String, String>
                get() = super.params + mapOf(
                    "program_id" to programId.rawId,
                    "program_name" to programName
                )
        }

        class PersonDetailScreen(
            private val castId: CastId,
            private val personName: String,
            private val personCategory: String
        ): ScreenView("person_details_view") {
            override val params: Map<String, String>
                get() = super.params + mapOf(
                    "person_id" to castId.rawId,
                    "person_name" to personName,
                    "person_category" to personCategory
                )
        }

        object WatchHistory: ScreenView("watch_history_resume_view")

        object SubscriptionStartScreen: ScreenView("register_page_view")

        object RentalTopScreen: ScreenView("rental_home_screen_view")

        object MyPageScreen: ScreenView("mypage_view")

        // All four tabs share the event name "mylist_screen_view" and differ only in
        // mylist_tab_name. For example, MyListPersonTab yields platform=TV and mylist_tab_name=人物.
        sealed class MyListScreen(
            private val tabName: String
        ): ScreenView("mylist_screen_view") {
            override val params: Map<String, String>
                get() = super.params + mapOf("mylist_tab_name" to tabName)
            object MyListProgramTab: MyListScreen("作品")
            object MyListPersonTab: MyListScreen("人物")
            object MyListRentalTab: MyListScreen("レンタル・PPV")
            object MyListTopicTab: MyListScreen("トピック")
        }
    }

    /**
     * Both manufacturers share one event name, and only the "manufacturer" param tells them apart.
     * Sony and Tcl are classes, not objects, so each construction is a separate instance.
     */
    sealed class FodButtonTvStart: BrazeEvent("fod_button_tv_start") {
        class Sony: FodButtonTvStart() {
            override val params: Map<String, String>
            get()= super.params + mapOf("manufacturer" to "sony")
        }

        class Tcl: FodButtonTvStart() {
            override val params: Map<String, String>
            get()= super.params + mapOf("manufacturer" to "tcl")
        }
    }

    object Login: BrazeEvent("login")

    /**
     * The play, play_complete and play_end events build the same program_id and episode_id params
     * from rawId and differ only in event name.
     */
    class PlayerPlay(private val programId: ProgramId, private val episodeId: EpisodeId): BrazeEvent("play") {
        override val params: Map<String, String>
            get() = super.params + mapOf(
                "program_id" to programId.rawId,
                "episode_id" to episodeId.rawId
            )
    }

    class PlayerPlayComplete(private val programId: ProgramId, private val episodeId: EpisodeId): BrazeEvent("play_complete") {
        override val params: Map<String, String>
            get() = super.params + mapOf(
                "program_id" to programId.rawId,
                "episode_id" to episodeId.rawId
            )
    }

    class PlayerPlayEnd(private val programId: ProgramId, private val episodeId: EpisodeId): BrazeEvent("play_end") {
        override val params: Map<String, String>
            get() = super.params + mapOf(
                "program_id" to programId.rawId,
                "episode_id" to episodeId.rawId
            )
    }

    /**
     * Like Login, this event sends only the inherited platform param.
     */
    object Subscription: BrazeEvent("subscription_fod_premium")

    class AddToMyListProgram(private val programId: ProgramId, private val programName: String): BrazeEvent("add_to_mylist_program") {
        override val params: Map<String, String>
            get() = super.params + mapOf(
                "program_id" to programId.rawId,
                "program_name" to programName
            )
    }

    /**
     * Uses the same person_id, person_name and person_category keys as PersonDetailScreen, so both
     * events describe a person the same way.
     */
    class AddToMyListPerson(
        private val castId: CastId,
        private val personName: String,
        private val personCategory: String
    ): BrazeEvent("add_to_mylist_person") {
        override val params: Map<String, String>
            get() = super.params + mapOf(
                "person_id" to castId.rawId,
                "person_name" to personName,
                "person_category" to personCategory
            )
    }
}
