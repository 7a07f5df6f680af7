package app.bitmap;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;

import imageload.DecodeOptions;
import imageload.ImageResourceDecoder;

import imageresource.CachedResource;

import imageutil.StreamBuffers;

/**
 * Reads the whole stream into a ByteBuffer, then decodes it through the source-based bitmap
 * decoder.
 */
public final class StreamImageDecoder implements ImageResourceDecoder {
    public final SourceBitmapDecoder decoder = new SourceBitmapDecoder();

    @Override
    public final CachedResource decode(Object source, int width, int height, DecodeOptions options) throws IOException {
        // The source must be an InputStream; any other type throws ClassCastException.
        return decoder.decode(ImageDecoder.createSource(StreamBuffers.toByteBuffer((InputStream) source)), width, height, options);
    }

    @Override
    public final boolean handles(Object o, DecodeOptions options) {
        // Accepts every source and every option set.
        return true;
    }
}
