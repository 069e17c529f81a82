/*
 * Passes login dialog events to NewMainActivity: password login goes to its presenter, code-login
 * success and failure go to the activity's own handlers, and register does nothing.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import com.dorlaria.ydx.passenger.beta.dialog.LoginDialog2;

class NewMainLoginListener implements LoginDialog2.LoginListener {

    final NewMainActivity activity;

    NewMainLoginListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void register() {
    }

    @Override
    public void login(String userName, String password) {
        activity.getP().login(userName, password);
    }

    @Override
    public void codeLogin() {
        activity.loginSuccess();
    }

    @Override
    public void codeLoginError(String message) {
        activity.errorRemind(message);
    }
}
