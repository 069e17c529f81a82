/*
 * Stand-in for XDroidMvp (not the library itself), written from the app's calls: the base
 * screen. onCreate sets the layout of getLayoutId(), binds the views (ButterKnife) through
 * bindUI(null), then calls initData. The presenter comes lazily from newP() and is attached to
 * this screen; streams composed with bindToLifecycle() end when the screen is destroyed.
 */
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.tbruyelle.rxpermissions2.RxPermissions;

import org.reactivestreams.Publisher;

import butterknife.ButterKnife;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.processors.BehaviorProcessor;

public abstract class XActivity<P extends IPresent> extends AppCompatActivity implements IView<P> {

    protected Activity context;
    private P p;
    private RxPermissions rxPermissions;
    private final BehaviorProcessor<Boolean> destroyed = BehaviorProcessor.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        bindUI(null);
        initData(savedInstanceState);
    }

    @Override
    public void bindUI(View rootView) {
        ButterKnife.bind(this);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @SuppressWarnings("unchecked")
    public P getP() {
        if (p == null) {
            p = newP();
            if (p != null) {
                p.attachV(this);
            }
        }
        return p;
    }

    public <T> FlowableTransformer<T, T> bindToLifecycle() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.takeUntil(destroyed.filter(d -> d));
            }
        };
    }

    protected RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        return rxPermissions;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed.onNext(true);
        if (p != null) {
            p.detachV();
        }
        p = null;
    }
}
