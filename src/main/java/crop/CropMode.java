package crop;

/**
 * How the crop view's frame may be resized: FREE leaves its ratio open, FIT_IMAGE locks it to the
 * image's own ratio and spans the whole image.
 */
public enum CropMode {
    FREE,
    FIT_IMAGE
}
