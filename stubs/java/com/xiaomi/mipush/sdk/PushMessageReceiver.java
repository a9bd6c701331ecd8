/*
 * Stand-in for the Xiaomi push SDK com.xiaomi.mipush.sdk (not served by any registry here), written
 * from the app's callers: a BroadcastReceiver that turns a push broadcast into a callback. The app's
 * subclass overrides the callbacks it wants; all do nothing by default.
 *
 * Broadcast format (there is no push server here: MiPushClient sends the command results itself,
 * and tests send messages the same way):
 *   action  ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE" (the receiver's intent-filter in the
 *           manifest must list it; MiPushClient sends it to the app's own package)
 *   "type"  one of
 *           "passthrough" -> onReceivePassThroughMessage(Context, MiPushMessage)
 *           "arrived"     -> onNotificationMessageArrived(Context, MiPushMessage)
 *           "clicked"     -> onNotificationMessageClicked(Context, MiPushMessage)
 *           "message"     -> onReceiveMessage(Context, MiPushMessage)
 *           "register"    -> onReceiveRegisterResult(Context, MiPushCommandMessage)
 *           "command"     -> onCommandResult(Context, MiPushCommandMessage)
 *   message types: String extras "content", "topic", "alias"; every other String extra goes into
 *           getExtra() under its own name (so the "data" extra is getExtra().get("data")).
 *   command types: String "command", ArrayList<String> "arguments" (putStringArrayListExtra),
 *           long "resultCode" (0 = success; missing = 0), String "reason".
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Dispatching on a type extra is this stub's own format; the SDK's receiver is fed by its
        // push service, not by these extras.
        String type = intent.getStringExtra("type");
        if ("register".equals(type) || "command".equals(type)) {
            ArrayList<String> arguments = intent.getStringArrayListExtra("arguments");
            MiPushCommandMessage message = new MiPushCommandMessage(intent.getStringExtra("command"),
                    arguments != null ? arguments : new ArrayList<String>(),
                    intent.getLongExtra("resultCode", 0L), intent.getStringExtra("reason"));
            if ("register".equals(type)) {
                onReceiveRegisterResult(context, message);
            } else {
                onCommandResult(context, message);
            }
            return;
        }
        // 其余字符串附加字段都放进 extra
        Map<String, String> extra = new HashMap<>();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String && !key.equals("type") && !key.equals("content")
                        && !key.equals("topic") && !key.equals("alias")) {
                    extra.put(key, (String) value);
                }
            }
        }
        MiPushMessage message = new MiPushMessage(intent.getStringExtra("content"),
                intent.getStringExtra("topic"), intent.getStringExtra("alias"), extra);
        if ("passthrough".equals(type)) {
            onReceivePassThroughMessage(context, message);
        } else if ("arrived".equals(type)) {
            onNotificationMessageArrived(context, message);
        } else if ("clicked".equals(type)) {
            onNotificationMessageClicked(context, message);
        } else if ("message".equals(type)) {
            onReceiveMessage(context, message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
