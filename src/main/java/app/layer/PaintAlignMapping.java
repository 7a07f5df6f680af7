/*
 * Maps each Paint.Align ordinal to a fixed case number: LEFT to 1, CENTER to 2, RIGHT to 3.
 */
package app.layer;

import android.graphics.Paint;

public abstract class PaintAlignMapping {
    public static final int[] $SwitchMap$android$graphics$Paint$Align;

    static {
        // Ordinals left unset stay 0; each try skips a constant absent at run time.
        int[] mapping = new int[Paint.Align.values().length];
        try {
            mapping[Paint.Align.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Paint.Align.CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Paint.Align.RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$graphics$Paint$Align = mapping;
    }
}
