package com.galrafen.video.doownloader.activity;

import com.galrafen.video.doownloader.model.BaseDataModel;
import com.google.gson.reflect.TypeToken;

/** Gson type of the reply the listener of SplashActivity.initSkitsAlbumConfig reads. */
public final class SplashActivity$initSkitsAlbumConfig$1$onResponse$data$1 extends TypeToken<BaseDataModel> {
}
