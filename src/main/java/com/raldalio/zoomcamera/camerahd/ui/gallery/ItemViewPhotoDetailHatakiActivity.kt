/*
 * Shows the CameraModel items from the LIST_ITEM extra, sorted by DescendingComparator, as a
 * horizontal pager that opens at ITEM_POSITION. onBeforeLayout builds the list and adapter,
 * attaches snapping, scrolls to the start item, and sets the edit button and favorite icon for
 * that item. It posts ActivityTask 0 and 2 to the list and adds PhotoDetailScrollListener.
 * currentItem and updateDateText read the first visible position from layoutManagerHataki, so they
 * need onBeforeLayout to have run first. showHint shows status text and posts ActivityTask 1 two
 * seconds later.
 */
package com.raldalio.zoomcamera.camerahd.ui.gallery

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.editor.diff.PhotoDetailAdapter
import app.ads2.AppAdManager
import app.ui.BaseActivity
import ui.binding.ActivityItemViewPhotoDetailHatakiBinding
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import app.dialog.LoadingDialog2
import app.dialog.RenameDialog
import app.dispatch.ActivityTask
import app.dispatch.DescendingComparator
import app.dispatch.PhotoDetailClickHandler2
import app.dispatch.PhotoDetailScrollListener
import app.dispatch.PhotoDetailViewModel
import app.dispatch.ShowDialogTask
import app.utils.hide
import app.utils.show
import app.models.CameraModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ItemViewPhotoDetailHatakiActivity :
    BaseActivity<ActivityItemViewPhotoDetailHatakiBinding>(ActivityItemViewPhotoDetailHatakiBinding::inflate) {


    lateinit var shareLauncherHataki: ActivityResultLauncher<Intent>
    var photoDetailHelper: RenameDialog? = null
    val viewModel: PhotoDetailViewModel by viewModel()
    val detailAdapter by lazy { PhotoDetailAdapter() }
    /**
     * The same list is submitted to the adapter, so adapter positions index straight into items.
     * currentItem and updateDateText rely on this.
     */
    var items = emptyList<CameraModel>()
    var currentPosition = 0
    lateinit var layoutManagerHataki: LinearLayoutManager
    var cameraType = ""
    /**
     * The dialog is built on the first read of detailModel.
     */
    val detailSource by lazy(ShowDialogTask(this, 4) as () -> LoadingDialog2)

    var selectedIndex = -1
    var positionDetail = ""

    override fun onAfterLayout() {
        AppAdManager.splashNativeAd
        AppAdManager.showBannerAd(this, binding.frAdBottom)
    }

    override fun onBeforeLayout() {

        // The template turns a missing extra into the text "null", not a null reference. So
        // positionDetail and cameraType are never null.
        positionDetail = "${intent.getStringExtra("POSITON_DETAIL")}"
        shareLauncherHataki = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
        cameraType = "${intent.getStringExtra("TYPE_CAMERA_GALLERY")}"
        // orEmpty turns a missing extra into an empty list. The lookups below then get null from
        // getOrNull instead of throwing.
        items = intent.getParcelableArrayListExtra<CameraModel>("LIST_ITEM").orEmpty()
            .sortedWith(DescendingComparator())

        detailAdapter.submitList(items)

        // This index is applied to the list after sorting, and defaults to 0 when the extra is
        // absent.
        currentPosition = intent.getIntExtra("ITEM_POSITION", 0)


        layoutManagerHataki = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rcvItemPhotoDetail.layoutManager = layoutManagerHataki
        binding.rcvItemPhotoDetail.adapter = detailAdapter

        // Only the exact text "TYPE_CAMERA_GALLERY" shows ivGallery. A missing extra becomes
        // "null" and hides it.
        if (cameraType == "TYPE_CAMERA_GALLERY") {
            binding.ivGallery.show()
        } else {
            binding.ivGallery.hide()
        }

        // Flings snap to one page at a time. attachToRecyclerView throws IllegalStateException if
        // the list already has a fling listener, so it is attached only once.
        PagerSnapHelper().attachToRecyclerView(binding.rcvItemPhotoDetail)

        binding.rcvItemPhotoDetail.apply {
            layoutManager = this@ItemViewPhotoDetailHatakiActivity.layoutManagerHataki
            adapter = detailAdapter
            // With no item animator, list updates are drawn without change animations.
            itemAnimator = null
            animation = null
        }

        binding.rcvItemPhotoDetail.scrollToPosition(0)
        binding.rcvItemPhotoDetail.scrollToPosition(currentPosition)

        binding.rcvItemPhotoDetail.apply {
            // post queues the task on the UI thread to run after the current setup work.
            post(ActivityTask(this@ItemViewPhotoDetailHatakiActivity, 0))
        }

        // Edit is hidden only when the start item's type is exactly "VIDEO". An empty list or an
        // out-of-range position shows it.
        if (items.getOrNull(currentPosition)?.type == "VIDEO") {
            binding.ctlEdit.hide()
        } else {
            binding.ctlEdit.show()
        }

        binding.rcvItemPhotoDetail.post(ActivityTask(this, 2))

        // setFavoriteIcon returns Unit, so the elvis branch runs only when there is no item at
        // currentPosition. In that case the icon shows as not favorite.
        items.getOrNull(currentPosition)?.let { setFavoriteIcon(it.favorite) } ?: setFavoriteIcon(
            false
        )
        binding.rcvItemPhotoDetail.addOnScrollListener(PhotoDetailScrollListener(this))
    }

    override fun initViews() {

        binding.ivBack.tap(PhotoDetailClickHandler2(this, 8))
        binding.ivBack.tap(PhotoDetailClickHandler2(this, 9))
        binding.ctlEdit.tap(PhotoDetailClickHandler2(this, 10))
        binding.ctlShare.tap(PhotoDetailClickHandler2(this, 11))
        binding.ctlDelete.tap(PhotoDetailClickHandler2(this, 12))
        binding.ctlMore.tap(PhotoDetailClickHandler2(this, 0))
        binding.ctlFavorite.tap(PhotoDetailClickHandler2(this, 1))
        binding.ivGallery.tap(PhotoDetailClickHandler2(this, 2))


    }

    /**
     * findFirstVisibleItemPosition returns NO_POSITION when nothing is laid out. During a swipe it
     * gives the leftmost page that is partly visible. The size check guards against a position
     * beyond items.
     */
    val currentItem: CameraModel? get() {
        val position = layoutManagerHataki.findFirstVisibleItemPosition()
        if (position != RecyclerView.NO_POSITION && position < items.size) {
            return items[position]
        }
        return null
    }



    val detailModel: LoadingDialog2 get() = detailSource

    fun showHint(hint: String) {
        binding.tvStatus.text = hint
        binding.tvStatus.show()

        // ActivityTask 1 runs 2000 ms later on the UI thread, queued through tvStatus.
        binding.tvStatus.postDelayed(ActivityTask(this, 1), 2000)
    }

    /**
     * A favorite shows ic_favorite. Anything else shows ic_favorite_photo_detail.
     */
    fun setFavoriteIcon(isFavorite: Boolean) {
        binding.ivFavorite.setImageResource(
            if (isFavorite) {
                R.drawable.ic_favorite
            } else R.drawable.ic_favorite_photo_detail)
    }

    @SuppressLint("LogNotTimber")
    fun updateDateText() {
        // Uses the same visible-position check as currentItem, so nothing changes while no valid
        // page is shown.
        val position = layoutManagerHataki.findFirstVisibleItemPosition()
        if (position != RecyclerView.NO_POSITION && position < items.size) {
            val savedTime = items[position].savedTime
            // savedTime is read as epoch milliseconds.
            val date = Date(savedTime)
            // The pattern gives a two-digit day, an abbreviated month, a four-digit year and
            // 24-hour time. Locale.UK fixes English month names, and the time is shown in the
            // device's default time zone.
            val format = SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.UK)
            val formattedDate = format.format(date)
            println(formattedDate)

            binding.tvTime.setText(formattedDate)

            Log.d("TAG1234", format.toString())
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
