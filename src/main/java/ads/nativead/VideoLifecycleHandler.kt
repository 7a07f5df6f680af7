/*
 * Video lifecycle callbacks for a native ad controller; none of the base hooks is overridden.
 */
package ads.nativead

import android.content.Context
import com.google.android.gms.ads.VideoController

class VideoLifecycleHandler(val controller: NativeAdController, val context: Context) :
    VideoController.VideoLifecycleCallbacks()
