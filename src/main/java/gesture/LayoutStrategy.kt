package gesture

/** How the collage layout measures and places its photo views (see app.gesture.DynamicLayoutStrategy). */
interface LayoutStrategy
