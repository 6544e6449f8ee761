// Stand-in for the QSVideoView player library (org.song.videoplayer.QSVideo): a source to play (labels are not kept).
package org.song.videoplayer;

public class QSVideo {
    private final String url;

    private QSVideo(String url) {
        this.url = url;
    }

    public static Builder Build(String url) {
        return new Builder(url);
    }

    public String url() {
        return url;
    }

    public static class Builder {
        private final QSVideo video;

        Builder(String url) {
            video = new QSVideo(url);
        }

        public Builder title(String title) {
            return this;
        }

        public Builder definition(String definition) {
            return this;
        }

        public Builder resolution(String resolution) {
            return this;
        }

        public QSVideo build() {
            return video;
        }
    }
}
