/*
 * Handles clicks in a way chosen by mode. Modes 0 and 1 switch a row of the layer list between
 * shown and hidden. Every other mode passes the view and the three stored objects to a static
 * method of a website activity class. The stored objects are untyped so one class can serve all
 * branches, and each branch casts them, so the caller must pass objects that fit the mode.
 */
package app.editor.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.activity.single.TTWebsiteActivity;
import com.bytedance.sdk.openadsdk.core.dkl.dkl;
import com.bytedance.sdk.openadsdk.core.model.as;

import app.editor.diff.PhotoItemCallback;
import app.editor.layer.BaseComponent;

import ui.binding.ItemLayerBinding;

public final class ClickHandler implements View.OnClickListener {
   public final int mode;
   public final Object target;
   public final Object holder;
   public final Object extra;

       public ClickHandler(Object target, Object holder, Object extra, int mode) {
           this.mode = mode;
           this.target = target;
           this.holder = holder;
           this.extra = extra;
       }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0:
         // shows the layer and swaps the hidden icon for the visible one
         LayerAdapter.LayerViewHolder viewHolder = (LayerAdapter.LayerViewHolder)this.target;
         ItemLayerBinding binding = (ItemLayerBinding)this.holder;
         RecyclerView.Adapter adapter = (LayerAdapter)this.extra;
         int viewType = app.editor.adapter.LayerAdapter.LayerViewHolder.viewType;
         BaseComponent component = (BaseComponent)viewHolder.item;
         // A row with no bound item ignores the click, and its icons and layer stay as they were.
         if(component == null) {
            return;
         }

         // 8 is View.GONE and 0 is View.VISIBLE.
         binding.hiddenIcon.setVisibility(8);
         binding.visibleIcon.setVisibility(0);
         component.visible = true;
         PhotoItemCallback callback = LayerAdapter.diffCallback;
         // Every row is rebound after the flag changes, so the whole list shows the new
         // visibility.
         adapter.notifyDataSetChanged();
         break;
      case 1:
         // hides the layer and swaps the visible icon for the hidden one
         LayerAdapter.LayerViewHolder layerHolder = (LayerAdapter.LayerViewHolder)this.target;
         ItemLayerBinding layerBinding = (ItemLayerBinding)this.holder;
         RecyclerView.Adapter layerAdapter = (LayerAdapter)this.extra;
         int layerViewType = app.editor.adapter.LayerAdapter.LayerViewHolder.viewType;
         BaseComponent layer = (BaseComponent)layerHolder.item;
         if(layer == null) {
            return;
         }

         // This branch mirrors mode 0 with the values swapped: the hidden icon becomes visible,
         // the visible icon is removed and the component's flag is cleared.
         layerBinding.hiddenIcon.setVisibility(0);
         layerBinding.visibleIcon.setVisibility(8);
         layer.visible = false;
         PhotoItemCallback diffCallback = LayerAdapter.diffCallback;
         layerAdapter.notifyDataSetChanged();
         break;
      default:
         // Any mode other than 0 or 1 lands here; target, holder and extra must then be the
         // website activity, a dkl and an as, or the casts throw ClassCastException.
         TTWebsiteActivity.b((TTWebsiteActivity)this.target, (dkl)this.holder, (as)this.extra, view);
         break;
      }

   }
}
