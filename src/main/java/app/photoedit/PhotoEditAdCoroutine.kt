/*
 * Has the editor's logo view load the given collage, passing a PhotoEditAdLambda built from the
 * activity, that collage and the variant; the binding must be an EditorBinding.
 */
package app.photoedit

import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity

import app.collage2.Collage

import ui.binding.EditorBinding

suspend fun PhotoEditAdCoroutine(
    variant: Int,
    activity: PhotoEditHatakiActivity,
    collage: Collage
) {
    val suspendCoroutine = PhotoEditHatakiActivity.DEFAULT_INT
    ((activity.binding as EditorBinding).logoView).loadCollage(
        collage,
        PhotoEditAdLambda(
            activity,
            collage,
            variant
        )
    )
}
