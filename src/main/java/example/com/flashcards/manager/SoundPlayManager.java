package example.com.flashcards.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays sounds with MediaPlayer and tells the listener when each one ends. A sound that is missing
 * or cannot be played counts as ended at once.
 */
public class SoundPlayManager {

    private Context mContext;
    private List<MediaPlayer> mPlayers = new ArrayList<>();

    public SoundPlayManager(Context context) {
        mContext = context;
    }

    public void playSound(int rawId, OnPlaybackEndListener listener) {
        play(MediaPlayer.create(mContext, rawId), listener);
    }

    public void playSound(File file, OnPlaybackEndListener listener) {
        play(MediaPlayer.create(mContext, Uri.fromFile(file)), listener);
    }

    /**
     * MediaPlayer.create returns null when the source is missing or cannot be prepared.
     */
    private void play(MediaPlayer player, final OnPlaybackEndListener listener) {
        if (player == null) {
            listener.onPlaybackEnded();
            return;
        }
        mPlayers.add(player);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mPlayers.remove(mp);
                mp.release();
                listener.onPlaybackEnded();
            }
        });
        player.start();
    }

    public void stopAllSounds() {
        for (MediaPlayer player : mPlayers) {
            player.stop();
            player.release();
        }
        mPlayers.clear();
    }

    public interface OnPlaybackEndListener {
        void onPlaybackEnded();
    }
}
