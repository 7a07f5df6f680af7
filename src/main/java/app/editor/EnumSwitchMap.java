package app.editor;

import android.graphics.Paint;

import app.editor.listener.ColorTarget;
import app.model.EditMode;

/**
 * Tables are built once at class load. Each maps an enum ordinal to a 1-based case number.
 * Ordinals not listed stay 0.
 */
public abstract class EnumSwitchMap {
    // Holds the Paint.Align table; the other two tables are built but not kept.
    public static final int[] $SwitchMap$p9$EditorMode;

    static {
        // EditMode slots are written by fixed index up to 11, so EditMode needs at least 12
        // constants. A shorter enum throws ArrayIndexOutOfBoundsException, which the
        // NoSuchFieldError handlers do not catch.
        int[] editorModeMap = new int[EditMode.values().length];
        try {
            editorModeMap[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            editorModeMap[8] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            editorModeMap[6] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            editorModeMap[0] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            editorModeMap[1] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            editorModeMap[2] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            editorModeMap[4] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            editorModeMap[5] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            editorModeMap[7] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            editorModeMap[9] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            editorModeMap[10] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            editorModeMap[11] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        // Paint.Align maps LEFT to 1, RIGHT to 2 and CENTER to 3.
        int[] alignMap = new int[Paint.Align.values().length];
        try {
            alignMap[Paint.Align.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            alignMap[Paint.Align.RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            alignMap[Paint.Align.CENTER.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$p9$EditorMode = alignMap;
        // Indexes 0 to 2 are written, so ColorTarget needs at least three constants.
        int[] colorOptionMap = new int[ColorTarget.values().length];
        try {
            colorOptionMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            colorOptionMap[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            colorOptionMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
