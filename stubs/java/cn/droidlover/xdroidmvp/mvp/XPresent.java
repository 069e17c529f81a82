/*
 * Stand-in for XDroidMvp (not the library itself), written from the app's calls: a presenter
 * holding its view while attached.
 */
package cn.droidlover.xdroidmvp.mvp;

public class XPresent<V extends IView> implements IPresent<V> {

    private V v;

    @Override
    public void attachV(V view) {
        v = view;
    }

    @Override
    public void detachV() {
        v = null;
    }

    /** The attached view, or null once the screen has been destroyed. */
    protected V getV() {
        return v;
    }
}
