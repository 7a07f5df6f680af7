/*
 * Lets Glide read a ByteBuffer again from its start: each rewindAndGet sets the position to zero
 * and returns the same buffer. The nested factory makes a rewinder for any data it is given,
 * treated as a ByteBuffer.
 */
package data.buffer;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder implements DataRewinder {
   public final ByteBuffer buffer;

   public ByteBufferRewinder(ByteBuffer buffer) {
      this.buffer = buffer;
   }

   @Override
   public final void cleanup() {
   }

   @Override
   public final Object rewindAndGet() {
      // The same buffer object is returned each time, so all readers share its contents and limit;
      // only the position is reset.
      ByteBuffer rewound = this.buffer;
      // moves back to the start before handing the buffer out
      ((Buffer)rewound).position(0);
      return rewound;
   }

   public static class ByteBufferLoaderFactory implements DataRewinder.Factory {
      @Override
      public final DataRewinder build(Object data) {
         // Data that is not a ByteBuffer fails this cast with ClassCastException.
         return new ByteBufferRewinder((ByteBuffer)data);
      }

      @Override
      public final Class getDataClass() {
         return ByteBuffer.class;
      }
   }
}
