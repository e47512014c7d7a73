/*
 * Two callbacks, one for going to the background and one for returning.
 */
package com.brirevio.bqchble.comminterface;

public interface IBackForeground {
    void back();
    void foreground();
}
