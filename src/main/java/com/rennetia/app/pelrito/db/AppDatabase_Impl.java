package com.rennetia.app.pelrito.db;

import com.rennetia.app.pelrito.RBApplication;

import app.download.db.ComponentHolder;
import data.SharedLock;

import render.text.HttpDownloadConnection;

import dbhelper.OpenHelper;

import app.download.DownloadDispatcher;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import roomdb.TableChangeTracker;

import sqlite.SqliteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
    public volatile ComponentHolder downloadFileDao;

    @Override
    public final OpenHelper createOpenHelper(HttpDownloadConnection config) {
        com.facebook.imagepipeline.cache.e_2 openHelperCallback = new com.facebook.imagepipeline.cache.e_2(config, new DownloadDispatcher(this));
        // The helper's context is taken from config.headers, which must hold the RBApplication or
        // this cast fails.
        RBApplication application = (RBApplication) config.headers;
        // The file name fixes which database is opened; changing it opens a different, empty one.
        return new SqliteOpenHelper(application, "app_db", openHelperCallback);
    }

    @Override
    public final TableChangeTracker createInvalidationTracker() {
        // Only the down_file_info table is tracked for invalidation.
        return new TableChangeTracker(this, new HashMap(0), new HashMap(0), "down_file_info");
    }

    @Override
    public final ComponentHolder getDownloadFileDao() {
        // The field is volatile, so the unlocked read sees a fully built holder; the lock makes
        // sure only one is ever created.
        if (downloadFileDao != null) {
            return downloadFileDao;
        }
        synchronized (this) {
            if (downloadFileDao == null) {
                downloadFileDao = new ComponentHolder(this);
            }
            return downloadFileDao;
        }
    }

    @Override
    public final List getAutoMigrations(Map map) {
        return Arrays.asList(new SharedLock[0]);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(ComponentHolder.class, Collections.emptyList());
        return hashMap;
    }
}
