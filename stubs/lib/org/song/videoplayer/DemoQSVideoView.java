// Stand-in for the QSVideoView player library (org.song.videoplayer.DemoQSVideoView): a FrameLayout with a
// SurfaceView playing its source through the chosen BaseMedia; no controls, no cache.
package org.song.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import org.song.videoplayer.media.BaseMedia;

public class DemoQSVideoView extends FrameLayout implements SurfaceHolder.Callback {
    public int enterFullMode;
    public boolean isWindowGesture = true;

    private Class<? extends BaseMedia> decodeMedia;
    private BaseMedia media;
    private QSVideo video;
    private SurfaceHolder holder;

    public DemoQSVideoView(Context context) {
        this(context, null);
    }

    public DemoQSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDecodeMedia(Class<? extends BaseMedia> decodeMedia) {
        this.decodeMedia = decodeMedia;
    }

    public void setUp(QSVideo video) {
        this.video = video;
    }

    public void openCache() {
    }

    public void play() {
        release();
        try {
            media = decodeMedia.newInstance();
        } catch (ReflectiveOperationException e) {
            Log.e("DemoQSVideoView", "no decoder " + decodeMedia, e);
            return;
        }
        if (media.play(getContext(), video.url()) && holder != null) {
            media.setDisplay(holder);
        }
    }

    public boolean isPlaying() {
        return media != null && media.isPlaying();
    }

    public void release() {
        if (media != null) {
            media.release();
            media = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (media != null) {
            media.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
        if (media != null) {
            media.setDisplay(null);
        }
    }
}
