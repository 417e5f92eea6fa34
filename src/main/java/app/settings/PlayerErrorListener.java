/*
 * Reports every MediaPlayer error as unhandled by returning false, which under the MediaPlayer
 * contract leads to the completion listener being called.
 */
package app.settings;

import android.media.MediaPlayer;

import com.raldetec.holydays.pageSetting.SettingActivity;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        int i = SettingActivity.requestCodeDefault;
        return false;
    }
}
