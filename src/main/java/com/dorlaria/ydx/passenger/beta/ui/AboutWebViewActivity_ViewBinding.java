/*
 * View binding for AboutWebViewActivity in the ButterKnife layout: the constructor looks up the
 * required views and assigns them to the activity's fields, and wires the refresh label's click to
 * onViewClicked. unbind later clears those fields and the listener, and may run only once.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

public class AboutWebViewActivity_ViewBinding implements Unbinder {
  private AboutWebViewActivity target;

  private View view2131297172;

  @UiThread
  public AboutWebViewActivity_ViewBinding(AboutWebViewActivity target) {
    // Uses the window's decor view as the lookup root, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutWebViewActivity_ViewBinding(final AboutWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    // findRequiredView throws if the id is missing from the layout, with this description naming
    // the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh' and method 'onViewClicked'");
    target.tv_refresh = Utils.castView(view, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
    // Kept only so unbind can detach the click listener.
    view2131297172 = view;
    // The debouncing listener drops rapid repeat taps, so one burst of clicks triggers a single
    // reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutWebViewActivity target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.pb = null;
    target.tv_refresh = null;

    view2131297172.setOnClickListener(null);
    view2131297172 = null;
  }
}
