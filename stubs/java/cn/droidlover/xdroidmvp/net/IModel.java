/*
 * Stand-in for XDroidMvp (not the library itself), written from the app's calls: marker of a
 * response model.
 */
package cn.droidlover.xdroidmvp.net;

public interface IModel {
}
