/*
 * Copies a UserInfo model into a fresh UserInfoBean marked as logged in and hands it to
 * UserInfoDao for storage; a null user stores nothing.
 */
package com.dorlaria.ydx.passenger.beta.util;

import com.dorlaria.ydx.passenger.beta.chat.enity.UserInfoBean;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.model.UserInfo;

/**
 * 乘客端app
 *	程序功能实现：
 * 	可以设置一些通用的全局用到的内容，目前只添加了用户信息
 */
public class PassengerUtils {

	/**
	 * 设置用户信息
	 * **/
	public static void setUserInfo(UserInfo user) {
		UserInfoBean userInfo = new UserInfoBean();
		if(null != user){
			userInfo.setUserId(user.getId()+"");
			userInfo.setFirstName(user.getFirstName());
			userInfo.setLastName(user.getLastName());
			userInfo.setCell(user.getCell());
			userInfo.setPhotoPath(user.getPhotoPath());
			// Gender and dispatcher are optional and their fields stay unset when absent; the
			// service place id is read only through a non-null dispatcher.
			if(user.getGender() != null){
				userInfo.setGenderName(user.getGender().getGenderName());
				userInfo.setGenderCode(user.getGender().getGenderCode());
			}
			userInfo.setDob(user.getDob());
			userInfo.setLogin(true);
			if(user.getDispatcher() != null){
				userInfo.setDispatcherId(user.getDispatcher().getId()+"");
			}
			if(user.getDispatcher() != null && user.getDispatcher().getServicePlace() != null){
				userInfo.setServicePlaceId(user.getDispatcher().getServicePlace().getId()+"");
			}

			//设置用户信息
			UserInfoDao.setUserInfoBean(userInfo);
		}
	}

}
