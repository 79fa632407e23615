package com.privatix.rosno.crossroads.launcher;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * The host's part: a device gives every installed package its signature, Robolectric gives none,
 * so this package manager signs each package with bytes of its own name.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class SignedPackageManager extends ShadowApplicationPackageManager {

    @Implementation
    @Override
    protected PackageInfo getPackageInfo(final String packageName, final int flags)
            throws PackageManager.NameNotFoundException {
        final PackageInfo info = super.getPackageInfo(packageName, flags);
        // Signatures are added only when asked for and none are set, so an existing signature is
        // kept. The bytes come from the name in the platform's default charset.
        if ((flags & PackageManager.GET_SIGNATURES) != 0 && info.signatures == null) {
            info.signatures = new Signature[] {new Signature(packageName.getBytes())};
        }
        return info;
    }
}
