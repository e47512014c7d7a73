/*
 * Holds a pushed message's time and title as two independent strings.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe:   Message
 ***********************************/
public class Message  implements Serializable{
    /**
     * 1	消息推送时间
     */
    private String messagePushDate;
    /**
     * 2	消息推送标题
     */
    private String messageTitle;

    /**
     * Returns the push time exactly as set, and because nothing is parsed, sorting messages by
     * this value compares text, not instants.
     */
    public String getMessagePushDate() {
        return messagePushDate;
    }

    public void setMessagePushDate(String messagePushDate) {
        this.messagePushDate = messagePushDate;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }
}
