// Stand-in for React Native's ReactActivityDelegate (its runtime cannot load on the JVM): takes
// the ReactHost from the application and starts it for its main component.
package com.facebook.react;

import android.os.Bundle;

public class ReactActivityDelegate {
  private final ReactActivity activity;
  private final String mainComponentName;

  public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
    this.activity = activity;
    this.mainComponentName = mainComponentName;
  }

  public String getMainComponentName() {
    return mainComponentName;
  }

  public boolean isFabricEnabled() {
    return false;
  }

  public ReactHost getReactHost() {
    return ((ReactApplication) activity.getApplication()).getReactHost();
  }

  public void onCreate(Bundle savedInstanceState) {
    getReactHost().start();
  }
}
