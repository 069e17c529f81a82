/*
 * Stand-in for XDroidMvp (not the library itself), written from the app's calls: a subscriber
 * that turns a stream error into a NetError and hands it to onFail.
 */
package cn.droidlover.xdroidmvp.net;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;

import io.reactivex.subscribers.ResourceSubscriber;

public abstract class ApiSubscriber<T extends IModel> extends ResourceSubscriber<T> {

    @Override
    public void onError(Throwable e) {
        NetError error;
        if (e instanceof NetError) {
            error = (NetError) e;
        } else if (e instanceof IOException) {
            error = new NetError(e, NetError.NoConnectError);
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            error = new NetError(e, NetError.ParseError);
        } else {
            error = new NetError(e, NetError.OtherError);
        }
        onFail(error);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onFail(NetError error);
}
