/*
 * Exposes exactly one native module, OtaModule, to React Native and no view managers.
 */
package com.alrelix.app

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/** Registers the "OtaUpdate" native module with React Native. */
class OtaPackage : ReactPackage {
  /**
   * A fresh OtaModule is built for each React context the host creates, tied to that context.
   */
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(OtaModule(reactContext))

  override fun createViewManagers(
    reactContext: ReactApplicationContext
  ): List<ViewManager<in Nothing, in Nothing>> = emptyList()
}
