package app.config

enum class DrawMode { NONE, DRAWING }
