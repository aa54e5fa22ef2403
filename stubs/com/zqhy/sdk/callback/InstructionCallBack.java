/* Stand-in for the channel SDK's instruction dialog callback. */
package com.zqhy.sdk.callback;

public interface InstructionCallBack {
    void onInstructionSuccess();

    void onInstructionFailure(String message);

    void onInstructionCancel();
}
