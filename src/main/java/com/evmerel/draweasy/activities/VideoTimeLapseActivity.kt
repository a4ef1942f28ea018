/*
 * Plays back a time-lapse video whose path arrives in the launching intent, lets the user choose a
 * playback speed from a scrolling picker, pairs the video with a built-in track or a user-picked
 * audio file, and starts an export that ends on a share screen. onCreate inflates the binding,
 * passes the intent extras to TimelapseViewModel.prepare, builds the views and then subscribes to
 * the view model's LiveData. UI events write choices into the view model (speed, track index,
 * custom audio), and playVideo reads those values back when playback starts. Two MediaPlayers are
 * held: videoPlayer is the VideoView's own player, captured once prepared and used only to set
 * speed, while audioPlayer is created for each play and released before every replacement, on
 * export, on stop and on destroy. Media permission requests use request code 15 and fall back to a
 * rationale dialog and the app settings page.
 */
package com.evmerel.draweasy.activities

import android.content.Intent
import android.content.res.Configuration
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import adapters.TimeLapseAdapter
import adapters.ToggleAdapter
import com.evmerel.draweasy.datalayers.model.MediaModel
import com.evmerel.draweasy.datalayers.model.TimeLapseModel
import com.evmerel.draweasy.discretescrollview.DiscreteScrollAdapter
import com.evmerel.draweasy.discretescrollview.DiscreteScrollView
import app.databinding.VideoFeedBinding
import app.event.ExportPathEvent
import listeners.ItemClickListener
import listeners.CompletionListener
import com.evmerel.draweasy.R
import transform.ScaleTransformer
import app.util.AdHelper
import app.util.getPermissionLabel
import app.util.getPermissionRationale
import app.util.DrawingConstants
import app.util.FileUtils
import app.util.PermissionHelper
import app.sketch.TimelapseViewModel
import app.util.showExitDialog

/**
 * Returns itself from getCompletionCallback, so BillingBaseActivity's completion reaches
 * onComplete; it also receives clicks from the footer and audio controls and item taps from the
 * built-in track list.
 */
class VideoTimeLapseActivity : BillingBaseActivity(), CompletionListener, View.OnClickListener,
    ItemClickListener {

    private lateinit var binding: VideoFeedBinding

    /**
     * Holder of the speed item currently drawn as selected, kept so the next scroll or selection
     * can restore its unselected background and text colour.
     */
    private var selectedHolder: RecyclerView.ViewHolder? = null
    /**
     * Player for the soundtrack running alongside the video, or null when none is playing; each
     * new track releases the previous one first.
     */
    private var audioPlayer: MediaPlayer? = null
    /**
     * Captured in onVideoPrepared; until then applyPlaybackSpeed has no player to act on and its
     * safe call does nothing.
     */
    private var videoPlayer: MediaPlayer? = null
    private var adapter: ToggleAdapter? = null

    /**
     * Starts at 0, the value of Configuration.ORIENTATION_UNDEFINED, so onConfigurationChanged can
     * tell whether initViews has recorded a real orientation yet.
     */
    private var orientation = 0
    private var bannerReloaded = false

    /**
     * Resolved on first use in onCreate, after the activity is attached, and then reused by every
     * handler.
     */
    private val viewModel by lazy { createViewModel(this) }

    /**
     * The result code from the settings screen is ignored; the permission check is simply run
     * again.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onPermissionResultFromSettings(this, result)
        }

    /**
     * Receives the document chosen from the chooser built in pickAudio.
     */
    private val audioPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onAudioPicked(this, result)
    }

    /**
     * Plays the user-picked URI from audioUriLive from its start, after releasing any current
     * track. Without a URI nothing plays; exceptions from MediaPlayer.create or start are printed
     * and swallowed, which can leave audioPlayer null.
     */
    private fun playSelectedAudio() {
        try {
            releaseAudioPlayer()
            val audioUri = viewModel.audioUriLive.value
            if (audioUri != null) {
                audioPlayer = MediaPlayer.create(this, audioUri)
                audioPlayer?.start()
                audioPlayer?.setOnCompletionListener { completedPlayer ->
                    onAudioPlaybackCompleted(completedPlayer)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onAudioPlaybackCompleted(player: MediaPlayer) {
    }

    private fun onPermissionResultFromSettings(
        activity: VideoTimeLapseActivity,
        result: ActivityResult
    ) {
        // Cleared both here and in onAudioPicked, the two callbacks that run when this activity
        // comes back from another screen.
        isShowSplashScreen = false
        // When access was granted in settings, go straight to the picker; otherwise ask again
        // through the system dialog, whose answer arrives in onRequestPermissionsResult.
        if (PermissionHelper.hasPermissions(activity, DrawingConstants.mediaPermissions)) {
            activity.pickAudio()
        } else {
            PermissionHelper.requestPermissions(activity, DrawingConstants.mediaPermissions, 15)
        }
    }

    private fun onAudioPicked(activity: VideoTimeLapseActivity, result: ActivityResult) {
        isShowSplashScreen = false
        if (result.resultCode == RESULT_OK) {
            val data = result.data?.data
            if (data != null) {
                // A persistable read grant keeps the URI readable beyond this single result,
                // rather than only for the chooser's temporary grant.
                activity.contentResolver.takePersistableUriPermission(
                    data,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                // playSelectedAudio reads the URI from audioUriLive instead of taking an argument,
                // so it is stored before the call.
                activity.viewModel.setAudioUri(data)
                activity.playSelectedAudio()
                activity.binding.playButton.setImageDrawable(
                    ContextCompat.getDrawable(activity.applicationContext, R.drawable.ic_pause)
                )
            }
        }
    }

    private fun setupAdapter() {
        // Passes this activity as the listener, so track taps arrive in onItemClick.
        adapter = ToggleAdapter(10, this)
        binding.recyclerView.adapter = adapter
    }

    private fun setupClickListeners() {
        // All five views share one listener; onClick tells them apart by view id.
        with(binding) {
            footerInclude.backButton.setOnClickListener(this@VideoTimeLapseActivity)
            footerInclude.imageTwo.setOnClickListener(this@VideoTimeLapseActivity)
            addAudioButton.setOnClickListener(this@VideoTimeLapseActivity)
            playButton.setOnClickListener(this@VideoTimeLapseActivity)
            customAudioText.setOnClickListener(this@VideoTimeLapseActivity)
        }
    }

    private fun setupFrameList() {
        // The speed list is read once at this point; a null value gives an empty picker.
        val frames = viewModel.speedOptionsLive.value ?: emptyList()

        val frameAdapter = TimeLapseAdapter(ArrayList(frames))
        binding.discreteRecycler.setSlideOnFling(true)

        val discreteAdapter = DiscreteScrollAdapter.wrap(frameAdapter)
        binding.discreteRecycler.adapter = discreteAdapter

        // Items away from the centre shrink down to 70% of their normal size.
        val transformer = ScaleTransformer.Builder().setMinScale(0.7f).build()
        binding.discreteRecycler.setItemTransformer(transformer)
        // The picker opens centred on adapter position 4.
        binding.discreteRecycler.scrollToPosition(4)

        // Fires each time a new item settles in the centre; that item becomes the selected speed
        // and playback restarts.
        binding.discreteRecycler.addOnItemChangedListener { holder, index ->
            onFrameSelectedAsync(this, holder, index)
        }

        binding.discreteRecycler.addScrollStateChangeListener(object :
            DiscreteScrollView.ScrollStateChangeListener {
            override fun onScrollStart(currentItemHolder: RecyclerView.ViewHolder, adapterPosition: Int) {
            }

            override fun onScrollEnd(currentItemHolder: RecyclerView.ViewHolder, adapterPosition: Int) {
            }

            // While scrolling, the previously highlighted item loses its highlight at once and
            // currentHolder becomes the tracked holder; the item landing in the centre is only
            // highlighted later, by selectFrame.
            override fun onScroll(
                scrollPosition: Float,
                currentPosition: Int,
                newPosition: Int,
                currentHolder: RecyclerView.ViewHolder?,
                newCurrentHolder: RecyclerView.ViewHolder?
            ) {
                val activity = this@VideoTimeLapseActivity

                activity.selectedHolder?.let { previousHolder ->
                    val titleView =
                        previousHolder.itemView.findViewById<AppCompatTextView>(R.id.tv_text)
                    titleView?.background =
                        ContextCompat.getDrawable(activity, R.drawable.bg_speed_unselected)
                    titleView?.setTextColor(ContextCompat.getColor(activity, R.color.speed_text_unselected))
                }

                activity.selectedHolder = currentHolder
            }
        })
    }

    /**
     * selectFrame, reached from setupFrameList's listener, uses adapter and the video view, both
     * set up earlier in this sequence; orientation is recorded first for onConfigurationChanged.
     */
    private fun initViews() {
        orientation = resources.configuration.orientation
        val rootView = binding.root
        displayCutOutInsets(rootView)
        setupToolbar()
        setupClickListeners()
        setupVideoPlayer()
        loadBannerAd()
        setupAdapter()
        setupFrameList()
    }

    /**
     * The index is ignored; only the holder matters. runOnUiThread runs the block immediately when
     * already on the UI thread and posts it otherwise.
     */
    private fun onFrameSelectedAsync(
        activity: VideoTimeLapseActivity,
        holder: RecyclerView.ViewHolder?,
        index: Int
    ) {
        activity.runOnUiThread { selectFrame(activity, holder) }
    }

    /**
     * Example: the user flings to "2x". The old holder is restored to unselected, the new one is
     * highlighted, textTitle shows "2x", setSpeed("2x") stores it, a playing video is paused, and
     * playVideo applies 2.0 and starts again with audio.
     */
    private fun selectFrame(
        activity: VideoTimeLapseActivity,
        holder: RecyclerView.ViewHolder?
    ) {
        activity.selectedHolder?.let {
            val titleView = it.itemView.findViewById<AppCompatTextView>(R.id.tv_text)
            titleView?.background = ContextCompat.getDrawable(activity, R.drawable.bg_speed_unselected)
            titleView?.setTextColor(ContextCompat.getColor(activity, R.color.speed_text_unselected))
        }
        activity.selectedHolder = holder

        val titleView = holder?.itemView?.findViewById<AppCompatTextView>(R.id.tv_text)
        titleView?.background = ContextCompat.getDrawable(activity, R.drawable.bg_speed_selected)
        titleView?.setTextColor(ContextCompat.getColor(activity, R.color.speed_text_selected))

        activity.binding.textTitle.text = titleView?.text
        val titleString = titleView?.text.toString()

        activity.viewModel.setSpeed(titleString)

        // Pausing first means playVideo restarts playback under the new speed with a fresh audio
        // track.
        if (activity.binding.videoView.isPlaying) {
            activity.binding.videoView.pause()
        }

        activity.playVideo()
    }

    private fun setupToolbar() {
        with(binding.footerInclude) {
            backButton.visibility = View.VISIBLE
            textOne.visibility = View.VISIBLE
            textOne.text = getString(R.string.video_time_lapse)
            imageTwo.visibility = View.VISIBLE
        }
    }

    /**
     * Precondition: speedLive holds a number followed by "x". "1.5x" becomes "1.5" and then 1.5f;
     * with no value it falls back to "1x", so 1.0. A label that is not numeric after removing "x"
     * makes toFloat throw.
     */
    private fun applyPlaybackSpeed() {
        // Speed labels look like "1.5x"
        val speedText = viewModel.speedLive.value ?: "1x"
        val speedValue = speedText.replace("x", "").trim()
        val playbackParams = PlaybackParams().setSpeed(speedValue.toFloat())
        videoPlayer?.playbackParams = playbackParams
    }

    private fun setupVideoPlayer() {
        // Falls back to an empty path when none is set yet; onVideoPathChanged applies later
        // non-blank paths.
        val videoPath = viewModel.pathLive.value ?: ""

        binding.videoView.setVideoPath(videoPath)

        binding.videoView.setOnPreparedListener { mediaPlayer ->
            onVideoPrepared(this, mediaPlayer)
        }

        binding.videoView.setOnCompletionListener { mediaPlayer ->
            onVideoCompleted(this, mediaPlayer)
        }

        binding.videoView.setOnClickListener { view ->
            onVideoClicked(this, view)
        }
    }

    /**
     * Returns early when the activity is finishing, so a late prepare callback does not touch
     * views that are being torn down.
     */
    private fun onVideoPrepared(activity: VideoTimeLapseActivity, mediaPlayer: MediaPlayer) {
        if (activity.isFinishing) return

        activity.videoPlayer = mediaPlayer
        // The first point where videoPlayer exists, so the speed chosen before preparation is
        // applied here. A non-zero speed starts a prepared player, so the pause below follows it.
        activity.applyPlaybackSpeed()
        activity.binding.videoView.pause()
        // Leaves the paused video 10 ms in; onVideoCompleted rewinds to the same point.
        activity.binding.videoView.seekTo(10)

        val videoWidth = mediaPlayer.videoWidth
        val videoHeight = mediaPlayer.videoHeight

        val layoutParams = activity.binding.videoContainer.layoutParams
        val constraintParams = layoutParams as ConstraintLayout.LayoutParams
        // Example: a 1080x1920 video gives the ratio "1080:1920", so the container takes the
        // video's shape under its constraints.
        constraintParams.dimensionRatio = "$videoWidth:$videoHeight"

        activity.binding.videoContainer.layoutParams = constraintParams
    }

    /**
     * Returns the screen to its idle state: rewound video, play icon showing, soundtrack released
     * and track animation stopped.
     */
    private fun onVideoCompleted(activity: VideoTimeLapseActivity, mediaPlayer: MediaPlayer) {
        if (activity.isFinishing) return

        activity.binding.videoView.seekTo(10)
        activity.binding.playButton.setImageDrawable(
            ContextCompat.getDrawable(
                activity.applicationContext,
                R.drawable.ic_play
            )
        )
        activity.binding.playButton.visibility = View.VISIBLE

        activity.releaseAudioPlayer()
        activity.adapter?.hideAnimation()
    }

    /**
     * A tap on the video only reveals the play button; it does not pause or resume.
     */
    private fun onVideoClicked(activity: VideoTimeLapseActivity, view: View) {
        if (activity.isFinishing) return

        activity.binding.playButton.visibility = View.VISIBLE
    }

    /**
     * Every observer is bound to this activity's lifecycle, so callbacks run only while it is
     * started and are removed when it is destroyed.
     */
    private fun observeViewModel() {
        viewModel.savingFlagLive.observe(
            this,
            Observer { loading: Boolean ->
                onLoadingChanged(
                    this,
                    loading
                )
            })

        viewModel.pathLive.observe(
            this,
            Observer { videoPath: String ->
                onVideoPathChanged(
                    this,
                    videoPath
                )
            })

        viewModel.audioNameLive.observe(
            this,
            Observer { audioName: String? ->
                onAudioNameChanged(
                    this,
                    audioName
                )
            })

        viewModel.customAudioLive.observe(
            this,
            Observer { audioEnabled: Boolean ->
                onAudioEnabledChanged(
                    this,
                    audioEnabled
                )
            })

        viewModel.savingFlagLive.observe(
            this,
            Observer { processing: Boolean ->
                onProcessingChanged(
                    this,
                    processing
                )
            })

        viewModel.exportProgressLive.observe(
            this,
            Observer { progress: Int ->
                onProgressChanged(
                    this,
                    progress
                )
            })

        viewModel.videoReadyLive.observe(
            this,
            Observer { event: ExportPathEvent ->
                onExportPathReceived(
                    this,
                    event
                )
            })

        viewModel.errorLive.observe(
            this,
            Observer { event: ExportPathEvent -> ignoreResult(event) })

        viewModel.speedOptionsLive.observe(
            this,
            Observer { speedOptions: List<TimeLapseModel> -> ignoreList(speedOptions) })
    }

    private fun ignoreResult(event: ExportPathEvent) {
        val result = event.getContent()
    }

    private fun ignoreList(list: List<TimeLapseModel>) {
    }

    private fun onLoadingChanged(activity: VideoTimeLapseActivity, loading: Boolean) {
        // GONE instead of INVISIBLE, so the hidden bar takes up no layout space.
        activity.binding.progressBar.visibility =
            if (loading) View.VISIBLE else View.GONE
    }

    private fun onVideoPathChanged(activity: VideoTimeLapseActivity, videoPath: String) {
        // Blank paths are skipped so an empty value does not reset the video already set.
        if (videoPath.isBlank()) return
        activity.binding.videoView.setVideoPath(videoPath)
    }

    private fun onAudioNameChanged(activity: VideoTimeLapseActivity, audioName: String?) {
        // A null or blank name leaves the button label and the audio text unchanged.
        audioName ?: return
        if (audioName.isBlank()) return
        activity.binding.addAudioButton.text = "Replace"
        activity.binding.customAudioText.text = audioName
        activity.binding.customAudioText.visibility = View.VISIBLE
    }

    private fun onAudioEnabledChanged(activity: VideoTimeLapseActivity, audioEnabled: Boolean) {
        // Choosing custom audio clears the built-in list's selection, so only one source looks
        // chosen.
        if (audioEnabled) {
            activity.binding.customAudioText.setBackgroundResource(R.drawable.bg_audio_selected)
            activity.adapter?.clearSelection()
        } else {
            activity.binding.customAudioText.setBackgroundResource(R.drawable.bg_audio_unselected)
        }
    }

    private fun onProcessingChanged(activity: VideoTimeLapseActivity, processing: Boolean) {
        // During processing the body is shown, the controls and export button are hidden and any
        // soundtrack is stopped; the reverse layout is restored once it ends.
        if (processing) {
            activity.binding.layoutBody.visibility = View.VISIBLE
            activity.binding.layoutControls.visibility = View.GONE
            activity.binding.footerInclude.imageTwo.visibility = View.GONE
            activity.releaseAudioPlayer()
        } else {
            activity.binding.layoutBody.visibility = View.GONE
            activity.binding.layoutControls.visibility = View.VISIBLE
            activity.binding.footerInclude.imageTwo.visibility = View.VISIBLE
        }
    }

    private fun onProgressChanged(activity: VideoTimeLapseActivity, progress: Int) {
        activity.binding.progressView.progress = progress
        // Example: a progress of 42 shows as "42 %".
        activity.binding.progressText.text = "$progress %"
    }

    private fun onExportPathReceived(activity: VideoTimeLapseActivity, event: ExportPathEvent) {
        // A null payload means nothing to open; otherwise the share screen opens and this activity
        // finishes.
        val exportPath = event.getContent() ?: return
        activity.openShareScreen(exportPath)
    }

    private fun requestPermissionsWithRationale(
        requestCode: Int,
        permissionTitle: String,
        permissionMessage: String,
        permissions: Array<out String>
    ) {
        // Any open permission dialog is dismissed first, so at most one is shown. The positive
        // action goes to openAppSettings and the negative one to onPermissionDenied.
        PermissionHelper.dismissPermissionDialog()
        PermissionHelper.showPermissionDialog(
            this,
            permissionTitle,
            permissionMessage,
            { view -> openAppSettings(this, permissions, requestCode, view) },
            { view -> onPermissionDenied(view) })
    }

    private fun openAppSettings(
        activity: VideoTimeLapseActivity,
        permissions: Array<out String>,
        requestCode: Int,
        view: View
    ) {
        // When shouldShowRationale returns false, the app's settings page is opened through
        // settingsLauncher, whose result checks the permission again; otherwise the system request
        // is repeated with the same code.
        if (!PermissionHelper.shouldShowRationale(activity, arrayOf(*permissions))) {
            val intent = Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // A "package" URI naming this app makes the details screen open on this app's own
                // settings page.
                data = Uri.fromParts(
                    "package",
                    activity.packageName,
                    null
                )
            }
            activity.settingsLauncher.launch(intent)
        } else {
            PermissionHelper.requestPermissions(activity, arrayOf(*permissions), requestCode)
        }
    }

    private fun onPermissionDenied(view: View) {
    }

    /**
     * Speed is applied before start, the audio source follows customAudioLive, and the track
     * animation runs only for a non-zero track index.
     */
    private fun playVideo() {
        applyPlaybackSpeed()
        binding.videoView.start()
        binding.playButton.setImageDrawable(
            ContextCompat.getDrawable(
                applicationContext,
                R.drawable.ic_pause
            )
        )

        if (viewModel.customAudioLive.value == true) {
            playSelectedAudio()
        } else {
            playBuiltInAudio()
        }

        // A track index of 0 plays no built-in audio (see playBuiltInAudio), so the animation is
        // only shown for other values.
        val laps = viewModel.trackIndexLive.value ?: 0
        if (laps != 0) {
            adapter?.showAnimation()
        }
    }

    /**
     * Nulling after release makes repeated calls do nothing.
     */
    private fun releaseAudioPlayer() {
        audioPlayer?.release()
        audioPlayer = null
    }

    private fun createViewModel(activity: VideoTimeLapseActivity): TimelapseViewModel {
        return ViewModelProvider(activity).get(TimelapseViewModel::class.java)
    }

    /**
     * Returns null; the layout comes from the view binding set in onCreate.
     */
    override fun getLayoutResId(): Int? = null

    override fun shouldFinishOnBack(): Boolean {
        return shouldAllowExit()
    }

    /**
     * While an export is running (savingFlagLive true), back shows a confirmation and returns
     * false so the activity stays; the confirm action cancels the export and finishes. Otherwise
     * returns true and the back press finishes normally.
     */
    private fun shouldAllowExit(): Boolean {
        prepareForExit()
        if (viewModel.savingFlagLive.value == true) {
            val message = getString(R.string.cancel_export_confirmation)
            showExitDialog(message) { view ->
                onExitConfirmed(
                    this,
                    view
                )
            }
            return false
        }
        return true
    }

    private fun onExitConfirmed(activity: VideoTimeLapseActivity, view: View) {
        // The export is cancelled before finish, so it is not left running after the screen
        // closes.
        activity.viewModel.cancelExport()
        activity.finish()
    }

    override fun getCompletionCallback(): CompletionListener {
        return this
    }

    /**
     * Called back through getCompletionCallback; reloads the banner.
     */
    override fun onComplete() {
        loadBannerAd()
    }

    private fun loadBannerAd() {
        // The banner is tagged with this class's simple name.
        AdHelper.showBannerAd(
            this,
            binding.layoutAd.layout,
            VideoTimeLapseActivity::class.java.simpleName
        )
    }

    private fun openShareScreen(exportPath: String) {
        val intent = Intent(this, VideoShareActivity::class.java).apply {
            // Passed under "imagePath", the same key this activity reads in onCreate.
            putExtra("imagePath", exportPath)
        }

        launchActivity(intent)
        // Finishing removes this screen, so back from the share screen does not return here.
        finish()
    }

    /**
     * Example: the screen started in landscape (orientation 2), so the first rotation rebuilds the
     * banner, sets bannerReloaded and records the new orientation; a screen that started in
     * portrait leaves the banner alone.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val previousOrientation = orientation
        // ORIENTATION_UNDEFINED means initViews has not recorded an
        // orientation yet. bannerReloaded makes the banner reload happen at most once per
        // activity instance.
        if (previousOrientation == Configuration.ORIENTATION_UNDEFINED || bannerReloaded) return

        // Reload the banner once if the screen started in landscape
        if (previousOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            bannerReloaded = true

            // Old banner views are removed first so the new banner does not sit beside them.
            binding.layoutAd.layout.removeAllViews()
            AdHelper.showBannerAd(
                this,
                binding.layoutAd.layout,
                VideoTimeLapseActivity::class.java.simpleName
            )

            orientation = resources.configuration.orientation
        }
    }

    /**
     * ACTION_OPEN_DOCUMENT is used because its URIs accept the persistable grant taken in
     * onAudioPicked.
     */
    private fun pickAudio() {
        val chooseFileIntent = Intent().apply {
            type = "audio/*"
            action = Intent.ACTION_OPEN_DOCUMENT
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        val chooserIntent = Intent.createChooser(
            chooseFileIntent,
            getString(R.string.select_audio)
        )
        audioPickerLauncher.launch(chooserIntent)
    }

    private fun pauseVideo() {
        // Does nothing unless the video is playing.
        if (!binding.videoView.isPlaying) return

        binding.videoView.pause()
        binding.playButton.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.ic_play)
        )

        // The soundtrack is paused, not released, but the next playVideo releases it and starts
        // the track again from its beginning.
        audioPlayer?.pause()
        val laps = viewModel.trackIndexLive.value ?: 0
        if (laps != 0) {
            adapter?.hideAnimation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created before anything touches views.
        binding = VideoFeedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing path becomes an empty string and a missing watermark flag becomes false;
        // prepare runs before initViews, which reads pathLive and speedOptionsLive.
        val imagePath = intent.getStringExtra("imagePath").orEmpty()
        val isImageWatermarked = intent.getBooleanExtra("isShowWatermark", false)
        viewModel.prepare(imagePath, isImageWatermarked)
        initViews()
        observeViewModel()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only code 15, used by every media permission request here, is handled.
        if (requestCode != 15) return

        val permission = DrawingConstants.mediaPermissions
        // If granted, the picker opens; if not, the rationale dialog offers the settings page or a
        // new request.
        if (PermissionHelper.hasPermissions(this, permission)) {
            pickAudio()
        } else {
            requestPermissionsWithRationale(
                requestCode,
                getPermissionLabel(),
                getPermissionRationale(),
                permissions
            )
        }
    }

    /**
     * Selects built-in track i, starts its audio, then applies speed before starting the video and
     * shows the pause icon.
     */
    override fun onItemClick(i: Int) {
        viewModel.selectRawAudio(i)
        playBuiltInAudio()
        applyPlaybackSpeed()
        binding.videoView.start()
        binding.playButton.setImageDrawable(
            ContextCompat.getDrawable(applicationContext, R.drawable.ic_pause)
        )
    }

    override fun onItemSelectClick(mediaModel: MediaModel, i: Int) {
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.backButton -> onBackPressedDispatcher.onBackPressed()
            // Any soundtrack is released before the export begins.
            R.id.iv_toolbar_two -> {
                releaseAudioPlayer()
                viewModel.startExport()
            }

            // Opens the picker when media access is already held; otherwise asks with code 15.
            R.id.textAuthor -> {
                val permission = DrawingConstants.mediaPermissions
                if (PermissionHelper.hasPermissions(this, permission)) {
                    pickAudio()
                } else {
                    PermissionHelper.requestPermissions(this, permission, 15)
                }
            }

            R.id.imageFirst -> {
                // Toggles playback based on the video's current state and updates the icon to
                // match.
                if (binding.videoView.isPlaying) {
                    pauseVideo()
                } else {
                    playVideo()
                }
            }

            R.id.textSubtitle -> {
                // Marks custom audio as the source, then plays the stored URI at once.
                viewModel.selectCustomAudio()
                playSelectedAudio()
            }
        }
    }

    /**
     * Maps a non-zero track index to a raw resource through FileUtils.getAudioRes; an index of 0
     * leaves no player. Exceptions are printed and swallowed.
     */
    private fun playBuiltInAudio() {
        try {
            releaseAudioPlayer()
            val laps = viewModel.trackIndexLive.value ?: 0
            if (laps != 0) {
                val audioFileRes = FileUtils.getAudioRes(laps)
                audioPlayer = MediaPlayer.create(this, audioFileRes)
                audioPlayer?.start()
                audioPlayer?.setOnCompletionListener { mediaPlayer ->
                    onBuiltInAudioCompleted(this, mediaPlayer)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops the track animation when a built-in track ends.
     */
    private fun onBuiltInAudioCompleted(
        activity: VideoTimeLapseActivity,
        mediaPlayer: MediaPlayer
    ) {
        activity.adapter?.hideAnimation()
    }

    /**
     * Releases the soundtrack when the screen is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        releaseAudioPlayer()
    }

    /**
     * audioPlayer is usually already null after onStop, in which case this release does nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        audioPlayer?.release()
        audioPlayer = null
    }
}
