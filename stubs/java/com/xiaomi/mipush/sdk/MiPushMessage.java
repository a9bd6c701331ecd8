/*
 * Stand-in for the Xiaomi push SDK com.xiaomi.mipush.sdk (not served by any registry here), written
 * from the app's callers: one push message, built by PushMessageReceiver from a broadcast (see the
 * format there).
 */
package com.xiaomi.mipush.sdk;

import java.util.Map;

/**
 * Four fields only; the SDK also gives messageId, title, description.
 */
public class MiPushMessage {

    private final String content;
    private final String topic;
    private final String alias;
    private final Map<String, String> extra;

    MiPushMessage(String content, String topic, String alias, Map<String, String> extra) {
        this.content = content;
        this.topic = topic;
        this.alias = alias;
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", topic=" + topic + ", alias=" + alias
                + ", extra=" + extra + "}";
    }
}
