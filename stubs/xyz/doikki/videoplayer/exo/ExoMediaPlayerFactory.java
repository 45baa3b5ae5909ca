/*
 * Stand-in for DKPlayer's player-exo factory, whose ExoPlayer isn't served: it hands on to the
 * served dkplayer-java's Android MediaPlayer, the player the ad SDK keeps when Exo is absent.
 */
package xyz.doikki.videoplayer.exo;

import android.content.Context;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;

public class ExoMediaPlayerFactory extends PlayerFactory<AndroidMediaPlayer> {
    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }

    @Override
    public AndroidMediaPlayer createPlayer(Context context) {
        // Builds Android's MediaPlayer here; the real factory builds an ExoPlayer one.
        return new AndroidMediaPlayer(context);
    }
}
