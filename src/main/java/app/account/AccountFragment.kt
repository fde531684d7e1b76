/*
 * Runs the account tab screen. A column of tab views on the left picks which child fragment fills
 * account_container, and the right side shows that fragment. Focus on a tab starts a 300 ms
 * CountDownTimer, and only when it finishes does onTabFocused call switchTabFragment to replace
 * the child. Login state, the cached userStatus and the ProfileData returned by the view model
 * decide which tabs are visible, through updateLoginViews and applyProfileData. Events from the
 * shared EventBus, observed for the view's lifetime, can take over the container (mail auth, error
 * page), return focus from the content to a tab, or reload the profile rows.
 */
package app.account

import accountstatus.AccountStatusFragment
import accountstatus.AccountStatusFragment2
import accountstatus.AccountStatusFragment3
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.R
import app.ids.EventBus
import app.base.BaseViewModelFragment
import app.base.HomeViewModel
import androidx.fragment.app.activityViewModels
import fod.tv.nav.formatDate
import app.debug.DebugFodFragment
import yj.ApiErrorDialogViewModel
import flows.collectIn
import help.HelpFragment
import fj.HistoryListFragment
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.FragmentAccountBinding
import jp.co.dorneren.fodviewer.tv.model.analytics.BrazeEvent
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.LoginFragmentEvent
import jp.co.dorneren.fodviewer.tv.model.event.MyPageEvent
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.profile.ProfileData
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.profile.ProfileCloseFragment
import jp.co.dorneren.fodviewer.tv.ui.profile.ProfileDetailFragment
import jp.co.dorneren.fodviewer.tv.ui.profile.ProfileManageFragment
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showApiErrorDialogWithDetail
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showApiError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.license.LicenceFragment
import app.login2.LoginFragment
import app.login2.MailAuthFragment
import logout.LogoutFragment
import news.NewsListFragment
import news.NoticeViewModel
import privacypolicy.PrivacyPolicyFragment
import app.profile2.ProfileViewModel
import questionnaire.QuestionnaireFragment
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.ui.accountterms.AccountTermsFragment
import app.ui.accountterms.TermsViewModel
import usersetting.UserSettingFragment
import ui.version.VersionFragment

/**
 * Hosts the account tabs and their content. It coordinates focus between the tab column and the
 * child fragment, and it overrides the base class hooks for back, reset and first-visible.
 */
class AccountFragment : BaseViewModelFragment(R.layout.fragment_account) {

    /**
     * The binding is read from the fragment's view, so it is only usable between onViewCreated and
     * the view's destruction; the listeners and animators here touch it within that span.
     */
    private val binding: FragmentAccountBinding by FragmentViewBindingDelegate(FragmentAccountBinding::class.java, this)

    /**
     * Fragment-scoped view model that supplies login verification, status loading, subscription
     * sync, the account count check and analytics tracking.
     */
    internal val accountViewModel: AccountViewModel by viewModels()

    /**
     * Supplies the new-notice flag that drives the badge on textView8, and the read marking done
     * when that tab gains focus.
     */
    private val noticeViewModel: NoticeViewModel by viewModels()


    /**
     * Used only by the registration and home dialog actions that follow user status error 2800.
     */
    val apiErrorDialogViewModel: ApiErrorDialogViewModel by viewModels()

    val profileViewModel: ProfileViewModel by viewModels()

    /**
     * When true, the next timer finish is swallowed and the flag is cleared, so the tab focused at
     * that moment does not replace the child. MailAuthEvent sets it to keep the mail auth page in
     * place.
     */
    override var pendingRefresh: Boolean = false

    /**
     * Can be set before the view exists; onViewCreated then focuses the history tab (textView2)
     * once and clears it.
     */
    var historyPending: Boolean = false

    /**
     * isContentReady decides whether back returns focus to the tab list. canHandleFocusMove moves
     * focus into the content and reports whether it did.
     */
    interface NavigableTab {
        fun isContentReady(): Boolean

        fun canHandleFocusMove(): Boolean
    }

    /**
     * True while an expand or collapse animation of the guideline runs. onTabFocused ignores focus
     * changes during that time so content is not switched mid-animation.
     */
    private var tabAnimating: Boolean = false

    /**
     * 215 dp converted to pixels and truncated. For example, density 2.0 gives 430 px and density
     * 1.5 gives 322 px. It is lazy because requireContext only works once the fragment is
     * attached.
     */
    private val defaultTabHeight: Int by lazy {
        (215 * requireContext().resources.displayMetrics.density).toInt()
    }

    /**
     * The guideline position used when the information panel is expanded. showInformationTab
     * animates toward it and closeInformationTab animates away from it.
     */
    private var tabMenuHeight: Int = 0

    // Set while an error page is shown so that the right key does not move into the content.
    private var tabSwitching: Boolean = false

    /**
     * The tab that onFirstVisible refocuses. resetState records it, and before the first reset it
     * is null, so textView8 is used.
     */
    private var lastFocusedTab: View? = null

    /**
     * Tag string of the tab whose fragment is in the container. switchTabFragment skips a tab
     * whose tag equals it, and MailAuthEvent blanks it so a later switch is not skipped.
     */
    private var currentTab: String? = null

    /**
     * Last login state applied by updateLoginViews. onResume compares it with a fresh
     * verifyAccount to spot a login change that happened while the screen was away.
     */
    private var loggedIn: Boolean = false

    /**
     * Cached only by a successful status load in onViewCreated. While it is null, loadProfileData
     * fetches the status itself on every call.
     */
    internal var userStatus: UserStatus? = null

    /**
     * Set in onResume from the synced profile's kidsFlg when the login state changed. Nothing in
     * this class reads it.
     */
    internal var kidsProfile: Boolean = false

    // Delays switching the content until the focus has rested on a tab.
    private lateinit var timer: CountDownTimer

    /**
     * The tab that most recently gained focus. The timer's onFinish passes it to onTabFocused, so
     * only the last tab focused within the 300 ms window is switched to.
     */
    private var focusedView: View? = null

    /**
     * Back is split by where focus sits. If focus is inside the child content, it returns to a tab
     * chosen by the child's type. If focus is on a tab, the base reset runs.
     */
    override fun onBackUnhandled() {
        // Focus on neither a buttonRow child nor textView8 means it is inside the content, so
        // resetState is skipped.
        if (!binding.buttonRow.children.any { it.hasFocus() } && !binding.textView8.hasFocus()) {
            val fragment: Fragment? = childFragmentManager.findFragmentById(R.id.account_container)
            // Only a ready NavigableTab child gets focus pulled back. Otherwise the method returns
            // without doing anything.
            if (fragment is NavigableTab && fragment.isContentReady()) {
                var view: View? = null
                when (fragment) {
                    is AccountTermsFragment -> {
                        // The terms child was opened with the information panel expanded, so the
                        // panel is collapsed first. Focus then goes to textView13 when logged in
                        // and to textView4 otherwise; these are the two tabs that open
                        // AccountTermsFragment.
                        if (fragment.isLoggedIn) {
                            closeInformationTab()
                            view = binding.textView13
                        } else {
                            closeInformationTab()
                            view = binding.textView4
                        }
                    }

                    is NewsListFragment -> {
                        view = binding.textView8
                    }

                    is MailAuthFragment -> {
                        view = binding.textView6
                    }

                    else -> {
                        // The right key marks the tab it left from as selected, so the selected
                        // child of buttonRow is the tab that owns the current content.
                        view = binding.buttonRow.children.filter { it.isSelected }.firstOrNull()
                    }
                }
                if (view != null) {
                    view.requestFocus()
                }
                if (view != null) {
                    // The selection mark is cleared once focus is back, so a later back or return
                    // does not find a stale selected tab.
                    view.setSelected(false)
                }
                return
            }
            // The content is not ready or is not a NavigableTab. Back is ignored and focus stays
            // where it is.
            return
        }
        resetState()
    }

    override fun resetState() {
        val fragment: Fragment? = childFragmentManager.findFragmentById(R.id.account_container)
        // The child is told true on reset and false in onFirstVisible.
        if (fragment is BaseViewModelFragment.BooleanCallback) {
            (fragment as BaseViewModelFragment.BooleanCallback).accept(true)
        }

        // Remembers the focused tab for onFirstVisible. With no tab focused, it defaults to
        // textView12 when logged in and to textView8 when logged out.
        lastFocusedTab =
            binding.buttonRow.children.firstOrNull { view: View -> view.hasFocus() }
                ?: if (loggedIn) {
                    binding.textView12
                } else {
                    binding.textView8
                }

        super.resetState()
    }

    override fun onFirstVisible() {
        val fragment: Fragment? = childFragmentManager.findFragmentById(R.id.account_container)
        if (fragment is BaseViewModelFragment.BooleanCallback) {
            (fragment as BaseViewModelFragment.BooleanCallback).accept(false)
        }
        val tab = lastFocusedTab
        if (tab != null) {
            // Restores the remembered tab. When none is recorded yet, focus goes to textView8.
            tab.requestFocus()
        } else {
            binding.textView8.requestFocus()
        }
    }

    override fun onRefresh() {
    }

    /** メール認証を表示している間は、戻る操作をホームの共通処理ではなくこの画面（onBackUnhandled）で受ける */
    private fun setMenuLocked(locked: Boolean) {
        homeViewModel.isReady = !locked
    }

    /**
     * Replaces the child fragment for the given tab with a fade, and records that tab as current.
     */
    private fun switchTabFragment(view: View) {
        // Refocusing the tab already shown does nothing, so no new fragment or transaction is
        // created. A null tag compares as the string "null".
        if (view.getTag().toString() == currentTab) {
            return
        }
        val fragmentTransaction = childFragmentManager.beginTransaction()
        var accountTermsFragment: Fragment? = null
        // textView12 and the final fallback both pick the status fragment by build:
        // AccountStatusFragment3 or AccountStatusFragment on Android TV, depending on
        // isPopInAladdin, and AccountStatusFragment2 otherwise.
        if (view === binding.textView12) {
            if (BuildConfigUtil.isAndroidTv()) {
                accountTermsFragment = if (BuildConfigUtil.isPopInAladdin()) {
                    AccountStatusFragment3()
                } else {
                    AccountStatusFragment()
                }
            } else {
                accountTermsFragment = AccountStatusFragment2()
            }
        } else {
            if (view === binding.textView11) {
                accountTermsFragment = UserSettingFragment()
            } else {
                if (view === binding.textView8) {
                    accountTermsFragment = NewsListFragment()
                } else {
                    if (view === binding.textView2) {
                        accountTermsFragment = HistoryListFragment()
                    } else {
                        if (view === binding.textView6) {
                            accountTermsFragment = LoginFragment()
                        } else {
                            if (view === binding.textView7) {
                                accountTermsFragment = LogoutFragment()
                            } else {
                                if (view === binding.textView10) {
                                    accountTermsFragment = QuestionnaireFragment()
                                } else {
                                    if (view === binding.textView13) {
                                        // textView13 and textView4 both open AccountTermsFragment,
                                        // with Terms and TokushoFod respectively. onBackUnhandled
                                        // and ReturnAccountTabEvent rely on this when they pick a
                                        // tab by isLoggedIn.
                                        accountTermsFragment = AccountTermsFragment(TermsViewModel.InfoBaseType.Terms)
                                    } else {
                                        if (view === binding.textView3) {
                                            accountTermsFragment =
                                                PrivacyPolicyFragment(PrivacyPolicyFragment.PolicyType.LawNotation1)
                                        } else {
                                            if (view === binding.textView9) {
                                                accountTermsFragment =
                                                    PrivacyPolicyFragment(PrivacyPolicyFragment.PolicyType.Privacy)
                                            } else {
                                                if (view === binding.textView4) {
                                                    accountTermsFragment =
                                                        AccountTermsFragment(TermsViewModel.InfoBaseType.TokushoFod)
                                                } else {
                                                    if (view === binding.textView14) {
                                                        accountTermsFragment = VersionFragment()
                                                    } else {
                                                        if (view === binding.textView5) {
                                                            accountTermsFragment = LicenceFragment()
                                                        } else {
                                                            if (view === binding.textView1) {
                                                                accountTermsFragment = HelpFragment()
                                                            } else {
                                                                if (view === binding.textView15) {
                                                                    accountTermsFragment = DebugFodFragment()
                                                                } else {
                                                                    if (view === binding.textView19) {
                                                                        accountTermsFragment =
                                                                            ProfileManageFragment.newInstance(true)
                                                                    } else {
                                                                        if (view === binding.textView18) {
                                                                            accountTermsFragment =
                                                                                ProfileDetailFragment.newInstance(false, -1, true)
                                                                        } else {
                                                                            if (view === binding.textView17) {
                                                                                accountTermsFragment =
                                                                                    ProfileCloseFragment.newInstance(true, true)
                                                                            } else {
                                                                                // Any tab not matched above, including the news and
                                                                                // login tabs' neighbours if new ones are added,
                                                                                // falls back to the account status fragment.
                                                                                if (BuildConfigUtil.isAndroidTv()) {
                                                                                    accountTermsFragment =
                                                                                        if (BuildConfigUtil.isPopInAladdin()
                                                                                        ) {
                                                                                            AccountStatusFragment3()
                                                                                        } else {
                                                                                            AccountStatusFragment()
                                                                                        }
                                                                                } else {
                                                                                    accountTermsFragment =
                                                                                        AccountStatusFragment2()
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The tag is recorded before the commit. Clearing tabSwitching here re-enables the right
        // key that an error page had blocked.
        currentTab = view.getTag().toString()
        tabSwitching = false

        fragmentTransaction.setCustomAnimations(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
        fragmentTransaction.replace(
            R.id.account_container,
            accountTermsFragment!!
        )
        fragmentTransaction.commit()
    }

    private fun updateLoginViews(isLoggedIn: Boolean) {
        // 8 is View.GONE and 0 is View.VISIBLE. Logging in hides the login tab (textView6) and
        // shows textView12, textView7 and textView11; logging out does the reverse.
        binding.textView6.setVisibility(if (isLoggedIn) 8 else 0)
        binding.textView12.setVisibility(if (isLoggedIn) 0 else 8)
        binding.textView7.setVisibility(if (isLoggedIn) 0 else 8)
        binding.textView11.setVisibility(if (isLoggedIn) 0 else 8)
        loggedIn = isLoggedIn
    }

    /**
     * Derives the profile rows from a premium status. A premium member with a selected profile
     * gets a synced ProfileData. A premium member without one posts CheckReSelectProfile and gets
     * null. A non-premium member gets null, which hides the profile rows.
     */
    internal suspend fun loadProfileData() {
        val status = userStatus
        if (status != null) {
            var profileData: ProfileData? = null
            if (status.isPremiumMember) {
                if (FodApplication.AppState.currentProfile != null) {
                    profileData = accountViewModel.syncSubscription()
                } else {
                    EventBus.post(ProfileEvent.CheckReSelectProfile(true))
                }
            }
            applyProfileData(profileData)
        } else {
            // No cached status, so it is loaded here. The result is used only for this pass and is
            // not stored in userStatus, so the next call loads again.
            accountViewModel.loadStatus().collectIn(lifecycleScope) { result ->
                when (result) {
                    is ApiResult.Success -> {
                        var profileData: ProfileData? = null
                        if (result.value.isPremiumMember) {
                            if (FodApplication.AppState.currentProfile == null) {
                                EventBus.post(ProfileEvent.CheckReSelectProfile(true))
                            } else {
                                profileData = accountViewModel.syncSubscription()
                            }
                        }
                        applyProfileData(profileData)
                    }

                    is ApiResult.Failure -> {
                        // A failed status load hides all four profile rows, as for a non-premium
                        // member.
                        applyProfileData(null)
                    }
                }
            }
        }
    }

    /**
     * Collapses the information panel by animating guideline.guideBegin from tabMenuHeight to
     * defaultTabHeight over 100 ms. tabAnimating stays true until the animation ends, so tab
     * switching waits.
     */
    private fun closeInformationTab() {
        tabAnimating = true
        val valueAnimator =
            ValueAnimator.ofInt(tabMenuHeight, defaultTabHeight)
        valueAnimator.setDuration(100L)
        valueAnimator.setInterpolator(AccelerateDecelerateInterpolator())
        valueAnimator.addUpdateListener(ValueAnimator.AnimatorUpdateListener {
            binding.guideline.updateLayoutParams<ConstraintLayout.LayoutParams> {
                guideBegin = it.animatedValue as Int
            }
        })
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                tabAnimating = false
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        valueAnimator.start()
    }

    /**
     * Reached only from the timer's onFinish after focus has rested on a tab. The cast means every
     * view given setupTabListeners must be a TextView.
     */
    private fun onTabFocused(view: View) {
        Log.d("AccountFragment", "onFocusTab " + (view as TextView).getText())
        // A tab focused during the panel animation is dropped, and the timer is not rearmed for
        // it.
        if (tabAnimating) {
            return
        }

        // Focusing the news tab clears the badge flag immediately, then marks notices as read up
        // to latestNoticeDate.
        if (view == binding.textView8) {
            lifecycleScope.launch {
                noticeViewModel.hasNewNotice.value = false
                noticeViewModel.markReadIfNewer(noticeViewModel.latestNoticeDate)
            }
        }
        switchTabFragment(view)
    }

    /**
     * Expands the information panel by animating guideBegin from defaultTabHeight to tabMenuHeight
     * over 100 ms. It is called when focus moves right into an AccountTermsFragment.
     */
    private fun showInformationTab() {
        tabAnimating = true
        val valueAnimator =
            ValueAnimator.ofInt(defaultTabHeight, tabMenuHeight)
        valueAnimator.setDuration(100L)
        valueAnimator.setInterpolator(AccelerateDecelerateInterpolator())
        valueAnimator.addUpdateListener(ValueAnimator.AnimatorUpdateListener {
            binding.guideline.updateLayoutParams<ConstraintLayout.LayoutParams> {
                guideBegin = it.animatedValue as Int
            }
        })
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                tabAnimating = false
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        valueAnimator.start()
    }

    /**
     * Sets tab visibility per profile kind. Main profile shows textView20, textView18 and
     * textView19. A non-kids sub profile also hides textView19, textView12, textView11, textView3
     * and textView4. A kids profile further hides textView8 and its badge iconImage. Null hides
     * the four profile rows.
     */
    private fun applyProfileData(profileData: ProfileData?) {
        if (profileData != null) {
            if (profileData.isMainProfile) {
                binding.textView20.setVisibility(0)
                binding.textView18.setVisibility(0)
                // textView17 appears only when hasMultipleAccounts is true. The same rule applies
                // in all three profile kinds.
                binding.textView17.setVisibility(
                    if (!accountViewModel.hasMultipleAccounts()) 8 else 0
                )
                binding.textView19.setVisibility(0)
            } else if (!profileData.isKidsProfile) {
                binding.textView20.setVisibility(0)
                binding.textView18.setVisibility(0)
                binding.textView17.setVisibility(
                    if (!accountViewModel.hasMultipleAccounts()) 8 else 0
                )
                // This method never sets the rows it hides back to visible. Only updateLoginViews
                // re-shows textView12 and textView11.
                binding.textView19.setVisibility(8)
                binding.textView12.setVisibility(8)
                binding.textView11.setVisibility(8)
                binding.textView3.setVisibility(8)
                binding.textView4.setVisibility(8)
            } else {
                binding.textView12.setVisibility(8)
                binding.textView11.setVisibility(8)
                // Hiding textView8 also makes the notice observer stop updating iconImage, because
                // it checks that textView8 is visible.
                binding.textView8.setVisibility(8)
                binding.iconImage.setVisibility(8)
                binding.textView3.setVisibility(8)
                binding.textView4.setVisibility(8)
                binding.textView20.setVisibility(0)
                binding.textView18.setVisibility(0)
                binding.textView17.setVisibility(
                    if (!accountViewModel.hasMultipleAccounts()) 8 else 0
                )
                binding.textView19.setVisibility(8)
            }
        } else {
            binding.textView20.setVisibility(8)
            binding.textView19.setVisibility(8)
            binding.textView18.setVisibility(8)
            binding.textView17.setVisibility(8)
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // Snapshot of the login state applied before the screen was left. verifyAccount is
            // called again below, and both calls must agree for the views to match.
            val wasLoggedIn: Boolean = loggedIn
            // Refresh the login views and profile only when the login state changed while away.
            if (wasLoggedIn != accountViewModel.verifyAccount() && userStatus != null) {
                val status: UserStatus = userStatus!!
                if (status.isPremiumMember) {
                    // Only a premium member gets the login views refreshed here. A non-premium
                    // member has the profile selection cleared instead.
                    updateLoginViews(accountViewModel.verifyAccount())
                    if (FodApplication.AppState.currentProfile == null) {
                        EventBus.post(ProfileEvent.CheckReSelectProfile(true))
                    } else {
                        val profileData = accountViewModel.syncSubscription()
                        if (profileData != null) {
                            // kidsFlg 1 sets kidsProfile to true and any other value sets it to
                            // false. A null sync result keeps the previous value.
                            kidsProfile = profileData.kidsFlg == 1
                        }
                    }
                } else {
                    profileViewModel.clearSelection()
                }
            }
            // Runs on every resume, whether or not the login state changed, so the profile rows
            // are always rebuilt from the status.
            loadProfileData()
        }
        // Sent on every resume, without waiting for the coroutine above.
        accountViewModel.trackBrazeEvent(BrazeEvent.ScreenView.MyPageScreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The debug tab is shown only in debug builds. Its visibility also changes the down-key
        // handling in onTabKeyPressed.
        binding.textView15.setVisibility(
            if (BuildConfigUtil.isDebug()) 0 else 8
        )
        // One-shot 300 ms timer. The tick interval equals the length, so onTick does no work and
        // only onFinish matters.
        timer = object : CountDownTimer(300L, 300L) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                timer.cancel()
                // A pending refresh is consumed instead of switching, so the fragment placed by
                // MailAuthEvent survives the focus change that follows it.
                if (!pendingRefresh) {
                    // Deferred until the lifecycle is at least CREATED. focusedView is read when
                    // the block runs, not when the timer fired.
                    lifecycleScope.launchWhenCreated {
                        focusedView?.let { onTabFocused(it) }
                    }
                } else {
                    pendingRefresh = false
                }
            }
        }
        val dispDt = FodApplication.AppState.dt
        // textView16 is made visible only when AppState.dt is set, showing that time with the
        // given date pattern.
        if (dispDt != null) {
            binding.textView16.setVisibility(0)
            binding.textView16.text = "仮想カレンダー設定時刻\n" + dispDt.formatDate("yyyy年MM月dd日 HH:mm")
        }
        noticeViewModel.hasNewNotice.observe(
            viewLifecycleOwner
        ) {
            // The badge follows the flag only while the news tab is visible. With textView8
            // hidden, iconImage keeps whatever visibility it had.
            if (binding.textView8.visibility == 0) {
                binding.iconImage.visibility = if (!it) 8 else 0
            }
        }
        lifecycleScope.launch {
            // The first login check sets loggedIn before any status load. onResume later compares
            // against this value.
            loggedIn = accountViewModel.verifyAccount()
            updateLoginViews(loggedIn)

            if (loggedIn) {
                // Only a successful result is cached. On failure, userStatus stays null and
                // loadProfileData fetches the status itself.
                accountViewModel.loadStatus(true).collectIn(lifecycleScope) { result ->
                    if (result is ApiResult.Success) {
                        userStatus = result.value
                    }
                }
            }
        }
        // Each buttonRow child gets the focus and key listeners. textView8 is wired explicitly as
        // well, since the back and key logic treat it separately from buttonRow.
        for (tabMenu in binding.buttonRow.children) {
            setupTabListeners(tabMenu)
        }
        setupTabListeners(binding.textView8)
        observeAccountEvents()
        // Runs after the listeners are set, so this focus starts the timer and, 300 ms later,
        // opens the history list.
        if (historyPending) {
            binding.textView2.requestFocus()
            historyPending = false
        }
    }

    /**
     * Observed with viewLifecycleOwner under the tag "account_event", so handling stops when the
     * view is destroyed.
     */
    private fun observeAccountEvents() {
        EventBus.getEventLiveData().observeWithTag(viewLifecycleOwner, "account_event") { event ->
            when (event) {
                is LoginFragmentEvent.MailAuthEvent -> {
                    // pendingRefresh swallows the next timer finish, and the blank currentTab
                    // guarantees the next switchTabFragment call is not skipped as a repeat.
                    pendingRefresh = true
                    currentTab = ""
                    val fragmentTransaction = childFragmentManager.beginTransaction()
                    val mailAuthFragment = MailAuthFragment()
                    // Locks the home menu so back reaches onBackUnhandled while mail auth is
                    // shown. ReturnAccountTabEvent unlocks it.
                    this@AccountFragment.setMenuLocked(true)
                    mailAuthFragment.mailAddress = event.mailAddress
                    mailAuthFragment.hashkey = event.hashKey
                    fragmentTransaction.replace(R.id.account_container, mailAuthFragment)
                    fragmentTransaction.commit()
                }

                // Returns focus from the content to the tab that owns it, chosen by the child's
                // type as in onBackUnhandled, then clears every selection mark.
                MyPageEvent.ReturnAccountTabEvent -> {
                    var view: View? = null
                    val fragment: Fragment? =
                        childFragmentManager.findFragmentById(R.id.account_container)
                    when (fragment) {
                        is AccountTermsFragment -> {
                            if (fragment.isLoggedIn) {
                                closeInformationTab()
                                view = binding.textView13
                            } else {
                                closeInformationTab()
                                view = binding.textView4
                            }
                        }

                        is NewsListFragment -> {
                            view = binding.textView8
                        }

                        is MailAuthFragment -> {
                            // Leaving mail auth unlocks the menu and puts the login fragment back.
                            // Because currentTab was blanked, this switch is not skipped.
                            this@AccountFragment.setMenuLocked(false)
                            switchTabFragment(binding.textView6)
                            view = binding.textView6
                        }

                        else -> {
                            view = binding.buttonRow.children.filter { it.isSelected }.firstOrNull()
                            // With no selected tab, a history child goes back to textView2 and
                            // anything else goes to the first buttonRow child.
                            if (view == null) {
                                view = if (fragment is HistoryListFragment) {
                                    binding.textView2
                                } else {
                                    binding.buttonRow.children.firstOrNull()
                                }
                            }
                        }
                    }
                    if (view != null) {
                        view.requestFocus()
                    }
                    if (view != null) {
                        view.setSelected(false)
                    }
                    // Clears the selection on every tab, not only the focused one, so no tab is
                    // left marked as owning the content.
                    for (tabMenu in binding.buttonRow.children) {
                        tabMenu.setSelected(false)
                    }
                }

                is MyPageEvent.ErrorEvent -> {
                    val transaction = childFragmentManager.beginTransaction()
                    // Blocks the right key, so focus cannot enter the error page. The next
                    // switchTabFragment clears the block.
                    tabSwitching = true
                    transaction.setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    )
                    transaction.replace(
                        R.id.account_container, AccountErrorFragment(event.message), "accountError"
                    )
                    transaction.commit()
                }

                is MyPageEvent.UserStatusError -> {
                    // Error code 2800 gets a two-button dialog tagged for the DialogAgree and
                    // DialogRefuse handlers below. Every other code gets a single close button.
                    if (event.appError.retrieveErrorCodeNum() != 2800) {
                        showApiError(
                            "閉じる",
                            ApiErrorType.USER_STATUS, event.appError
                        )
                    } else {
                        showApiErrorDialogWithDetail(
                            "新規登録に進む",
                            "ホームへ", ApiErrorType.USER_STATUS,
                            event.appError, dialogTag = "user_status_profile_error_event_dialog"
                        )
                    }
                }

                is DialogActionEvent.DialogAgree -> {
                    // Only the dialog with this tag leads to registration. Other dialogs' agree
                    // events pass through here unhandled.
                    if (event.dialogTag == "user_status_profile_error_event_dialog") {
                        // Runs on a new IO scope that is not tied to the fragment's lifecycle, so
                        // it is not cancelled when the view goes away.
                        CoroutineScope(Dispatchers.IO).launch {
                            apiErrorDialogViewModel.moveToRegistration()
                        }
                    }
                }

                is DialogActionEvent.DialogRefuse -> {
                    if (event.dialogTag == "user_status_profile_error_event_dialog") {
                        CoroutineScope(Dispatchers.IO).launch {
                            apiErrorDialogViewModel.moveToHome()
                        }
                    }
                }

                is MyPageEvent.RefreshAccountTabEvent -> {
                    // Applies the login state from the event right away, then rebuilds the profile
                    // rows in a coroutine.
                    updateLoginViews(event.isLoggedIn)
                    lifecycleScope.launch {
                        loadProfileData()
                    }
                }

                is ProfileEvent.ProfilePassCodeErrorEvent -> {
                    showApiError(
                        "閉じる",
                        ApiErrorType.PROFILE_PASSCODE, event.appError
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * Gives a tab the shared focus and key handlers. Both are replaced if the view is wired again.
     */
    private fun setupTabListeners(view: View) {
        view.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
            onTabFocusChanged(
                v, hasFocus
            )
        })
        view.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            onTabKeyPressed(
                v, keyCode, event
            )
        })
    }

    /**
     * Refocusing the view that already triggered the timer does not restart it unless a pending
     * refresh is waiting to be consumed. A move to a different view always does.
     */
    private fun onTabFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus && (focusedView != view || pendingRefresh)) {
            focusedView = view
            // Restarting the timer debounces focus. For example, moving down three tabs 100 ms
            // apart restarts the timer each time, so only the third tab's content loads, 300 ms
            // after the last move.
            timer.cancel()
            timer.start()
        }
    }

    /**
     * Key codes are the D-pad constants: 19 up, 20 down, 21 left, 22 right. Action 0 is
     * ACTION_DOWN. Returning true consumes the key.
     */
    private fun onTabKeyPressed(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Left key leaves the tab list for the side menu.
        if (event.getAction() == 0 && keyCode == 21) {
            resetState()
            return true
        } else if (event.getAction() == 0 && keyCode == 22) {
            // Right is consumed without moving while an error page is shown.
            if (tabSwitching) {
                return true
            }
            val fragment: Fragment? =
                childFragmentManager.findFragmentById(R.id.account_container)
            // Moving into terms content marks the tab as the content's owner and expands the
            // information panel. The key is consumed whether or not the content accepted focus.
            if (fragment is AccountTermsFragment) {
                if (fragment.canHandleFocusMove()) {
                    view.setSelected(true)
                    showInformationTab()
                }
                return true
            } else if (fragment is NavigableTab) {
                if ((fragment as NavigableTab).canHandleFocusMove()) {
                    view.setSelected(true)
                }
                return true
            }
        }

        // Up on textView8 is consumed, so focus cannot leave the top of the tab column.
        if (event.getAction() == 0 && keyCode == 19 && view == binding.textView8) {
            return true
        } else if (event.getAction() == 0 && keyCode == 20) {
            // Down stops at the last tab. That tab is textView15 when the debug tab is visible and
            // textView1 otherwise. For example, in a release build textView15 is gone, so down on
            // textView1 returns true.
            if (view == binding.textView15) {
                return true
            } else if (binding.textView15.getVisibility() == 0) {
                return false
            } else if (view == binding.textView1) {
                return true
            } else {
                return false
            }
        } else {
            return false
        }
    }
}
