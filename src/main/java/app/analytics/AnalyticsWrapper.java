/*
 * Thin facade over a single x2_2 delegate. Each instance method forwards its arguments unchanged
 * to one delegate method and returns that method's result, adding no checks or state of its own.
 * The delegate is fixed at construction, so every call on one wrapper reaches the same x2_2
 * instance.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.measurement.EventListenerBase;

import com.google.android.gms.internal.measurement.x2_2;

import java.util.List;
import java.util.Map;

public class AnalyticsWrapper {

  private final x2_2 delegate;

  public AnalyticsWrapper(x2_2 delegate) {
    this.delegate = delegate;
  }

  public interface EventListener extends EventListenerBase {
  }

  /**
   * Passes all five arguments to the static x2_2.u and returns what r() yields on its result; the
   * constructor is not used on this path.
   */
  public static AnalyticsWrapper create(Context context, String first, String second,String third,Bundle bundle) {
    return x2_2.u(context,first,second,third,bundle).r();
  }

  public void endAdUnitExposure(String name) {
    delegate.G(name);
  }

  public void logEvent(String name, String key,Bundle bundle) {
    delegate.H(name,key,bundle);
  }

  public void beginAdUnitExposure(String name) {
    delegate.I(name);
  }

  public long getTimestamp() {
    return delegate.p();
  }

  public String getAppId() {
    return delegate.x();
  }

  public String getAppName() {
    return delegate.w();
  }

  public List<Bundle> getConditionalUserProperties(String first, String second) {
    return delegate.B(first,second);
  }

  public String getAppInstanceId() {
    return delegate.y();
  }

  public String getCurrentScreenName() {
    return delegate.z();
  }

  public String getGmpAppId() {
    return delegate.A();
  }

  public int getMaxUserProperties(String name) {
    return delegate.o(name);
  }

  public Map<String, Object> getUserProperties(String first,String second,boolean flag) {
    return delegate.C(first,second,flag);
  }

  public void setConditionalUserProperty(String first,String second,Bundle bundle) {
    delegate.K(first,second,bundle);
  }

  public void addEventParameters(Bundle bundle) {
    // Shares delegate.q with getValidatedEventParameters, passing false and discarding the
    // returned Bundle.
    delegate.q(bundle,false);
  }

  public Bundle getValidatedEventParameters(Bundle bundle) {
    // Makes the same call as addEventParameters but passes true, and returns the resulting Bundle
    // to the caller.
    return delegate.q(bundle,true);
  }

  public void registerListener(EventListener listener) {
    delegate.b(listener);
  }

  public void setConsent(Bundle bundle) {
    delegate.c(bundle);
  }

  public void setDefaultConsent(Bundle bundle) {
    delegate.d(bundle);
  }

  public void setCurrentScreen(Activity activity,String first,String second) {
    delegate.e(activity,first,second);
  }

  public void setUserProperty(String first,String second,Object value) {
    // The fourth argument is always true here, so callers cannot choose it.
    delegate.g(first,second,value,true);
  }

  public final void setDataCollectionEnabled(boolean enabled) {
    delegate.f(enabled);
  }
}
