/*
 * Maps a pattern id and a CollageType to a DynamicLayoutStrategy, which pairs a measuring object
 * with a layout object built for the same arrangement. createPattern dispatches first on the id (1
 * through 25) and then on the type. Any id outside that range, and unmatched types in several
 * branches, fall back to createDefault. The factory holds no state, so every call builds fresh
 * objects and nothing is reused between strategies. Only four pairings appear: ViewMeasurer with
 * ViewLayouter, CollageMeasurer2 with HeartLayoutStrategy, CollageMeasurer with CollageLayout, and
 * CollageMeasureOrCursor with PhotoPlacer; the last kind gets one list and one flag, passed
 * identically to both halves.
 */
package app.gesture

import app.collage.CollageType
import app.collage.measure.CollageLayout
import app.collage.measure.CollageMeasureOrCursor
import app.collage.measure.CollageMeasurer
import app.collage.measure.CollageMeasurer2
import app.collage.measure.HeartLayoutStrategy
import app.collage.measure.PhotoPlacer
import app.collage.measure.ViewLayouter
import app.collage.measure.ViewMeasurer

/**
 * Kotlin object, so there is a single instance and callers invoke PatternFactory.createPattern
 * directly. It declares no fields, so a result depends only on the arguments passed in.
 */
object PatternFactory {

    /**
     * Builds the fallback pair. It is used for pattern ids outside 1 to 25, and for unlisted types
     * in patterns 5 and 9 through 25. Both halves get 4. Every ViewMeasurer/ViewLayouter pair in
     * this object gets the same count on both sides (4/4 here, then 1/1, 2/2, 3/3 and 0/0 in
     * pattern 1), so change both values together.
     */
    fun createDefault(): DynamicLayoutStrategy {
        // Returns a new strategy on every call. No instance is cached, so two callers never
        // receive the same object from this method.
        return DynamicLayoutStrategy(
            ViewMeasurer(totalPlaceholders = 4),
            ViewLayouter(photosCount = 4),
        )
    }

    /**
     * Picks the measurer/layouter pair for a pattern id and collage type.
     * Size lists are shared by the measurer and the layouter of one strategy.
     */
    fun createPattern(patternId: Int, type: CollageType): DynamicLayoutStrategy {
        // The outer dispatch is on patternId. Ids 1 through 25 have branches; anything else,
        // including 0 or a negative id, reaches the final else and gets createDefault(). Each
        // inner when is an expression over the CollageType enum, so its else arm keeps it
        // exhaustive when not every enum value is listed. What that else returns differs by
        // branch: some branches repeat their GROUP_1 arm, others call createDefault().
        return when (patternId) {
            // Pattern 1 mixes two pairings. GROUP_2, GROUP_3, GROUP_4 and GROUP_9 use
            // ViewMeasurer/ViewLayouter. The other types use CollageMeasurer2/HeartLayoutStrategy.
            // An unlisted type gets a fresh copy of the GROUP_1 pair (27, 26).
            1 -> {
                when (type) {
                    // Leaving the else arms aside, CollageMeasurer2 and HeartLayoutStrategy each
                    // receive every value from 0 to 29 exactly once across this object. Pattern 1
                    // holds 24 to 29, pattern 3 holds 0, pattern 4 holds 1 to 9, pattern 5 holds
                    // 10 to 12, pattern 7 holds 13 to 22 and pattern 8 holds 23. Keep that spread
                    // in mind before adding or reusing a number.
                    CollageType.GROUP_1 -> DynamicLayoutStrategy(CollageMeasurer2(27), HeartLayoutStrategy(totalPlaceholders = 26))
                    // In the ViewMeasurer/ViewLayouter arms, the named arguments totalPlaceholders
                    // and photosCount always carry the same count. Here that count is 1; GROUP_3
                    // and GROUP_4 pass 2 and 3.
                    CollageType.GROUP_2 -> DynamicLayoutStrategy(ViewMeasurer(totalPlaceholders = 1), ViewLayouter(photosCount = 1))
                    CollageType.GROUP_3 -> DynamicLayoutStrategy(ViewMeasurer(totalPlaceholders = 2), ViewLayouter(photosCount = 2))
                    CollageType.GROUP_4 -> DynamicLayoutStrategy(ViewMeasurer(totalPlaceholders = 3), ViewLayouter(photosCount = 3))
                    CollageType.GROUP_5 -> DynamicLayoutStrategy(CollageMeasurer2(29), HeartLayoutStrategy(totalPlaceholders = 28))
                    // Here the measurer argument (24) is below the layout argument (29). The
                    // neighbouring arms pass the measurer one above the layout, for example 29 and
                    // 28 for GROUP_5. The values cannot be derived from one rule, so copy them arm
                    // by arm.
                    CollageType.GROUP_6 -> DynamicLayoutStrategy(CollageMeasurer2(24), HeartLayoutStrategy(totalPlaceholders = 29))
                    CollageType.GROUP_7 -> DynamicLayoutStrategy(CollageMeasurer2(28), HeartLayoutStrategy(totalPlaceholders = 27))
                    CollageType.GROUP_8 -> DynamicLayoutStrategy(CollageMeasurer2(26), HeartLayoutStrategy(totalPlaceholders = 25))
                    // This is one of three arms where both halves receive 0. The other two are
                    // pattern 3 GROUP_4 and pattern 23 GROUP_2. How each constructor treats 0 is
                    // decided inside those classes.
                    CollageType.GROUP_9 -> DynamicLayoutStrategy(ViewMeasurer(totalPlaceholders = 0), ViewLayouter(photosCount = 0))
                    // The else arm below rebuilds the GROUP_1 pair with the same numbers. Editing
                    // GROUP_1 therefore does not change the fallback unless the else arm is edited
                    // too.
                    CollageType.GROUP_10 -> DynamicLayoutStrategy(CollageMeasurer2(25), HeartLayoutStrategy(totalPlaceholders = 24))
                    else -> DynamicLayoutStrategy(CollageMeasurer2(27), HeartLayoutStrategy(totalPlaceholders = 26))
                }
            }
            // Pattern 2 uses only CollageMeasurer/CollageLayout pairs. It is the only branch that
            // names GROUP_13 to GROUP_15. An unlisted type gets a new copy of the GROUP_1 pair (8,
            // 7).
            2 -> {
                when (type) {
                    // Leaving the else arms aside, CollageMeasurer and CollageLayout each receive
                    // every value from 0 to 29 exactly once across this object. Pattern 2 holds 7
                    // to 21, pattern 3 holds 22 to 29, and patterns 23 to 25 hold 0 to 6.
                    CollageType.GROUP_1 -> DynamicLayoutStrategy(CollageMeasurer(8), CollageLayout(7))
                    CollageType.GROUP_2 -> DynamicLayoutStrategy(CollageMeasurer(9), CollageLayout(8))
                    CollageType.GROUP_3 -> DynamicLayoutStrategy(CollageMeasurer(21), CollageLayout(21))
                    CollageType.GROUP_4 -> DynamicLayoutStrategy(CollageMeasurer(14), CollageLayout(14))
                    CollageType.GROUP_5 -> DynamicLayoutStrategy(CollageMeasurer(18), CollageLayout(18))
                    // The two numbers of a pair do not follow one rule in this branch. GROUP_6
                    // passes 7 and 12, GROUP_1 passes 8 and 7, and GROUP_3 passes 21 and 21. Read
                    // each pair on its own arm.
                    CollageType.GROUP_6 -> DynamicLayoutStrategy(CollageMeasurer(7), CollageLayout(12))
                    CollageType.GROUP_7 -> DynamicLayoutStrategy(CollageMeasurer(17), CollageLayout(17))
                    CollageType.GROUP_8 -> DynamicLayoutStrategy(CollageMeasurer(11), CollageLayout(10))
                    CollageType.GROUP_9 -> DynamicLayoutStrategy(CollageMeasurer(20), CollageLayout(20))
                    // Like GROUP_8 (11, 10) and GROUP_11 (10, 9), this arm passes a layout number
                    // one below the measurer number.
                    CollageType.GROUP_10 -> DynamicLayoutStrategy(CollageMeasurer(12), CollageLayout(11))
                    CollageType.GROUP_11 -> DynamicLayoutStrategy(CollageMeasurer(10), CollageLayout(9))
                    CollageType.GROUP_12 -> DynamicLayoutStrategy(CollageMeasurer(16), CollageLayout(16))
                    CollageType.GROUP_13 -> DynamicLayoutStrategy(CollageMeasurer(13), CollageLayout(13))
                    CollageType.GROUP_14 -> DynamicLayoutStrategy(CollageMeasurer(15), CollageLayout(15))
                    CollageType.GROUP_15 -> DynamicLayoutStrategy(CollageMeasurer(19), CollageLayout(19))
                    else -> DynamicLayoutStrategy(CollageMeasurer(8), CollageLayout(7))
                }
            }
            // Pattern 3 mixes three pairings in one branch. List pairs appear for GROUP_1 and the
            // fallback, CollageMeasurer2/HeartLayoutStrategy appears for GROUP_4, and
            // CollageMeasurer/CollageLayout covers the rest. The else arm builds a fresh 1,1,1
            // list instead of reusing the GROUP_1 one, so each call still gets its own list.
            3 -> {
                when (type) {
                    // From here on, every list given to CollageMeasureOrCursor and PhotoPlacer
                    // sums to the pattern id of its branch; here 1+1+1 = 3. Keep that total when
                    // editing or adding a list. The second argument is always 0 or 1, and it is
                    // always the same for both constructors. The let block lets a single listOf
                    // result serve as the argument to both constructors.
                    CollageType.GROUP_1 -> listOf(1,1,1).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_2 -> DynamicLayoutStrategy(CollageMeasurer(28), CollageLayout(28))
                    CollageType.GROUP_3 -> DynamicLayoutStrategy(CollageMeasurer(26), CollageLayout(25))
                    // In this arm, CollageMeasurer2 and HeartLayoutStrategy both receive 0. This
                    // is the only place either of them gets 0.
                    CollageType.GROUP_4 -> DynamicLayoutStrategy(CollageMeasurer2(0), HeartLayoutStrategy(0))
                    CollageType.GROUP_5 -> DynamicLayoutStrategy(CollageMeasurer(29), CollageLayout(29))
                    CollageType.GROUP_6 -> DynamicLayoutStrategy(CollageMeasurer(25), CollageLayout(24))
                    CollageType.GROUP_7 -> DynamicLayoutStrategy(CollageMeasurer(24), CollageLayout(23))
                    CollageType.GROUP_8 -> DynamicLayoutStrategy(CollageMeasurer(27), CollageLayout(27))
                    // This arm passes 22 to the measurer and 26 to the layout. In this branch only
                    // GROUP_2, GROUP_5 and GROUP_8 pass equal numbers.
                    CollageType.GROUP_9 -> DynamicLayoutStrategy(CollageMeasurer(22), CollageLayout(26))
                    CollageType.GROUP_10 -> DynamicLayoutStrategy(CollageMeasurer(23), CollageLayout(22))
                    else -> listOf(1,1,1).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                }
            }
            // Pattern 4 mostly uses CollageMeasurer2/HeartLayoutStrategy, with three list arms in
            // the middle. The else arm returns a new copy of the GROUP_1 pair (1, 5).
            4 -> {
                when (type) {
                    // The measurer and layout numbers differ in several arms (GROUP_1: 1 and 5,
                    // GROUP_3: 3 and 2, GROUP_6: 4 and 3). They match in others (GROUP_2: 6 and 6,
                    // GROUP_5: 8 and 8). Values here cover 1 to 9 on each side.
                    CollageType.GROUP_1 -> DynamicLayoutStrategy(CollageMeasurer2(1), HeartLayoutStrategy(5))
                    CollageType.GROUP_2 -> DynamicLayoutStrategy(CollageMeasurer2(6), HeartLayoutStrategy(6))
                    CollageType.GROUP_3 -> DynamicLayoutStrategy(CollageMeasurer2(3), HeartLayoutStrategy(2))
                    CollageType.GROUP_4 -> DynamicLayoutStrategy(CollageMeasurer2(2), HeartLayoutStrategy(1))
                    CollageType.GROUP_5 -> DynamicLayoutStrategy(CollageMeasurer2(8), HeartLayoutStrategy(8))
                    CollageType.GROUP_6 -> DynamicLayoutStrategy(CollageMeasurer2(4), HeartLayoutStrategy(3))
                    // GROUP_7 to GROUP_9 are the three orderings of two 1s and one 2. Each sums to
                    // 4 (for example 1+1+2) and each passes 1 as the second argument.
                    CollageType.GROUP_7 -> listOf(1,1,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_8 -> listOf(1,2,1).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_9 -> listOf(2,1,1).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_10 -> DynamicLayoutStrategy(CollageMeasurer2(5), HeartLayoutStrategy(4))
                    CollageType.GROUP_11 -> DynamicLayoutStrategy(CollageMeasurer2(9), HeartLayoutStrategy(9))
                    CollageType.GROUP_12 -> DynamicLayoutStrategy(CollageMeasurer2(7), HeartLayoutStrategy(7))
                    else -> DynamicLayoutStrategy(CollageMeasurer2(1), HeartLayoutStrategy(5))
                }
            }
            // Pattern 5 is the first branch whose else arm calls createDefault(). An unlisted type
            // therefore gets the four-count ViewMeasurer/ViewLayouter pair rather than a pattern-5
            // pair. Patterns 9 through 25 behave the same way.
            5 -> {
                when (type) {
                    CollageType.GROUP_1 -> DynamicLayoutStrategy(CollageMeasurer2(11), HeartLayoutStrategy(11))
                    CollageType.GROUP_2 -> DynamicLayoutStrategy(CollageMeasurer2(12), HeartLayoutStrategy(12))
                    CollageType.GROUP_3 -> DynamicLayoutStrategy(CollageMeasurer2(10), HeartLayoutStrategy(10))
                    // GROUP_4 and GROUP_10 pass the same list contents, 1,2,2, and differ only in
                    // the second argument: 1 here, 0 there. Worked check: 1+2+2 = 5.
                    CollageType.GROUP_4 -> listOf(1,2,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_5 -> listOf(2,2,1).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    // GROUP_6 to GROUP_8 move the 3 through each position: 1,1,3, then 1,3,1, then
                    // 3,1,1. All three pass 1.
                    CollageType.GROUP_6 -> listOf(1,1,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_7 -> listOf(1,3,1).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_8 -> listOf(3,1,1).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    // GROUP_9 and GROUP_10 are the only arms in this branch that pass 0. Worked
                    // check for this one: 2+1+2 = 5.
                    CollageType.GROUP_9 -> listOf(2,1,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_10 -> listOf(1,2,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    else -> { createDefault() }
                }
            }
            // Pattern 6 is built only from list pairs. Its else arm rebuilds the GROUP_1 list
            // 3,1,2 with 0 rather than falling back to createDefault().
            6 -> {
                when (type) {
                    CollageType.GROUP_1 -> listOf(3,1,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_2 -> listOf(1,3,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_3 -> listOf(1,2,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_4 -> listOf(3,2,1).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_5 -> listOf(2,3,1).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_6 -> listOf(2,2,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    // This is the only two-entry list in the object. Its total is still the
                    // pattern id: 3+3 = 6.
                    CollageType.GROUP_7 -> listOf(3,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    // GROUP_8 to GROUP_10 repeat the lists of GROUP_1 to GROUP_3 with 1 as the
                    // second argument, so the flag alone separates those pairs of arms.
                    CollageType.GROUP_8 -> listOf(3,1,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_9 -> listOf(1,3,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_10 -> listOf(1,2,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    else -> listOf(3,1,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                }
            }
            // Pattern 7 uses only CollageMeasurer2/HeartLayoutStrategy. Its measurer numbers cover
            // 13 to 22, once each, and the else arm returns a new copy of the GROUP_1 pair (22,
            // 22).
            7 -> {
                when (type) {
                    CollageType.GROUP_1 -> DynamicLayoutStrategy(CollageMeasurer2(22), HeartLayoutStrategy(22))
                    CollageType.GROUP_2 -> DynamicLayoutStrategy(CollageMeasurer2(19), HeartLayoutStrategy(19))
                    // GROUP_3 pairs 13 with 18. GROUP_5 to GROUP_9 each pass a layout number one
                    // below the measurer number (18/17, 14/13, 15/14, 16/15, 17/16). GROUP_1,
                    // GROUP_2, GROUP_4 and GROUP_10 pass equal numbers.
                    CollageType.GROUP_3 -> DynamicLayoutStrategy(CollageMeasurer2(13), HeartLayoutStrategy(18))
                    CollageType.GROUP_4 -> DynamicLayoutStrategy(CollageMeasurer2(20), HeartLayoutStrategy(20))
                    CollageType.GROUP_5 -> DynamicLayoutStrategy(CollageMeasurer2(18), HeartLayoutStrategy(17))
                    CollageType.GROUP_6 -> DynamicLayoutStrategy(CollageMeasurer2(14), HeartLayoutStrategy(13))
                    CollageType.GROUP_7 -> DynamicLayoutStrategy(CollageMeasurer2(15), HeartLayoutStrategy(14))
                    CollageType.GROUP_8 -> DynamicLayoutStrategy(CollageMeasurer2(16), HeartLayoutStrategy(15))
                    CollageType.GROUP_9 -> DynamicLayoutStrategy(CollageMeasurer2(17), HeartLayoutStrategy(16))
                    CollageType.GROUP_10 -> DynamicLayoutStrategy(CollageMeasurer2(21), HeartLayoutStrategy(21))
                    else -> DynamicLayoutStrategy(CollageMeasurer2(22), HeartLayoutStrategy(22))
                }
            }
            // Pattern 8 starts with a CollageMeasurer2/HeartLayoutStrategy pair (23, 23), which
            // the else arm also returns. The remaining arms are list pairs summing to 8.
            8 -> {
                when (type) {
                    CollageType.GROUP_1 -> DynamicLayoutStrategy(CollageMeasurer2(23), HeartLayoutStrategy(23))
                    // GROUP_2 to GROUP_4 are the three orderings of 3,3,2 (3+2+3 = 8), each with
                    // flag 1.
                    CollageType.GROUP_2 -> listOf(3,2,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_3 -> listOf(3,3,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_4 -> listOf(2,3,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    // GROUP_5 to GROUP_7 place the 4 at the end, in the middle and at the start:
                    // 2,2,4, then 2,4,2, then 4,2,2.
                    CollageType.GROUP_5 -> listOf(2,2,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_6 -> listOf(2,4,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_7 -> listOf(4,2,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    // This is the only four-entry list in this branch: 2+2+2+2 = 8, with flag 0.
                    CollageType.GROUP_8 -> listOf(2,2,2,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    // GROUP_9 and GROUP_10 reuse the contents of GROUP_2 and GROUP_3 with 0 as the
                    // second argument.
                    CollageType.GROUP_9 -> listOf(3,2,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_10 -> listOf(3,3,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    else -> DynamicLayoutStrategy(CollageMeasurer2(23), HeartLayoutStrategy(23))
                }
            }
            // Patterns 9 through 22 contain only list pairs, and each sends unlisted types to
            // createDefault().
            9 -> {
                when (type) {
                    // GROUP_1 to GROUP_3 move the 1 through each position of 1,4,4. GROUP_4 is
                    // 3,3,3. All four pass 0.
                    CollageType.GROUP_1 -> listOf(1,4,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_2 -> listOf(4,1,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_3 -> listOf(4,4,1).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_4 -> listOf(3,3,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    // GROUP_5 to GROUP_10 are the six distinct orderings of 4, 3 and 2, all with
                    // flag 1. Each sums to 9.
                    CollageType.GROUP_5 -> listOf(4,3,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_6 -> listOf(4,2,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_7 -> listOf(2,4,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_8 -> listOf(3,4,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_9 -> listOf(3,2,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_10 -> listOf(2,3,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    else -> { createDefault() }
                }
            }
            // Every arm in pattern 10 passes 0 as the second argument. Three-entry lists come
            // first, then four-entry ones; for example GROUP_7 gives 3+2+2+3 = 10.
            10 -> {
                when (type) {
                    CollageType.GROUP_1 -> listOf(2,4,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_2 -> listOf(4,2,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_3 -> listOf(4,4,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    // GROUP_4 to GROUP_6 move the 4 through each position of 4,3,3.
                    CollageType.GROUP_4 -> listOf(4,3,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_5 -> listOf(3,4,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_6 -> listOf(3,3,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_7 -> listOf(3,2,2,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_8 -> listOf(3,3,2,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_9 -> listOf(3,2,3,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_10 -> listOf(2,3,3,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    else -> { createDefault() }
                }
            }
            // Every arm in pattern 11 passes 0. GROUP_3 and GROUP_10 both build 2,4,3,2 with 0, so
            // those two types receive pairs made from equal arguments but as separate instances.
            // Worked check: 2+4+3+2 = 11.
            11 -> {
                when (type) {
                    CollageType.GROUP_1 -> listOf(4,4,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_2 -> listOf(4,3,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_3 -> listOf(2,4,3,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    // GROUP_4 to GROUP_7 move the single 2 through each position of a four-entry
                    // list of 3s: 3,3,3,2 through 2,3,3,3.
                    CollageType.GROUP_4 -> listOf(3,3,3,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_5 -> listOf(3,3,2,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_6 -> listOf(3,2,3,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_7 -> listOf(2,3,3,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_8 -> listOf(4,3,2,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_9 -> listOf(4,2,3,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_10 -> listOf(2,4,3,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    else -> { createDefault() }
                }
            }
            // Only GROUP_7 passes 1 in this branch. The three-entry arms are orderings of 3, 4 and
            // 5 (3+4+5 = 12). The four-entry arms total 12 as well, for example 2+4+4+2.
            12 -> {
                when (type) {
                    CollageType.GROUP_1 -> listOf(4,5,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_2 -> listOf(3,4,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_3 -> listOf(5,3,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    // GROUP_4 is the only list here with all entries equal: 3+3+3+3 = 12.
                    CollageType.GROUP_4 -> listOf(3,3,3,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_5 -> listOf(2,4,4,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_6 -> listOf(4,2,2,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_7 -> listOf(3,5,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_8 -> listOf(3,4,2,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_9 -> listOf(3,2,4,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_10 -> listOf(3,2,3,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    else -> { createDefault() }
                }
            }
            // GROUP_6 and GROUP_7 are the first five-entry lists in the object (2+4+1+4+2 = 13 and
            // 2+3+1+4+3 = 13). GROUP_8 to GROUP_10 repeat GROUP_1 to GROUP_3 with flag 1.
            13 -> {
                when (type) {
                    CollageType.GROUP_1 -> listOf(5,4,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_2 -> listOf(4,5,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_3 -> listOf(4,4,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_4 -> listOf(3,4,4,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    // Worked check for this arm: 4+4+4+1 = 13.
                    CollageType.GROUP_5 -> listOf(4,4,4,1).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_6 -> listOf(2,4,1,4,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_7 -> listOf(2,3,1,4,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_8 -> listOf(5,4,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_9 -> listOf(4,5,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_10 -> listOf(4,4,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    else -> { createDefault() }
                }
            }
            // Several arms here share a list and differ only in the flag. GROUP_4 and GROUP_2
            // share 3,4,4,3. The same holds for GROUP_1 and GROUP_8 (5,5,4), GROUP_3 and GROUP_10
            // (4,5,5), and GROUP_5 and GROUP_9 (4,4,4,2).
            14 -> {
                when (type) {
                    CollageType.GROUP_1 -> listOf(5,5,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_2 -> listOf(3,4,4,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_3 -> listOf(4,5,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_4 -> listOf(3,4,4,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_5 -> listOf(4,4,4,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    // Five-entry list: 2+4+2+4+2 = 14.
                    CollageType.GROUP_6 -> listOf(2,4,2,4,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_7 -> listOf(2,3,2,4,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_8 -> listOf(5,5,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_9 -> listOf(4,4,4,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_10 -> listOf(4,5,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    else -> { createDefault() }
                }
            }
            // This is the first branch with a 6 inside a list (5,6,4 for GROUP_2), and every arm
            // still sums to 15. GROUP_8 to GROUP_10 use the orderings 6,5,4, then 5,6,4, then
            // 4,5,6 with flag 1.
            15 -> {
                when (type) {
                    CollageType.GROUP_1 -> listOf(5,5,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_2 -> listOf(5,6,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_3 -> listOf(4,6,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_4 -> listOf(3,5,4,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_5 -> listOf(4,4,4,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_6 -> listOf(2,4,3,4,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    // Worked check: 2+3+3+4+3 = 15.
                    CollageType.GROUP_7 -> listOf(2,3,3,4,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_8 -> listOf(6,5,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_9 -> listOf(5,6,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_10 -> listOf(4,5,6).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    else -> { createDefault() }
                }
            }
            // GROUP_7 to GROUP_10 repeat the lists of GROUP_1, GROUP_2, GROUP_3 and GROUP_5 with
            // flag 1. GROUP_4 (4,4,4,4) and GROUP_6 (5,4,3,4) have no flag-1 counterpart. Worked
            // check: 5+5+5+1 = 16.
            16 -> {
                when (type) {
                    CollageType.GROUP_1 -> listOf(5,5,5,1).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_2 -> listOf(5,5,4,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_3 -> listOf(5,4,4,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_4 -> listOf(4,4,4,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_5 -> listOf(5,5,3,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_6 -> listOf(5,4,3,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_7 -> listOf(5,5,5,1).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_8 -> listOf(5,5,4,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_9 -> listOf(5,4,4,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_10 -> listOf(5,5,3,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    else -> { createDefault() }
                }
            }
            // GROUP_7 to GROUP_9 repeat GROUP_1 to GROUP_3 with flag 1. GROUP_10 uses 5,4,3,5, an
            // ordering not found among the flag-0 arms; GROUP_4 is 5,3,4,5. Both total 17.
            17 -> {
                when (type) {
                    CollageType.GROUP_1 -> listOf(5,5,5,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_2 -> listOf(5,5,4,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_3 -> listOf(5,4,4,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_4 -> listOf(5,3,4,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    // GROUP_5 and GROUP_6 start with 6: 6+5+3+3 = 17 and 6+4+3+4 = 17.
                    CollageType.GROUP_5 -> listOf(6,5,3,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_6 -> listOf(6,4,3,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_7 -> listOf(5,5,5,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_8 -> listOf(5,5,4,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_9 -> listOf(5,4,4,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_10 -> listOf(5,4,3,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    else -> { createDefault() }
                }
            }
            // GROUP_3 passes flag 1 with 6,5,4,3, the same list that GROUP_5 passes with 0.
            // GROUP_7 to GROUP_10 pair with GROUP_1, GROUP_2, GROUP_6 and GROUP_4 in that order.
            // Worked check: 6+5+4+3 = 18.
            18 -> {
                when (type) {
                    CollageType.GROUP_1 -> listOf(5,5,5,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_2 -> listOf(5,5,4,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_3 -> listOf(6,5,4,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_4 -> listOf(5,4,4,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_5 -> listOf(6,5,4,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_6 -> listOf(6,4,4,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_7 -> listOf(5,5,5,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_8 -> listOf(5,5,4,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_9 -> listOf(6,4,4,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_10 -> listOf(5,4,4,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    else -> { createDefault() }
                }
            }
            // Arms GROUP_6 to GROUP_10 are exactly GROUP_1 to GROUP_5 with flag 1. For example,
            // GROUP_4 and GROUP_9 both give 1+4+4+5+5 = 19.
            19 -> {
                when (type) {
                    CollageType.GROUP_1 -> listOf(5,5,5,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_2 -> listOf(3,4,4,4,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_3 -> listOf(2,3,4,5,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_4 -> listOf(1,4,4,5,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_5 -> listOf(2,4,4,4,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_6 -> listOf(5,5,5,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_7 -> listOf(3,4,4,4,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_8 -> listOf(2,3,4,5,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_9 -> listOf(1,4,4,5,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_10 -> listOf(2,4,4,4,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    else -> { createDefault() }
                }
            }
            // GROUP_1 and GROUP_8 both pass 5,5,5,5 with 0, so those types receive pairs built
            // from equal arguments. Only GROUP_9 and GROUP_10 pass 1, repeating the lists of
            // GROUP_2 and GROUP_3.
            20 -> {
                when (type) {
                    CollageType.GROUP_1 -> listOf(5,5,5,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_2 -> listOf(4,5,5,6).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_3 -> listOf(4,4,6,6).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_4 -> listOf(2,4,4,5,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_5 -> listOf(3,4,4,4,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    // Worked check: 5+4+2+4+5 = 20.
                    CollageType.GROUP_6 -> listOf(5,4,2,4,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_7 -> listOf(4,4,3,4,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_8 -> listOf(5,5,5,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_9 -> listOf(4,5,5,6).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_10 -> listOf(4,4,6,6).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    else -> { createDefault() }
                }
            }
            // Flag-1 arms are interleaved here rather than grouped at the end. GROUP_2, GROUP_4,
            // GROUP_8 and GROUP_10 pass 1, reusing the lists of GROUP_3, GROUP_5, GROUP_6 and
            // GROUP_1 respectively.
            21 -> {
                when (type) {
                    CollageType.GROUP_1 -> listOf(5,5,5,6).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_2 -> listOf(4,5,6,6).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_3 -> listOf(4,5,6,6).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_4 -> listOf(3,4,4,5,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_5 -> listOf(3,4,4,5,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_6 -> listOf(5,4,3,4,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_7 -> listOf(4,4,3,5,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_8 -> listOf(5,4,3,4,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    // GROUP_9 has no flag-1 twin in this branch. Worked check: 4+4+5+4+4 = 21.
                    CollageType.GROUP_9 -> listOf(4,4,5,4,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_10 -> listOf(5,5,5,6).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    else -> { createDefault() }
                }
            }
            // GROUP_8 to GROUP_10 give flag 1 to the lists of GROUP_6, GROUP_5 and GROUP_2. Worked
            // check for GROUP_7: 4+5+3+5+5 = 22.
            22 -> {
                when (type) {
                    CollageType.GROUP_1 -> listOf(6,5,5,6).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_2 -> listOf(5,6,5,6).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_3 -> listOf(5,5,6,6).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_4 -> listOf(4,4,4,5,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_5 -> listOf(3,4,5,5,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_6 -> listOf(5,4,4,4,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_7 -> listOf(4,5,3,5,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_8 -> listOf(5,4,4,4,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_9 -> listOf(3,4,5,5,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_10 -> listOf(5,6,5,6).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    else -> { createDefault() }
                }
            }
            // Patterns 23 to 25 open with CollageMeasurer/CollageLayout pairs whose two numbers
            // always match, covering 0 to 6 between them. The remaining arms use list pairs.
            23 -> {
                when (type) {
                    CollageType.GROUP_1 -> DynamicLayoutStrategy(CollageMeasurer(1), CollageLayout(1))
                    CollageType.GROUP_2 -> DynamicLayoutStrategy(CollageMeasurer(0), CollageLayout(0))
                    CollageType.GROUP_3 -> DynamicLayoutStrategy(CollageMeasurer(2), CollageLayout(2))
                    // GROUP_9 and GROUP_10 repeat GROUP_4 and GROUP_5 with flag 1. Worked check:
                    // 6+3+5+3+6 = 23.
                    CollageType.GROUP_4 -> listOf(6,3,5,3,6).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_5 -> listOf(5,4,5,4,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    // GROUP_6 to GROUP_8 have no flag-0 counterpart. Worked check: 4+5+5+5+4 = 23.
                    CollageType.GROUP_6 -> listOf(4,5,5,5,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_7 -> listOf(6,5,5,4,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_8 -> listOf(5,5,5,4,4).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_9 -> listOf(6,3,5,3,6).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_10 -> listOf(5,4,5,4,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    else -> { createDefault() }
                }
            }
            // Lists reach six entries in this branch, for example 5,5,5,3,3,3, while GROUP_6 keeps
            // four: 6+6+6+6 = 24. GROUP_9 and GROUP_10 reuse GROUP_4 and GROUP_5 with flag 1.
            24 -> {
                when (type) {
                    CollageType.GROUP_1 -> DynamicLayoutStrategy(CollageMeasurer(5), CollageLayout(5))
                    CollageType.GROUP_2 -> DynamicLayoutStrategy(CollageMeasurer(3), CollageLayout(3))
                    CollageType.GROUP_3 -> DynamicLayoutStrategy(CollageMeasurer(4), CollageLayout(4))
                    CollageType.GROUP_4 -> listOf(5,5,5,3,3,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_5 -> listOf(6,6,5,3,2,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_6 -> listOf(6,6,6,6).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    // Worked check: 5+4+4+4+4+3 = 24, with flag 1 and no flag-0 twin.
                    CollageType.GROUP_7 -> listOf(5,4,4,4,4,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_8 -> listOf(5,5,4,4,3,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_9 -> listOf(5,5,5,3,3,3).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_10 -> listOf(6,6,5,3,2,2).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    else -> { createDefault() }
                }
            }
            // GROUP_5 has no arm in this branch, so like any other unlisted type it reaches the
            // else arm and gets createDefault(). GROUP_6 to GROUP_8 repeat GROUP_2 to GROUP_4 with
            // flag 1.
            25 -> {
                when (type) {
                    CollageType.GROUP_1 -> DynamicLayoutStrategy(CollageMeasurer(6), CollageLayout(6))
                    CollageType.GROUP_2 -> listOf(5,6,3,6,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_3 -> listOf(6,4,5,4,6).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    // Six-entry list: 5+4+3+4+4+5 = 25.
                    CollageType.GROUP_4 -> listOf(5,4,3,4,4,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 0), PhotoPlacer(it, 0)) }
                    CollageType.GROUP_6 -> listOf(5,6,3,6,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_7 -> listOf(6,4,5,4,6).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    CollageType.GROUP_8 -> listOf(5,4,3,4,4,5).let { DynamicLayoutStrategy(CollageMeasureOrCursor(it, 1), PhotoPlacer(it, 1)) }
                    else -> { createDefault() }
                }
            }
            // ---------- Default ----------
            else -> createDefault()
        }
    }
}
