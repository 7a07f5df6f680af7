/*
 * Returns early when overlayManager is null. Otherwise it shows the loading dialog and has the
 * logo view load that collage with a PhotoEditAction of 6 for variant 0, else 8.
 */
package app.photoedit

import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity

import ui.binding.EditorBinding

suspend fun PhotoEditLogoCoroutine(
    variant: Int,
    activity: PhotoEditHatakiActivity
) {
    val collage = activity.overlayManager ?: return
    activity.loadingDialog?.show()
    ((activity.binding as EditorBinding).logoView).loadCollage(
        collage,
        PhotoEditAction(
            activity,
            if (variant == 0) 6 else 8
        )
    )
}
