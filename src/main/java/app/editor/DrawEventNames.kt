package app.editor

import app.editor.tools.ColorItem
import app.model2.BrushImage
import app.model2.BrushModel

// The brush and colour models' fields under the getter names DrawEventHandler calls.

fun BrushModel.getBrushTypeDrawView() = brushTypeDrawView

fun BrushModel.getThumbnail() = thumbnail

fun BrushModel.getImages() = images

fun BrushImage.getS3Url() = s3Url

fun ColorItem.getColor() = color

fun ColorItem.getType() = type
