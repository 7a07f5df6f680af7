/*
 * Uploads one camera preview frame to an OpenGL texture owned by PreviewRenderer. It converts the
 * YUV bytes into the renderer's pixel buffer, then updates or creates the texture, and finally
 * hands the byte array back to the camera for reuse. The size fields, pixel buffer and texture id
 * on the renderer are shared state this task reads and writes. The GLES20 calls require it to run
 * on the thread holding the GL context.
 */
package app.preview;

import android.hardware.Camera;
import android.opengl.GLES20;

import com.raldalio.zoomcamera.camerahd.widget.filter.gpu.util.GPUImageNativeLibrary;

import java.nio.IntBuffer;

public final class PreviewFrameTask implements Runnable {
    public final PreviewRenderer renderer;
    public final Camera.Size previewSize;
    public final byte[] frameData;
    public final Camera camera;

    public PreviewFrameTask(PreviewRenderer previewRenderer, Camera.Size previewSize, byte[] frameData, Camera camera) {
        this.renderer = previewRenderer;
        this.previewSize = previewSize;
        this.frameData = frameData;
        this.camera = camera;
    }

    @Override
    public final void run() {
        int[] textureIds = null;
        PreviewRenderer previewRenderer = this.renderer;
        // Resize the pixel buffer when the preview dimensions change
        if (previewRenderer.previewWidth != this.previewSize.width || previewRenderer.previewHeight != this.previewSize.height) {
            previewRenderer.previewWidth = this.previewSize.width;
            this.renderer.previewHeight = this.previewSize.height;
            // The new width and height are stored before updateBuffers is called.
            this.renderer.updateBuffers();
        }
        // array() requires an array-backed buffer; the upload reads width*height RGBA pixels from
        // it, so 640x480 needs 307200 ints.
        GPUImageNativeLibrary.YUVtoRBGA(this.frameData, this.previewSize.width, this.previewSize.height, this.renderer.pixelBuffer.array());
        IntBuffer buffer = this.renderer.pixelBuffer;
        // -1 means no texture exists yet; later frames overwrite the existing texture in place.
        if (this.renderer.textureId != -1) {
            GLES20.glBindTexture(3553, this.renderer.textureId);
            GLES20.glTexSubImage2D(3553, 0, 0, 0, this.previewSize.width, this.previewSize.height, 6408, 5121, buffer);
            textureIds = new int[]{this.renderer.textureId};
        } else {
            // First frame: create the texture and upload the full image
            textureIds = new int[1];
            GLES20.glGenTextures(1, textureIds, 0);
            GLES20.glBindTexture(3553, textureIds[0]);
            // Linear filtering for both magnification and minification, with clamp-to-edge
            // wrapping on both axes.
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            GLES20.glTexImage2D(3553, 0, 6408, this.previewSize.width, this.previewSize.height, 0, 6408, 5121, buffer);
        }
        // Saving the id sends every later frame down the sub-image update path.
        this.renderer.textureId = textureIds[0];
        // The buffer is returned last, after conversion, so the camera cannot refill it while it
        // is still being read.
        this.camera.addCallbackBuffer(this.frameData);
    }
}
