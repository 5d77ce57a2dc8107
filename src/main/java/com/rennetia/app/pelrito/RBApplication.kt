@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.rennetia.app.pelrito

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.room.RoomDatabase

import com.cyrivia.download.DownloadGlobal
import com.cyrivia.download.DownloaderConfig
import com.cyrivia.download.IDownloader
import com.rennetia.app.pelrito.db.AppDatabase
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.cache.MemoryCacheParams
import com.facebook.imagepipeline.cache.o_2
import com.facebook.imagepipeline.core.DownsampleMode
import com.facebook.imagepipeline.nativecode.c_2
import com.google.firebase.analytics.FirebaseAnalytics

import supplier.BitmapCacheSupplier
import app.core.CoreContext
import app.download.db.ComponentHolder
import app.download.list.DownloadManager
import app.media.util.MediaUtils

import disk.DiskCacheConfig
import disk.DiskCacheConfigBuilder

import pipeline.ImagePipelineConfig
import pipeline.ImagePipelineConfigBuilder
import pipeline.ImagePipelineFactory

import java.io.File
import java.lang.reflect.InvocationTargetException
import java.util.ArrayDeque
import java.util.BitSet
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

import kotlin.math.min

import executor.IoExecutors
import logging.FLogger
import logging.LoggerHolder

import sqlite.OpenHelperFactory

import text.StringUtil

import failure.NativeLoadFailure

import migration.MigrationContainer

import config.DatabaseConfiguration

import trace.FrescoTrace

import helper.AutoClosingOpenHelper
import helper.CopyOpenHelper

import events.AnalyticsEvents

import firebase.Analytics
import firebase.FirebaseApp

import analytics.FirebaseAnalyticsHolder

class RBApplication : Application()
{
    override fun onCreate() {
        super.onCreate()
        Log.i("SampleDev::RB::Application", "onCreate...")
        Log.i("SampleDev::AppGlobal", "APP GLOBAL INIT ...")

        //MediaUtils Initialize
        MediaUtils.appContext = this

        val handle = Handler(Looper.getMainLooper())
        val globalContext = MediaUtils.appContext
        // This must be set before the downloader setup, which reads MediaUtils.coreContext.
        MediaUtils.coreContext = CoreContext(globalContext, handle, globalContext.resources)

        // Image pipeline configuration
        val config: ImagePipelineConfig
        c_2.b = this
        val migiconfigBuilder = ImagePipelineConfigBuilder(this)
        migiconfigBuilder.downsampleMode = DownsampleMode.ALWAYS
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha.
        migiconfigBuilder.bitmapConfig = Bitmap.Config.RGB_565
        // The cache size is the smaller of the max heap and 134217728 bytes (128 × 1024 × 1024 =
        // 128 MiB). With a 96 MiB heap it is 96 MiB. The value is at most 2^27, so toInt() cannot
        // overflow. The last argument is 5 minutes, or 300000 ms.
        migiconfigBuilder.memoryCacheParamsSupplier = BitmapCacheSupplier(
            11,
            MemoryCacheParams(
                min(Runtime.getRuntime().maxMemory(), 134217728L).toInt(),
                256,
                Int.MAX_VALUE,
                Int.MAX_VALUE,
                TimeUnit.MINUTES.toMillis(5L)
            )
        )
        val b2 = DiskCacheConfigBuilder(this)
        b2.storageFactory = o_2(this)
        b2.name = "main"
        // Sizes are in bytes. "shl 20" multiplies by 1,048,576, so these are 128, 32 and 2 MiB.
        b2.defaultSizeLimit = 128L shl 20
        b2.lowDiskSizeLimit = 32L shl 20
        b2.veryLowDiskSizeLimit = 2L shl 20
        migiconfigBuilder.mainDiskCacheConfig = DiskCacheConfig(b2)

        val b3 = DiskCacheConfigBuilder(this)
        b3.storageFactory = o_2(this)
        b3.name = "small"
        // The same unit applies here: 240, 64 and 8 MiB.
        b3.defaultSizeLimit = 240L shl 20
        b3.lowDiskSizeLimit = 64L shl 20
        b3.veryLowDiskSizeLimit = 8L shl 20
        migiconfigBuilder.smallDiskCacheConfig = DiskCacheConfig(b3)

        migiconfigBuilder.debugEnabled = true
        config = ImagePipelineConfig(migiconfigBuilder)

        FrescoTrace.isTracing()
        // A second initialization only logs a warning. Setup continues either way.
        if (MediaUtils.initialized) {
            if (LoggerHolder.delegate.isLoggable(Log.WARN)) {
                FLogger.log(
                    MediaUtils::class.java.simpleName,
                    Log.WARN,
                    "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!"
                )
            }
        } else {
            MediaUtils.initialized = true
        }

        // Load the native code only when no loader has been set yet
        val isBuilderInitialized = synchronized(AnalyticsEvents::class.java) {
            AnalyticsEvents.loader != null
        }
        if (!isBuilderInitialized) {
            FrescoTrace.isTracing()
            // Reflection means a missing initializer class is reported as NativeLoadFailure
            // instead of crashing startup. All four failures are handled the same way, and startup
            // continues.
            try {
                val initializerClass = Class.forName("com.facebook.imagepipeline.nativecode.NativeCodeInitializer")
                val method = initializerClass.getMethod("init", Context::class.java)
                method.invoke(null, this)
            } catch (cnf: ClassNotFoundException) {
                AnalyticsEvents.reportFailure(NativeLoadFailure())
            } catch (iae: IllegalAccessException) {
                AnalyticsEvents.reportFailure(NativeLoadFailure())
            } catch (ite: InvocationTargetException) {
                AnalyticsEvents.reportFailure(NativeLoadFailure())
            } catch (nsme: NoSuchMethodException) {
                AnalyticsEvents.reportFailure(NativeLoadFailure())
            } finally {
                FrescoTrace.isTracing()
            }
        }

        val appContext = applicationContext
        // The check and the assignment share one lock. An existing instance only triggers a
        // warning and is still replaced.
        synchronized(ImagePipelineFactory::class.java) {
            if (ImagePipelineFactory.instance != null) {
                if (LoggerHolder.delegate.isLoggable(Log.WARN)) {
                    FLogger.log(
                        ImagePipelineFactory::class.java.simpleName,
                        Log.WARN,
                        "ImagePipelineFactory has already been initialized! `ImagePipelineFactory.initialize(...)` should only be called once to avoid unexpected behavior."
                    )
                }
            }
            val factory = ImagePipelineFactory(config)
            ImagePipelineFactory.instance = factory
        }
        FrescoTrace.isTracing()

        SimpleDraweeView.u = ComponentHolder(appContext, 28)

        FrescoTrace.isTracing()
        FrescoTrace.isTracing()

        // Lazily create the shared FirebaseAnalytics instance
        if (FirebaseAnalyticsHolder.analytics == null) {
            // The outer check skips the lock once the holder is set. The inner check stops two
            // threads from both creating the instance.
            synchronized(FirebaseAnalyticsHolder.lock) {
                if (FirebaseAnalyticsHolder.analytics == null) {
                    val firebaseApp = FirebaseApp.getInstance()
                    firebaseApp.checkNotDeleted()
                    FirebaseAnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.applicationContext)
                }
            }
        }
        // This throws if the holder is still null after the block above.
        Analytics.firebaseAnalytics = FirebaseAnalyticsHolder.analytics!!

        // Build the Room database
        if ("app_db".isBlank()) {
            throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
        }
        val endVersion = 2
        val startVersion = 1
        val callbacks = ArrayList<Any>()
        val typeConverters = ArrayList<Any>()
        val autoMigrationSpecs = ArrayList<Any>()
        val journalMode = RoomDatabase.JournalMode.AUTOMATIC
        val migrationContainer = MigrationContainer(5)
        val migrationsNotRequiredFrom = LinkedHashSet<Int>()
        val migrations = arrayOf(AppDatabase.MIGRATION_1_2)
        val migrationStartAndEndVersions = HashSet<Int>()
        migrationStartAndEndVersions.add(startVersion)
        migrationStartAndEndVersions.add(endVersion)
        migrationContainer.addMigrations(*migrations)
        // migrationsNotRequiredFrom is empty here, so this loop never throws. It rejects a version
        // that has both a migration and a destructive fallback.
        for (version in migrationStartAndEndVersions) {
            if (migrationsNotRequiredFrom.contains(version)) {
                throw IllegalArgumentException(
                    StringUtil.concat(
                        version,
                        "Inconsistency detected. A Migration was supplied to addMigration(Migration... migrations) that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(int... startVersions). Start version: "
                    ).toString()
                )
            }
        }
        val openHelperFactory = OpenHelperFactory()
        val configuration = DatabaseConfiguration(
            this,
            openHelperFactory,
            migrationContainer,
            callbacks,
            journalMode.resolve(this),
            migrationsNotRequiredFrom,
            typeConverters,
            autoMigrationSpecs
        )

        // Locate the generated <Database>_Impl class
        val fullPackage = AppDatabase::class.java.getPackage()!!.name
        var canonicalName = AppDatabase::class.java.canonicalName!!
        if (fullPackage.isNotEmpty()) {
            canonicalName = canonicalName.substring(fullPackage.length + 1)
        }
        val postPackageName = canonicalName.replace('.', '_') + "_Impl"
        val database = try {
            val clazz = Class.forName(
                if (fullPackage.isEmpty()) postPackageName else "$fullPackage.$postPackageName",
                true,
                AppDatabase::class.java.classLoader
            )
            // This needs a public no-arg constructor. Each reflection failure below is rethrown as
            // RuntimeException, so startup stops.
            clazz.newInstance() as AppDatabase
        } catch (ex: ClassNotFoundException) {
            throw RuntimeException("Cannot find implementation for ${AppDatabase::class.java.canonicalName}. $postPackageName does not exist")
        } catch (ex: IllegalAccessException) {
            throw RuntimeException("Cannot access the constructor ${AppDatabase::class.java}.canonicalName")
        } catch (ex: InstantiationException) {
            throw RuntimeException("Failed to create an instance of ${AppDatabase::class.java}.canonicalName")
        }

        val invalidationTracker = database.invalidationTracker
        val specs = database.autoMigrationSpecs
        // The open helper must exist before the unwrapping and the WAL setting below.
        database.internalOpenHelper = database.createOpenHelper(configuration)

        // Match every required auto migration spec with a provided one
        val usedSpecs = BitSet()
        // Provided specs are searched from the last one, so the last match wins. With
        // autoMigrationSpecs empty, any required spec fails the require, and the leftover check
        // below does nothing.
        for (spec in database.getRequiredAutoMigrationSpecs()) {
            var foundIndex = -1
            for (providedIndex in autoMigrationSpecs.size - 1 downTo 0) {
                if (spec.isAssignableFrom(autoMigrationSpecs[providedIndex].javaClass)) {
                    usedSpecs.set(providedIndex)
                    foundIndex = providedIndex
                    break
                }
            }
            require(foundIndex >= 0) {
                "A required auto migration spec (${spec.canonicalName}) is missing in the database configuration."
            }
            specs[spec] = autoMigrationSpecs[foundIndex]
        }
        for (providedIndex in autoMigrationSpecs.size - 1 downTo 0) {
            require(usedSpecs.get(providedIndex)) {
                "Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder."
            }
        }

        // Add auto migrations that are not already registered
        for (autoMigration in database.getAutoMigrations(specs)) {
            // The lookup uses startVersion and endVersion (1 and 2), not the auto migration's own
            // versions. Once a 1→2 migration is in the container, no auto migration is added.
            val registered = migrationContainer.migrations
            val migrationExists = if (registered.containsKey(startVersion)) {
                (registered[startVersion] ?: emptyMap()).containsKey(endVersion)
            } else {
                false
            }
            if (!migrationExists) {
                migrationContainer.addMigrations(autoMigration)
            }
        }

        val copyOpenHelper = AppDatabase.unwrapOpenHelper(CopyOpenHelper::class.java, database.openHelper)
        val autoClosingOpenHelper = AppDatabase.unwrapOpenHelper(AutoClosingOpenHelper::class.java, database.openHelper)
        // AUTOMATIC was resolved against this context when the configuration was built, so WAL can
        // differ between devices.
        val wal = configuration.journalMode == RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING
        database.openHelper.setWriteAheadLoggingEnabled(wal)
        database.mCallbacks = configuration.callbacks
        database.internalQueryExecutor = IoExecutors.ioThreadExecutor
        ArrayDeque<Runnable>()

        // Match every required type converter with a provided one
        val usedTypeConverters = BitSet()
        // This uses the same matching as the specs above, but for each DAO. Every provided
        // converter must be claimed by some DAO, or the loop below throws.
        for ((daoName, converters) in database.getRequiredTypeConverters()) {
            for (converter in converters) {
                var foundIndex = -1
                for (providedIndex in typeConverters.size - 1 downTo 0) {
                    if (converter.isAssignableFrom(typeConverters[providedIndex].javaClass)) {
                        usedTypeConverters.set(providedIndex)
                        foundIndex = providedIndex
                        break
                    }
                }
                require(foundIndex >= 0) {
                    "A required type converter ($converter) for ${daoName.canonicalName} is missing in the database configuration."
                }
                database.typeConverters[converter] = typeConverters[foundIndex]
            }
        }
        for (providedIndex in typeConverters.size - 1 downTo 0) {
            if (!usedTypeConverters.get(providedIndex)) {
                throw IllegalArgumentException(
                    "Unexpected type converter ${typeConverters[providedIndex]}. Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder."
                )
            }
        }
        // The database is published only after every spec and converter check has passed. The DAO
        // lookup at the end relies on it.
        AppDatabase.database = database

        // Downloader setup
        val coreContext = MediaUtils.coreContext
        DownloadManager.coreContext = coreContext
        val context = coreContext.context
        DownloadGlobal.init(context, DownloaderConfig.Builder().maxDownloadCountSameTime(3).build())
        val downloader: IDownloader = DownloadGlobal.downloader()
        // The listener is registered before the downloader is exposed through DownloadManager.
        downloader.addDownloadListener(DownloadManager)
        DownloadManager.downloader = downloader

        // getExternalFilesDir returns null when shared storage is unavailable. In that case files
        // go under internal storage.
        val externalPath = context.getExternalFilesDir(null)
        val rootPath = if(externalPath != null) {
            externalPath
        }
        else {
            context.filesDir
        }
        val path = File(rootPath, "download")
        // mkdirs also returns false when the folder already exists, so its result is not checked.
        path.mkdirs()
        DownloadManager.downloadFolderPath = path.absolutePath
        DownloadManager.downloadFileDao = AppDatabase.database.downloadFileDao()
    }
}
