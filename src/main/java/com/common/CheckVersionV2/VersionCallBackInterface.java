/*
 * Callbacks for CheckVersion: the request outcome first, then the update dialog's buttons.
 */
package com.common.CheckVersionV2;

public interface VersionCallBackInterface {
    void onFail();

    void onSuccess();

    void doSure();

    void doCancel();
}
