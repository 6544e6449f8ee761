/*
 * Plays one media file, whose local path or URL comes in the "media_path" extra, in a QS player
 * using the Android decoder. The player is released when the screen is destroyed.
 */
package com.example.tellwin;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.tellwin.base.CpBaseActivty;

import org.song.videoplayer.DemoQSVideoView;
import org.song.videoplayer.QSVideo;
import org.song.videoplayer.media.AndroidMedia;
import org.song.videoplayer.media.BaseMedia;

public class MediaActivity extends CpBaseActivty {
    @BindView(R.id.qs)
    DemoQSVideoView qs;

    String url;
    Class<? extends BaseMedia> decodeMedia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);
        ButterKnife.bind(this);
        initViews();
        initEvents();
        initDatas();
    }

    @Override
    protected void initViews() {
        qs.enterFullMode = 1;
        qs.isWindowGesture = false;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initDatas() {

        // The intent must carry "media_path", since contains is called on it below without a null
        // check.
        String mediaPath = getIntent().getStringExtra("media_path");

        // Releasing first clears any earlier playback before the new source is set.
        qs.release();
        qs.setDecodeMedia(AndroidMedia.class);
        qs.setUp(QSVideo.Build(mediaPath).title("")
                .definition("")
                .resolution("").build());
        // Any path containing "http" is treated as remote and gets caching; other paths play
        // directly.
        if (mediaPath.contains("http"))
        qs.openCache();
        qs.play();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        qs.release();
    }
}
