/*
 * Wraps a byte array as a Glide resource. Its size is the array length in bytes, and its recycle
 * step does nothing.
 */
package data.buffer;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

public class ByteArrayResource implements Resource {
   public final byte[] bytes;

   public ByteArrayResource(byte[] bytes) {
      // A null array is rejected at construction, so get() and getSize() never see null.
      Preconditions.checkNotNull(bytes, "Argument must not be null");
      this.bytes = bytes;
   }

   @Override
   public final Object get() {
      return this.bytes;
   }

   @Override
   public final Class getResourceClass() {
      return byte[].class;
   }

   @Override
   public final int getSize() {
      return this.bytes.length;
   }

   @Override
   public final void recycle() {
   }
}
