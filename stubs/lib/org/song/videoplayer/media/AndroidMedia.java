// Stand-in for the QSVideoView player library (org.song.videoplayer.media.AndroidMedia): decoding by android.media.MediaPlayer.
package org.song.videoplayer.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;

public class AndroidMedia extends BaseMedia {
    private MediaPlayer player;

    @Override
    public boolean play(Context context, String url) {
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(context, Uri.parse(url));
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
            return true;
        } catch (Exception e) {
            Log.e("AndroidMedia", "cannot play " + url, e);
            release();
            return false;
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
