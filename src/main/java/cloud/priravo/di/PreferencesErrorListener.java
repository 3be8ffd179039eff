/*
 * Receives exceptions raised inside the BinaryPreferences store built by ProxiModule. The handler
 * only logs each one to the SDK log with a fixed prefix.
 */
package cloud.priravo.di;

import cloud.priravo.sdk.SdkLog;

import com.ironz.binaryprefs.event.ExceptionHandler;

class PreferencesErrorListener implements ExceptionHandler {

    final ProxiModule module;

    PreferencesErrorListener(ProxiModule module) {
        this.module = module;
    }

    @Override
    public void handle(Exception e) {
        SdkLog.instance.logException("Exception thrown while using BinaryPreferences ", e);
    }
}
