/*
 * Stand-in for EpMedia's EpEditor.OutputOption: where the watermark job writes its video.
 */
package config

class AdConfigCache {
    var outputPath: String = ""
}
