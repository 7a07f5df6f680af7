/*
 * Glide decoder that reads an InputStream fully into a ByteBuffer and decodes it to a Bitmap
 * resource through the platform ImageDecoder.
 */
package app.bitmap;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.bitmap.BitmapImageDecoderResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.ByteBufferUtil;

public final class StreamImageDecoder implements ResourceDecoder {
    public final BitmapImageDecoderResourceDecoder decoder = new BitmapImageDecoderResourceDecoder();

    @Override
    public final Resource decode(Object source, int width, int height, Options options) throws IOException {
        // The source must be an InputStream, or the cast throws ClassCastException; the whole
        // stream is read into memory before decoding starts.
        return decoder.decode(ImageDecoder.createSource(ByteBufferUtil.fromStream((InputStream) source)), width, height, options);
    }

    @Override
    public final boolean handles(Object o, Options options) {
        // Claims every source, so the cast in decode is the only type check.
        return true;
    }
}
