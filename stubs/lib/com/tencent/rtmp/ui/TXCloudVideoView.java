// Stand-in for the Tencent TRTC SDK (com.tencent.rtmp.ui.TXCloudVideoView): the view a video stream is shown in; a plain View here.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TXCloudVideoView extends View {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
