package app.result

import androidx.recyclerview.widget.DiffUtil

/** Compares the result file paths by value. */
class CameraFragment : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
}
