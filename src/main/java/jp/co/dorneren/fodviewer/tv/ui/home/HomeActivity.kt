package jp.co.dorneren.fodviewer.tv.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.base.HomeTopFragment
import app.grid.FragmentStateStore
import app.mylist.MyListFragment
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.ActivityHomeBinding
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.HomeTabEvent
import jp.co.dorneren.fodviewer.tv.model.event.ScreenSaverEvent
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTab
import jp.co.dorneren.fodviewer.tv.ui.home.tab.HomeTabFragment
import jp.co.dorneren.fodviewer.tv.ui.kidsmode.KidsModeActivity
import jp.co.dorneren.fodviewer.tv.ui.maintenance.openMaintenance
import jp.co.dorneren.fodviewer.tv.ui.screensaver.ScreenSaverActivity
import jp.co.dorneren.fodviewer.tv.ui.splash.EventHandleActivity
import splitties.bundle.BundleSpec
import splitties.bundle.bundleOrDefault
import splitties.bundle.bundleOrNull

/**
 * ホーム画面。
 * 左にサイドタブ（HomeTabFragment）、右にタブの中身を表示する。
 */
class HomeActivity : EventHandleActivity() {

    object ExtrasSpec : BundleSpec() {
        /** 最初に選ぶタブ。null ならホーム */
        var homeTab: HomeTab? by bundleOrNull()

        /** 未加入（プレミアム会員でない）ときの表示 */
        var premiumMode: Boolean by bundleOrDefault(false)
    }

    private lateinit var binding: ActivityHomeBinding

    /** Keeps each tab content's state by tab name while another tab is shown. */
    private val fragmentStateStore by lazy { FragmentStateStore(supportFragmentManager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.firstFragmentContainer.id, HomeTabFragment())
                .commit()
        }
    }

    private var shownTab: String? = null

    /** 選ばれたタブの中身を右（second_fragment_container）に表示する */
    fun showTabContent(tab: HomeTab) {
        val current = supportFragmentManager.findFragmentById(binding.secondFragmentContainer.id)
        // the tab's content is shown, or its transaction is still pending (a bind and a focus ask for it in one pass)
        if (shownTab == tab.name) return
        shownTab = tab.name
        current?.let { fragmentStateStore.saveState(it, it.tag.orEmpty()) }
        val next: Fragment = when (tab) {
            HomeTab.MyList -> MyListFragment()
            HomeTab.Home -> HomeTopFragment()
            HomeTab.Search -> jp.co.dorneren.fodviewer.tv.ui.search.SearchFragment()
            HomeTab.Rental -> rental.RentalHomeFragment()
            HomeTab.Account -> app.account.AccountFragment()
            // a genre tab gets its genre's top, by the tab's genre id
            is HomeTab.Genre -> app.genre.GenreFragment.newInstance(tab.id, tab, false)
            else -> {
                shownTab = null
                current?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
                return
            }
        }
        fragmentStateStore.restoreState(next, tab.name)
        supportFragmentManager.beginTransaction()
            .replace(binding.secondFragmentContainer.id, next, tab.name)
            .commit()
    }

    /** メンテナンス画面へ */
    fun onActivityResultSet(estimatedEndTime: String, maintenanceText: String) = openMaintenance(estimatedEndTime, maintenanceText)

    override fun handleEvent(event: Event) {
        // Back on the side tabs in kids mode (HomeTabAdapter): the kids mode screen, which leads to leaving it with the PIN
        if (event is HomeTabEvent.NavigateBackKey) startActivity(Intent(this, KidsModeActivity::class.java))
        // The ホーム tab's idle timer ran out, as on the other screens: the screen saver
        if (event is ScreenSaverEvent.ShowScreenSaverEvent) {
            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
            startActivity(Intent(this, ScreenSaverActivity::class.java))
        }
    }

    /** サイドタブ（ナビゲーション）の表示・非表示 */
    fun setNavigationVisible(isVisible: Boolean) {
        binding.firstFragmentContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setHomeTabVisible(show: Boolean) = setNavigationVisible(show)

    fun setHomeBarVisible(visible: Boolean) = setNavigationVisible(visible)

    /**
     * 検索画面の切り替えの終わり: サイドタブか検索の種類の一覧がフォーカスを持つときはサイドタブを出し、
     * キーボード・ジャンル・結果に移ったときは畳んで検索画面に幅を渡す（キーボードの横の結果の 4 列が読める幅になり、
     * 人物の「すべて見る」は 650dp を超える行にだけ出る）
     */
    fun onSearchTransitionEnd() = setNavigationVisible(binding.firstFragmentContainer.hasFocus() || findViewById<View>(R.id.resource_id2131428626)?.hasFocus() == true)

}
