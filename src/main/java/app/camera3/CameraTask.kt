/*
 * Computes one camera value selected by caseIndex and runs as the initializer of a Kotlin lazy
 * created by CameraContext. Case 0 passes the target camera id to CameraIdChecker.verify for each
 * manager a CameraDeviceHolder has. Case 1 fetches a camera device setup when the platform
 * supports one. Case 2 loads characteristics, and case 3 turns those into dynamic range profiles.
 * Every other index scans the app's own declared services for a provider meta-data key. Case 3
 * depends on case 2 through holder.cameraSetup.
 */
package app.camera3

import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.os.Build
import app.ads3.CallbackHolder
import app.cameracompat.CameraCharacteristicsWrapper
import app.cameracompat.CameraCompatException
import app.camerainfo.CameraDeviceHolder
import app.cameraops.CameraOp
import app.camerautil.CameraIdChecker
import app.colors.ColorTarget
import app.dynamicrange.DynamicRangeProfilesWrapper
import nh.t_2

class CameraTask(
    val holder: CameraContext,
    val caseIndex: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val devMgr = CameraDeviceHolder(holder.context)
                val targetId = holder.cameraId

                val sync = ArrayList<CameraOp>()

                devMgr.first?.let {
                    val op = CameraOp(14)
                    CameraIdChecker.verify(it.manager, targetId)
                    sync += op
                }

                // Unlike the first manager, an UnsupportedOperationException from checking the
                // second is swallowed, and that op is then left out of sync.
                devMgr.second?.let {
                    try {
                        val op = CameraOp(14)
                        CameraIdChecker.verify(it.manager, targetId)
                        sync += op
                    } catch (e: UnsupportedOperationException) {
                    }
                }

                ColorTarget(14)
            }

            1 -> {
                // The platform CameraManager is cast out of the compat wrapper; the result is null
                // when this id has no device setup support.
                if ((holder.cameraManagerCompat.wrapper.manager as CameraManager).isCameraDeviceSetupSupported(holder.cameraId)) {
                    (holder.cameraManagerCompat.wrapper.manager as CameraManager).getCameraDeviceSetup(holder.cameraId)
                } else {
                    null
                }
            }

            2 -> {
                try {
                    holder.cameraManagerCompat.getCharacteristics(holder.cameraId)
                } catch (e: CameraCompatException) {
                    // The compat exception is not rethrown as is; whatever t_2.u(e) returns is
                    // thrown instead.
                    throw t_2.u(e)
                }
            }

            3 -> {
                // Reading cameraSetup.value runs the case 2 lookup on first access and reuses it
                // afterwards.
                val adapter = CallbackHolder.fromCharacteristics(
                    holder.cameraSetup.value as CameraCharacteristicsWrapper
                )
                t_2.l(
                    "DynamicRangesCompat can only be converted to DynamicRangeProfiles on API 33 or higher.",
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                )
                (adapter.target as DynamicRangeProfilesWrapper).toDynamicRangeProfiles()
            }

            else -> {
                val appCtx = holder.context
                val pkg = appCtx.packageName
                // GET_SERVICES fills info.services, and GET_META_DATA fills each service's
                // metaData, which the key lookup below reads.
                val flags = PackageManager.GET_SERVICES or PackageManager.GET_META_DATA

                val pm = appCtx.packageManager
                // A package that cannot be found gives null instead of an exception.
                val pi = try {
                    pm.getPackageInfo(pkg, flags)
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }

                // true only when the package was found and no service declares the provider key
                val found = pi?.let { info ->
                    info.services
                        ?.any { it.metaData?.getString("androidx.camera.featurecombinationquery.PLAY_SERVICES_IMPL_PROVIDER_KEY") != null }
                        ?: false
                }
                // For example, a missing package makes found null and the result false, while a
                // null services array makes found false and the result true.
                found == false
            }
        }
    }
}
