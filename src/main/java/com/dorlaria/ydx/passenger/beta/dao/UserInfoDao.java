/*
 * Caches the one signed-in user record from the USER_INFO_BEAN table in a static field and serves
 * its fields to callers. The static initializer loads the cache when the class is first used.
 * Every read accessor checks isLogin first, so each returns null or 0 when nothing is cached or
 * the record's login flag is not set. setUserInfoBean replaces the stored row and reloads the
 * cache, and removeUserInfoBean clears both. The field setters change the cached record in place
 * and then persist it through setUserInfoBean.
 */
package com.dorlaria.ydx.passenger.beta.dao;

import android.text.TextUtils;

import com.dorlaria.ydx.passenger.beta.chat.enity.UserInfoBean;

import java.util.List;

public class UserInfoDao {

    /**
     * Holds the first stored row. It is null after removeUserInfoBean, or when the table has never
     * held a row.
     */
    private static UserInfoBean userInfoBean;

    static {
        // Loads the cache when the class initializes, so the first isLogin call already sees a
        // stored login.
        userInfoBean = getUserInfoBean();
    }

    /**
     * 判断用户登录类
     */
    public static boolean isLogin() {
        if (userInfoBean == null) {
            return false;
        } else {
            if (userInfoBean.isLogin()) {
                return true;
            }
            return false;
        }
    }

    /**
     * Queries all rows and keeps the first. When the table is empty or the query throws, the
     * cached value is kept and returned, so this method never clears the cache.
     */
    public static UserInfoBean getUserInfoBean() {
        try {
            List<UserInfoBean> list = UserInfoBean.findWithQuery(UserInfoBean.class, "SELECT * FROM USER_INFO_BEAN;");
            if (list != null && list.size() > 0) {
                userInfoBean = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfoBean;
    }


    /**
     * The id is stored as text. An empty or non-numeric value such as "12a" yields 0, which is the
     * same result as being logged out.
     */
    public static int getUserInfoUserId() {
        int user_id = 0;
        if (isLogin()) {
            String strUserId = userInfoBean.getUserId();
            if (!TextUtils.isEmpty(strUserId))
                try {
                    user_id = Integer.parseInt(strUserId);
                } catch (NumberFormatException e) {
                }
        }
        return user_id;
    }

    public static String getUserinfoFirstName() {
        String userinfoFirstName = null;
        if (isLogin()) {
            userinfoFirstName = userInfoBean.getFirstName();
        }
        return userinfoFirstName;
    }

    public static String getUserinfoLasttName() {
        String userInfoLastName = null;
        if (isLogin()) {
            userInfoLastName = userInfoBean.getLastName();
        }
        return userInfoLastName;
    }

    public static String getUserInfoHeadImage() {
        String userInfoHeadImage = null;
        if (isLogin()) {
            userInfoHeadImage = userInfoBean.getPhotoPath();
        }
        return userInfoHeadImage;
    }

    public static String getUserInfoCell() {
        String userInfoCell = null;
        if (isLogin()) {
            userInfoCell = userInfoBean.getCell();
        }
        return userInfoCell;
    }

    /**
     * Parses the same way as getUserInfoUserId: 0 when logged out, when the value is empty, or
     * when it is not a number.
     */
    public static int getDispatcherId() {
        int dispatcherId = 0;
        if (isLogin()) {
            String strDispatcherId = userInfoBean.getDispatcherId();
            if (!TextUtils.isEmpty(strDispatcherId))
                try {
                    dispatcherId = Integer.parseInt(strDispatcherId);
                } catch (NumberFormatException e) {
                }
        }
        return dispatcherId;
    }

    /**
     * Parses the service place id with the same fallback to 0.
     */
    public static int getServiceId() {
        int serviceId = 0;
        if (isLogin()) {
            String strServiceId = userInfoBean.getServicePlaceId();
            if (!TextUtils.isEmpty(strServiceId))
                try {
                    serviceId = Integer.parseInt(strServiceId);
                } catch (NumberFormatException e) {
                }
        }
        return serviceId;
    }

    public static String getUserInfoGenderName() {
        String userInfoGenderName = null;
        if (isLogin()) {
            userInfoGenderName = userInfoBean.getGenderName();
        }
        return userInfoGenderName;
    }

    /**
     * Returns 0 when logged out, so a caller cannot tell that case from a stored code of 0.
     */
    public static int getUserInfoGenderCode() {
        int userInfoGenderCode = 0;
        if (isLogin()) {
            userInfoGenderCode = userInfoBean.getGenderCode();
        }
        return userInfoGenderCode;
    }

    public static long getUserInfoDob() {
        long userInfoDob = 0;
        if (isLogin()) {
            userInfoDob = userInfoBean.getDob();
        }
        return userInfoDob;
    }


    /**
     * Keeps exactly one row: it deletes every row, saves the new record, then reloads the cache
     * from the table instead of assigning the argument directly. If any step throws, the exception
     * is only printed and the cache may still hold the older record.
     */
    public static void setUserInfoBean(UserInfoBean userInfoBean_p) {
        try {
            UserInfoBean.deleteAll(UserInfoBean.class);
            userInfoBean_p.save();
            List<UserInfoBean> list = UserInfoBean.findWithQuery(UserInfoBean.class, "SELECT * FROM USER_INFO_BEAN;");
            if (list != null && list.size() > 0) {
                userInfoBean = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears both the table and the cache; isLogin then returns false until setUserInfoBean runs
     * again.
     */
    public static void removeUserInfoBean() {
        try {
            UserInfoBean.deleteAll(UserInfoBean.class);
            userInfoBean = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a cached record, because the record is changed in place and then written back whole
     * through setUserInfoBean. The three setters below follow the same pattern.
     */
    public static void setUserInfoHeadImage(String headImage) {
        userInfoBean.setPhotoPath(headImage);
        setUserInfoBean(userInfoBean);
    }

    public static void setUserInfoTaken(String token) {
        userInfoBean.setToken(token);
        setUserInfoBean(userInfoBean);
    }

    public static void setUserinfoFirstName(String firstName) {
        userInfoBean.setFirstName(firstName);
        setUserInfoBean(userInfoBean);
    }

    public static void setUserinfoLastName(String lastName) {
        userInfoBean.setLastName(lastName);
        setUserInfoBean(userInfoBean);
    }
}
