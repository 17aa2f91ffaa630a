/*
 * Stand-in for EpMedia's EpEditor.OnEditorListener: the outcome of a watermark job.
 */
package watermark

interface EditorListener {
    fun onSuccess()
    fun onFailure()
    fun onProgress(progress: Float)
}
