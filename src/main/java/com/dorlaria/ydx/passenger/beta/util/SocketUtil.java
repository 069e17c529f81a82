/*
 * Parses a socket message into a SocketModel with GsonUtils only for type 1207; every other type
 * returns null.
 */
package com.dorlaria.ydx.passenger.beta.util;

import com.dorlaria.ydx.passenger.beta.model.socket.SocketModel;

public class SocketUtil {

    public static<T> SocketModel<T> getResponse(String msg , int type) {
        switch (type){
            case 1207://认证登陆
                return GsonUtils.jsonToBean(msg , SocketModel.class);
            default:break;
        }
        return null;
    }
}
