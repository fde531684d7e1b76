package app.base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.media3.common.Player
import app.ids.EventBus
import app.ids.loadImageSimple
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.LayoutHomeProgramBinding
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.ui.CellItems
import jp.co.dorneren.fodviewer.tv.model.ui.LiveCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramBasedCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.RankingProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

class HomeTopFragment : Fragment() {

    private val viewModel: HomeTopViewModel by viewModels()

    private suspend fun updatePremiumLabel(
        binding: LayoutHomeProgramBinding,
        result: ApiResult<*>,
    ) {
        when (result) {
            is ApiResult.Success -> {
                // The cast assumes every Success from this call carries a UserStatus. Any other
                // payload throws ClassCastException.
                val isPrem = (result.value as UserStatus).isPremiumMember
                binding.programLabel.freeLabel.visibility = if (isPrem) View.GONE else View.VISIBLE
                // A premium member without a selected profile has to pick one again
                if (isPrem && FodApplication.AppState.currentProfile == null) {
                    EventBus.post(ProfileEvent.CheckReSelectProfile(true))
                }
            }

            is ApiResult.Failure -> {
                // When the status can't be loaded, the free label is shown, the same as for a
                // non-premium member.
                binding.programLabel.freeLabel.visibility = View.VISIBLE
            }
        }
    }

    private suspend fun loadProgramImage(
        binding: LayoutHomeProgramBinding,
        items: CellItems,
    ) {
        // Only ProgramBasedCellItem cells are valid here. Other cell types make the cast throw.
        loadImageSimple(
            binding.programImage,
            viewModel.resolveFocusedProgramImage(
                (items as ProgramBasedCellItem).programId
            )
        )
        // The position is read after the image call returns, so it reflects lastFocusedPosition at
        // that moment.
        binding.position = lastFocusedPosition
    }
    private suspend fun loadProgramCellImage(
        binding: LayoutHomeProgramBinding,
        items: CellItems,
    ) {
        loadImageSimple(
            binding.programImage,
            viewModel.resolveFocusedProgramImage(
                (items as ProgramBasedCellItem).programId
            )
        )
        binding.position = lastFocusedPosition
    }
    private suspend fun loadProgramPoster(
        binding: LayoutHomeProgramBinding,
        items: CellItems,
    ) {
        loadImageSimple(
            binding.programImage,
            viewModel.resolveFocusedProgramImage(
                (items as ProgramBasedCellItem).programId
            )
        )
        binding.position = lastFocusedPosition
    }
    private suspend fun loadProgramThumbnail(
        binding: LayoutHomeProgramBinding,
        items: CellItems,
    ) {
        loadImageSimple(
            binding.programImage,
            viewModel.resolveFocusedProgramImage(
                (items as ProgramBasedCellItem).programId
            )
        )
        binding.position = lastFocusedPosition
    }
    private suspend fun loadProgramBanner(
        binding: LayoutHomeProgramBinding,
        items: CellItems,
    ) {
        loadImageSimple(
            binding.programImage,
            viewModel.resolveFocusedProgramImage(
                (items as ProgramBasedCellItem).programId
            )
        )
        binding.position = lastFocusedPosition
    }
    /**
     * Ranking cells go through RankingProgramCellItem instead of ProgramBasedCellItem.
     */
    private suspend fun loadRankingProgramImage(
        binding: LayoutHomeProgramBinding,
        items: CellItems,
    ) {
        loadImageSimple(
            binding.programImage,
            viewModel.resolveFocusedProgramImage(
                (items as RankingProgramCellItem).programId
            )
        )
        binding.position = lastFocusedPosition
    }

    inner class HomePlayerListener(
        private val items: CellItems,
        private val binding: LayoutHomeProgramBinding,
        private val exoPlayer: Player,
    ) : Player.Listener {

        override fun onPlaybackStateChanged(state: Int) {
            super.onPlaybackStateChanged(state)
            // The trailer view appears only once the player is ready, so it stays hidden while
            // buffering.
            if (state == Player.STATE_READY) {
                binding.programTrailer.visibility = View.VISIBLE
            }
            if (state == Player.STATE_ENDED) {
                // Detaching on STATE_ENDED means later state changes of this player no longer
                // touch this cell's binding. Clearing the view's player stops it from holding a
                // finished player.
                exoPlayer.removeListener(this)
                binding.programTrailer.visibility = View.GONE
                binding.programTrailer.player = null
                player.stop()
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // When no video frame is shown, false is passed whatever the playback state is. The
            // cast throws if this listener was built with a cell other than LiveCellItem.
            if (isVideoFrameShown) {
                (items as LiveCellItem).isLiveShow
                    .value = isPlaying
            } else {
                (items as LiveCellItem).isLiveShow
                    .value = false
            }
        }
    }
}
