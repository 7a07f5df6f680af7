/*
 * Turns a list of IntroItem into RecyclerView pages. Each item's type.viewType selects the layout:
 * 1 inflates a full-screen native ad container, and any other value inflates an intro page with
 * image, title and body text. Binding fills in only non-Ad items. Ad holders are left empty here;
 * IntroPageChangeCallback later shows the ad inside FullAdViewHolder's container.
 */
package app.intro

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.raldalio.zoomcamera.camerahd.R

import app.model.IntroItem
import app.model.IntroItemType

import ui.binding.FrameBinding
import ui.binding.IntroItemBinding

import util.ViewFinder

class IntroAdapter(private val context: Context, private val listIntro: List<IntroItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val cachedItems = mutableListOf<Any>()
    override fun getItemCount(): Int {
        return listIntro.size
    }
    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder treats only the value 1 as the ad layout, so an item type's viewType
        // decides which holder it gets.
        return listIntro[position].type.viewType
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listIntro[position]
        // The `as?` cast means a non-Ad item that received a FullAdViewHolder is simply left
        // unbound instead of crashing.
        if (item.type != IntroItemType.Ad) {
            (holder as? IntroItemViewHolder)?.binding?.apply {
                imgIntro.setImageResource(item.imageRes)
                tvTitle.text = item.title
                tvContent.text = item.content
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Views are looked up by id; a missing one throws NullPointerException naming the id. The
        // root must be a ConstraintLayout or the cast below throws.
        return if(viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_full_native_container, parent, false)
            val frame = ViewFinder.findChildViewById(R.id.fullAdContainer, view) as FrameLayout?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.fullAdContainer)}")
            val binding = FrameBinding(view as ConstraintLayout, frame)
            FullAdViewHolder(binding)
        } else{
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_intro, parent, false)
            val imgIntro = ViewFinder.findChildViewById(R.id.imgIntro, view) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.imgIntro)}")
            val tvContent = ViewFinder.findChildViewById(R.id.tv_content, view) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tv_content)}")
            val tvTitle = ViewFinder.findChildViewById(R.id.tv_title, view) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tv_title)}")
            val binding = IntroItemBinding(view as ConstraintLayout, imgIntro, tvContent, tvTitle)
            IntroItemViewHolder(binding)
        }

    }
    /**
     * The holders exist only to keep their bindings, so onBindViewHolder and the page callback can
     * reach the child views without further lookups.
     */
    class IntroItemViewHolder(val binding: IntroItemBinding) : RecyclerView.ViewHolder (binding.root)
    class FullAdViewHolder(val binding: FrameBinding) : RecyclerView.ViewHolder (binding.root)
}
