package data.buffer;

import e5.f0_2;

import y5.f_2;

public class ByteArrayResource implements f0_2 {
   public final byte[] bytes;

   /**
    * The array is stored as given, so later changes to it show through get.
    */
   public ByteArrayResource(byte[] bytes) {
      f_2.c(bytes, "Argument must not be null");
      this.bytes = bytes;
   }

   @Override
   public final Object get() {
      return this.bytes;
   }

   @Override
   public final Class c() {
      return byte[].class;
   }

   @Override
   public final int getSize() {
      // Size is the array length in bytes.
      return this.bytes.length;
   }

   @Override
   public final void a() {
   }
}
