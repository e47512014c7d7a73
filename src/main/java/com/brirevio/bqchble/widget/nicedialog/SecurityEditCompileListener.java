/*
 * Receives the complete four-character code once the input field fills.
 */
package com.brirevio.bqchble.widget.nicedialog;

/**
 * 操作码输满 4 位时回调
 */
public interface SecurityEditCompileListener {
    void onNumCompleted(String num);
}
