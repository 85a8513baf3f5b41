/* Stand-in for TodayStepCounter (com.today.step.lib): only the members this app calls. */
package com.today.step.lib;

import android.content.BroadcastReceiver;

/**
 * The receiver told when the step notification is tapped; the app's subclass handles onReceive.
 */
public abstract class BaseClickBroadcast extends BroadcastReceiver {
}
