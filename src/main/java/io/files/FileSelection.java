/*
 * Holds an array of files together with an integer index, and neither is checked against the
 * other.
 */
package io.files;

import java.io.File;

public class FileSelection {
   public final File[] files;
   public final int index;

   public FileSelection(File[] files, int index) {
      this.files = files;
      this.index = index;
   }
}
