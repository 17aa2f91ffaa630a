package parsing

/** A media container parser (Media3's Extractor, second copy): release frees what it holds. */
interface Parser {
    fun release()
}
