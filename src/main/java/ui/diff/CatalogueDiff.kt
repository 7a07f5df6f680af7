package ui.diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.collage2.Background
import app.collage2.CategoryBackground
import app.collage2.CategoryCollage
import app.collage2.CategorySticker
import app.collage2.Collage
import app.collage2.Sticker
import app.editor.tools.LayoutTypeModel

/**
 * Catalogue rows (categories, backgrounds, stickers, frames): the same row when the ids match,
 * unchanged when every field matches.
 */
open class CatalogueDiff<T : Any>(private val id: (T) -> Int) : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = id(oldItem) == id(newItem)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}

class TextDiffCallback : CatalogueDiff<CategoryBackground>({ it.id })
class TextItemDiff : CatalogueDiff<CategorySticker>({ it.id })
class LabelDiffCallback : CatalogueDiff<CategoryCollage>({ it.id })
class BrushDiffCallback : CatalogueDiff<Background>({ it.id })
class ImageItemDiff : CatalogueDiff<Sticker>({ it.id })
class CardItemDiff : CatalogueDiff<Sticker>({ it.id })
class EffectDiffCallback : CatalogueDiff<Collage>({ it.id })

/** Background rows (the small list) and frame rows (the full list) share this name. */
class FilterDiffCallback<T : Any> : CatalogueDiff<T>({ if (it is Background) it.id else (it as Collage).id })

/** Collage layout rows of the border panel. */
class SelectableDiffCallback : CatalogueDiff<LayoutTypeModel>({ it.id })
