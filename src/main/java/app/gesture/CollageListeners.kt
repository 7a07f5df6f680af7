package app.gesture

/** Listeners the collage layout keeps; the collage screen's handlers implement them. */
interface AddListener

interface BitmapListener

interface DeleteListener

interface DynamicPhotoListener

interface ImageSelectedListener

interface LayoutListener
