/*
 * Carries a single Int field, which is 0 until it is assigned.
 */
package com.galrafen.video.doownloader.model

import java.io.Serializable

class LogModel : Serializable {
    var bbhdzmvw: Int = 0
}
