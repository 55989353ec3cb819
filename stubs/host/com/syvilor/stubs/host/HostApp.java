/*
 * The host's part of starting the app on Robolectric: before SyviLorApp.onCreate runs, the device
 * stand-in switches the phone's Bluetooth adapter on and lets a SyviLor logger advertise, as a
 * phone with Bluetooth on and a logger nearby would be. Everything else is the app's own onCreate.
 */
package com.syvilor.stubs.host;

import android.os.Environment;

import com.syvilor.stubs.device.SyviLorDevice;
import com.syvilor.syvilor.SyviLorApp;

import org.robolectric.shadows.ShadowEnvironment;

public class HostApp extends SyviLorApp {
    /** The logger in range of this phone. */
    public static SyviLorDevice logger;

    @Override
    public void onCreate() {
        // As on a phone, the public folders (Download, ...) lie in the external storage directory.
        ShadowEnvironment.setExternalStoragePublicDirectory(
                Environment.getExternalStorageDirectory().toPath());
        logger = SyviLorDevice.install(this);
        super.onCreate();
    }
}
