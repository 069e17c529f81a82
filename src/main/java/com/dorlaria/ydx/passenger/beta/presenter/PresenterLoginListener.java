/*
 * Adapts login dialog callbacks to the charter presenter: password login goes to loginSec, code
 * login success to loginSuccess, and code errors to errorRemind, while registration does nothing.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import com.dorlaria.ydx.passenger.beta.dialog.LoginDialog2;

class PresenterLoginListener implements LoginDialog2.LoginListener {
    private final HourlyCharteredCarPresenter presenter;

    PresenterLoginListener(HourlyCharteredCarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void login(String phoneNumber, String pwd) {
        presenter.loginSec(phoneNumber,pwd);
    }

    @Override
    public void codeLogin() {
        presenter.loginSuccess();
    }

    @Override
    public void codeLoginError(String code) {
        presenter.errorRemind(code);
    }

    @Override
    public void register() {
    }
}
