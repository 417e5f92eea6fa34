/*
 * Starts playback as soon as a MediaPlayer finishes preparing.
 */
package app.settings;

import android.media.MediaPlayer;

import com.raldetec.holydays.pageSetting.SettingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final SettingActivity activity;

    public PlayerPreparedListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // This starts the activity's mediaPlayer field rather than the mp argument, and it throws
        // if that field is null when preparation ends.
        MediaPlayer mediaPlayer = this.activity.mediaPlayer;
        Intrinsics.checkNotNull(mediaPlayer);
        mediaPlayer.start();
    }
}
