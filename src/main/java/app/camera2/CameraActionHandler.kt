/*
 * Turns each camera-screen tap or callback into one UI or camera change, chosen by the actionId
 * fixed when the handler is built, so many instances with different ids share this one class. The
 * argument p1 means something different per branch: a permission result, a pressed View, a Long
 * countdown value or a list item. Most branches follow one pattern: close open panels, change the
 * camera through activity.cameraManagerHataki only when isCameraReady, refresh the UI, and persist
 * the choice in the Rolling_Icon_SharePreference store. Branch 0 assigns cameraManagerHataki,
 * which later camera branches read; branch 6 starts a countdown that feeds branch 24 and that
 * branch 5 cancels.
 */
package app.camera2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import androidx.core.content.edit
import callback.Callback
import model.CategoryFilterItem
import model.CollageItem
import model.FilterItem
import app.camera.saveColorFilter
import app.camera4.AspectMode
import app.camera4.FlashMode
import app.camera4.TimerMode
import app.dialog.RatingDialog
import app.dialog2.SizePickerDialog
import app.grid.GridItem
import actions.DialogAction
import app.util.ViewUtils
import com.bumptech.glide.Glide
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Keeps no mutable state of its own; every result lands in the activity, its view binding, its
 * shared preferences or a dialog it opens.
 */
class CameraActionHandler(
    val activity: CameraHatakiActivity,
    val actionId: Int
) : Callback {
    /**
     * Runs exactly one branch of the when for actionId and returns Unit; an unlisted id falls to
     * else and only closes sub-panels. The casts on p1 throw when a caller passes the wrong type,
     * so each id must be paired with its matching argument.
     */
    override fun invoke(p1: Any?): Any? {
        when (actionId) {
            0 -> {
                // A null or non-Boolean p1 makes this cast throw, so this branch must receive a
                // permission result.
                val isGranted = p1 as Boolean

                if (isGranted) {

                    // Replaces the camera manager before anything below uses it; initializeCamera
                    // further down is called on this new instance.
                    activity.cameraManagerHataki = PhotoEditAdLambda(activity, 0)
                    val sharedPref = activity.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)

                    // Facing is stored as an Int; with no saved value the default 1 means back
                    // camera, so only a stored 0 takes the front-camera path.
                    val savedFacing = sharedPref.getInt("VALUE_CAMERA_FACING", 1) // default = 1 (back)
                    val isFrontCamera = (savedFacing == 0) // FRONT = 0, BACK = 1

                    // Both paths reset the flash UI to OFF; they differ only in whether the flash
                    // button is dimmed to half alpha and disabled (front) or fully opaque and
                    // enabled (back).
                    if (isFrontCamera) {
                        // ÔøΩÔøΩ N·∫øu l√† camera tr∆∞·ªõc -> √©p OFF v√† v√¥ hi·ªáu hi·ªÉn th·ªã ON
                        activity.updateFlashUi(FlashMode.OFF)

                        val flashButton = activity.binding.cropPanel.flashButton
                        flashButton.alpha = 0.5f
                        flashButton.isEnabled = false
                    } else {
                        // üîπ N·∫øu l√† camera sau th√¨ hi·ªÉn th·ªã b√¨nh th∆∞·ªùng
                        activity.updateFlashUi(FlashMode.OFF)
                        val flashButton = activity.binding.cropPanel.flashButton
                        flashButton.alpha = 1f
                        flashButton.isEnabled = true
                    }
                    // ‚úÖ M·ªü camera
                    activity.cameraManagerHataki.initializeCamera(
                        holder = activity.binding.surfaceView.holder,
                        view = activity.binding.surfaceView,
                        focusOverlay = activity.binding.focusOverlay,
                        filterOverlay = activity.binding.filterOverlay,
                        onReady = CameraStateAction(activity, 4)
                    )
                } else {
                    // Without permission the camera is not initialised here, so
                    // cameraManagerHataki keeps whatever value it held before.
                    Toast.makeText(activity, "Camera permission required", Toast.LENGTH_SHORT).show()
                }
            }
            // Ids 1, 2, 3 and 11 share one pattern: close panels, select a CameraControlMode, then
            // show its panel (WB with aspectPanel, BRIGHTNESS with shutterPanel, AMP with
            // colorPanel, ZOOM with seekPanel).
            1 -> {
                // ƒê√≥ng panel n·∫øu c·∫ßn v√† m·ªü panel t∆∞∆°ng ·ª©ng
                activity.closePanels()
                activity.selectControlMode(CameraControlMode.WB)
                ViewUtils.visible(activity.binding.aspectPanel.root)
            }
            2 -> {
                // ƒê√≥ng panel n·∫øu c·∫ßn v√† m·ªü panel t∆∞∆°ng ·ª©ng
                activity.closePanels()
                activity.selectControlMode(CameraControlMode.BRIGHTNESS)
                ViewUtils.visible(activity.binding.shutterPanel.root)
            }

            3 -> {
                // ƒê√≥ng panel n·∫øu c·∫ßn v√† m·ªü panel t∆∞∆°ng ·ª©ng
                activity.closePanels()
                activity.selectControlMode(CameraControlMode.AMP)
                ViewUtils.visible(activity.binding.colorPanel.root)
            }
            4 -> {
                // 1Ô∏è‚É£ ƒê·ªçc tr·∫°ng th√°i hi·ªán t·∫°i t·ª´ SharedPreferences (key = "AUTO_AMP")
                val oldSharedPref = activity.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                // The stored flag is inverted to get the new state: a stored false, or no value,
                // gives nextIsManual true, and that value is written back under the same key, so
                // each tap flips it.
                val nextIsManual = !oldSharedPref.getBoolean("AUTO_AMP", false)

                // 2Ô∏è‚É£ Apply v√†o camera n·∫øu ƒëang m·ªü
                if (activity.cameraManagerHataki.isCameraReady()) {
                    // When the camera is not ready only the preference and UI change; the exposure
                    // mode is not pushed to the camera from here.
                    activity.cameraManagerHataki.setManualExposureEnabled(nextIsManual)
                }

                val sharedPref = activity.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                // The second handle points at the same preferences file as the first; the flipped
                // flag is written after the camera call.
                sharedPref.edit { putBoolean("AUTO_AMP", nextIsManual) }

                // 4Ô∏è‚É£ C·∫≠p nh·∫≠t UI theo tr·∫°ng th√°i m·ªõi
                activity.updateAutoAmpUi(nextIsManual)
            }
            5 -> {
                activity.closePanels()
                activity.enableControls()

                // Cancels the countdown held in zoomSettings that id 6 started and clears the
                // reference; then the capture button returns, the cancel button hides and the
                // seconds text is removed.
                val timerSettings = activity.cameraManagerHataki.zoomSettings
                timerSettings.countDownTimer?.cancel()
                timerSettings.countDownTimer = null

                ViewUtils.invisible(activity.binding.galleryPanel.cancelTimerButton)
                ViewUtils.visible(activity.binding.galleryPanel.captureButton)
                ViewUtils.gone(activity.binding.valueText)
            }

            6 -> {
                // p1 is the pressed button and may be null, which skips the press animation and
                // the disable below while capture still proceeds. Taps while the camera is not
                // ready or a capture is running return before anything else, so they are not
                // counted toward the rating prompt.
                val ratioButton: View? = p1 as View?
                // ===== 1Ô∏è‚É£ Ch·∫∑n input khi camera ch∆∞a s·∫µn s√†ng =====
                if (!activity.cameraManagerHataki.isCameraReady() || activity.cameraManagerHataki.isCapturing) return Unit

                // ===== 2Ô∏è‚É£ Hi·ªáu ·ª©ng nh·∫•n n√∫t shutter =====
                ratioButton?.let { photoBtn ->

                    val animator = AnimatorSet().apply {
                        // The three animators run together over 120 ms, each going from 1 to the
                        // middle value and back, so the button shrinks to 85% size and half alpha,
                        // then returns.
                        duration = 120

                        playTogether(
                            ObjectAnimator.ofFloat(photoBtn, View.SCALE_X, 1f, 0.85f, 1f),
                            ObjectAnimator.ofFloat(photoBtn, View.SCALE_Y, 1f, 0.85f, 1f),
                            ObjectAnimator.ofFloat(photoBtn, View.ALPHA, 1f, 0.5f, 1f)
                        )
                    }

                    animator.start()
                }

                // ===== 3Ô∏è‚É£ ƒê√≥ng c√°c panel ƒëang m·ªü (n·∫øu c√≥) =====
                activity.closePanels()

                // A disabled view takes no clicks, so repeated taps cannot start a second capture
                // or countdown while this one runs.
                ratioButton?.isEnabled = false

                // ===== 5Ô∏è‚É£ X√°c ƒë·ªãnh ch·∫ø ƒë·ªô collage =====
                val collageMode = AspectMode.entries.getOrNull(
                    activity.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                        .getInt("VALUE_COLLAGE", 7)
                ) ?: AspectMode.NONE

                // The stored ordinal picks the AspectMode; an ordinal outside the entries falls
                // back to NONE through getOrNull, and only NONE counts as non-collage.
                val isCollageMode = collageMode != AspectMode.NONE

                // Copies the timer mode from zoomSettings onto the activity; the check below reads
                // that copy.
                activity.timerMode = activity.cameraManagerHataki.zoomSettings.timerMode

                // ===== 7Ô∏è‚É£ N·∫øu timer = OFF -> ch·ª•p ngay =====
                if (activity.timerMode == TimerMode.OFF) {
                    // With the timer OFF the photo is taken at once and the capture button stays
                    // visible.
                    activity.capturePhoto(ratioButton, isCollageMode)
                } else {

                    // ===== 8Ô∏è‚É£ N·∫øu timer b·∫≠t -> hi·ªÉn th·ªã UI ƒë·∫øm ng∆∞·ª£c =====
                    ViewUtils.invisible(activity.binding.galleryPanel.captureButton)
                    // Swaps the capture button for the cancel button for the length of the
                    // countdown; id 5 swaps them back. zoomSettings.start receives a
                    // CaptureReadyAction for the capture and a new handler with id 24, whose
                    // branch reads its argument as Long seconds.
                    ViewUtils.visible(activity.binding.galleryPanel.cancelTimerButton)

                    // ===== 9Ô∏è‚É£ B·∫Øt ƒë·∫ßu countdown + ch·ª•p ·∫£nh khi h·∫øt gi·ªù =====
                    activity.cameraManagerHataki.zoomSettings.start(
                        activity.timerMode,
                        CaptureReadyAction(
                            activity,
                            isCollageMode,
                            ratioButton
                        ),
                        CameraActionHandler(activity, 24)
                    )
                }

                // ===== 10Ô∏è‚É£ TƒÉng s·ªë l·∫ßn ch·ª•p ƒë·ªÉ hi·ªán dialog rate sau 5 l·∫ßn =====
                val sharedPref = activity.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)

                // The counter goes up for every tap that passes the guard, including timer taps
                // later cancelled through id 5.
                val count = sharedPref.getInt("KEY_TAKE_PHOTO", 0) + 1
                sharedPref.edit { putInt("KEY_TAKE_PHOTO", count) }

                val isRated = sharedPref.getBoolean("RATE", false)

                // Only the exact value 5 triggers: with RATE false the fifth counted tap shows the
                // dialog, and the sixth gives count 6, so it is not shown again by this check.
                if (count == 5 && !isRated) {

                    Log.d("EventTracking", "rate_show: " + mapOf("position" to "setting"))

                    val ratingDialog = RatingDialog(activity)

                    // The listener is a DialogAction built with this dialog and id 21, attached
                    // before show so it is in place when the dialog appears.
                    ratingDialog.listener = DialogAction(
                        activity,
                        false,
                        ratingDialog,
                        21
                    )

                    ratingDialog.show()
                }
            }
            // Ids 7 and 17 close panels, hide cropPanel and show one of two level groups: B here,
            // A in id 17.
            7 -> {
                // ƒê√≥ng panel n·∫øu c·∫ßn v√† m·ªü panel t∆∞∆°ng ·ª©ng
                activity.closePanels()
                ViewUtils.gone(activity.binding.cropPanel.root)
                ViewUtils.visible(activity.binding.levelGroupB.root)

            }
            8 -> {
                activity.closePanels()
                // The current preview bitmap is drawn into backIcon through Glide with
                // BlurTransformation (radius 25, sampling 3); the view is made visible and opaque
                // first so the blurred frame shows.
                val latest = activity.previewBitmap()
                // Hi·ªÉn th·ªã backIcon v·ªõi b·ªô l·ªçc blur s·ª≠ d·ª•ng jp.wasabeef.glide.transformations.BlurTransformation
                val backIcon = activity.binding.backIcon
                backIcon.visibility = View.VISIBLE
                backIcon.alpha = 1f
                Glide.with(activity)
                    .load(latest)
                    .transform(BlurTransformation(25, 3))
                    .into(backIcon)
                // View.postDelayed runs openVideo on the UI thread 500 ms after the blur load is
                // requested, passing the same bitmap.
                activity.binding.backIcon.postDelayed({ activity.openVideo(latest) }, 500)

            }
            9 -> {
                activity.finish()
            }
            10 -> {
                // üîπ ƒê·ªïi tr·∫°ng th√°i Flash ON <-> OFF
                val nextFlash = if (activity.cameraManagerHataki.flashSettings.mode == FlashMode.OFF) {
                    FlashMode.ON
                } else {
                    FlashMode.OFF
                }

                // üîπ √Åp d·ª•ng tr·ª±c ti·∫øp cho camera ƒëang m·ªü
                if (activity.cameraManagerHataki.isCameraReady()) {
                    activity.cameraManagerHataki.setFlashMode(nextFlash)
                }

                activity.updateFlashUi(nextFlash)
                // The mode is saved by ordinal, so reordering FlashMode entries changes what a
                // stored value means.
                activity.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                    .edit { putInt("VALUE_FLASH", nextFlash.ordinal) }
            }

            11 -> {
                // ƒê√≥ng panel n·∫øu c·∫ßn v√† m·ªü panel t∆∞∆°ng ·ª©ng
                activity.closePanels()
                activity.selectControlMode(CameraControlMode.ZOOM)
                ViewUtils.visible(activity.binding.seekPanel.root)
            }
            12 -> {
                // ƒê√≥ng panel n·∫øu c·∫ßn v√† m·ªü panel t∆∞∆°ng ·ª©ng
                activity.closePanels()
                ViewUtils.visible(activity.binding.timerPanel.root)
            }
            13 -> {
                // p1 must be a CategoryFilterItem; its name becomes the selected category and is
                // saved before the lists are rebuilt.
                val item = p1 as CategoryFilterItem

                val categoryName = item.name

                // --- L∆∞u category m·ªõi ---
                activity.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                    .edit { putString("VALUE_CATEGORY_FILTER", categoryName) }

                // Reads the last chosen filter id, which is null when none was ever saved.
                val previouslyOpenedName = activity.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                    .getString("VALUE_SELECT_FILTER", null)

                // --- Build nested category list ---
                val newCategoryList = activity.categoryAdapter.currentList.map { category ->

                    val isCategorySelected = category.name == categoryName

                    // Worked example: picking category A with saved filter id x selects only x
                    // when A contains it; if A lacks x, nothing in A is selected; with no saved id
                    // (null or empty) the first filter of A is selected. Every filter in the other
                    // categories is deselected.
                    val newFilters = category.items.mapIndexed { index, filter ->
                        val shouldBeSelected = if (isCategorySelected) {
                            if (filter.id != previouslyOpenedName) {
                                // üî• N·∫øu kh√¥ng c√≥ previouslyOpenedName ‚Üí ch·ªçn filter ƒë·∫ßu ti√™n
                                previouslyOpenedName.isNullOrEmpty() && index == 0
                            } else true
                        } else false

                        filter.copy(isSelected = shouldBeSelected)
                    }

                    category.copy(
                        isSelected = isCategorySelected,
                        items = newFilters
                    )
                }

                // Update category adapter
                activity.categoryAdapter.submitList(newCategoryList)

                val categoryNameView = activity.filterAdapter

                // --- Update filter adapter to show filters of new category ---
                val targetCategory = newCategoryList.find { it.name == categoryName }
                // The filter adapter gets the items of the category whose name matches, or an
                // empty list when none matches; a DelayedUiTask with id 1 is passed along with the
                // list.
                val filterList =
                    targetCategory?.items ?: emptyList()

                categoryNameView.submitList(
                    filterList,
                    DelayedUiTask(activity, 1)
                )

            }
            14 -> {
                // p1 must be a FilterItem; only filters whose id equals the tapped id are marked
                // selected, and every other one in the current list is cleared.
                val item = p1 as FilterItem

                val selectedFilter = item.id

                // --- 1. Update ch·ªçn filter ngay ---
                val newList = activity.filterAdapter.currentList
                    .map { f -> f.copy(isSelected = f.id == selectedFilter) }

                activity.filterAdapter.submitList(newList)

                // --- 2. L∆∞u filter name ---
                activity.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                    .edit { putString("VALUE_SELECT_FILTER", selectedFilter) }

                // --- 2. Apply filter ngay v√†o camera ---
                val colorMatrix = item.colorMatrix

                // A null colorMatrix stands for no filter: the camera filter is cleared, the plain
                // icon returns and null is saved. Otherwise the matrix is applied, the selected
                // icon is shown and the matrix is saved. The camera is changed only when ready,
                // while the icon and saved value change either way.
                if (colorMatrix != null) {
                    // Apply ColorMatrix
                    if (activity.cameraManagerHataki.isCameraReady()) {
                        activity.cameraManagerHataki.setColorFilter(colorMatrix)
                    }

                    // ƒê·ªïi icon n√∫t filter
                    activity.binding.cropPanel.filterButton.setImageResource(R.drawable.ic_filter_camera_select)

                    // L∆∞u filter ƒëang ch·ªçn
                    saveColorFilter(activity, colorMatrix)

                } else {
                    // OFF filter
                    if (activity.cameraManagerHataki.isCameraReady()) {
                        activity.cameraManagerHataki.setColorFilter(null)
                    }
                    activity.binding.cropPanel.filterButton.setImageResource(R.drawable.ic_filter_camera)
                    saveColorFilter(activity, null)
                }
            }

            15 -> {
                // Kiem tra camera da san sang chua
                if (activity.cameraManagerHataki.isCameraReady()) {
                    // The whole switch runs only when the camera is ready; otherwise the tap does
                    // nothing.
                    val action = CameraStateAction(activity, 0)
                    val latest = activity.previewBitmap()

                    // Hi·ªÉn th·ªã backIcon v·ªõi b·ªô l·ªçc blur s·ª≠ d·ª•ng jp.wasabeef.glide.transformations.BlurTransformation
                    val backIcon = activity.binding.backIcon
                    backIcon.visibility = View.VISIBLE
                    backIcon.alpha = 1f
                    Glide.with(activity)
                        .load(latest)
                        .transform(BlurTransformation(25, 3))
                        .into(backIcon)

                    activity.closePanels()

                    // The switch button spins 360 degrees over 300 ms with ease-in-out, and
                    // withEndAction runs the CameraStateAction built with id 0 once the spin ends,
                    // by which time the blurred snapshot is already showing.
                    activity.binding.galleryPanel.switchCameraButton.animate().rotationBy(360f).setDuration(300)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .withEndAction(Runnable(action)).start()
                }
            }

            16 -> {
                activity.closePanels()
                // openLatestPhoto is launched on Dispatchers.IO in the scope from
                // ViewUtils.lifecycleScope, so it runs off the main thread and the tap returns at
                // once.
                ViewUtils.lifecycleScope(activity).launch(Dispatchers.IO) {
                    activity.openLatestPhoto()
                }


            }
            17 -> {
                // ƒê√≥ng panel n·∫øu c·∫ßn v√† m·ªü panel t∆∞∆°ng ·ª©ng
                activity.closePanels()
                ViewUtils.gone(activity.binding.cropPanel.root)
                ViewUtils.visible(activity.binding.levelGroupA.root)

            }
            18 -> {
                // --- Ki·ªÉm tra gyroPanel hi·ªán t·∫°i ---
                val gyroPanelView = activity.binding.gyroPanel.root

                // The panel's visibility is the toggle state: VISIBLE means hide it and show the
                // unselect icon; INVISIBLE or GONE means show it with the select icon. closePanels
                // runs first in both paths.
                if (gyroPanelView.visibility == View.VISIBLE) {
                    // --- Khi m·ªü r·ªìi -> ·∫©n ---
                    activity.closePanels()
                    ViewUtils.gone(activity.binding.gyroPanel.root)

                    // Chuy·ªÉn icon v·ªÅ tr·∫°ng th√°i "unselect"
                    activity.binding.cropPanel.moreButton
                        .setImageResource(R.drawable.ic_more_camera_unselect)

                } else {
                    // --- Khi ƒëang ƒë√≥ng -> m·ªü ra ---
                    activity.closePanels()
                    ViewUtils.visible(activity.binding.gyroPanel.root)

                    // Chuy·ªÉn icon sang tr·∫°ng th√°i "select"
                    activity.binding.cropPanel.moreButton
                        .setImageResource(R.drawable.ic_more_camera_select)
                }
            }
            19 -> {
                activity.closeSubPanels()
                // Opens a bottom sheet listing ViewUtils.supportedSizes, with an ActionHandler of
                // id 0 as its listener and an empty lambda as the last argument; the tag names the
                // sheet in the fragment manager.
                val sheet = SizePickerDialog(activity,
                    ViewUtils.supportedSizes(activity), ActionHandler(activity, 0), {})

                sheet.show(activity.supportFragmentManager, "BottomSheetResolution")

            }
            // Ids 20 to 23 close sub-panels and then show one panel each: ratio, mode, flash and
            // grid.
            20 -> {
                // ƒê√≥ng panel n·∫øu c·∫ßn v√† m·ªü panel t∆∞∆°ng ·ª©ng
                activity.closeSubPanels()
                ViewUtils.visible(activity.binding.ratioPanel.root)
            }
            21 -> {
                // ƒê√≥ng panel n·∫øu c·∫ßn v√† m·ªü panel t∆∞∆°ng ·ª©ng
                activity.closeSubPanels()
                ViewUtils.visible(activity.binding.modePanel.root)
            }

            22 -> {
                // ƒê√≥ng panel n·∫øu c·∫ßn v√† m·ªü panel t∆∞∆°ng ·ª©ng
                activity.closeSubPanels()
                ViewUtils.visible(activity.binding.flashPanel.root)
            }
            23 -> {
                // ƒê√≥ng panel n·∫øu c·∫ßn v√† m·ªü panel t∆∞∆°ng ·ª©ng
                activity.closeSubPanels()
                ViewUtils.visible(activity.binding.gridPanel.root)
            }

            24 -> {
                // Used as the countdown callback passed to zoomSettings.start in id 6; p1 must be
                // a Long, and its digits appear in valueText, so 3 shows as 3.
                val seconds = p1 as Long
                val textView = activity.binding.valueText
                ViewUtils.visible(textView)

                // Each call disables the top-bar and bottom-bar buttons again so no setting can
                // change mid-countdown; id 5 calls enableControls when the countdown is cancelled.
                textView.text = seconds.toString()

                // KHO√Å T·∫§T C·∫¢ N√öT
                activity.binding.cropPanel.let { crop ->
                    crop.showFhButton.isEnabled = false
                    crop.flashButton.isEnabled = false
                    crop.timerButton.isEnabled = false
                    crop.filterButton.isEnabled = false
                    crop.moreButton.isEnabled = false
                }

                activity.binding.galleryPanel.let { gallery ->
                    gallery.albumButton.isEnabled = false
                    gallery.modeButton.isEnabled = false
                    gallery.sizeButton.isEnabled = false
                    gallery.ratioButton.isEnabled = false
                    gallery.pauseButton.isEnabled = false
                    gallery.switchCameraButton.isEnabled = false
                    gallery.settingButton.isEnabled = false
                    gallery.backButton.isEnabled = false
                }
            }

            25 -> {
                // p1 must be a CollageItem; its aspectMode is compared with the one stored under
                // VALUE_COLLAGE.
                val item = p1 as CollageItem

                // ƒê·ªçc ch·∫ø ƒë·ªô ƒëang init
                val currentAspect = AspectMode.entries.getOrNull(
                    activity
                        .getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                        .getInt("VALUE_COLLAGE", 7)
                ) ?: AspectMode.NONE

                // Tapping the collage that is already stored toggles it off: stored X and tapped X
                // gives NONE, while tapping a different mode selects it. A stored ordinal outside
                // the entries counts as NONE.
                val safeNewAspect = if (currentAspect == (item.aspectMode)) AspectMode.NONE else item.aspectMode

                // --- 1Ô∏è) Update collage adapter selection
                activity.collageAdapter
                    .submitList(activity.collageAdapter.currentList.map { aspect ->
                        aspect.copy(isSelected = aspect.aspectMode == safeNewAspect)
                    })

                // --- 2Ô∏è) ƒê·ªïi layout collage qua engine
                if (safeNewAspect != AspectMode.NONE) {
                    // The layout goes to focusOverlay only when the camera is ready and
                    // effectSettings.layouts has an entry for the mode; NONE clears the overlay
                    // layout whether the camera is ready or not.
                    if (activity.cameraManagerHataki.isCameraReady()) {
                        activity.cameraManagerHataki.effectSettings.collageMode = safeNewAspect
                        activity.cameraManagerHataki.effectSettings.layouts[safeNewAspect]?.let {
                            activity.binding.focusOverlay.setLayout(it)
                        }
                    }
                } else {
                    activity.binding.focusOverlay.clearLayout()
                }



                // --- 4Ô∏è) Update UI b·∫±ng helper
                activity.updateCollageUi(safeNewAspect)

                // --- 6Ô∏è) L∆∞u shared preference
                activity.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                    .edit { putInt("VALUE_COLLAGE", safeNewAspect.ordinal) }
            }
            26 -> {
                activity.closeSubPanels()
            }

            27 -> {
                // p1 must be a GridItem; its type is saved by ordinal first, then only matching
                // grid items are marked selected, the camera is updated when ready and the grid UI
                // refreshes.
                val item = p1 as GridItem
                activity.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE)
                    .edit { putInt("VALUE_GRID", item.gridType.ordinal) }

                activity.gridAdapter.submitList(
                    activity.gridAdapter.currentList.map { gridItem ->
                        gridItem.copy(selected = gridItem.gridType == item.gridType)
                    })
                if (activity.cameraManagerHataki.isCameraReady()) {
                    activity.cameraManagerHataki.setGridType(item.gridType)
                }

                activity.updateGridUi(item.gridType)
            }
            // Id 28, like 26 and every unlisted id, only closes sub-panels.
            28 -> {
                // ƒë√≥ng panel con n·∫øu ƒëang m·ªü
                activity.closeSubPanels()
            }
            else -> {
                // ƒë√≥ng panel con n·∫øu ƒëang m·ªü
                activity.closeSubPanels()
            }
        }
        // Every branch ends here with Unit, apart from the early exit in id 6, which also returns
        // Unit.
        return Unit
    }
}
