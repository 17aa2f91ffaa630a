package com.galrafen.video.doownloader.activity;

import com.galrafen.video.doownloader.model.ServerAdConfig;
import com.google.gson.reflect.TypeToken;

/** Gson type of the reply the listener of SplashActivity.getGlobalAdConfig reads. */
public final class SplashActivity$getGlobalAdConfig$1$onResponse$serverAdConfig$1 extends TypeToken<ServerAdConfig> {
}
