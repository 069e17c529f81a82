package com.dorlaria.ydx.passenger.beta.event;

/**
 * 类的功效: 修改头像上传事件EventBus类。
 */
public class UploadHeadEvent {
}
