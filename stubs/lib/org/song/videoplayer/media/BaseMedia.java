// Stand-in for the QSVideoView player library (org.song.videoplayer.media.BaseMedia): a decoder the view plays through.
package org.song.videoplayer.media;

import android.content.Context;
import android.view.SurfaceHolder;

public abstract class BaseMedia {
    /**
     * Opens url and starts playing it when ready; false when the source cannot be opened.
     */
    public abstract boolean play(Context context, String url);

    public abstract void setDisplay(SurfaceHolder holder);

    public abstract boolean isPlaying();

    public abstract void release();
}
