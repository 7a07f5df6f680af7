/*
 * Shows a flat list of language entries in a RecyclerView using three row shapes, one for each of
 * the three LanguageItem subtypes. A LanguageClick row holds a nested flag list, a LanguageSelect
 * row shows a selection mark, and ChildItem rows draw a line down to a following ChildItem.
 * getItemViewType turns each subtype into a number, onCreateViewHolder inflates the matching
 * layout and builds a binding from views looked up by id, and onBindViewHolder fills that binding
 * from the item at the position. Each holder stores the item it last bound and attaches an
 * ItemClickHandler once, at creation, passing itself and this adapter. The selected flag decides
 * background, icon, text colors and fonts, and the fonts are read from asset paths named in string
 * resources.
 */
package app.editor.click

import app.editor.diff.PhotoItemCallback
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import model.LanguageItem
import com.airbnb.lottie.LottieAnimationView
import com.raldalio.zoomcamera.camerahd.R
import java.util.concurrent.Executors
import util.ViewFinder
import ui.binding.ChildItemBinding
import ui.binding.ParentWithChildBinding
import ui.binding.ParentWithoutChildBinding

/**
 * Diffs run on one background thread shared by all instances, so list updates are computed one at a time in the
 * order they are submitted, off the main thread.
 */
class LanguageAdapter : ListAdapter<LanguageItem, RecyclerView.ViewHolder>(
    AsyncDifferConfig.Builder(DIFF_CALLBACK).setBackgroundThreadExecutor(
        DIFF_EXECUTOR
    ).build()
) {

    /**
     * Replaceable callback that accepts any value, null included; until something assigns it,
     * calling it does nothing.
     */
    var pool: (Any?) -> Unit = {}

    companion object {
        /**
         * Lives in the companion, so every adapter instance shares it; AsyncDifferConfig uses it
         * to decide which rows changed when submitList receives a new list.
         */
        private val DIFF_CALLBACK = PhotoItemCallback<LanguageItem>(4)
        private val DIFF_EXECUTOR = Executors.newSingleThreadExecutor()

        /**
         * Reads the string resource as an asset path and builds a Typeface from it. Any exception,
         * such as an unknown resource id or a missing asset, falls back to Typeface.DEFAULT so
         * binding still completes. It is called on each bind of a LanguageSelect or ChildItem row,
         * so each bind reads the asset again.
         */
        private fun loadFont(context: Context, fontFamilyResId: Int): Typeface {
            return try {
                val fontPath = context.getString(fontFamilyResId)
                Typeface.createFromAsset(context.assets, fontPath)
            } catch (e: Exception) {Typeface.DEFAULT
            }
        }

        /**
         * Builds the exception thrown when an inflated layout lacks a view the bindings need; the
         * message carries the full resource name of the id, in package:type/entry form, rather
         * than the bare number.
         */
        private fun missingView(view: View, id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }

    // View holders
    inner class ParentWithoutChildViewHolder(val binding: ParentWithoutChildBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Last LanguageSelect bound to this holder; null until the first bind, and left as it was
         * when the bind returns early.
         */
        var item: LanguageItem.LanguageSelect? = null

        /**
         * The listener is attached once per holder and reused across binds, so the handler gets
         * the holder and adapter rather than any single item.
         */
        init {
            binding.containerView.setOnClickListener(ItemClickHandler(2, this@ParentWithoutChildViewHolder, this@LanguageAdapter))
        }
    }

    inner class ParentWithChildViewHolder(val binding: ParentWithChildBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Last LanguageClick bound to this holder; null before the first bind.
         */
        var item: LanguageItem.LanguageClick? = null
        /**
         * First accessed in init, so each holder creates exactly one nested adapter when it is
         * built and keeps it; binds only swap its list.
         */
        val childAdapter by lazy { FlagListAdapter() }

        init {
            binding.rvFlag.adapter = childAdapter
            // In this row only touchView gets the listener; taps on other parts of the row,
            // including the nested flag list, are not handled by it.
            binding.touchView.setOnClickListener(ItemClickHandler(1, this@ParentWithChildViewHolder, this@LanguageAdapter))
        }
    }

    inner class ChildViewHolder(val binding: ChildItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var item: LanguageItem.ChildItem? = null

        init {
            // In child rows the click target is regionContainer, not the whole root.
            binding.regionContainer.setOnClickListener(ItemClickHandler(0, this@ChildViewHolder, this@LanguageAdapter))
        }
    }

    /**
     * Gives LanguageClick 0, LanguageSelect 1 and ChildItem 2; these numbers must match
     * onCreateViewHolder, where 0 and 1 are explicit and any other value builds a child row. The
     * when has no else branch, so adding a LanguageItem subtype stops compiling until it gets a
     * number here.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is LanguageItem.LanguageSelect -> 1
            is LanguageItem.LanguageClick -> 0
            is LanguageItem.ChildItem -> 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An out-of-range position returns without binding instead of letting getItem throw; the
        // holder keeps whatever it showed before.
        if (position >= currentList
                .size || position < 0
        ) return
        val item = getItem(position)
        // Each branch also checks the item's subtype against the holder's kind; on a mismatch it
        // returns early and the holder keeps its earlier content.
        when (holder) {
            is ParentWithChildViewHolder -> {
                if (item !is LanguageItem.LanguageClick) return
                holder.item = item
                holder.binding.apply {
                    // The animation view takes space only while showHint is true; GONE removes it
                    // from the layout as well as hiding it.
                    animationView.visibility =
                        if (item.showHint) View.VISIBLE else View.GONE
                    iv_language.setImageResource(item.flagResource)
                    tv_language.text = item.name
                    regionName.text = item.regionName
                    // The nested list is replaced on every bind because a recycled holder may
                    // still hold another item's flags.
                    holder.childAdapter.submitList(item.flags)
                    // Handle padding top for first item
                    paddingTop.visibility = if (holder.adapterPosition == 0) View.GONE
                    else View.VISIBLE
                }
            }

            is ParentWithoutChildViewHolder -> {
                if (item !is LanguageItem.LanguageSelect) return
                holder.item = item
                holder.binding.apply {
                    animationView.visibility =
                        if (item.showHint) View.VISIBLE else View.GONE
                    iv_language.setImageResource(item.flagResource)
                    tv_language.text = item.name
                    regionName.text = item.regionName
                    // Handle padding top for first item
                    paddingTop.visibility = if (holder.adapterPosition == 0) View.GONE
                    else View.VISIBLE
                    val context = root.context
                    // Both states set the same six properties (background, two text colors, icon
                    // and two fonts), so a recycled holder does not keep the look of the row it
                    // showed before.
                    if (item.selected) {
                        containerView.setBackgroundResource(R.drawable.bg_item_language_on)
                        tv_language.setTextColor(context.getColor(R.color.lang_select_color))
                        regionName.setTextColor(
                            context.getColor(R.color.region_select_color)
                        )
                        icSelect.setImageResource(R.drawable.ic_lang_select)
                        // Font asset paths come from string resources, so each selection state's
                        // fonts are chosen by resources rather than hard-coded here.
                        tv_language.typeface = loadFont(context, R.string.selected_parent_font)
                        regionName.typeface = loadFont(
                            context, R.string.selected_main_region_font
                        )
                    } else {
                        containerView.setBackgroundResource(R.drawable.bg_item_language_off)
                        tv_language.setTextColor(
                            context.getColor(R.color.lang_unselect_color)
                        )
                        regionName.setTextColor(
                            context.getColor(R.color.region_unselect_color)
                        )
                        icSelect.setImageResource(R.drawable.ic_lang_unselect)
                        tv_language.typeface = loadFont(context, R.string.unselect_parent_font)
                        regionName.typeface = loadFont(
                            context, R.string.unselect_main_region_font
                        )
                    }
                }
            }

            is ChildViewHolder -> {
                // Child rows show varianceName rather than a language name, plus their own flag.
                if (item !is LanguageItem.ChildItem) return
                holder.item = item
                holder.binding.apply {
                    regionName.text = item.varianceName
                    flag.setImageResource(item.flagResource)
                    // Hide vertical line for last child item in group
                    val noneItem: Boolean =
                        currentList.size - 1 ==
                                holder.adapterPosition || getItem(holder.adapterPosition + 1) !is LanguageItem.ChildItem
                    // Example: for the list [LanguageClick, ChildItem, ChildItem, LanguageSelect],
                    // the child at 1 sees a ChildItem next and keeps its line, while the child at
                    // 2 sees LanguageSelect and hides it. A child at the last index hides it too,
                    // and because that size check comes first, getItem is never asked for index
                    // size.
                    verticalLine.visibility = if (noneItem) View.GONE else View.VISIBLE
                    val context = root.context
                    // As in the LanguageSelect branch, both states set background, icon, text
                    // color and font, so a recycled child row does not carry over another row's
                    // selection look.
                    if (item.selected) {
                        regionContainer.setBackgroundResource(R.drawable.bg_item_language_on)
                        icSelect.setImageResource(R.drawable.ic_lang_select)
                        regionName.setTextColor(context.getColor(R.color.extra_region_select_color))
                        regionName.typeface = loadFont(
                            context, R.string.selected_region_font
                        )
                    } else {
                        regionContainer.setBackgroundResource(R.drawable.bg_item_language_off)
                        icSelect.setImageResource(R.drawable.ic_lang_unselect)
                        regionName.setTextColor(context.getColor(R.color.extra_region_unselect_color))
                        regionName.typeface = loadFont(
                            context, R.string.unselect_region_font
                        )
                    }
                }
            }
        }
    }

    /**
     * Inflates by view type and builds each binding from views found by id. A missing id throws
     * the NullPointerException from missingView, and a view of another class fails its cast with
     * ClassCastException, so a layout and its binding have to change together.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating with the parent but attachToRoot false gives the root layout params from the
        // RecyclerView, which adds the view itself later.
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Type 0 is the LanguageClick row, the only layout with a nested flag list and a
            // separate touch target.
            0 -> {
                val view = layoutInflater.inflate(
                    R.layout.hataki_item_language_parent_with_child,
                    parent,
                    false
                )
                // The nullable cast lets a failed lookup reach the elvis throw, while a found view
                // of the wrong class throws ClassCastException at the cast.
                val animationView = ViewFinder.findChildViewById(R.id.animationView, view) as LottieAnimationView?
                    ?: throw missingView(view, R.id.animationView)
                // barrierName is looked up only to require that it exists; it is not stored in the
                // binding.
                ViewFinder.findChildViewById(R.id.barrierName, view) as Barrier?
                    ?: throw missingView(view, R.id.barrierName)
                val containerView = ViewFinder.findChildViewById(R.id.containerView, view)
                    ?: throw missingView(view, R.id.containerView)
                // icArrow is likewise only checked for presence.
                ViewFinder.findChildViewById(R.id.icArrow, view) as ImageView?
                    ?: throw missingView(view, R.id.icArrow)
                val ivLanguage = ViewFinder.findChildViewById(R.id.iv_language, view) as ImageView?
                    ?: throw missingView(view, R.id.iv_language)
                val paddingTop = ViewFinder.findChildViewById(R.id.paddingTop, view)
                    ?: throw missingView(view, R.id.paddingTop)
                val regionName = ViewFinder.findChildViewById(R.id.regionName, view) as TextView?
                    ?: throw missingView(view, R.id.regionName)
                // The inflated root must itself be a ConstraintLayout, or this cast throws.
                val layout = view as ConstraintLayout
                val rvFlag = ViewFinder.findChildViewById(R.id.rvFlag, view) as RecyclerView?
                    ?: throw missingView(view, R.id.rvFlag)
                val touchView = ViewFinder.findChildViewById(R.id.touchView, view)
                    ?: throw missingView(view, R.id.touchView)
                val tvLanguage = ViewFinder.findChildViewById(R.id.tv_language, view) as TextView?
                    ?: throw missingView(view, R.id.tv_language)
                // Arguments must follow ParentWithChildBinding's constructor order; several share
                // a static type, such as containerView, paddingTop and touchView, so swapping them
                // would still compile but bind the wrong view.
                val binding = ParentWithChildBinding(
                    layout,
                    animationView,
                    containerView,
                    ivLanguage,
                    paddingTop,
                    regionName,
                    rvFlag,
                    touchView,
                    tvLanguage
                )
                ParentWithChildViewHolder(binding)
            }

            // Type 1 is the LanguageSelect row; its layout has icSelect for the selection mark and
            // no nested list.
            1 -> {
                val view = layoutInflater.inflate(
                    R.layout.hataki_item_language_parent_without_child,
                    parent,
                    false
                )
                val animationView = ViewFinder.findChildViewById(R.id.animationView, view) as LottieAnimationView?
                    ?: throw missingView(view, R.id.animationView)
                val containerView = ViewFinder.findChildViewById(R.id.containerView, view)
                    ?: throw missingView(view, R.id.containerView)
                val icSelect = ViewFinder.findChildViewById(R.id.icSelect, view) as ImageView?
                    ?: throw missingView(view, R.id.icSelect)
                val ivLanguage = ViewFinder.findChildViewById(R.id.iv_language, view) as ImageView?
                    ?: throw missingView(view, R.id.iv_language)
                val paddingTop = ViewFinder.findChildViewById(R.id.paddingTop, view)
                    ?: throw missingView(view, R.id.paddingTop)
                val regionName = ViewFinder.findChildViewById(R.id.regionName, view) as TextView?
                    ?: throw missingView(view, R.id.regionName)
                val layout = view as ConstraintLayout
                val tvLanguage = ViewFinder.findChildViewById(R.id.tv_language, view) as TextView?
                    ?: throw missingView(view, R.id.tv_language)
                val binding = ParentWithoutChildBinding(
                    layout,
                    animationView,
                    containerView,
                    icSelect,
                    ivLanguage,
                    paddingTop,
                    regionName,
                    tvLanguage
                )
                ParentWithoutChildViewHolder(binding)
            }

            else -> {
                // Any view type other than 0 and 1 lands here and builds a child row.
                val view = layoutInflater.inflate(R.layout.hataki_item_language_child, parent, false)
                val flag = ViewFinder.findChildViewById(R.id.flag, view) as ImageView?
                    ?: throw missingView(view, R.id.flag)
                // icPre is only checked for presence and is not stored in the binding.
                ViewFinder.findChildViewById(R.id.icPre, view) as ImageView?
                    ?: throw missingView(view, R.id.icPre)
                val icSelect = ViewFinder.findChildViewById(R.id.icSelect, view) as ImageView?
                    ?: throw missingView(view, R.id.icSelect)
                val paddingView = ViewFinder.findChildViewById(R.id.paddingView, view)
                    ?: throw missingView(view, R.id.paddingView)
                val regionContainer = ViewFinder.findChildViewById(R.id.regionContainer, view)
                    ?: throw missingView(view, R.id.regionContainer)
                val regionName = ViewFinder.findChildViewById(R.id.regionName, view) as TextView?
                    ?: throw missingView(view, R.id.regionName)
                val verticalLine = ViewFinder.findChildViewById(R.id.verticalLine, view)
                    ?: throw missingView(view, R.id.verticalLine)
                val binding = ChildItemBinding(
                    view as ConstraintLayout,
                    flag,
                    icSelect,
                    paddingView,
                    regionContainer,
                    regionName,
                    verticalLine
                )
                // The returned holder attaches its click listener in init, before any bind has set
                // its item.
                ChildViewHolder(binding)
            }
        }
    }
}
