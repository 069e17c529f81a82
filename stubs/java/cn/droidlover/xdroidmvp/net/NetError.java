/*
 * Stand-in for XDroidMvp (not the library itself), written from the app's calls: a failed
 * request with its kind.
 */
package cn.droidlover.xdroidmvp.net;

public class NetError extends Exception {

    public static final int ParseError = 0;
    public static final int NoConnectError = 1;
    public static final int OtherError = 5;

    private final int type;

    public NetError(Throwable exception, int type) {
        super(exception);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
