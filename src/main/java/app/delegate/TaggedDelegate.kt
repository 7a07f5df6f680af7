/*
 * Routes many unrelated callback interfaces to one target object. Each method casts target to the
 * one type it needs, so an instance only serves the callbacks that match what it was built with; a
 * mismatched call fails with ClassCastException. Where several targets share one method (dismiss,
 * buildValue, attachCompleter, toString, onVisibilityChanged), the kind number picks the branch.
 * The two secondary constructors fix kind and prepare their target: a CodedOutputStream gets this
 * delegate stored back into it, and a reflected Field is made accessible. The longest path streams
 * an HTTP response body into a CacheFile under its lock and wakes a waiting reader once enough
 * bytes are on disk.
 */
package app.delegate

import ads.interstitial.AdActivityHost
import ads.nativead.NativeAdCallback
import ads.nativead.NativeAdController
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.datastore.preferences.protobuf.ByteString
import androidx.datastore.preferences.protobuf.CodedOutputStream
import androidx.datastore.preferences.protobuf.Internal
import androidx.datastore.preferences.protobuf.MessageLite
import androidx.datastore.preferences.protobuf.Schema
import androidx.fragment.app.BackStackRecord
import androidx.fragment.app.Fragment
import app.ads2.AppAdManager
import app.bitmap.EndOfStreamException
import app.bitmap.PhotoEditAdLambda
import app.camera2.RotationAnimatorListener
import app.camera2.VerticalRotationAnimatorListener
import app.crashlytics.CrashlyticsLogger
import app.crashlytics.settings.CrashSettings
import app.crashlytics.settings.DefaultSettingsTransform
import app.crashlytics.settings.SettingsTransform
import app.crashlytics.settings.SettingsV3Transform
import app.dialog.BottomSheetDialog
import app.editor.layer.BaseComponent
import app.editor.layer.ComponentListener
import app.editor.listener.TextEditFragment
import app.editor.listener.TextStyleFragment
import app.layer.BitmapSticker
import app.layer.MaskedBitmapItem
import app.layer.TextLayer
import app.photoedit.LoadItemsCoroutine
import app.ui.BaseActivityWithLauncher
import cache.CacheFile
import callback.ValueConsumer
import callbacks.VisibilityListener
import checks.Checks
import com.bytedance.sdk.component.hn.hnj.fc_2
import com.bytedance.sdk.component.hn.hnj.hn_2
import com.bytedance.sdk.component.hn.hnj.mjg
import com.bytedance.sdk.component.hn.hnj.qor
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.custom_view.GyroscopeLineHorizontalView
import com.raldalio.zoomcamera.camerahd.custom_view.GyroscopeLineVerticalView
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.intro.HatakiIntroActivity
import com.raldalio.zoomcamera.camerahd.ui.native_full.HatakiNativeFullActivity
import com.raldalio.zoomcamera.camerahd.ui.permission.PermissionHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.TypeAdapter
import concurrent.FutureCompleter
import concurrent.FutureResolver
import converter.ResponseConverter
import dialogs.DismissListener
import encoders.JsonEncoderConfig
import encoders.JsonEncoderContext
import engine.DecodeTask
import engine.DecodeTaskFactory
import engine.DiskCacheSupplier
import engine.EngineTask
import engine.EngineTaskFactory
import engine.EngineTaskListener
import executor.TaskExecutor
import firebase.installation.TimeProvider
import futures.ChainedFuture
import futures.FutureList
import gsonbind.TreeAdapter
import gsonbind.TreeWriter
import gsonreflect.TypeKey
import http.HttpBody
import java.io.IOException
import java.io.InputStream
import java.io.StringWriter
import java.lang.reflect.Field
import java.util.Objects
import java.util.Optional
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import observable.ObservedValue
import observable.ValueObserver
import omsdk.JsSessionBridge
import omsdk.message.MessageHandler
import org.json.JSONException
import org.json.JSONObject
import pool.ObjectFactory
import sensor.GyroscopeListener
import ui.binding.CameraBinding
import ui.binding.EditorBinding
import ui.binding.PermissionBinding
import util.ViewUtils
import viewinsets.InsetsListener
import viewinsets.ViewSupport
import viewinsets.WindowInsetsHolder
import webmessage.PostMessageListener
import webmessage.PostedMessage
import webmessage.ReplyProxy

/**
 * Only kinds 9, 11, 14 and 21 are tested anywhere below, and every other value falls to the
 * default branch of each method. Kind 3 comes from the CodedOutputStream constructor and kind 7
 * from the Field constructor.
 */
class TaggedDelegate(val target: Any?,
                     val kind: Int) : InsetsListener, AdActivityHost, ValueObserver, ObjectFactory, qor, NativeAdCallback,
    ResponseConverter, PostMessageListener, FutureResolver, VisibilityListener, DismissListener, PhotoEditAdLambda,
    ComponentListener, GyroscopeListener {

    /**
     * Works only when target is a HatakiIntroActivity.
     */
    override fun getActivity(): Activity = target as HatakiIntroActivity

    private fun prepareLayout() {}

    private fun releaseResources() {}

    private fun cleanup() {}

    fun writeMessage(fieldNumber: Int, value: ByteString) {
        val writer = target as CodedOutputStream
        writer.q(fieldNumber, value)
    }

    /**
     * The message must be a MessageLite. After the CodedOutputStream constructor has run, writer.a
     * is this delegate, so the schema writes the nested fields back through the same delegate.
     */
    fun writeGroup(fieldNumber: Int, value: Any?, serializer: Schema<Any?>) {
        val writer = target as CodedOutputStream
        val message = value as MessageLite
        // start and end group tags around the message
        writer.E(fieldNumber, 3)
        serializer.c(message, writer.a)
        writer.E(fieldNumber, 4)
    }

    /**
     * The null check runs before the assignment, so a null output fails with the "output" message
     * and does not reach the field write. Storing this in output.a ties the stream and the
     * delegate together for writeGroup.
     */
    constructor(output: CodedOutputStream) : this(output, 3) {
        Internal.checkNotNull(output, "output")
        output.a = this
    }

    /**
     * Clears the flag on every component, then sets it only on the last one. With three
     * components, only index 2 ends up locked. An empty list locks nothing, but the coroutine is
     * still launched with the empty list. Loading runs on the main dispatcher in the activity's
     * scope, after the flags are set.
     */
    fun updateComponents(components: List<*>) {
        val host = target as PhotoEditHatakiActivity
        for (component in components) {
            (component as BaseComponent).locked = false
        }
        if (components.isNotEmpty()) {
            (components[components.size - 1] as BaseComponent).locked = true
        }
        ViewUtils.scopeOf(host).launch(Dispatchers.Main, block = LoadItemsCoroutine(host, components, null, 0))
    }

    /**
     * Version 3 selects SettingsV3Transform. Any other number, such as 2 or 4, logs a warning and
     * falls back to DefaultSettingsTransform. A missing or non-integer "settings_version" makes
     * getInt throw JSONException, which is passed on to the caller. The target supplies the
     * TimeProvider the transform builds with.
     */
    @Throws(JSONException::class)
    fun parseSettings(object_: JSONObject): CrashSettings {
        val version = object_.getInt("settings_version")
        val transform: SettingsTransform =
            if (version != 3) {
                CrashlyticsLogger.instance.warn("Could not determine SettingsJsonTransform for settings version $version. Using default settings values.", null)
                DefaultSettingsTransform()
            } else {
                SettingsV3Transform()
            }
        return transform.buildFromJson(target as TimeProvider, object_)
    }

    /**
     * A null source returns JsonNull.INSTANCE before any adapter is looked up. Otherwise the
     * adapter comes from the value's runtime class, so a value declared as Any but holding an
     * ArrayList is written by the ArrayList adapter.
     */
    fun toJsonTree(src: Any?): JsonElement {
        val gson = (target as TreeAdapter).gson
        if (src == null) {
            return JsonNull.INSTANCE
        }
        val type = src.javaClass
        val writer = TreeWriter()
        @Suppress("UNCHECKED_CAST")
        val adapter = gson.getAdapter(TypeKey(type)) as TypeAdapter<Any>
        // the writer's settings are replaced while writing and restored afterwards
        val oldStrictness = writer.strictness
        // A strictness of 2 is lowered to 1 only while the adapter writes. Nulls are never
        // serialized into the tree here.
        if (oldStrictness == 2) {
            writer.strictness = 1
        }
        val oldHtmlSafe = writer.htmlSafe
        val oldSerializeNulls = writer.serializeNulls
        writer.htmlSafe = gson.f
        writer.serializeNulls = false
        try {
            // IOException is wrapped as JsonIOException. AssertionError is rethrown with the
            // library prefix added and the original kept as its cause.
            try {
                adapter.write(writer, src)
            } catch (e: IOException) {
                throw JsonIOException(e)
            } catch (e: AssertionError) {
                throw AssertionError("AssertionError (GSON 2.13.1): " + e.message, e)
            }
        } catch (e: Throwable) {
            if (oldStrictness != 0) {
                writer.strictness = oldStrictness
                writer.htmlSafe = oldHtmlSafe
                writer.serializeNulls = oldSerializeNulls
                throw e
            }
            throw NullPointerException()
        }
        if (oldStrictness == 0) {
            throw NullPointerException()
        }
        writer.strictness = oldStrictness
        writer.htmlSafe = oldHtmlSafe
        writer.serializeNulls = oldSerializeNulls
        return writer.get()
    }

    /**
     * The selection and the view-model signals (reset, scale, state) are updated for every
     * component type before branching. This means a TextLayer chosen while the host is processing
     * is still selected, even though its editor panel stays closed. Types other than the three
     * handled below get only these updates.
     */
    fun showComponent(component: BaseComponent) {
        val host = target as PhotoEditHatakiActivity
        host.selectedComponent = component
        host.viewModel.resetSignal.k(null)
        host.viewModel.scale.k(PhotoEditHatakiActivity.calculateScale(host, component))
        host.viewModel.componentState.k(component.getState())
        if (component is TextLayer) {
            if (host.isProcessing) return
            val binding = host.binding as EditorBinding
            binding.fragmentContainer.setVisibility(0)
            host.isEdited = true
            host.viewModel.textConfig.k((host.selectedComponent as? TextLayer)?.textConfig)
            host.viewModel.textPanelVisible.k(true)
            val textFragment = TextEditFragment()
            val fragmentsList = host.supportFragmentManager.c.f()
            var existing: Fragment? = null
            // Stops at the first visible TextEditFragment, so a second editor is not stacked on
            // top of one already showing.
            for (fragment in fragmentsList) {
                if (fragment is TextEditFragment && fragment.isVisible) {
                    existing = fragment
                    break
                }
            }
            if (existing == null) {
                val supportFragmentManager = host.supportFragmentManager
                val transaction = BackStackRecord(supportFragmentManager)
                // The slide_in and slide_out animations are set on the transaction before the
                // fragment is placed into the container and the transaction is committed.
                transaction.b = R.anim.slide_in
                transaction.c = R.anim.slide_out
                transaction.d = 0
                transaction.e = 0
                transaction.e(binding.fragmentContainer.id, textFragment, null)
                transaction.c()
            }
            ViewUtils.show(binding.fragmentContainer)
            ViewUtils.hide(binding.toolsPanel)
            return
        }
        if (component is MaskedBitmapItem) {
            val binding = host.binding as EditorBinding
            // A masked bitmap closes any text editing or styling fragment in the container and
            // leaves the panels as they are.
            val current = host.supportFragmentManager.C(binding.fragmentContainer.id)
            if (current is TextEditFragment || current is TextStyleFragment) {
                val manager = host.supportFragmentManager
                val transaction = BackStackRecord(manager)
                transaction.j(current)
                transaction.c()
            }
            return
        }
        // A sticker hides both panels and closes any text fragment, but only when the host is not
        // processing.
        if (component is BitmapSticker && !host.isProcessing) {
            val binding = host.binding as EditorBinding
            ViewUtils.hide(binding.optionsPanel)
            ViewUtils.hide(binding.toolsPanel)
            val current = host.supportFragmentManager.C(binding.fragmentContainer.id)
            if (current is TextEditFragment || current is TextStyleFragment) {
                val manager = host.supportFragmentManager
                val transaction = BackStackRecord(manager)
                transaction.j(current)
                transaction.c()
            }
        }
    }

    override fun onAdLoaded() {}

    override fun onAdImpression() {
        when (kind) {
        }
    }

    /**
     * The ad is kept in AppAdManager.previewNativeAd before HatakiNativeFullActivity is launched
     * through the host's launcher. The host's own nativeAd reference is then cleared.
     */
    override fun onAdReady(ad: NativeAdController) {
        val host: BaseActivityWithLauncher = target as HatakiIntroActivity
        val tag = BaseActivityWithLauncher.DEFAULT_CODE
        AppAdManager.previewNativeAd = ad
        host.nativeFullLauncher.launch(Intent(host, HatakiNativeFullActivity::class.java))
        host.nativeAd = null
    }

    /**
     * Yaw drives the vertical gyroscope panel and pitch drives the horizontal one, in two halves
     * that use the same rules. Within ±1 the marks turn color_second and fade to alpha 0. Between
     * 1 and 12 in size they turn white and fade to alpha 1. Beyond 12 they are hidden at once and
     * no rotation runs. For example, yaw 5 gives white, alpha 1 and a target angle of -5, while
     * yaw 20 hides the marks and leaves the stored angle unchanged.
     */
    override fun onGyroscopeChanged(yaw: Float, pitch: Float) {
        val activity = target as CameraHatakiActivity
        val tagU = CameraHatakiActivity.DEFAULT_CODE
        val centered = -1.0f <= yaw && yaw <= 1.0f
        val extended = -12.0f <= yaw && yaw <= 12.0f
        val activeColor = activity.getColor(if (centered) R.color.color_second else R.color.white)
        val fadeAlpha = if (!centered && extended) 1.0f else 0.0f
        val hexPanel = (activity.getBinding() as CameraBinding).verticalGyroscope
        val secondaryCircle: View = hexPanel.thirdView
        val primaryCircle: GyroscopeLineVerticalView = hexPanel.firstView as GyroscopeLineVerticalView
        val rect: View = hexPanel.secondView
        // Out of range, alpha is set directly with no 100 ms fade, so the marks vanish at once.
        if (!extended) {
            rect.setAlpha(0.0f)
            primaryCircle.setAlpha(0.0f)
            secondaryCircle.setAlpha(0.0f)
        } else {
            rect.animate().alpha(fadeAlpha).setDuration(100L).start()
            primaryCircle.animate().alpha(fadeAlpha).setDuration(100L).start()
            secondaryCircle.animate().alpha(fadeAlpha).setDuration(100L).start()
        }
        if (extended) {
            val correctedYaw = -yaw
            // Changes under 0.5 are skipped so that sensor jitter does not restart the animation.
            // For example, if the stored angle is -5.0 and the new yaw is 5.3, the target is -5.3,
            // the difference is 0.3, nothing animates, and -5.0 is kept.
            if (Math.abs(activity.verticalAngle - correctedYaw) >= 0.5f) {
                val previousAnimator = activity.verticalAnimator
                // The running animator is cancelled so two animators do not drive the same view.
                // The new one starts from the last stored target angle, not from wherever the view
                // was when it was cancelled.
                if (previousAnimator != null) previousAnimator.cancel()
                val newAnimator = android.animation.ValueAnimator.ofFloat(activity.verticalAngle, correctedYaw)
                newAnimator.setDuration(150L)
                newAnimator.setInterpolator(android.view.animation.DecelerateInterpolator())
                newAnimator.addUpdateListener(VerticalRotationAnimatorListener(hexPanel, 0))
                newAnimator.start()
                activity.verticalAnimator = newAnimator
                activity.verticalAngle = correctedYaw
            }
        }
        // The tint and line color are applied on every call, including when the marks are hidden.
        CameraHatakiActivity.applyTint(activeColor, rect)
        CameraHatakiActivity.applyTint(activeColor, secondaryCircle)
        primaryCircle.setLineColor(activeColor)

        // Same thresholds as the yaw half, applied to pitch. The RotationAnimatorListener rotates
        // the horizontal panel.
        val centeredP = -1.0f <= pitch && pitch <= 1.0f
        val extendedP = -12.0f <= pitch && pitch <= 12.0f
        val activeColorP = activity.getColor(if (centeredP) R.color.color_second else R.color.white)
        val fadeAlphaP = if (!centeredP && extendedP) 1.0f else 0.0f
        val horizontalPanel = (activity.getBinding() as CameraBinding).horizontalGyroscope
        val secondaryCircleP: View = horizontalPanel.thirdView
        val primaryCircleP: GyroscopeLineHorizontalView = horizontalPanel.firstView as GyroscopeLineHorizontalView
        val rectP: View = horizontalPanel.secondView
        if (!extendedP) {
            rectP.setAlpha(0.0f)
            primaryCircleP.setAlpha(0.0f)
            secondaryCircleP.setAlpha(0.0f)
        } else {
            rectP.animate().alpha(fadeAlphaP).setDuration(100L).start()
            primaryCircleP.animate().alpha(fadeAlphaP).setDuration(100L).start()
            secondaryCircleP.animate().alpha(fadeAlphaP).setDuration(100L).start()
        }
        if (extendedP) {
            val correctedPitch = -pitch
            if (Math.abs(activity.horizontalAngle - correctedPitch) >= 0.5f) {
                val previousAnimatorP = activity.horizontalAnimator
                if (previousAnimatorP != null) previousAnimatorP.cancel()
                val newAnimatorP = android.animation.ValueAnimator.ofFloat(activity.horizontalAngle, correctedPitch)
                newAnimatorP.setDuration(150L)
                newAnimatorP.setInterpolator(android.view.animation.DecelerateInterpolator())
                newAnimatorP.addUpdateListener(RotationAnimatorListener(horizontalPanel, 0))
                newAnimatorP.start()
                activity.horizontalAnimator = newAnimatorP
                activity.horizontalAngle = correctedPitch
            }
        }
        CameraHatakiActivity.applyTint(activeColorP, rectP)
        CameraHatakiActivity.applyTint(activeColorP, secondaryCircleP)
        primaryCircleP.setLineColor(activeColorP)
    }

    override fun onNewData(t: Any?) {
        val listener = target as ValueConsumer
        listener.accept(t)
    }

    /**
     * Only kind 14 closes the bottom sheet; every other kind does nothing.
     */
    override fun dismiss() {
        when (kind) {
            14 -> (target as BottomSheetDialog).dismiss()
            else -> {}
        }
    }

    /**
     * Keeps reading until byteCount bytes are in the buffer from offset 0 or the stream ends. If
     * the stream returns 4 and then 6 for a byteCount of 10, the result is 10; if it returns 4 and
     * then -1, the result is 4. EndOfStreamException is thrown only when the stream ends before
     * any byte arrives. A byteCount of 0 skips the loop and returns 0.
     */
    override fun read(byteCount: Int, buffer: ByteArray): Int {
        var total = 0
        var read = 0
        while (total < byteCount) {
            read = (target as InputStream).read(buffer, total, byteCount - total)
            if (read == -1) {
                break
            }
            total += read
        }
        if (total == 0 && read == -1) {
            throw EndOfStreamException()
        }
        return total
    }

    /**
     * A negative count skips nothing. When InputStream.skip returns 0 or less, one byte is read to
     * tell a stall apart from the end of the stream. For example, with n=100, if skip moves 60 and
     * then 0, and read then returns a byte, remaining becomes 39 and the loop goes on. The result
     * is the number of bytes actually passed over.
     */
    override fun skip(n: Long): Long {
        val stream = target as InputStream
        if (n < 0) {
            return 0
        }
        var remaining = n
        while (remaining > 0) {
            val skipped = stream.skip(remaining)
            if (skipped <= 0) {
                if (stream.read() == -1) {
                    break
                }
                remaining -= 1
            } else {
                remaining -= skipped
            }
        }
        return n - remaining
    }

    /**
     * A null result from the wrapped converter becomes Optional.empty(), so the caller always gets
     * an Optional.
     */
    override fun convert(t: Any?): Any {
        val opt = t as HttpBody
        return Optional.ofNullable((target as ResponseConverter).convert(opt))
    }

    /**
     * Kind 11 builds a DecodeTask from the disk cache supplier and the pool. Every other kind
     * builds an EngineTask from the factory's four executors, its two listeners and the pool, in
     * that order.
     */
    override fun buildValue(): Any {
        when (kind) {
            11 -> {
                val pair = target as DecodeTaskFactory
                return DecodeTask(pair.diskCacheProvider as DiskCacheSupplier, pair.pool as ObjectPool)
            }
        }
        val dto = target as EngineTaskFactory
        return EngineTask(dto.diskCacheExecutor as TaskExecutor, dto.sourceExecutor as TaskExecutor, dto.unlimitedExecutor as TaskExecutor,
            dto.animationExecutor as TaskExecutor, dto.jobListener as EngineTaskListener, dto.resourceListener as EngineTaskListener, dto.pool as ObjectPool)
    }

    /**
     * Big-endian: the first byte becomes the high eight bits. The bytes 1 and 2 give 256 + 2 =
     * 258. A missing byte throws from readByte, so no partial value is ever returned.
     */
    override fun readUnsignedShort(): Int {
        val high = readByte().toInt() shl 8
        val low = readByte().toInt()
        return high or low
    }

    /**
     * InputStream.read yields 0 to 255 or -1, so any value returned here is non-negative.
     */
    override fun readByte(): Short {
        val b = (target as InputStream).read()
        if (b == -1) {
            throw EndOfStreamException()
        }
        return b.toShort()
    }

    override fun retry() {
        val host = target as HatakiIntroActivity
        val tag = HatakiIntroActivity.TAG2
        host.openPermissionScreen()
    }

    /**
     * Only a failed finish opens the permission screen, the same action retry and reload take. A
     * successful finish does nothing here.
     */
    override fun onFinished(success: Boolean) {
        if (!success) {
            val host = target as HatakiIntroActivity
            val tag = HatakiIntroActivity.TAG2
            host.openPermissionScreen()
        }
    }

    override fun reload() {
        val host = target as HatakiIntroActivity
        val tag = HatakiIntroActivity.TAG2
        host.openPermissionScreen()
    }

    /**
     * Errors are logged and not rethrown, so the observable's failure stops here.
     */
    override fun onError(e: Throwable) {
        ViewUtils.logError("ObserverToConsumerAdapter", "Unexpected error in Observable", e)
    }

    /**
     * The message must be JSON with a string "method" and an object "data". Bad JSON or a missing
     * key raises JSONException, which is logged under OMIDLIB, and the message is dropped. A
     * JSONException thrown by the handler is caught the same way.
     */
    override fun onPostMessage(view: WebView?, message: PostedMessage, sourceOrigin: Uri?, isMainFrame: Boolean, replyProxy: ReplyProxy?) {
        val bridge = target as JsSessionBridge
        val data = message.getData()
        val registry = JsSessionBridge.registry
        try {
            val json = JSONObject(data)
            val method = json.getString("method")
            val payload = json.getJSONObject("data")
            (bridge.messageHandler as MessageHandler).handleMessage(method, payload)
        } catch (e: JSONException) {
            Log.e("OMIDLIB", "Error parsing JS message", e)
        }
    }

    /**
     * Work happens only when the insets differ from those already stored in layout.p, so repeated
     * identical insets skip the relayout. A top inset of 24 sets q to true and allows drawing. A
     * top inset of 0 with no background sets willNotDraw to true. The insets are returned
     * unchanged in every case.
     */
    override fun onApplyInsets(view: View?, insets: WindowInsetsHolder): WindowInsetsHolder {
        val impl = insets.impl
        val layout = target as CoordinatorLayout
        if (!Objects.equals(layout.p, insets)) {
            layout.p = insets
            val topInset = insets.getTopInset()
            val drawBackground = topInset > 0
            layout.q = drawBackground
            layout.setWillNotDraw(!(drawBackground || layout.background != null))
            if (!impl.isConsumed()) {
                val childCount = layout.childCount
                var index = 0
                while (index < childCount) {
                    val child = layout.getChildAt(index)
                    val viewMap = ViewSupport.weakViewMap
                    if (child.fitsSystemWindows && (child.layoutParams as CoordinatorLayout.LayoutParams).a != null
                        && impl.isConsumed()) {
                        break
                    }
                    index++
                }
            }
            layout.requestLayout()
        }
        return insets
    }

    /**
     * Kind 14 shows the bottom sheet's native ad in its container and passes the visibility flag
     * on. Every other kind shows the permission screen's stored ad in the medium layout and
     * ignores the flag. That ad must be non-null, or the !! throws.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        when (this.kind) {
            14 -> {
                val dialog = target as BottomSheetDialog
                val tag = BottomSheetDialog.DEFAULT_CODE
                dialog.adLoader.showNativeAd(
                    dialog.adActivity,
                    dialog.adConfig,
                    dialog.binding.adContainer as FrameLayout,
                    isVisible
                )
            }
            else -> {
                val activity = target as PermissionHatakiActivity
                val ad = activity.nativeAd
                NativeAdController.show(
                    ad!!,
                    activity,
                    R.layout.layout_native_ad_medium_button_bottom,
                    (activity.binding as PermissionBinding).adContainer
                )
            }
        }
    }

    /**
     * Kind 21 attaches to a ChainedFuture and every other kind to a FutureList. checkState fails
     * on a second call before the existing completer can be replaced. The returned string is a
     * label for the future.
     */
    override fun attachCompleter(completer: FutureCompleter): Any {
        when (kind) {
            21 -> {
                val future = target as ChainedFuture
                Checks.checkState("The result can only set once!", future.completer == null)
                future.completer = completer
                return "FutureChain[$future]"
            }
        }
        val list = target as FutureList
        Checks.checkState("The result can only set once!", list.completer == null)
        list.completer = completer
        return "ListFuture[$this]"
    }

    override fun toString(): String {
        when (kind) {
            // Kind 9 wraps the observed value's text; every other kind uses the default Object
            // text.
            9 -> {
                val value = "Value: " + (target as ObservedValue)
                return "[Result: <$value>]"
            }
            else -> return super.toString()
        }
    }

    /**
     * Builds an encoder context from the config's object and value encoders, its fallback encoder
     * and its null-skipping flag. The context is closed and then its inner writer flushed. The
     * result is the text collected in the StringWriter.
     */
    fun toJson(src: Any?): String {
        val writer = StringWriter()
        try {
            val dispatcher = target as JsonEncoderConfig
            val jsonWriter = JsonEncoderContext(writer,
                dispatcher.objectEncoders, dispatcher.valueEncoders,
                dispatcher.fallbackEncoder, dispatcher.ignoreNullValues)
            jsonWriter.add(src)
            jsonWriter.close()
            jsonWriter.jsonWriter.flush()
        } catch (e: IOException) {
        }
        return writer.toString()
    }

    /**
     * A failed call is reported to the cache file with code 30000 and the exception message.
     */
    override fun hnj(call: hn_2?, e: IOException) {
        CacheFile.onFailure(target as CacheFile, 30000, e.message)
    }

    /**
     * A null response is reported with code 30002. Otherwise the response's success flag is stored
     * on the file first. A failed response is reported with the response's own code and message,
     * and a successful one without a body stream is reported with 30003. Any exception while
     * streaming is reported with 30001.
     */
    override fun hnj(call: hn_2?, mjg1: mjg?) {
        if (mjg1 != null) {
            val file = target as CacheFile
            var inputStream: InputStream? = null
            var fileReader: fc_2? = null
            try {
                try {
                    file.successful = mjg1.gjv()
                    if (!file.successful) {
                        CacheFile.onFailure(file, mjg1.qor(), mjg1.sk())
                    } else {
                        fileReader = mjg1.dkl()
                        if (file.successful && fileReader != null) {
                            // contentLength counts from the start of the file, because startOffset
                            // is added. The end-of-body check below therefore compares against
                            // contentLength - startOffset.
                            file.contentLength = fileReader.hnj() + file.startOffset
                            inputStream = fileReader.qor()
                        }
                        if (inputStream != null) {
                            val bufferSize = ViewUtils.bufferSize
                            val buffer = ByteArray(bufferSize)
                            var writePosition = file.startOffset
                            file.tracker.jip()
                            var received = 0L
                            var buffered = 0
                            // Bytes build up in the buffer and are written out when the received
                            // total reaches a multiple of bufferSize or the expected remainder.
                            // For example, with bufferSize 8192, startOffset 1000 and
                            // contentLength 21000, the writes happen at 8192, 16384 and 20000
                            // received bytes, at file positions 1000, 9192 and 17384.
                            while (true) {
                                val read = inputStream.read(buffer, buffered, bufferSize - buffered)
                                if (read == -1) {
                                    break
                                }
                                buffered += read
                                received += read.toLong()
                                // write out when the buffer is full or the whole body has arrived
                                if (received % bufferSize == 0L || received == file.contentLength - file.startOffset) {
                                    // The seek, the write and the wake-up share the file's lock,
                                    // so a reader waiting on it sees complete writes. With
                                    // requiredLength 5000 and startOffset 1000, the waiter is
                                    // notified at the first write after at least 4000 bytes have
                                    // arrived.
                                    synchronized(file.lock) {
                                        val randomAccessFile = file.randomAccessFile
                                        val position = writePosition.toInt()
                                        file.tracker.uua()
                                        try {
                                            randomAccessFile.seek(position.toLong())
                                            randomAccessFile.write(buffer, 0, buffered)
                                        } catch (throwable: Throwable) {
                                            throw throwable
                                        }
                                        if (file.waitingForData && file.requiredLength > -1L
                                            && file.startOffset + received >= file.requiredLength) {
                                            (file.lock as Object).notify()
                                        }
                                        // The position advances by the bytes just written, and the
                                        // buffer is reused from offset 0.
                                        writePosition += buffered.toLong()
                                        buffered = 0
                                    }
                                }
                            }
                        } else {
                            CacheFile.onFailure(file, 30003, "input_stream is empty")
                        }
                    }
                } catch (throwable: Throwable) {
                    CacheFile.onFailure(file, 30001, throwable.message)
                }
            } finally {
                // The streams and the response are closed on every path. The file counts as
                // complete only when the response succeeded and the file on disk is exactly
                // contentLength bytes long. Errors raised while closing are swallowed.
                try {
                    inputStream?.close()
                    fileReader?.close()
                    mjg1.close()
                    if (file.successful && file.cacheFile.length() == file.contentLength) {
                        CacheFile.onComplete(file)
                    }
                } catch (e: Throwable) {
                }
            }
        } else {
            CacheFile.onFailure(target as CacheFile, 30002, "response is empty")
        }
    }

    /**
     * Kind 7; the field is made accessible as soon as the delegate is built.
     */
    constructor(field: Field) : this(field, 7) {
        field.isAccessible = true
    }
}
