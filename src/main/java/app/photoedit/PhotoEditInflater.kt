/*
 * Inflates the photo edit screen's layout and turns it into an EditorBinding by looking up
 * twenty-three required child views by id in a fixed order. Each lookup is nested inside the
 * success of the one before it. The first missing view ends the chain, and the method throws a
 * NullPointerException that carries that view's resource name. The class is itself a function from
 * LayoutInflater to EditorBinding, and its companion holds one shared instance, so callers can
 * hand that instance to anything that expects such a function.
 */
package app.photoedit

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView

import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.custom.logoView.LogoView

import android.view.View
import androidx.viewbinding.ViewBindings

import ui.binding.EditorBinding

/**
 * Implementing the function type (LayoutInflater) -> EditorBinding lets an instance be passed and
 * invoked wherever such a lambda is expected, so all of the inflation logic lives in invoke.
 */
class PhotoEditInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : (LayoutInflater) -> EditorBinding {
    /**
     * Returns a fully populated binding or throws; there is no partial result. Each lookup also
     * casts to the expected widget type, so a view that exists under the right id but has a
     * different class fails with ClassCastException instead of reaching the missing-view message.
     */
    override fun invoke(p1: LayoutInflater): EditorBinding {
        val inflater = p1
        // Inflating with a null parent and attachToRoot false gives a detached view tree that the
        // caller must place itself. The root's own layout_ attributes are not turned into layout
        // params here, because there is no parent to generate them.
        val view = inflater.inflate(R.layout.activity_photo_edit_hataki, null, false)

        // id is shared across every lookup and is reassigned just before each one. So when a check
        // fails and control drops out of the nesting, id still holds the id of the view that was
        // not found. Adding a lookup without first assigning id would make the error name the
        // wrong view.
        var id = R.id.clView
        // findChildViewById searches below the inflated root and yields null when no descendant
        // carries the id; the nullable cast lets that null pass through to the check instead of
        // throwing.
        val clView = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout?
        if (clView != null) {
            id = R.id.cst_smallView
            val cstSmallView =
                ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout?
            if (cstSmallView != null) {
                id = R.id.drawView
                val drawView = ViewBindings.findChildViewById<View>(view, id) as FrameLayout?
                if (drawView != null) {
                    id = R.id.fr_ad_bottom
                    val frAdBottom =
                        ViewBindings.findChildViewById<View>(view, id) as FrameLayout?
                    if (frAdBottom != null) {
                        // Worked case: if imgMoreFull is absent, the four earlier checks pass, id
                        // is now R.id.imgMoreFull, the null test fails, and every outer block is
                        // skipped down to the throw.
                        id = R.id.imgMoreFull
                        val imgMoreFull = ViewBindings.findChildViewById<View>(view, id) as ImageView?
                        if (imgMoreFull != null) {
                            id = R.id.ivBack
                            val ivBack = ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView?
                            if (ivBack != null) {
                                id = R.id.iv_done
                                val ivDone = ViewBindings.findChildViewById<View>(view, id) as ImageView?
                                if (ivDone != null) {
                                    // ivDone and ivDoneSmallView are both ImageView, as are ivNone
                                    // and ivNoneSmallView, so the compiler cannot catch them being
                                    // swapped; the id assigned here decides which widget fills
                                    // which binding slot.
                                    id = R.id.iv_done_smallView
                                    val ivDoneSmallView =
                                        ViewBindings.findChildViewById<View>(view, id) as ImageView?
                                    if (ivDoneSmallView != null) {
                                        id = R.id.iv_more
                                        val ivMore = ViewBindings.findChildViewById<View>(view, id) as ImageView?
                                        if (ivMore != null) {
                                            id = R.id.iv_none
                                            val ivNone = ViewBindings.findChildViewById<View>(view, id) as ImageView?
                                            if (ivNone != null) {
                                                id = R.id.iv_none_smallView
                                                val ivNoneSmallView =
                                                    ViewBindings.findChildViewById<View>(view, id) as ImageView?
                                                if (ivNoneSmallView != null) {
                                                    id = R.id.layoutContainer
                                                    val layoutContainer =
                                                        ViewBindings.findChildViewById<View>(view, id) as FragmentContainerView?
                                                    if (layoutContainer != null) {
                                                        // logoView must be the custom LogoView, which
                                                        // PhotoEditAdCoroutine and PhotoEditLogoCoroutine
                                                        // reach through binding.logoView to load collages; a
                                                        // view of another class under this id fails the
                                                        // cast.
                                                        id = R.id.logoView
                                                        val logoView =
                                                            ViewBindings.findChildViewById<View>(view, id) as LogoView?
                                                        if (logoView != null) {
                                                            // The root is cast, not looked up: the inflated view
                                                            // itself must be a ConstraintLayout. The cast sits
                                                            // after the logoView check, so a root of another
                                                            // type throws ClassCastException only once the first
                                                            // thirteen views have been found, and before the
                                                            // remaining ten are checked.
                                                            val root =
                                                                view as ConstraintLayout
                                                            id = R.id.pbLoading
                                                            val pbLoading =
                                                                ViewBindings.findChildViewById<View>(view, id) as ProgressBar?
                                                            if (pbLoading != null) {
                                                                id = R.id.pbLoadingFull
                                                                val pbLoadingFull =
                                                                    ViewBindings.findChildViewById<View>(view, id) as ProgressBar?
                                                                if (pbLoadingFull != null) {
                                                                    // From here five RecyclerView lookups run back to
                                                                    // back. rcvFrameCategory and rcvFrameData each have
                                                                    // a Full counterpart with its own id, and all five
                                                                    // must exist.
                                                                    id = R.id.rcvFrameCategory
                                                                    val rcvFrameCategory =
                                                                        ViewBindings.findChildViewById<View>(view, id) as RecyclerView?
                                                                    if (rcvFrameCategory != null) {
                                                                        id = R.id.rcvFrameCategoryFull
                                                                        val rcvFrameCategoryFull =
                                                                            ViewBindings.findChildViewById<View>(view, id) as RecyclerView?
                                                                        if (rcvFrameCategoryFull != null) {
                                                                            id = R.id.rcvFrameData
                                                                            val rcvFrameData =
                                                                                ViewBindings.findChildViewById<View>(view, id) as RecyclerView?
                                                                            if (rcvFrameData != null) {
                                                                                id =
                                                                                    R.id.rcvFrameDataFull
                                                                                val rcvFrameDataFull =
                                                                                    ViewBindings.findChildViewById<View>(view, id) as RecyclerView?
                                                                                if (rcvFrameDataFull != null) {
                                                                                    id =
                                                                                        R.id.rcvMenuItem
                                                                                    val rcvMenuItem =
                                                                                        ViewBindings.findChildViewById<View>(view, id) as RecyclerView?
                                                                                    if (rcvMenuItem != null) {
                                                                                        // rootPickImageFull is a second ConstraintLayout,
                                                                                        // separate from the root cast above and from clView
                                                                                        // and cstSmallView.
                                                                                        id =
                                                                                            R.id.rootPickImageFull
                                                                                        val rootPickImageFull =
                                                                                            ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout?
                                                                                        if (rootPickImageFull != null) {
                                                                                            id =
                                                                                                R.id.tvSave
                                                                                            val tvSave =
                                                                                                ViewBindings.findChildViewById<View>(view, id) as TextView?
                                                                                            if (tvSave != null) {
                                                                                                // tvTitle is the last lookup, so reaching its null
                                                                                                // check means all twenty-two views before it were
                                                                                                // found and cast successfully.
                                                                                                id =
                                                                                                    R.id.tvTitle
                                                                                                val tvTitle =
                                                                                                    ViewBindings.findChildViewById<View>(view, id) as TextView?
                                                                                                if (tvTitle != null) {
                                                                                                    // Arguments are positional and must follow
                                                                                                    // EditorBinding's constructor order: the root first,
                                                                                                    // then the twenty-three children in the order they
                                                                                                    // were found. Several neighbouring arguments share a
                                                                                                    // type, so a reordering here would still compile but
                                                                                                    // bind the wrong widgets.
                                                                                                    return EditorBinding(
                                                                                                        root,
                                                                                                        clView,
                                                                                                        cstSmallView,
                                                                                                        drawView,
                                                                                                        frAdBottom,
                                                                                                        imgMoreFull,
                                                                                                        ivBack,
                                                                                                        ivDone,
                                                                                                        ivDoneSmallView,
                                                                                                        ivMore,
                                                                                                        ivNone,
                                                                                                        ivNoneSmallView,
                                                                                                        layoutContainer,
                                                                                                        logoView,
                                                                                                        pbLoading,
                                                                                                        pbLoadingFull,
                                                                                                        rcvFrameCategory,
                                                                                                        rcvFrameCategoryFull,
                                                                                                        rcvFrameData,
                                                                                                        rcvFrameDataFull,
                                                                                                        rcvMenuItem,
                                                                                                        rootPickImageFull,
                                                                                                        tvSave,
                                                                                                        tvTitle
                                                                                                    )
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some check failed, since the success path returns from inside the
        // innermost block. getResourceName gives the fully qualified package:type/entry name, so a
        // missing tvSave is reported by its id entry rather than as a bare integer.
        val resourceName = view.resources.getResourceName(id)
        // A NullPointerException is thrown rather than returning null because the declared return
        // type is a non-null EditorBinding.
        throw NullPointerException("Missing required view with ID: " +
            resourceName
        )
    }

    /**
     * The companion keeps one shared instance; since invoke keeps no state between calls, the same
     * instance can be reused for every inflation.
     */
    companion object {
        @JvmField
        val inflaterInstance = PhotoEditInflater(
            1,
            EditorBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/raldalio/zoomcamera/camerahd/databinding/ActivityPhotoEditHatakiBinding;",
            0
        )
    }
}
