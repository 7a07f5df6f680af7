/*
 * Dismisses the WallpaperDialog's dialogs, then passes a result message to owner.action; kind 0
 * picks the home-and-lock message, any other kind the general one.
 */
package app.dialog

import com.raldalio.zoomcamera.camerahd.R

class ShowToastCoroutine(private val kind: Int, private val owner: WallpaperDialog) {
    fun run() {
        owner.dismissDialogs()
        when (kind) {
            0 -> {
                owner.action.invoke(owner.context.getString(R.string.has_installed_home_lock_wallpapers))
            }
            else -> {
                owner.action.invoke(owner.context.getString(R.string.installed_wallpapers))
            }
        }
    }
}
