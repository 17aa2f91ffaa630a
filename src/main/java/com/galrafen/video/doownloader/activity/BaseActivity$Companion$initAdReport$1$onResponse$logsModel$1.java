package com.galrafen.video.doownloader.activity;

import com.galrafen.video.doownloader.model.LogModel;
import com.google.gson.reflect.TypeToken;

/** Gson type of the reply the listener of BaseActivity.Companion.initAdReport reads. */
public final class BaseActivity$Companion$initAdReport$1$onResponse$logsModel$1 extends TypeToken<LogModel> {
}
