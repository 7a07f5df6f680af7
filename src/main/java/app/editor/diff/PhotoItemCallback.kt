/*
 * Supplies DiffUtil comparisons for many list kinds, with the constructor's integer type choosing
 * the model class. Each branch casts both items to that class, so the type must match the list's
 * elements or a ClassCastException follows. areItemsTheSame decides identity from one key field.
 * areContentsTheSame, which DiffUtil calls only for pairs already judged the same item, mostly
 * uses the model's equals.
 */
package app.editor.diff

import androidx.recyclerview.widget.DiffUtil
import app.model.FontModel
import app.model.ItemBottomModel
import app.model2.EditBackgroundModel
import app.model2.MenuItem
import app.model2.RatioModel
import app.editor.layer.BaseComponent
import app.models.CameraModel
import model.LanguageItem
import model.CategoryFilterItem
import model.CollageItem
import model.FilterItem
import model.ResolutionItem
import app.grid.GridItem

class PhotoItemCallback<T : Any>(private val type: Int) : DiffUtil.ItemCallback<T>() {
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return when (type) {
            // Types 0, 1 and 2 compare CameraModel contents identically; they differ only in how
            // identity is decided.
            0 -> {
            (oldItem as CameraModel) == (newItem as CameraModel) }
            1 -> {
            (oldItem as CameraModel) == (newItem as CameraModel) }
            2 -> {
            (oldItem as CameraModel) == (newItem as CameraModel) }
            // Numbers are compared by their Int value, so 3 and 3.7 count as equal contents.
            3 -> {
            (oldItem as Number).toInt() == (newItem as Number).toInt() }
            4 -> {
            (oldItem as LanguageItem) == (newItem as LanguageItem) }
            5 -> {
            (oldItem as EditBackgroundModel) == (newItem as EditBackgroundModel) }
            // Only id and the visible flag are compared, so other changes to a component do not
            // cause a rebind.
            6 -> {
            val oldStickerId = (oldItem as BaseComponent).id
            val newStickerId = (newItem as BaseComponent).id

            oldStickerId == newStickerId && oldItem.visible == newItem.visible }
            7 -> {
            (oldItem as MenuItem) == (newItem as MenuItem) }
            8 -> {
            (oldItem as RatioModel) == (newItem as RatioModel) }
            9 -> {
            (oldItem as CategoryFilterItem) == (newItem as CategoryFilterItem) }
            10 -> {
            (oldItem as CollageItem) == (newItem as CollageItem) }
            11 -> {
            (oldItem as FilterItem) == (newItem as FilterItem) }
            12 -> {
            (oldItem as ResolutionItem) == (newItem as ResolutionItem) }
            13 -> {
            (oldItem as FontModel) == (newItem as FontModel) }
            // Type 14 is the last explicit case; every other value, negatives included, is treated
            // as GridItem in both methods.
            14 -> {
            (oldItem as ItemBottomModel) == (newItem as ItemBottomModel) }
            else -> {
            (oldItem as GridItem) == (newItem as GridItem) }
        }
    }
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return when (type) {
            // Identity is the type string alone, so any two VIDEO entries count as the same item
            // and their differences are reported as content changes.
            0 -> {
            (oldItem as CameraModel).type == (newItem as CameraModel).type }
            1 -> {
            (oldItem as CameraModel).id == (newItem as CameraModel).id }
            2 -> {
            (oldItem as CameraModel).id == (newItem as CameraModel).id }
            // Identity and contents use the same check for numbers, so a changed value always
            // appears as a different item.
            3 -> {
            (oldItem as Number).toInt() == (newItem as Number).toInt() }
            4 -> {
            (oldItem as LanguageItem).name == (newItem as LanguageItem).name }
            5 -> {
            (oldItem as EditBackgroundModel).text == (newItem as EditBackgroundModel).text }
            // Identity uses id alone, leaving visibility changes to the content check.
            6 -> {
            (oldItem as BaseComponent).id == (newItem as BaseComponent).id }
            7 -> {
            (oldItem as MenuItem).type == (newItem as MenuItem).type }
            8 -> {
            (oldItem as RatioModel).ratioCrop == (newItem as RatioModel).ratioCrop }
            9 -> {
            (oldItem as CategoryFilterItem).name == (newItem as CategoryFilterItem).name }
            10 -> {
            (oldItem as CollageItem).id == (newItem as CollageItem).id }
            11 -> {
            (oldItem as FilterItem).id == (newItem as FilterItem).id }
            12 -> {
            (oldItem as ResolutionItem).title == (newItem as ResolutionItem).title }
            13 -> {
            (oldItem as FontModel).id == (newItem as FontModel).id }
            14 -> {
            (oldItem as ItemBottomModel).type == (newItem as ItemBottomModel).type }
            else -> {
            (oldItem as GridItem).gridType == (newItem as GridItem).gridType }
        }
    }}
