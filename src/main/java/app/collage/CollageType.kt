package app.collage

/**
 * The collage's layout variant: the n-th layout of the group for the photo count (PatternFactory
 * reads TYPE_n as GROUP_n), or free style.
 */
enum class CollageType {
    FREE_STYLE, TYPE_1, TYPE_2, TYPE_3, TYPE_4, TYPE_5, TYPE_6, TYPE_7, TYPE_8, TYPE_9, TYPE_10,
    TYPE_11, TYPE_12, TYPE_13, TYPE_14, TYPE_15;

    companion object {
        @JvmField val GROUP_1 = TYPE_1
        @JvmField val GROUP_2 = TYPE_2
        @JvmField val GROUP_3 = TYPE_3
        @JvmField val GROUP_4 = TYPE_4
        @JvmField val GROUP_5 = TYPE_5
        @JvmField val GROUP_6 = TYPE_6
        @JvmField val GROUP_7 = TYPE_7
        @JvmField val GROUP_8 = TYPE_8
        @JvmField val GROUP_9 = TYPE_9
        @JvmField val GROUP_10 = TYPE_10
        @JvmField val GROUP_11 = TYPE_11
        @JvmField val GROUP_12 = TYPE_12
        @JvmField val GROUP_13 = TYPE_13
        @JvmField val GROUP_14 = TYPE_14
        @JvmField val GROUP_15 = TYPE_15
    }
}
