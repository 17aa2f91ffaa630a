package firebase.sessions

import com.galrafen.video.doownloader.model.GlobalAppConfigModel

/** A remote-config pair's key (server field grlcmhuqykbtr; mxwoqsvlt is its value). */
internal val GlobalAppConfigModel.GlobalThirdAppConfigModel.key: String?
    get() = grlcmhuqykbtr
