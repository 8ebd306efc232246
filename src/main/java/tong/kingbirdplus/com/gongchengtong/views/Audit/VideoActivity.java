/*
 * Plays one video from a path passed in the launch intent, with a close button, a play/pause
 * button and a seek bar. initViews looks up the views. initEmptyView, used here as the setup hook,
 * reads the path and wires the listeners, so it depends on initViews having run first. The play
 * field tracks the button state that toggle flips, and both a button tap and playback completion
 * go through toggle.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;

public class VideoActivity extends BaseActivity {
    private String path;
    private VideoView videoView;
    private ImageView iv_close, iv_start;
    private SeekBar progress;
    private TextView tv_time;

    /**
     * Launch helper. The path is the only extra, and Uri.parse in initEmptyView needs it to be
     * non-null.
     */
    public static void startActivity(Context context, String path) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        path = getIntent().getStringExtra("path");
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        //创建一个MediaController来实现播放时的暂停，停止，播放，前台，后台等功能。
        MediaController controller = new MediaController(this);
        videoView.setVideoURI(Uri.parse(path));
        //将videoView与controller关联
        controller.setMediaPlayer(videoView);
        //设置videoView的控制关联
        videoView.setMediaController(controller);
        //播放完成后回调的函数
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                toggle();
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int duration = videoView.getDuration();
                // The seek bar's range is the duration in milliseconds, so its progress is a
                // playback position: with a 60000 ms video, the middle of the bar is 30000.
                progress.setMax(duration);
                progress.setProgress(mp.getCurrentPosition());
            }
        });
        // VideoView holds the start request until the player is prepared.
        videoView.start();
        controller.setVisibility(View.VISIBLE);

        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the drag ends, to the bar's progress in milliseconds.
                videoView.seekTo(seekBar.getProgress());
            }
        });
    }

    /**
     * True while playing; it starts true because initEmptyView calls start.
     */
    private boolean play = true;

    private void toggle() {
        // Pausing shows the stop icon and resuming shows the start icon. On completion play is
        // still true, so toggle pauses, shows the stop icon and sets play to false, and the next
        // tap calls start.
        if (play) {
            iv_start.setImageResource(R.mipmap.icon_video_stop);
            videoView.pause();
        } else {
            iv_start.setImageResource(R.mipmap.icon_video_start);
            videoView.start();
        }
        play = !play;
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initViews() {
        super.initViews();
        videoView = (VideoView) this.findViewById(R.id.videoView);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_start = (ImageView) findViewById(R.id.iv_start);
        progress = (SeekBar) findViewById(R.id.progress);
        tv_time = (TextView) findViewById(R.id.tv_time);
    }
}
