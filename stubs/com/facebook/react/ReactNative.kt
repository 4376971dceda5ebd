// Stand-ins for React Native's application-side classes (its runtime cannot load on the JVM): the
// ReactHost keeps the packages and the JS bundle path, and once started holds a context with the
// native modules of every package, found by name as JS finds them.
package com.facebook.react

import android.app.Application
import android.content.Context
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.uimanager.ViewManager

interface ReactApplication {
  val reactHost: ReactHost
}

interface ReactPackage {
  fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule>

  fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<in Nothing, in Nothing>>
}

/** Autolinking's output: no linked library is here, so it lists none. */
class PackageList(application: Application) {
  val packages: ArrayList<ReactPackage> = ArrayList()
}

/** The JS bundle at [jsBundleFilePath] is loaded; null means the APK's own bundle. */
class ReactHost(
  private val context: Context,
  private val packages: List<ReactPackage>,
  val jsBundleFilePath: String?,
) {
  var currentReactContext: ReactApplicationContext? = null
    private set

  /**
   * This builds the context at once, while React Native starts in the background and returns a
   * task.
   */
  fun start() {
    if (currentReactContext != null) return
    val reactContext = ReactApplicationContext(context)
    packages.flatMap { it.createNativeModules(reactContext) }
      .associateByTo(reactContext.nativeModules) { it.getName() }
    currentReactContext = reactContext
  }
}

object ReactNativeApplicationEntryPoint {
  fun loadReactNative(context: Context) {
    DefaultNewArchitectureEntryPoint.fabricEnabled = true
  }
}
