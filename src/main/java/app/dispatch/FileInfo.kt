/*
 * Plain holder of a media file's path, type, size, resolution, date and time strings.
 */
package app.dispatch

class FileInfo(
    val path: String,
    val type: String,
    val size: String,
    val resolution: String,
    val date: String,
    val time: String
)
