/*
 * Models the home screen's tabs as a sealed class that carries a display name. Most tabs are
 * singleton objects whose toHomeTabItem supplies an on drawable and an off drawable, while Rental
 * and Profile fall back to HomeTabItem(this). Every object tab except Placeholder is Parcelable
 * and writes one int, so unparceling returns the same singleton. Genre is the only tab with
 * per-instance data, and it is parcelled as its GenreId followed by its title.
 */
package jp.co.dorneren.fodviewer.tv.model.ui

import android.os.Parcel
import android.os.Parcelable
import app.ids.DrawableIds
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId
import kotlinx.parcelize.parcelableCreator

/**
 * For Genre, name is the title, which defaults to an empty string. Placeholder's name is always
 * empty.
 */
sealed class HomeTab private constructor(val name: String) {

    open fun toHomeTabItem() = HomeTabItem(this)

    /**
     * On first access the lazy delegate calls the subtype's override of toHomeTabItem and then
     * caches the result. onIcon and offIcon each build their own HomeTabItem.
     */
    val onIcon: Int? by lazy {
        this.toHomeTabItem().onIconResource
    }

    val offIcon: Int? by lazy {
        this.toHomeTabItem().offIconResource
    }

    object Home : HomeTab("ホーム"), Parcelable {
        override fun toHomeTabItem() = HomeTabItem(this, DrawableIds.tab_home_on, DrawableIds.tab_home_off)
        override fun describeContents(): Int = 0
        /**
         * The int carries no data. It only gives the parcel a body, which createFromParcel reads
         * back.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1) // dummy
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Home> = object : Parcelable.Creator<Home> {
            // Reading the int keeps the parcel position in step with writeToParcel. Returning the
            // Home object keeps identity, so === checks and when branches still match after
            // unparceling.
            override fun createFromParcel(parcel: Parcel): Home {
                parcel.readInt()
                return Home
            }

            override fun newArray(size: Int): Array<Home?> = arrayOfNulls(size)
        }
    }

    object MyList : HomeTab("マイリスト"), Parcelable {
        override fun toHomeTabItem() = HomeTabItem(this, DrawableIds.tab_mylist_on, DrawableIds.tab_mylist_off)
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1) // dummy
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MyList> = object : Parcelable.Creator<MyList> {
            override fun createFromParcel(parcel: Parcel): MyList {
                parcel.readInt()
                return MyList
            }

            override fun newArray(size: Int): Array<MyList?> = arrayOfNulls(size)
        }
    }

    /**
     * Rental does not override toHomeTabItem, so its item and icons come from HomeTabItem(this)
     * alone.
     */
    object Rental : HomeTab("レンタル作品"), Parcelable {

        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1) // dummy
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Rental> = object : Parcelable.Creator<Rental> {
            override fun createFromParcel(parcel: Parcel): Rental {
                parcel.readInt()
                return Rental
            }

            override fun newArray(size: Int): Array<Rental?> = arrayOfNulls(size)
        }
    }

    /**
     * Profile also uses the base toHomeTabItem.
     */
    object Profile : HomeTab("プロフィール"), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1) // dummy
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Profile> = object : Parcelable.Creator<Profile> {
            override fun createFromParcel(parcel: Parcel): Profile {
                parcel.readInt()
                return Profile
            }

            override fun newArray(size: Int): Array<Profile?> = arrayOfNulls(size)
        }
    }

    object Account : HomeTab("マイページ"), Parcelable {
        override fun toHomeTabItem() = HomeTabItem(this, DrawableIds.tab_mypage_on, DrawableIds.tab_mypage_off)
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1) // dummy
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Account?> = object : Parcelable.Creator<Account?> {
            override fun createFromParcel(parcel: Parcel): Account {
                parcel.readInt()
                return Account
            }

            override fun newArray(size: Int): Array<Account?> = arrayOfNulls(size)
        }
    }

    object Notice : HomeTab("通知"), Parcelable {
        override fun toHomeTabItem() = HomeTabItem(this, DrawableIds.tab_notice_on, DrawableIds.tab_notice_on)
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1) // dummy
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Notice?> = object : Parcelable.Creator<Notice?> {
            override fun createFromParcel(parcel: Parcel): Notice {
                parcel.readInt()
                return Notice
            }

            override fun newArray(size: Int): Array<Notice?> = arrayOfNulls(size)
        }
    }

    object Search : HomeTab("探す"), Parcelable {
        override fun toHomeTabItem() = HomeTabItem(this, DrawableIds.tab_search_on, DrawableIds.tab_search_off)
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1) // dummy
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Search?> = object : Parcelable.Creator<Search?> {
            override fun createFromParcel(parcel: Parcel): Search {
                parcel.readInt()
                return Search
            }

            override fun newArray(size: Int): Array<Search?> = arrayOfNulls(size)
        }
    }

    /**
     * Genre is a class, so several instances can exist for one genre. equals and hashCode use id
     * alone, which makes tabs with the same GenreId but different titles equal.
     */
    class Genre(val id: GenreId, private val title: String = "") : HomeTab(title), Parcelable {
        override fun describeContents(): Int = 0
        /**
         * This field order must match createFromParcel: the GenreId comes first, then the title.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            id.writeToParcel(out, flags)
            out.writeString(title)
        }

        override fun equals(other: Any?): Boolean {
            return other is Genre && id == other.id
        }

        override fun hashCode(): Int {
            return id.hashCode()
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Genre> {
                override fun createFromParcel(parcel: Parcel): Genre {
                    // readString()!! throws if the title reads back as null. A title written above
                    // is never null, because title is a non-null String.
                    return Genre(parcelableCreator<GenreId>().createFromParcel(parcel), parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Genre?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Placeholder is not Parcelable. Its equals returns true for any Genre or Rental tab as well
     * as for itself, so list.indexOf(Placeholder) can return the index of the first Genre or
     * Rental tab.
     */
    object Placeholder : HomeTab("") {
        override fun equals(other: Any?): Boolean {
            return other is Genre || other is Rental || super.equals(other)
        }

        override fun toHomeTabItem() = HomeTabItem(this, DrawableIds.tab_placeholder_genre_on, DrawableIds.tab_placeholder_genre_off)
    }
}
