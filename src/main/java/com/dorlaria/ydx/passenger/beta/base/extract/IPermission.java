package com.dorlaria.ydx.passenger.beta.base.extract;

/**
 * Each method receives one permission name and is called once per requested permission.
 */
public interface IPermission {
    /**
     * 允许该权限
     *
     * @param permission
     */
    public void permissionsGranted(String permission);

    /**
     * 拒绝权限，并没有不在提醒
     *
     * @param permission
     */
    public void permissionsDeniedRemindAgain(String permission);

    /**
     * 拒绝权限，无法在提醒
     * @param permission
     */
    public void permissionsDenied(String permission);

}
