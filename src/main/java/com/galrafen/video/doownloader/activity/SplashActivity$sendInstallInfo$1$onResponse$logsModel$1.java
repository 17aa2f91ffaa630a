package com.galrafen.video.doownloader.activity;

import com.galrafen.video.doownloader.model.LogModel;
import com.google.gson.reflect.TypeToken;

/** Gson type of the reply the listener of SplashActivity.sendInstallInfo reads. */
public final class SplashActivity$sendInstallInfo$1$onResponse$logsModel$1 extends TypeToken<LogModel> {
}
