package com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity

import app.layer.BackgroundLayer
import app.layer.FillType
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import app.config.BackgroundConfig
import app.config.DrawMode
import ui.binding.EditorBinding
import app.dialog.LoadingDialog
import app.ads2.AppAdManager
import app.photoedit.PhotoSaveTask
import app.ui.BaseActivity
import app.editor.layer.BaseComponent
import app.editor.adapter.MenuAdapter
import app.dialog.AddTextDialog
import app.dialog.ExitConfirmDialog
import android.content.Intent
import androidx.activity.addCallback
import com.raldalio.zoomcamera.camerahd.ui.home.HomeHatakiActivity
import app.layer.TextLayer
import app.model2.EditStateChild
import app.model2.MenuItem

class PhotoEditHatakiActivity :
    BaseActivity<EditorBinding>(EditorBinding::inflate) {

    companion object {
        const val DEFAULT_INT = 0

        /**
         * Hàm tiện ích để tính toán tỷ lệ thu phóng.
         */
        @JvmStatic
        fun calculateScale(
            activity: PhotoEditHatakiActivity,
            component: BaseComponent
        ): Float {
            // Maps a component scale onto 0..1 piecewise, so that 0.25 gives 0, 1 gives 0.5 and 4
            // gives 1. For example, 0.625 gives 0.25 and 2.5 gives 0.75. The result is not
            // clamped, so scales outside 0.25..4 fall outside 0..1.
            val scale = component.scale
            return if (scale < 1.0f) {
                (scale - 0.25f) / (1f - 0.25f) * 0.5f
            } else {
                0.5f + (scale - 1f) / (4.0f - 1f) * 0.5f
            }
        }

        /**
         * Áp dụng ColorMatrix để tạo hiệu ứng cho Bitmap.
         */
        @JvmStatic
        fun applyColorMatrix(sourceBitmap: Bitmap, matrix: ColorMatrix): Bitmap {
            // Returns a new bitmap of the same size and config, and the source is left unchanged.
            // The source must report a non-null config, or the `!!` throws.
            val paint = Paint()
            paint.colorFilter = ColorMatrixColorFilter(matrix)
            val result =
                Bitmap.createBitmap(sourceBitmap.width, sourceBitmap.height, sourceBitmap.config!!)
            val canvas = Canvas(result)
            canvas.drawBitmap(sourceBitmap, 0f, 0f, paint)
            return result
        }
    }

    val backgroundBitmapLazy = lazy { ContextCompat.getDrawable(this, R.drawable.bg_empty)?.toBitmap() }
    val loadingDialogLazy = lazy { LoadingDialog(this) }

    val loadingDialog: LoadingDialog?
        get() = loadingDialogLazy.value

    lateinit var originalBitmapHataki: Bitmap
    lateinit var filteredBitmapHataki: Bitmap

    var cachedBitmap: Bitmap? = null
    var cachedBitmapHataki: Bitmap? = null
    var isProcessing = false
    var isBusy = false
    var isEdited = false

    var selectedComponent: BaseComponent? = null

    var title: String? = null

    lateinit var MenuItemHatakiAdapterHataki: MenuAdapter

    var homeUri: String? = null

    var drawMode: DrawMode = DrawMode.NONE

    var logoWidth = 0
    var rotationAngle = 0

    fun resetComponents() {
        binding.layoutContainer.removeAllViews()
        // Any tool view is removed and drawing is turned off.
        drawMode = DrawMode.NONE
    }

    fun setBackgroundBitmap(bitmap: Bitmap) {
        binding.logoView.backgroundComponent =
            BackgroundLayer(backgroundBitmapLazy.value ?: bitmap, context = this).apply {
                setBackground(
                    BackgroundConfig(
                        image = bitmap,
                        backgroundType = FillType.IMAGE
                    )
                )
            }
        binding.logoView.invalidate()
    }

    override fun initViews() {
        binding.ivBack.tap { confirmExit() }
        onBackPressedDispatcher.addCallback(this) { confirmExit() }
        // Save (PhotoEditHandler action 1): the loading dialog shows, then PhotoSaveTask 0 runs.
        binding.tvSave.tap {
            loadingDialog?.show()
            binding.logoView.post(PhotoSaveTask(0, this))
        }
    }

    /**
     * Back (PhotoEditHandler 0): asks first; leaving replaces the task with Home (PhotoEditAction 1).
     */
    fun confirmExit() {
        Log.d("EventTracking", "edit_back_click")
        ExitConfirmDialog(this, {
            Log.d("EventTracking", "edit_exit_back_click")
            startActivity(Intent(this, HomeHatakiActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        }, {}).show()
    }

    override fun onAfterLayout() {
        AppAdManager.showBannerAd(this, binding.frAdBottom)
    }

    override fun onBeforeLayout() {
        Log.d("EventTracking", "edit_view")

        // If the extra is absent, getStringExtra returns null and toString gives the text "null".
        // homeUri is then that string, not null.
        homeUri = Uri.parse(intent.getStringExtra("URI_FROM_HOME").toString()).toString()

        binding.tvTitle.setText(getString(R.string.photo_edit))

        // The loading dialog appears only when the drawable resolves. The work is posted to the
        // editor view, so it runs once the canvas has its size (TaskRunnable 14).
        ContextCompat.getDrawable(this, R.drawable.bg_empty)?.let { empty ->
            loadingDialog?.show()
            binding.logoView.post { loadPhoto(empty) }
        }

        // title is still null here unless it was set earlier, so the label falls back to "Photo
        // Edit".
        MenuItemHatakiAdapterHataki = MenuAdapter(title ?: "Photo Edit")
        binding.rcvMenuItem.setAdapter(MenuItemHatakiAdapterHataki)
        // This list fixes which menu entries exist and in what order.
        MenuItemHatakiAdapterHataki.submitList(
            listOf(
                MenuItem(R.drawable.ic_menu_frame, R.string.frame, EditStateChild.FRAME),
                MenuItem(R.drawable.ic_menu_text, R.string.text, EditStateChild.TEXT),
                MenuItem(R.drawable.ic_menu_filter, R.string.filter, EditStateChild.FILTER),
                MenuItem(R.drawable.ic_menu_sticker, R.string.sticker, EditStateChild.STICKER),
                MenuItem(R.drawable.ic_menu_remove_background, R.string.remove_background, EditStateChild.BACKGROUND),
                MenuItem(R.drawable.ic_menu_draw, R.string.draw, EditStateChild.DRAW)
            )
        )
        MenuItemHatakiAdapterHataki.menuCallback = { item -> onMenuItem(item) }
    }

    /**
     * Menu row tap (PhotoEditHandler 17); only TEXT is joined: the typed text becomes a TextLayer.
     */
    fun onMenuItem(item: MenuItem) {
        when (item.type) {
            EditStateChild.TEXT -> AddTextDialog("", this, {}) { text ->
                binding.logoView.addComponent(TextLayer().run { setText(text); this })
            }.show()
            else -> {}
        }
    }

    /**
     * Loads the picked photo, scales it to fit the canvas and sets it as the background layer.
     */
    fun loadPhoto(empty: Drawable) {
        Glide.with(this).asBitmap().load(homeUri).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                try {
                    var targetWidth = binding.logoView.width
                    var targetHeight = binding.logoView.height
                    val originalRatio = resource.width.toFloat() / resource.height.toFloat()
                    val screenRatio: Float = targetWidth / originalRatio
                    if (screenRatio <= targetHeight.toFloat()) {
                        targetHeight = screenRatio.toInt()
                    } else {
                        targetWidth = (targetHeight.toFloat() * originalRatio).toInt()
                    }
                    val converted = Bitmap.createScaledBitmap(resource, targetWidth, targetHeight, true)
                    val layerBitmap = converted.copy(converted.config ?: Bitmap.Config.ARGB_8888, true)
                    originalBitmapHataki = converted.copy(converted.config ?: Bitmap.Config.ARGB_8888, true)
                    binding.logoView.originalBitmap = originalBitmapHataki
                    cachedBitmapHataki = originalBitmapHataki
                    binding.logoView.backgroundComponent = BackgroundLayer(empty.toBitmap(), context = this@PhotoEditHatakiActivity).apply {
                        setBitmap(layerBitmap)
                        setBackground(BackgroundConfig(layerBitmap, backgroundType = FillType.IMAGE))
                    }
                } finally {
                    hideLoadingDialog()
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /**
     * Does nothing when no dialog was created.
     */
    fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Prefers the filtered bitmap, then the original, and returns null when neither has been set.
     * The isInitialized checks avoid UninitializedPropertyAccessException on the lateinit fields.
     */
    fun getCurrentBitmap(): Bitmap? {
        if (this::filteredBitmapHataki.isInitialized) {
            return filteredBitmapHataki
        }
        if (this::originalBitmapHataki.isInitialized) {
            return originalBitmapHataki
        }
        return null
    }
}
