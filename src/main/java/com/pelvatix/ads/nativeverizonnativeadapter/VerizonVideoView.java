/*
 * Shows a video inside a display-media component that starts muted, overlays a mute toggle, a
 * replay button and, without autoplay, a play button, and plays or pauses as its own viewability
 * changes. VideoView calls back through the listener methods, and those that touch views or report
 * to adSession post their work to the UI thread through runOnUiThread. Progress becomes quartiles
 * in trackQuartile, which reports each quartile at most once per run. The playing, paused and
 * lastQuartile flags are state shared by these callbacks and the buttons.
 */
package com.pelvatix.ads.nativeverizonnativeadapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import b.c.a.a.a.b.a.a_2;
import b.c.a.a.a.b.a.b_2;
import b.c.a.a.a.b.a.c_2;

import com.pelvatix.ads.Configuration;
import com.pelvatix.ads.Logger;
import com.pelvatix.ads.nativeplacement.VASDisplayMediaView;
import com.pelvatix.ads.support.utils.ViewabilityWatcher;
import com.pelvatix.ads.utils.ThreadUtils;
import com.pelvatix.ads.videoplayer.VideoView;

import java.io.File;

/**
 * VerizonVideoView is an adapter view that uses VideoView to
 * play a video asset while following convention specified by
 * the standard ad experience (i.e. pause on scroll, show mute,
 * listen for video events to report them to OMSDK).
 */
@SuppressWarnings("UnusedDeclaration")
public class VerizonVideoView extends VASDisplayMediaView implements VideoView.VideoViewListener, ViewabilityWatcher.ViewabilityListener {
    private static final Logger logger = Logger.getInstance(VerizonVideoView.class);

    /**
     * When true, the video plays whenever it turns viewable; when false a play button is added and
     * viewability only resumes a video that has already played.
     */
    final boolean autoPlay;
    /**
     * May be null; every report checks it first and catches any Throwable, so a failed report is
     * only logged.
     */
    final c_2 adSession;
    /**
     * Stays 0 until the runnable posted by onLoaded stores the player's duration.
     */
    int duration;
    /**
     * Set true by the first onPlay and never cleared in this class, so onViewableChanged later
     * resumes playback even without autoPlay.
     */
    volatile boolean playing = false;
    /**
     * Tells onPlay whether to report a resume or a start; set by onPaused and cleared at the end
     * of every onPlay.
     */
    volatile boolean paused = false;
    /**
     * Only trackQuartile raises it; a quartile below or equal to it is not reported again.
     */
    volatile int lastQuartile = 0; // 0 == none, 1 == first, 2 == second, 3 == third

    /**
     * Hidden until onComplete shows it and hidden again by the next onPlay; while shown,
     * onViewableChanged does nothing.
     */
    final Button replayButton;
    /**
     * Stays null when autoPlay is true, so the null check in onPlay skips its removal.
     */
    Button playButton;
    final VideoView videoView;
    final ViewabilityWatcher viewabilityWatcher;

    /**
     * Constructs a VerizonVideoView
     * @param context The context.
     * @param width The view width.
     * @param height The view height.
     * @param autoPlay If true, play the video whenever it becomes viewable.
     * @param adSession The OMSDK video event reporter.
     */
    public VerizonVideoView(Context context, int width, int height, boolean autoPlay, c_2 adSession) {
        super(context);

        this.autoPlay = autoPlay;
        this.adSession = adSession;

        videoView = new VideoView(context);
        videoView.registerListener(this);
        // Volume 0 matches the toggle's initial unchecked state.
        videoView.setVolume(0); // start as mute

        LayoutParams layoutParams = new LayoutParams(width, height);
        addView(videoView, layoutParams);

        // The view watches itself and receives the changes as onViewableChanged, which drives play
        // and pause.
        viewabilityWatcher = new ViewabilityWatcher(this, this);
        // The threshold comes from Configuration under this adapter's package and key, defaulting
        // to 10 percent.
        viewabilityWatcher.setMinViewabilityPercent(
                Configuration.getInt("com.pelvatix.ads.nativeverizonnativeadapter",
                        "nativeVideoAutoplayThresholdPercentage", 10));
        viewabilityWatcher.startWatching();

        // Create mute / unmute toggle button
        ToggleButton toggleButton = new ToggleButton(context);
        // All three texts are emptied so only the background drawable, not ON or OFF labels, shows
        // on the toggle.
        toggleButton.setText("");
        toggleButton.setTextOff("");
        toggleButton.setTextOn("");
        toggleButton.setTag("MUTE_UNMUTE_TOGGLE");
        toggleButton.setBackgroundResource(R.drawable.verizon_ads_sdk_mute_toggle);
        toggleButton.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means full volume 1.0, unchecked means silent 0.0.
                videoView.setVolume(isChecked ? 1.0f : 0.0f);
            }
        });

        // The mute width dimension is used for both sides, giving a square button.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                (int) getResources().getDimension(R.dimen.verizon_ads_sdk_mute_width),
                (int) getResources().getDimension(R.dimen.verizon_ads_sdk_mute_width)
        );
        // Pinned to the bottom-right corner of the video view.
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        videoView.addView(toggleButton, buttonParams);

        // - - -

        // Create replay button
        replayButton = new Button(context);
        replayButton.setTag("REPLAY_BUTTON");
        replayButton.setVisibility(View.GONE);
        replayButton.setBackgroundResource(R.drawable.verizon_ads_sdk_replay);
        replayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lastQuartile = 0; // Reset Quartile so that they can be fired again.
                videoView.replay();
            }
        });

        // Also square, using the replay width for both sides, and centred over the video.
        RelativeLayout.LayoutParams replayParams = new RelativeLayout.LayoutParams(
                (int) getResources().getDimension(R.dimen.verizon_ads_sdk_replay_width),
                (int) getResources().getDimension(R.dimen.verizon_ads_sdk_replay_width)
        );
        replayParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView.addView(replayButton, replayParams);

        // - - -

        // Create play button only when autoplay is disabled
        if (!autoPlay) {
            playButton = new Button(context);
            playButton.setTag("PLAY_BUTTON");
            playButton.setBackgroundResource(R.drawable.verizon_ads_sdk_replay);
            playButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onPlay removes this button once playback is reported.
                    playVideo();
                }
            });

            RelativeLayout.LayoutParams playButtonParams = new RelativeLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen.verizon_ads_sdk_replay_width),
                    (int) getResources().getDimension(R.dimen.verizon_ads_sdk_replay_width)
            );
            playButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            videoView.addView(playButton, playButtonParams);
        }
    }

    /**
     * Example: duration 20000 and time 10500 give 10500 / 5000 = 2.1, truncated to 2; if
     * lastQuartile is 1 it becomes 2 and the midpoint is posted. lastQuartile is updated on the
     * calling thread before posting, so a repeated progress value posts nothing. Jumps skip
     * quartiles (0 straight to 2 reports only the midpoint), and quartile 4 or more matches no
     * case.
     */
    void trackQuartile(int duration, int time) {
        final int quartile = (int) (time / (duration / 4.0f));
        if (quartile > lastQuartile) {
            lastQuartile = quartile;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch(quartile) {
                        case 1: {
                            fireFirstQuartile();
                            break;
                        }

                        case 2: {
                            fireMidpoint();
                            break;
                        }

                        case 3: {
                            fireThirdQuartile();
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Every posted runnable in this class goes through here to ThreadUtils.postOnUiThread.
     */
    void runOnUiThread(Runnable runnable) {
        ThreadUtils.postOnUiThread(runnable);
    }

    /**
     * Reports the event logged as firstQuartile; called only from the runnable posted by
     * trackQuartile.
     */
    void fireFirstQuartile() {
        // Check for adSession
       if (adSession != null) {
           try {
               adSession.b();
               logger.d("Fired OMSDK firstQuartile event.");
           } catch (Throwable t) {
               logger.e("Error occurred firing OMSDK firstQuartile event.", t);
           }
       }
    }

    /**
     * True once playback completed and the replay button is waiting to be pressed.
     */
    boolean isReplayVisible() {
        return replayButton.getVisibility() == VISIBLE;
    }

    /**
     * Reports the event logged as midpoint, under the same null and Throwable guards.
     */
    void fireMidpoint() {
        // Check for adSession
       if (adSession != null) {
           try {
               adSession.c();
               logger.d("Fired OMSDK midpoint event.");
           } catch (Throwable t) {
               logger.e("Error occurred firing OMSDK midpoint event.", t);
           }
       }
    }

    void pauseVideo() {
        videoView.pause();
    }

    void playVideo() {
        videoView.play();
    }

    /**
     * Reports the event logged as thirdQuartile; quartile 3 is the last one reported, since
     * nothing handles 4.
     */
    void fireThirdQuartile() {
        // Check for adSession
       if (adSession != null) {
           try {
               adSession.g();
               logger.d("Fired OMSDK thirdQuartile event.");
           } catch (Throwable t) {
               logger.e("Error occurred firing OMSDK thirdQuartile event.", t);
           }
       }
    }

    /**
     * Gets volume of the video player as 0 (silent) to 1 (max volume) or
     * any value in between.
     *
     * @return The volume of video playback between 0 and 1 inclusive.
     */
    public float getVolume() {
        return videoView.getVolume();
    }

    /**
     * Loads a video for playback from a file.
     * @param file The path to a video file.
     */
    public void loadAsset(File file) {
        // Uri.fromFile turns the file into a file-scheme URI for the player.
        videoView.load(Uri.fromFile(file));
    }

    /** {@inheritDoc} */
    @Override
    public void onComplete(VideoView videoView) {
        // The posted runnable reports completion, then shows the replay button, after which
        // viewability changes are ignored until the next onPlay hides it.
        logger.d("video playback completed.");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Check for adSession
                if (adSession != null) {
                    try {
                        adSession.a();
                        logger.d("Fired OMSDK complete event.");
                    } catch (Throwable t) {
                        logger.e("Error occurred firing OMSDK complete event.", t);
                    }
                }

                replayButton.setVisibility(VISIBLE);
            }
        });
    }

    /** {@inheritDoc} */
    @Override
    public void onError(VideoView videoView) {
        // Errors are only logged; no report is made and the buttons keep their state.
        logger.e("video playback error.");
    }

    /** {@inheritDoc} */
    @Override
    public void onLoaded(final VideoView videoView) {
        logger.d("video asset loaded.");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Duration is cached here for trackQuartile; progress arriving earlier is measured
                // against 0.
                duration = videoView.getDuration();

                if (adSession != null) {
                    try {
                        b_2 properties = b_2.a(0, false, a_2.STANDALONE);
                        adSession.a(properties);
                        logger.d("Fired OMSDK loaded event.");
                    } catch (Throwable t) {
                        logger.e("Error recording load event with OMSDK.", t);
                    }
                }
            }
        });
    }

    /** {@inheritDoc} */
    @Override
    public void onPaused(final VideoView videoView) {
        logger.d("video is paused.");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Marks the pause so the next onPlay reports a resume rather than a start.
                paused = true;

                // Check for adSession
                if (adSession != null) {
                    try {
                        adSession.d();
                        logger.d("Fired OMSDK pause event.");
                    } catch (Throwable t) {
                        logger.e("Error occurred firing OMSDK pause event.", t);
                    }
                }
            }
        });
    }

    /** {@inheritDoc} */
    @Override
    public void onPlay(final VideoView videoView) {
        logger.d("video is playing.");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playing = true;

                // Check for adSession
                if (adSession != null) {
                    try {
                        // A first play reports start with the player's duration and volume; a play
                        // following onPaused reports resume.
                        if (paused) {
                            adSession.e();
                            logger.d("Fired OMSDK resume event.");
                        } else {
                            adSession.a(videoView.getDuration(), videoView.getVolume());
                            logger.d("Fired OMSDK start event.");
                        }
                    } catch (Throwable t) {
                        logger.e(paused ? "Error occurred firing OMSDK resume event." : "Error occurred firing OMSDK start event.", t);
                    }
                }

                // Cleared only after the report so the branch above sees the state from before
                // this play.
                paused = false;
                // Hiding replay lets onViewableChanged act on viewability again.
                replayButton.setVisibility(GONE);

                // playButton is never set back to null, so this removal is attempted on every
                // onPlay.
                if (playButton != null) {
                    videoView.removeView(playButton);
                }
            }
        });
    }

    /** {@inheritDoc} */
    @Override
    public void onProgress(VideoView videoView, int time) {
        // Uses the duration cached by onLoaded.
        trackQuartile(duration, time);
    }

    /** {@inheritDoc} */
    @Override
    public void onReady(VideoView videoView) {
        logger.d("video is ready for playback.");
    }

    /** {@inheritDoc} */
    @Override
    public void onSeekCompleted(VideoView videoView) {
    }

    /** {@inheritDoc} */
    @Override
    public void onUnloaded(VideoView videoView) {
        logger.d("video asset unloaded.");
    }

    /**
     * Called when video viewability has changed.
     * @param isViewable Visibility of the video view.
     */
    @Override
    public void onViewableChanged(boolean isViewable) {
        if (isReplayVisible()) {
            // When waiting for a replay, ignore any changes to viewability
            return;
        }

        // Plays only when viewable and either autoplay is on or playback has started before; e.g.
        // without autoPlay, a never-played video that becomes viewable is paused, and any loss of
        // viewability pauses while replay is hidden.
        if (isViewable && (autoPlay || playing)) {
            playVideo();
        } else {
            pauseVideo();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onVolumeChanged(VideoView videoView, final float volume) {
        // The string is formatted only when debug logging is enabled.
        if(Logger.isLogLevelEnabled(Log.DEBUG)) {
            logger.d(String.format("video player volume changed to <%f>", volume));
        }

        // volume is final so the posted runnable can report it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Check for adSession
                if (adSession != null) {
                    try {
                        adSession.a(volume);
                        logger.d("Fired OMSDK volume change event.");
                    } catch (Throwable t) {
                        logger.e("Error occurred firing OMSDK volume change event.", t);
                    }
                }
            }
        });
    }

    /** {@inheritDoc} */
    @Override
    public void release() {
        // The watcher is stopped first so no viewability change calls playVideo during or after
        // the unload; the video is then paused and unloaded.
        if (viewabilityWatcher != null) {
            viewabilityWatcher.stopWatching();
        }

        if (videoView != null) {
            pauseVideo();
            videoView.unload();
        }
    }
}
