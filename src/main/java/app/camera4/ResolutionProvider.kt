/*
 * Holds the chosen output resolution, 720p by default, and reports it as a width and height pair.
 */
package app.camera4

import android.content.Context
import android.content.res.Configuration

class ResolutionProvider(private val context: Context) {

    var resolution: ResolutionOption = ResolutionOption.RES_720P

    fun getTargetSize(): Pair<Int, Int> {
        val isPortrait = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        return if (isPortrait)
            resolution.width to resolution.height
        else
            resolution.width to resolution.height
    }
}
