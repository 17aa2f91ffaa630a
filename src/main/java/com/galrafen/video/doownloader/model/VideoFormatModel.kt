/*
 * The container format of a detected video, named by its file extension (e.g. "mp4", "m3u8").
 */
package com.galrafen.video.doownloader.model

import java.io.Serializable

class VideoFormatModel(var name: String? = null) : Serializable
