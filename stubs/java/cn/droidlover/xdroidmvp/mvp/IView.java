/*
 * Stand-in for XDroidMvp (not the library itself), written from the app's calls: the hooks a
 * screen implements. newP() is declared here with an unbounded P so that raw screens can return
 * Object from it.
 */
package cn.droidlover.xdroidmvp.mvp;

import android.os.Bundle;
import android.view.View;

public interface IView<P> {

    void bindUI(View rootView);

    int getLayoutId();

    void initData(Bundle savedInstanceState);

    P newP();

    boolean useEventBus();
}
