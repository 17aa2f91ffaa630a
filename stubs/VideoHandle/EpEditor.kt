/*
 * Replacement for EpMedia's EpEditor.exec: runs the watermark job
 * with Debian's ffmpeg on a background thread. Each picture is scaled to its size and overlaid at
 * its position, then the clip's filters (drawtext) are applied; the listener hears the outcome.
 */
package VideoHandle

import config.AdConfigCache
import task.TaskState
import watermark.EditorListener
import java.io.File

object EpEditor {
    @JvmStatic
    fun exec(clip: TaskState, output: AdConfigCache, listener: EditorListener) {
        val command = command(clip, output)
        Thread {
            val ok = try {
                File(output.outputPath).parentFile?.mkdirs()
                val process = ProcessBuilder(command).redirectErrorStream(true).start()
                process.inputStream.bufferedReader().use { it.readText() }
                process.waitFor() == 0 && File(output.outputPath).length() > 0
            } catch (e: Exception) {
                false
            }
            if (ok) {
                listener.onProgress(1f)
                listener.onSuccess()
            } else {
                listener.onFailure()
            }
        }.start()
    }

    /** The ffmpeg command line for a clip: inputs, the filter graph and the output file. */
    @JvmStatic
    fun command(clip: TaskState, output: AdConfigCache): List<String> {
        val args = arrayListOf("ffmpeg", "-y", "-i", clip.inputPath ?: "")
        val graph = StringBuilder()
        var last = "0:v"
        clip.overlays.forEachIndexed { i, image ->
            args += listOf("-i", image.path ?: "")
            graph.append("[${i + 1}:v]scale=${image.width.toInt()}:${image.height.toInt()}[wm$i];")
            graph.append("[$last][wm$i]overlay=${image.x}:${image.y}[ov$i];")
            last = "ov$i"
        }
        val filters = clip.filters?.toString().orEmpty()
        if (filters.isNotEmpty()) {
            graph.append("[$last]$filters[out]")
            last = "out"
        } else if (graph.isNotEmpty()) {
            graph.setLength(graph.length - 1)
        }
        if (graph.isNotEmpty()) {
            args += listOf("-filter_complex", graph.toString(), "-map", "[$last]", "-map", "0:a?")
        }
        args += listOf("-c:a", "copy", output.outputPath)
        return args
    }
}
