/*
 * Pages through top banners, playing a banner's video in its page and showing its image otherwise,
 * with one ExoPlayer shared by all pages. bindView records a ViewItemData for each page that
 * qualifies for video. selectPage then detaches the player from every page, and playMovie attaches
 * it to the chosen PlayerView and starts the URL. The player listener, the 5-second timer and
 * onEndMovie together decide when a banner is done. createTimer must run before anything touches
 * the lateinit timer, including player state changes.
 */
package app.base

import android.content.Context
import android.net.Uri
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.ids.ResourceIds
import app.ids.ResourceIds2
import app.ids.loadImagePlain
import app.ids.loadImageSimple
import app.pager.InfinitePagerAdapter
import jp.co.dorneren.fodviewer.tv.model.program.LoopingPageType
import jp.co.dorneren.fodviewer.tv.model.program.TopVideoBannerData

class BannerVideoPagerAdapter(
    private val context: Context,
    private val list: List<TopVideoBannerData>,
    loop: Boolean,
    val checkForeignAccess: () -> Boolean,
    private val onEndMovie: () -> Unit,
): InfinitePagerAdapter<TopVideoBannerData>(list, loop) {
    /** コンテンツページ位置 */
    private var currentIndex = 0

    /** 最初の表示フラグ */
    private var resetPending = false
    /** 動画終了待ちタイマー */
    private lateinit var timer: CountDownTimer

    /** 準備中フラグ */
    private var preparing = false

    /** プレイヤー再生終了通知フラグ */
    private var ended = false

    /** 登録されたプレイヤー */
    private val viewItems: MutableList<ViewItemData?> = mutableListOf<ViewItemData?>().also {
        // Starts with one null slot per banner so that viewItems indices match page positions;
        // bindView replaces a slot only for pages that get video.
        list.forEach { _ ->
            it.add(null)
        }
    }
    /** 再生中IF */
    private var currentItem: ViewItemData? = null

    /**
     * プレイヤー
     */
    private val player: ExoPlayer = ExoPlayer.Builder(context).build().apply {
        volume = 0.6f
        // 0 is Player.REPEAT_MODE_OFF, so a video plays once and then reaches STATE_ENDED.
        repeatMode = 0
        addListener(object: Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    Player.STATE_IDLE -> {
                        ended = false
                        // IDLE and READY both cancel the pending timer, so a started timer calls
                        // onEndMovie only when neither state is reached within its 5 seconds.
                        cancelTimer()
                    }
                    Player.STATE_READY -> {
                        cancelTimer()
                    }
                    // When playback ends and hasNextMediaItem() is false, players are detached; with no current
                    // item the end callback fires directly.
                    Player.STATE_ENDED -> {
                        if(!this@apply.hasNextMediaItem()) {
                            stopPlayers()
                            currentItem?.playerView?.let {
                                it.visibility = View.GONE
                            } ?: run {
                                onEndMovie()
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Makes the next selectPage run even when its position equals the current index;
     * setCurrentIndex clears the mark.
     */
    fun reset() {
        currentIndex = 0
        resetPending = true
    }

    /**
     * Stops and releases the shared player through each page that holds it, then releases it
     * directly; a released ExoPlayer can't play again, so this must be the adapter's last player
     * call.
     */
    fun stopAndReleasePlayers() {
        viewItems.forEach { item ->
            item?.run {
                playerView.player?.stop()
                playerView.player?.release()
                playerView.player = null
            }
        }
        player.release()
    }

    fun isResetPending(): Boolean = resetPending
    fun getCurrentIndex(): Int = currentIndex
    fun isEnded(): Boolean = ended
    fun setCurrentIndex(targetIndex: Int) {
        // Clamps to the last slot: with three banners, 5 becomes 2.
        currentIndex = if(targetIndex > viewItems.lastIndex) viewItems.lastIndex else targetIndex
        resetPending = false
    }

    fun setEnded(ended: Boolean) {
        this.ended = ended
    }

    fun createTimer() {
        // Runs 5000 ms with 1000 ms ticks that are ignored; on finish it calls onEndMovie.
        timer = object : CountDownTimer(5000, 1000) {
            override fun onFinish() {
                timer.cancel()
                onEndMovie.invoke()
            }

            override fun onTick(p0: Long) {
            }
        }
    }
    /**
     * タイマー始動
     */
    fun startTimer() {
        timer.cancel()
        timer.start()
    }
    /**
     * タイマー停止
     */
    fun cancelTimer() {
        timer.cancel()
    }
    /**
     * ページ選択
     */
    fun selectPage(position: Int): LoopingPageType {
        // Selecting the current page again returns None and leaves playback untouched unless
        // reset() was called.
        if(!resetPending && currentIndex == position) return LoopingPageType.None
        setCurrentIndex(position)
        // Detaching the shared player from every page first means only the page chosen below can
        // hold it.
        stopPlayers()
        // A null slot (no video for this page), or a banner without videoUrl, skips playback and
        // returns Image.
        viewItems[position]?.run {
            val playerView = this.playerView
            val logoView = this.logoView
            // バナー情報
            val banner = itemList?.get(position)
            banner?.videoUrl?.run {
                // 動画再生URLあり
                playerView.visibility = View.VISIBLE
                logoView.visibility = View.VISIBLE
                playMovie(banner.videoUrl!!, playerView)
                return LoopingPageType.Movie
            }
        }
        return LoopingPageType.Image
    }


    /**
     * プレイヤー制御
     */
    fun playMovie(videoUrl: Uri, playerView: PlayerView) {
        // Up to 10 attempts, each waiting 100 ms first if a previous attempt is still flagged;
        // returns on the first attempt where playbackState is not 4.
        repeat(10) {
            // preparing is true here only when the previous attempt saw STATE_ENDED; the pause and
            // stopPlayers detach the player so the check below reattaches it.
            if (preparing) {
                // 準備中誓い解除を待つ
                Thread.sleep(100L)
                stopPlayers()
            }
            if (playerView.player == null) {
                // The view gets the shared player only if it has none; stop() ends earlier
                // playback before the URL is appended and prepared.
                playerView.player = player.apply {
                    stop()
                    val mediaItem: MediaItem = MediaItem.fromUri(videoUrl)
                    addMediaItem(mediaItem)
                    prepare()
                }
            }
            playerView.player?.play()
            preparing = true
            // 4 is Player.STATE_ENDED; any other state, buffering included, counts as started.
            if ((playerView.player?.playbackState ?: 0) != 4) {
                // 再生準備完了
                preparing = false
                return
            }
        }
        preparing = false
    }

    /**
     * プレイヤー制御
     */
    fun stopPlayers() {
        // Undoes the GONE that STATE_ENDED sets on currentItem's view.
        currentItem?.let {
            it.playerView.visibility = View.VISIBLE
        }
        // Every slot can hold the same ExoPlayer, so stop and clearMediaItems act on that one
        // instance; setting null lets playMovie reattach it.
        viewItems.forEach { item ->
            item?.run {
                if (playerView.player != null) {
                    playerView.player?.stop()
                    playerView.player?.clearMediaItems()
                    playerView.player = null
                }
            }
        }
    }


    /**
     * バインド
     */
    override fun bindView(convertView: View, position: Int, type: Int) {
        itemList?.get(position)?.also { item ->
            val playerView = convertView.findViewById<PlayerView>(ResourceIds.videoView)
            val imageView = convertView.findViewById<ImageView>(ResourceIds.imageView)
            val logoView = convertView.findViewById<ImageView>(ResourceIds.logoView)

            logoView.visibility = View.GONE

            // Video needs checkForeignAccess() to return true and a non-blank URL; a null or blank
            // URL takes the image branch.
            if(checkForeignAccess() && item.videoUrl != null && !item.videoUrl.toString().isBlank()) {
                // 通信制御範囲あり の場合 動画あり表示
                logoView.loadImagePlain(item.logoUrl)
                imageView.visibility = View.GONE
                playerView.visibility = View.GONE
                viewItems[position] = ViewItemData(playerView, logoView)
                // With a single banner, position 0 also loads its image and becomes currentItem,
                // the only place currentItem is set.
                if(viewItems.lastIndex == 0 && position == 0) {
                    imageView.loadImageSimple(item.imageUrl)
                    currentItem = ViewItemData(playerView, logoView)
                }
            } else {
                // 動画表示なし
                playerView.visibility = View.GONE
                imageView.visibility = View.VISIBLE
                imageView.loadImageSimple(item.imageUrl)
                // Clearing the slot matters when a rebound position loses video: selectPage then
                // returns Image for it.
                viewItems[position] = null
            }
        }
    }

    /**
     * レイアウトリソース
     */
    override fun createView(position: Int, parent: ViewGroup, type: Int): View {
        val view =
            LayoutInflater.from(context).inflate(ResourceIds2.bannerPager, parent, false)
        return view
    }

    companion object
}
