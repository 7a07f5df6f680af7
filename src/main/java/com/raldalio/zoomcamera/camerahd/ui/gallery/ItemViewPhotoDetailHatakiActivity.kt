package com.raldalio.zoomcamera.camerahd.ui.gallery

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.y0_2
import app.editor.diff.PhotoDetailAdapter
import app.ads2.AppAdManager
import app.ui.BaseActivity
import binding.ActivityItemViewPhotoDetailBinding
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import app.dialog.LoadingDialog2
import app.dialog.RenameDialog
import app.dispatch.ActivityTask
import dispatch.ContentType
import app.dispatch.DescendingComparator
import app.dispatch.PhotoDetailClickHandler2
import app.dispatch.PhotoDetailScrollListener
import app.dispatch.PhotoDetailViewModel
import app.dispatch.ShowDialogTask
import app.dispatch.ValueSupplier
import ext.gone
import ext.show
import app.models.CameraModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Horizontal pager over the items passed in "LIST_ITEM", opened at "ITEM_POSITION".
 */
class ItemViewPhotoDetailHatakiActivity :
    BaseActivity<ActivityItemViewPhotoDetailBinding>(ActivityItemViewPhotoDetailBinding::inflate) {


    lateinit var resultLauncher: ActivityResultLauncher<Intent>
    var photoDetailHelper: RenameDialog? = null
    val viewModel: PhotoDetailViewModel by viewModel()
    val detailAdapter by lazy(ValueSupplier(2) as () -> PhotoDetailAdapter)
    var items = emptyList<CameraModel>()
    var currentPosition = 0
    /**
     * This is set in onBeforeLayout. getCurrentItem and updateDateText throw
     * UninitializedPropertyAccessException if they are called earlier.
     */
    lateinit var layoutManagerHataki: LinearLayoutManager
    var cameraType = ""
    val detailSource by lazy(ShowDialogTask(this, 4) as () -> LoadingDialog2)

    var selectedIndex = -1
    var positionDetail = ""

    override fun onAfterLayout() {
        AppAdManager.splashNativeAd
        AppAdManager.showBannerAd(this, binding.adContainer)
    }

    override fun onBeforeLayout() {

        // toString on a missing extra yields the text "null", not a null reference. So
        // positionDetail and cameraType are never null.
        positionDetail = intent.getStringExtra("POSITON_DETAIL").toString()
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ContentType(this, 0))
        cameraType = intent.getStringExtra("TYPE_CAMERA_GALLERY").toString()
        // A missing list becomes empty. Items are sorted with DescendingComparator before the
        // adapter receives them, so "ITEM_POSITION" indexes the sorted order.
        items = intent.getParcelableArrayListExtra<CameraModel>("LIST_ITEM").orEmpty()
            .sortedWith(DescendingComparator())

        detailAdapter.submitList(items)

        // Defaults to 0. It can point past the list, and the getOrNull lookups below accept that.
        currentPosition = intent.getIntExtra("ITEM_POSITION", 0)


        layoutManagerHataki = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.layoutManager = layoutManagerHataki
        binding.recyclerView.adapter = detailAdapter

        // The favourite tab is shown only when the extra equals "TYPE_CAMERA_GALLERY" exactly.
        if (cameraType == "TYPE_CAMERA_GALLERY") {
            binding.favoriteTab.show()
        } else {
            binding.favoriteTab.gone()
        }

        y0_2().attachToRecyclerView(binding.recyclerView)

        binding.recyclerView.apply {
            layoutManager = this@ItemViewPhotoDetailHatakiActivity.layoutManagerHataki
            adapter = detailAdapter
            itemAnimator = null
            animation = null
        }

        binding.recyclerView.scrollToPosition(0)
        binding.recyclerView.scrollToPosition(currentPosition)

        binding.recyclerView.apply {
            post(ActivityTask(this@ItemViewPhotoDetailHatakiActivity, 0))
        }

        // An out-of-range position gives null here, and null is not "VIDEO", so the delete button
        // is shown in that case.
        if (items.getOrNull(currentPosition)?.getType() == "VIDEO") {
            binding.deleteButton.gone()
        } else {
            binding.deleteButton.show()
        }

        binding.recyclerView.post(ActivityTask(this, 2))

        // With no item at currentPosition, the icon falls back to the not-favourite drawable.
        items.getOrNull(currentPosition)?.let { setFavoriteIcon(it!!.isFavorite()) } ?: setFavoriteIcon(
            false
        )
        binding.recyclerView.addOnScrollListener(PhotoDetailScrollListener(this))
    }

    override fun initViews() {

        binding.shareButton.tap(PhotoDetailClickHandler2(this, 8))
        binding.shareButton.tap(PhotoDetailClickHandler2(this, 9))
        binding.deleteButton.tap(PhotoDetailClickHandler2(this, 10))
        binding.editButton.tap(PhotoDetailClickHandler2(this, 11))
        binding.downloadButton.tap(PhotoDetailClickHandler2(this, 12))
        binding.previousButton.tap(PhotoDetailClickHandler2(this, 0))
        binding.nextButton.tap(PhotoDetailClickHandler2(this, 1))
        binding.favoriteTab.tap(PhotoDetailClickHandler2(this, 2))


    }

    /**
     * The first visible position counts as the current page. Returns null when nothing is laid out
     * (NO_POSITION) or the position is beyond items.
     */
    fun getCurrentItem(): CameraModel? {
        val position = layoutManagerHataki.findFirstVisibleItemPosition()
        if (position != RecyclerView.NO_POSITION && position < items.size) {
            return items[position]
        }
        return null
    }



    fun getDetailModel():LoadingDialog2 {
        return detailSource
    }

    fun showHint(hint: String) {
        binding.hintText.text = hint
        binding.hintText.show()

        // ActivityTask runs 2000 ms (2 s) after the hint is shown.
        binding.hintText.postDelayed(ActivityTask(this, 1), 2000)
    }

    fun setFavoriteIcon(isFavorite: Boolean) {
        binding.favoriteIcon.setImageResource(
            if (isFavorite) {
                R.drawable.ic_favorite
            } else R.drawable.ic_favorite_photo_detail)
    }

    @SuppressLint("LogNotTimber")
    fun updateDateText() {
        // Uses the same first-visible rule as getCurrentItem, so the date always matches the item
        // it returns.
        val position = layoutManagerHataki.findFirstVisibleItemPosition()
        if (position != RecyclerView.NO_POSITION && position < items.size) {
            // getSavedTime is read as epoch milliseconds. For example, 0 formats as "01 Jan 1970,
            // 00:00" in a UTC time zone.
            val savedTime = items[position].getSavedTime().toLong()
            val date = Date(savedTime)
            // Locale.UK fixes English month abbreviations. The time zone stays the device default.
            val format = SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.UK)
            val formattedDate = format.format(date)
            println(formattedDate)

            binding.dateText.setText(formattedDate)

            Log.d("TAG1234", format.toString())
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
