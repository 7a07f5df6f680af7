/*
 * Builds three pipeline tasks from factories held by a source object and adds them to a builder in
 * primary, secondary, tertiary order. When any task calls notifyListeners, the call is passed on
 * to each listener added through addListener, in the order they were added. List-change callbacks
 * from the tasks are dropped.
 */
package app.pipeline;

import java.util.ArrayList;
import java.util.List;

import app.pipeline.model.RenameDialogAction;
import app.pipeline.model.ScrollToPosition;

import app.pipeline.builder.PipelineBuilder;

import app.pipeline.task.PipelineListener;
import app.pipeline.task.PipelineTask;

// Registers its three tasks with the builder and forwards their change notifications to its own listeners.
public class ChainedLifecycle implements LifecycleObserver, PipelineListener {
   /**
    * Copied from the source at construction, together with enabled.
    */
   public final RenameDialogAction config;
   public final boolean enabled;
   public final PipelineTask primaryTask;
   public final PipelineTask secondaryTask;
   public final PipelineTask tertiaryTask;
   public final ArrayList listeners = new ArrayList();

   public ChainedLifecycle(PipelineBuilder builder, ScrollToPosition source) {
      // getClass() dereferences source, so a null source fails here with NullPointerException
      // before any task is created.
      source.getClass();
      this.enabled = source.enabled;
      this.config = source.config;
      this.primaryTask = source.primary.createTask();
      this.secondaryTask = source.secondary.createTask();
      this.tertiaryTask = source.tertiary.createTask();
      builder.addTask(this.primaryTask);
      builder.addTask(this.secondaryTask);
      builder.addTask(this.tertiaryTask);
      // The tasks are added to the builder before this object subscribes, and all three share this
      // one object as their listener.
      this.primaryTask.addListener(this);
      this.secondaryTask.addListener(this);
      this.tertiaryTask.addListener(this);
   }

   public final void addListener(PipelineListener listener) {
      this.listeners.add(listener);
   }

   @Override
   public final void notifyListeners() {
      // size() is read on each pass, so a listener added during notification is also called in the
      // same pass.
      for(int i = 0; i < this.listeners.size(); ++i) {
         ((PipelineListener)this.listeners.get(i)).notifyListeners();
      }

   }

   @Override
   public final void onDataChanged(List first, List second) {
   }
}
