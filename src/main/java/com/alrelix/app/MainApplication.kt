/*
 * Boots React Native for the app process. onCreate sets the new-architecture release level, loads
 * React Native and notifies Expo's lifecycle dispatcher. The React host is built lazily on first
 * access, from the autolinked packages plus OtaPackage and a JS bundle path chosen by
 * OtaBundleLoader. Because the host is lazy, the bundle decision, including its launch-attempt
 * bookkeeping, runs at most once per process.
 */
package com.alrelix.app

import android.app.Application
import android.content.res.Configuration
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeApplicationEntryPoint.loadReactNative
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import expo.modules.ApplicationLifecycleDispatcher
import expo.modules.ExpoReactHostFactory

class MainApplication : Application(), ReactApplication {

  override val reactHost: ReactHost by lazy {
    // The OTA bundle file path, or null to load the bundle shipped in the APK.
    ExpoReactHostFactory.getDefaultReactHost(
      context = applicationContext,
      packageList =
        PackageList(this).packages.apply {
          add(OtaPackage())
        },
      jsBundleFilePath = OtaBundleLoader.resolveBundlePath(applicationContext),
    )
  }

  override fun onCreate() {
    super.onCreate()
    // Pick the React Native release level, falling back to STABLE
    DefaultNewArchitectureEntryPoint.releaseLevel =
      try {
        // "stable".uppercase() yields "STABLE", so the catch branch is reached only if the enum
        // has no constant by that name.
        ReleaseLevel.valueOf("stable".uppercase())
      } catch (e: IllegalArgumentException) {
        ReleaseLevel.STABLE
      }
    loadReactNative(this)
    ApplicationLifecycleDispatcher.onApplicationCreate(this)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    ApplicationLifecycleDispatcher.onConfigurationChanged(this, newConfig)
  }
}
