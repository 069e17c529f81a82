/*
 * Payload of one passenger chat message, which ChatActivity.sendMsg serializes to JSON.
 */
package com.dorlaria.ydx.passenger.beta.chat.enity;

/**
 * stomp发送乘客信息的实体类
 */
public class StompChatModel {

    public Boolean audio; //消息是否是语音

    public String message; //文本内容或语音文件地址

    public String orderNo; //发送消息的订单号
}
