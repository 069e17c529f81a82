/*
 * Realm passes the stored and new schema versions to migrate; with an empty body every upgrade
 * step changes nothing.
 */
package com.dorlaria.ydx.passenger.beta.other;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Realm 版本迁移（当前 schemaVersion 为 2）。
 * 库中只有搜索/城市历史记录，表结构由模型类生成，各版本间没有需要转换的字段。
 */
public class CustomMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

    }
}
