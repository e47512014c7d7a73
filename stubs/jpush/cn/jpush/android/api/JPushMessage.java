package cn.jpush.android.api;

/*
 * Stand-in for JPush's cn.jpush.android.api.JPushMessage: the result of an alias or tag operation that
 * the JPushInterface stand-in hands to JPushMessageReceiver.onAliasOperatorResult / onTagOperatorResult.
 */

import java.util.Set;

public class JPushMessage {

    private final String alias;
    private final Set<String> tags;
    private final int errorCode;
    private final int sequence;

    public JPushMessage(String alias, Set<String> tags, int errorCode, int sequence) {
        this.alias = alias;
        this.tags = tags;
        this.errorCode = errorCode;
        this.sequence = sequence;
    }

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }

    /** 0为成功 */
    public int getErrorCode() {
        return errorCode;
    }

    /** 调用接口时传入的sequence */
    public int getSequence() {
        return sequence;
    }

    @Override
    public String toString() {
        return "JPushMessage{alias='" + alias + "', tags=" + tags + ", errorCode=" + errorCode + ", sequence=" + sequence + "}";
    }
}
