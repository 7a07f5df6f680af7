/*
 * Three guideline display modes, each carrying an int code from 1 to 3 in value.
 */
package crop;

public enum GuidelinesMode {
    SHOW_ALWAYS(1),
    SHOW_ON_TOUCH(2),
    NOT_SHOW(3);

    public final int value;

    private GuidelinesMode(int value) {
        this.value = value;
    }
}
