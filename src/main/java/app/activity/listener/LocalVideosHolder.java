/*
 * Holds a LocalVideosActivity and an int position together as one value; both fields are final and
 * set once in the constructor.
 */
package app.activity.listener;

import com.galrafen.video.doownloader.activity.LocalVideosActivity;

public final class LocalVideosHolder {

    public final LocalVideosActivity activity;
    public final int position;

    public LocalVideosHolder(LocalVideosActivity localVideosActivity, int i) {
        this.position = i;
        this.activity = localVideosActivity;
    }
}
