// Stand-ins for Expo's Android classes, which are built on React Native's runtime and cannot load
// on the JVM.
package expo.modules

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactHost
import com.facebook.react.ReactPackage

/** No Expo module is linked here, so no lifecycle listener waits for these calls. */
object ApplicationLifecycleDispatcher {
  fun onApplicationCreate(application: Application) {}

  fun onConfigurationChanged(application: Application, newConfig: Configuration) {}
}

object ExpoReactHostFactory {
  fun getDefaultReactHost(
    context: Context,
    packageList: List<ReactPackage>,
    jsBundleFilePath: String? = null,
  ): ReactHost = ReactHost(context, packageList, jsBundleFilePath)
}

class ReactActivityDelegateWrapper(
  activity: ReactActivity,
  isNewArchitectureEnabled: Boolean,
  private val delegate: ReactActivityDelegate,
) : ReactActivityDelegate(activity, delegate.mainComponentName) {
  override fun isFabricEnabled() = delegate.isFabricEnabled

  override fun onCreate(savedInstanceState: Bundle?) = delegate.onCreate(savedInstanceState)
}
