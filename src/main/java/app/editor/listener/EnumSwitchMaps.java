/*
 * Builds, at class load, a lookup table sized to the number of EditMode constants that assigns
 * case numbers 1 to 12 to positions 0 to 11 in a fixed order; slots past 11 stay 0. Each store
 * sits in its own try block catching NoSuchFieldError, so one failing enum field access skips only
 * that entry.
 */
package app.editor.listener;

import android.graphics.Paint;

import app.model.EditMode;

/**
 * Abstract and holding only a static field, so it serves as a holder for the table and is not
 * instantiated directly.
 */
public abstract class EnumSwitchMaps {

    /**
     * Indexed by position: for example slot 3 holds 1, slot 0 holds 4 and slot 11 holds 12.
     */
    public static final int[] $SwitchMap$tools$EditorTool;

    static {
        // Only the tool table ends up in the field; the other two are built and dropped.
        int[] toolMap = new int[EditMode.values().length];
        try {
            // Fixed indices up to 11 need at least 12 EditMode constants. Only NoSuchFieldError
            // is caught, so a shorter enum throws ArrayIndexOutOfBoundsException from the static
            // initialiser.
            toolMap[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // The EDIT read is the only statement here that can raise NoSuchFieldError. Its value
            // is not used, and the index written is fixed rather than taken from an ordinal.
            EditMode tool = EditMode.EDIT;
            toolMap[8] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            EditMode tool = EditMode.EDIT;
            toolMap[6] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            EditMode tool = EditMode.EDIT;
            toolMap[0] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            EditMode tool = EditMode.EDIT;
            toolMap[1] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            EditMode tool = EditMode.EDIT;
            toolMap[2] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            EditMode tool = EditMode.EDIT;
            toolMap[4] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            EditMode tool = EditMode.EDIT;
            toolMap[5] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            EditMode tool = EditMode.EDIT;
            toolMap[7] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            EditMode tool = EditMode.EDIT;
            toolMap[9] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            EditMode tool = EditMode.EDIT;
            toolMap[10] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            EditMode tool = EditMode.EDIT;
            toolMap[11] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        // Needs at least three ColorTarget constants, since indices 0 to 2 are written directly.
        int[] colorMap = new int[ColorTarget.values().length];
        try {
            colorMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ColorTarget target = ColorTarget.TEXT_COLOR;
            colorMap[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ColorTarget target = ColorTarget.TEXT_COLOR;
            colorMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        int[] alignMap = new int[Paint.Align.values().length];
        try {
            // This table indexes by ordinal(), so its entries follow the Paint.Align constants
            // whatever their declaration order.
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
        $SwitchMap$tools$EditorTool = toolMap;
    }
}
