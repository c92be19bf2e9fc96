/*
 * Holds a receiver for the system CLOSE_SYSTEM_DIALOGS broadcast together with a callback, and
 * turns the broadcast's "reason" extra into ButtonService actions. The receiver reads mCallBack
 * from its manager on each broadcast, so the callback can be set or cleared after the receiver is
 * created. mCallBack must be a ButtonService.HomePressListener, because it is cast to that type.
 */
package app.navigation.packs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import app.navigation.navigationanimation.ButtonService;

public class HomeKeyReceiverManager {
    public NavigationCallback mCallBack;
    public Context mContext;
    public SystemDialogReceiver mReceiver;
    public IntentFilter mFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");

    public HomeKeyReceiverManager(Context context) {
        this.mContext = context;
    }

    public class SystemDialogReceiver extends BroadcastReceiver {

        public final HomeKeyReceiverManager manager;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("hg", "onReceive:" + action);
            if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String stringExtra = intent.getStringExtra("reason");
                // Broadcasts with no reason, or that arrive while mCallBack is null, are ignored.
                if (stringExtra != null) {
                    Log.e("hg", "action:" + action + ",reason:" + stringExtra);
                    if (this.manager.mCallBack != null) {
                        // "homekey" and "voiceinteraction" both call onHomePressed. "recentapps"
                        // plays the "default" animation when anim_press is "0" (which is also its
                        // default) or "2". "assist" and any other reason do nothing.
                        if (stringExtra.equals("homekey")) {
                            ((ButtonService.HomePressListener) this.manager.mCallBack).onHomePressed();
                        } else if (!stringExtra.equals("voiceinteraction")) {
                            if (!stringExtra.equals("assist") && stringExtra.equals("recentapps")) {
                                ButtonService.HomePressListener downBlock = (ButtonService.HomePressListener) this.manager.mCallBack;

                                Log.e("home", "long pressed");
                                String string = downBlock.service.preferences.getString("anim_press", "0");
                                if (string.equals("0") || string.equals("2")) {
                                    downBlock.service.playAnimation("default");
                                }
                            }
                        } else {
                            ((ButtonService.HomePressListener) this.manager.mCallBack).onHomePressed();
                        }
                    }
                }
            }
        }

        public SystemDialogReceiver(HomeKeyReceiverManager homeKeyReceiverManager) {
            this.manager = homeKeyReceiverManager;
        }
    }
}
