/*
 * Holds a crop view's saved state as a View.BaseSavedState. writeToParcel writes the superclass
 * state and then each field in a fixed sequence, and CREATOR reads them back in that same
 * sequence. Enums and the compress format go through Serializable, booleans are stored as int 1 or
 * 0, and Uris are stored as Parcelables. The parcel carries no field names, so adding or
 * reordering a field means changing both methods identically.
 */
package crop;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class CropSavedState extends View.BaseSavedState {
    public boolean flipHorizontally;
    public boolean fixAspectRatio;
    public boolean flipped;
    public boolean animating;
    public boolean showCropOverlay;
    public boolean showProgressBar;

    public int viewWidth;
    public int viewHeight;
    public int aspectRatioX;
    public int aspectRatioY;
    public int maxZoom;
    public int maxWidth;
    public int maxHeight;
    public int exifRotation;
    public int cropShape;
    public int minCropWidth;
    public int minCropHeight;
    public int rotationDegrees;
    public int initialRotation;
    public int outputQuality;
    public int maxResizeWidth;
    public int maxResizeHeight;
    public int exifDegrees;
    public int exifFlags;

    public Bitmap.CompressFormat outputFormat;
    /**
     * Typed CropMode, while the field named cropMode below is a GuidelinesMode; both are restored
     * by casting the result of readSerializable.
     */
    public CropMode options;
    public Uri sourceUri;
    public Uri outputUri;
    public GuidelinesMode guidelinesMode;
    public GuidelinesMode cropMode;

    public float cropX;
    public float cropY;
    public float cropWidth;
    public float cropHeight;
    public float cropScale;
    public float touchX;
    public float touchY;

    /**
     * Wraps the parent's state; every field here keeps its Java default (false, 0 or null) until
     * assigned.
     */
    public CropSavedState(Parcelable parcelable) {
        super(parcelable);
    }
    /**
     * Restores only the superclass part; CREATOR reads the remaining fields right after this call,
     * from the parcel's current position.
     */
    public CropSavedState(Parcel parcel) {
        super(parcel);
    }
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);

        // This write order is the parcel format. Each value must match the read at the same
        // position in createFromParcel, or every later value lands in the wrong field.
        parcel.writeSerializable(this.options);
        parcel.writeInt(this.viewWidth);
        parcel.writeInt(this.viewHeight);
        parcel.writeInt(this.maxZoom);
        parcel.writeSerializable(this.guidelinesMode);
        parcel.writeSerializable(this.cropMode);
        // Reading compares against 1, so any value other than 1 restores as false.
        parcel.writeInt(this.showCropOverlay ? 1 : 0);
        parcel.writeInt(this.showProgressBar ? 1 : 0);
        parcel.writeInt(this.rotationDegrees);
        parcel.writeInt(this.initialRotation);
        parcel.writeFloat(this.cropX);
        parcel.writeFloat(this.cropY);
        parcel.writeFloat(this.cropWidth);
        parcel.writeFloat(this.cropHeight);
        parcel.writeFloat(this.cropScale);
        parcel.writeInt(this.flipped ? 1 : 0);
        parcel.writeInt(this.maxResizeWidth);
        parcel.writeInt(this.maxResizeHeight);
        parcel.writeFloat(this.touchX);
        parcel.writeFloat(this.touchY);
        parcel.writeInt(this.animating ? 1 : 0);
        parcel.writeInt(this.exifDegrees);
        parcel.writeInt(this.exifFlags);
        // A null Uri is written as a null marker and read back as null.
        parcel.writeParcelable(this.sourceUri, flags);
        parcel.writeParcelable(this.outputUri, flags);
        parcel.writeSerializable(this.outputFormat);
        parcel.writeInt(this.outputQuality);
        parcel.writeInt(this.fixAspectRatio ? 1 : 0);
        parcel.writeInt(this.aspectRatioX);
        parcel.writeInt(this.aspectRatioY);
        parcel.writeInt(this.maxWidth);
        parcel.writeInt(this.maxHeight);
        parcel.writeInt(this.flipHorizontally ? 1 : 0);
        parcel.writeInt(this.exifRotation);
        parcel.writeInt(this.cropShape);
        parcel.writeInt(this.minCropWidth);
        parcel.writeInt(this.minCropHeight);
    }

    /**
     * The field is declared as a raw Parcelable.Creator, while the anonymous class is a
     * Creator<CropSavedState>, so createFromParcel returns the full state.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<CropSavedState>() {
        @Override
        public CropSavedState createFromParcel(Parcel in) {
            CropSavedState state = new CropSavedState(in);
            // The reads mirror the writes one to one. For example, skipping the maxZoom read here
            // would feed that int to the guidelinesMode readSerializable that follows.
            state.options = (CropMode) in.readSerializable();
            state.viewWidth = in.readInt();
            state.viewHeight = in.readInt();
            state.maxZoom = in.readInt();
            state.guidelinesMode = (GuidelinesMode) in.readSerializable();
            state.cropMode = (GuidelinesMode) in.readSerializable();
            state.showCropOverlay = in.readInt() == 1;
            state.showProgressBar = in.readInt() == 1;
            state.rotationDegrees = in.readInt();
            state.initialRotation = in.readInt();
            state.cropX = in.readFloat();
            state.cropY = in.readFloat();
            state.cropWidth = in.readFloat();
            state.cropHeight = in.readFloat();
            state.cropScale = in.readFloat();
            state.flipped = in.readInt() == 1;
            state.maxResizeWidth = in.readInt();
            state.maxResizeHeight = in.readInt();
            state.touchX = in.readFloat();
            state.touchY = in.readFloat();
            state.animating = in.readInt() == 1;
            state.exifDegrees = in.readInt();
            state.exifFlags = in.readInt();
            // Uri's class loader is passed so the Parcelable can be rebuilt; a null written
            // earlier comes back as null.
            state.sourceUri = in.readParcelable(Uri.class.getClassLoader());
            state.outputUri = in.readParcelable(Uri.class.getClassLoader());
            state.outputFormat = (Bitmap.CompressFormat) in.readSerializable();
            state.outputQuality = in.readInt();
            state.fixAspectRatio = in.readInt() == 1;
            state.aspectRatioX = in.readInt();
            state.aspectRatioY = in.readInt();
            state.maxWidth = in.readInt();
            state.maxHeight = in.readInt();
            state.flipHorizontally = in.readInt() == 1;
            state.exifRotation = in.readInt();
            state.cropShape = in.readInt();
            state.minCropWidth = in.readInt();
            state.minCropHeight = in.readInt();
            return state;
        }

        @Override
        public CropSavedState[] newArray(int size) {
            return new CropSavedState[size];
        }
    };

}
