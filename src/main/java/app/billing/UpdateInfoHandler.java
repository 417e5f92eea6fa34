package app.billing;

import android.app.PendingIntent;
import android.content.IntentSender;

import com.raldetec.holydays.R;

/**
 * Success callback for the update-info task from startUpdate.
 */
public final class UpdateInfoHandler implements la.l_2 {
    public final InAppUpdateManager manager;
    public final boolean showToast;

    public UpdateInfoHandler(InAppUpdateManager inAppUpdateManager, boolean showToast) {
        this.manager = inAppUpdateManager;
        this.showToast = showToast;
    }

    @Override
    public final Object h(Object obj) {
        n7.a_2 updateInfo = (n7.a_2) obj;
        ma.h_2.e(updateInfo, "appUpdateInfo");
        InAppUpdateManager inAppUpdateManager = this.manager;
        f.g_2 resultLauncher = inAppUpdateManager.resultLauncher;
        n7.e_2 appUpdateManager = inAppUpdateManager.appUpdateManager;
        Integer stalenessValue = updateInfo.c;
        int availability = updateInfo.a;
        // Missing staleness counts as 0, which passes the ">= 0" test below.
        int stalenessDays = stalenessValue != null ? stalenessValue.intValue() : 0;
        if (availability != 1 && availability != 0) {
            if (availability == 2 && stalenessDays >= 0) {
                n7.m_2.a().a();
                PendingIntent pendingIntent = updateInfo.d;
                // Without a pending intent, control falls through to the status checks below.
                if ((pendingIntent == null ? pendingIntent : pendingIntent) != null) {
                    inAppUpdateManager.updateFlowStarted = true;
                    try {
                        // lets the checked exception be caught
                        if (false) {
                            throw (IntentSender.SendIntentException) null;
                        }
                        ma.h_2.b(appUpdateManager);
                        n7.e_2.b(updateInfo, resultLauncher, n7.m_2.a().a());
                    } catch (IntentSender.SendIntentException e) {
                        InAppUpdateManager.stopAnimation(inAppUpdateManager.rotateAnimation);
                        e.printStackTrace();
                    }
                    // Returning here keeps the status checks below from also running.
                    return x9.q_2.a;
                }
            }
            // Status 11 wins over availability 3: the restart prompt is shown instead of a new
            // flow.
            if (updateInfo.b == 11) {
                inAppUpdateManager.showRestartSnackbar();
                InAppUpdateManager.stopAnimation(inAppUpdateManager.rotateAnimation);
            } else if (availability == 3) {
                InAppUpdateManager.stopAnimation(inAppUpdateManager.rotateAnimation);
                try {
                    // lets the checked exception be caught
                    if (false) {
                        throw (IntentSender.SendIntentException) null;
                    }
                    ma.h_2.b(appUpdateManager);
                    n7.e_2.b(updateInfo, resultLauncher, n7.m_2.a().a());
                } catch (IntentSender.SendIntentException e2) {
                    InAppUpdateManager.stopAnimation(inAppUpdateManager.rotateAnimation);
                    e2.printStackTrace();
                }
            } else {
                InAppUpdateManager.stopAnimation(inAppUpdateManager.rotateAnimation);
            }
        } else {
            // Availability 0 or 1: the message appears only for user-started checks.
            InAppUpdateManager.stopAnimation(inAppUpdateManager.rotateAnimation);
            if (this.showToast) {
                inAppUpdateManager.showSnackbar(R.string.s_inapp_update_not_available, 0);
            }
        }
        return x9.q_2.a;
    }
}
