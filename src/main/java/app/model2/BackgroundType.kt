/*
 * Six background kinds, from UPLOAD to SAMPLE, with no fields.
 */
package app.model2

enum class BackgroundType { UPLOAD, BLUR, SELECT, COLOR, TEMPLATE, SAMPLE }
