package ads

import com.galrafen.video.doownloader.model.ServerAdConfig

/** Selects the ad config whose id (wcfgnsw) is [id]; [index] only tells call sites apart. */
class IdSelectorLambda(private val id: Long, private val index: Int) : (ServerAdConfig.ServerSecondAdConfig?) -> Boolean {
    override fun invoke(config: ServerAdConfig.ServerSecondAdConfig?): Boolean = config?.wcfgnsw == id
}
