/*
 * Stand-in for the Xiaomi push SDK com.xiaomi.mipush.sdk (not served by any registry here), written
 * from the app's callers. There is no push server: registerPush makes a registration id, and the
 * aliases and user accounts are kept in memory for this process (getAllAlias/getAllUserAccount
 * return them). Each call reports its result, as the app's receiver expects, with a broadcast to
 * the app's own package (format in PushMessageReceiver): type "register" with command "register"
 * and arguments [regId]; type "command" with command "set-alias", "unset-alias", "set-account" or
 * "unset-account" and arguments [alias or account]; resultCode 0.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class MiPushClient {

    private static String sRegId;
    private static final Set<String> sAliases = new LinkedHashSet<>();
    private static final Set<String> sAccounts = new LinkedHashSet<>();

    /**
     * appId and appKey are ignored here; the real SDK registers with the push server, which issues
     * the regId.
     */
    public static synchronized void registerPush(Context context, String appId, String appKey) {
        if (sRegId == null) {
            sRegId = UUID.randomUUID().toString().replace("-", "");
        }
        sendResult(context, "register", "register", sRegId);
    }

    public static synchronized void setAlias(Context context, String alias, String category) {
        sAliases.add(alias);
        sendResult(context, "command", "set-alias", alias);
    }

    public static synchronized void unsetAlias(Context context, String alias, String category) {
        sAliases.remove(alias);
        sendResult(context, "command", "unset-alias", alias);
    }

    public static synchronized void setUserAccount(Context context, String userAccount, String category) {
        sAccounts.add(userAccount);
        sendResult(context, "command", "set-account", userAccount);
    }

    public static synchronized void unsetUserAccount(Context context, String userAccount, String category) {
        sAccounts.remove(userAccount);
        sendResult(context, "command", "unset-account", userAccount);
    }

    public static synchronized List<String> getAllAlias(Context context) {
        return new ArrayList<>(sAliases);
    }

    public static synchronized List<String> getAllUserAccount(Context context) {
        return new ArrayList<>(sAccounts);
    }

    // 把命令结果广播给应用自己的接收器
    private static void sendResult(Context context, String type, String command, String argument) {
        Intent intent = new Intent(PushMessageReceiver.ACTION)
                .setPackage(context.getPackageName())
                .putExtra("type", type)
                .putExtra("command", command)
                .putStringArrayListExtra("arguments", new ArrayList<>(Arrays.asList(argument)))
                .putExtra("resultCode", 0L);
        context.sendBroadcast(intent);
    }
}
