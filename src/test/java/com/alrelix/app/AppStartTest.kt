/*
 * Robolectric tests that launch MainActivity and check the React host it builds. With no
 * downloaded bundle, the host runs the APK's own bundle and carries the OTA module. With a bundle
 * stamped for the installed APK, the host points at that file.
 */
package com.alrelix.app

import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import expo.modules.ReactActivityDelegateWrapper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
  @Test
  fun startsReactWithTheOtaModuleAndTheApkBundle() {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    assertEquals(R.style.AppTheme, shadowOf(activity).callGetThemeResId())
    assertEquals(ReleaseLevel.STABLE, DefaultNewArchitectureEntryPoint.releaseLevel)
    val delegate = activity.reactActivityDelegate
    assertTrue(delegate is ReactActivityDelegateWrapper)
    assertEquals("main", delegate.mainComponentName)
    assertTrue(delegate.isFabricEnabled)
    val host = (activity.application as MainApplication).reactHost
    // Null means the host falls back to the bundle shipped inside the APK.
    assertNull(host.jsBundleFilePath)
    // Finding the module under the name JS uses shows that OtaPackage is among the host's
    // packages.
    assertTrue(host.currentReactContext!!.getNativeModule("OtaUpdate") is OtaModule)
  }

  @Test
  fun startsADownloadedBundleInstalledWithItsStamp() {
    val context = RuntimeEnvironment.getApplication()
    // The default stamp is the installed APK's install time, so the loader sees this bundle as
    // matching the APK.
    installBundle(context, "42")
    val bundle = File(context.filesDir, OtaBundleLoader.BUNDLE_FILE)

    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    assertEquals(bundle.absolutePath, (activity.application as MainApplication).reactHost.jsBundleFilePath)
  }
}
