/*
 * Runs the app's one-time startup in a fixed order, wiring global singletons that later code
 * reads. The Fresco image pipeline is configured first: a bitmap memory cache, two disk caches,
 * native code loading with a fallback loader, the pipeline factory and the drawee controller
 * supplier. The shared Firebase Analytics instance is set next. The Room database is then built by
 * hand: a configuration is created, the generated implementation class is loaded by reflection,
 * and required auto migration specs and type converters are matched against provided ones. The
 * downloader is set up last, and it depends on MediaUtils.coreContext from the start of onCreate
 * and on AppDatabase.instance from the database step.
 */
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
import com.facebook.common.internal.Supplier
import com.facebook.imagepipeline.core.DownsampleMode
import com.google.firebase.analytics.FirebaseAnalytics

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier
import app.core.CoreContext
import androidx.arch.core.executor.ArchTaskExecutor
import app.download.list.DownloadManager
import app.media.util.MediaUtils

import com.facebook.cache.disk.DiskCacheConfig
import androidx.room.migration.AutoMigrationSpec

import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.common.logging.FLog
import com.facebook.imagepipeline.core.ImagePipelineFactory

import java.io.File
import java.lang.reflect.InvocationTargetException
import java.util.ArrayDeque
import java.util.BitSet
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

import kotlin.math.min

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

import com.facebook.soloader.nativeloader.SystemDelegate

import com.facebook.soloader.nativeloader.NativeLoader

import androidx.room.DatabaseConfiguration

import com.facebook.imagepipeline.systrace.FrescoSystrace

import androidx.room.AutoClosingRoomOpenHelper
import androidx.room.SQLiteCopyOpenHelper

import report.Analytics

/**
 * Registered as the process's Application, so Android calls onCreate once per process, before any
 * activity, service or receiver of the app is created.
 */
class RBApplication : Application()
{
    /**
     * Each step publishes a global that a later step reads, so the order cannot change freely. A
     * failure in the database section throws and ends startup, while a failure to load native code
     * is only logged.
     */
    override fun onCreate() {
        super.onCreate()
        Log.i("SampleDev::RB::Application", "onCreate...")
        Log.i("SampleDev::AppGlobal", "APP GLOBAL INIT ...")

        //MediaUtils Initialize
        MediaUtils.application = this

        // The Handler is bound to the main looper, so work posted through the CoreContext runs on
        // the UI thread.
        val handle = Handler(Looper.getMainLooper())
        // This reads back the value set just above, so globalContext is this same Application.
        val globalContext = MediaUtils.application
        MediaUtils.coreContext = CoreContext(globalContext, handle, globalContext.resources)

        // Image pipeline configuration
        val config: ImagePipelineConfig
        AppGlobals.appContext = this
        val pipelineConfigBuilder = ImagePipelineConfig.newBuilder(this)
        // ALWAYS downsamples every decode to the requested size. RGB_565 uses 2 bytes per pixel
        // instead of 4 for ARGB_8888, so a 1000×1000 bitmap takes about 2 MB instead of about 4
        // MB.
        pipelineConfigBuilder.setDownsampleMode(DownsampleMode.ALWAYS)
        pipelineConfigBuilder.setBitmapsConfig(Bitmap.Config.RGB_565)
        // The cache size is the smaller of the max heap and 134217728 bytes (128 × 1024 × 1024 =
        // 128 MiB). With a 96 MiB heap it is 96 MiB. The value is at most 2^27, so toInt() cannot
        // overflow. Entries, eviction queue and entry size are 256, unbounded, unbounded,
        // unbounded; the last argument is 5 minutes, or 300000 ms.
        pipelineConfigBuilder.setBitmapMemoryCacheParamsSupplier(Supplier {
            MemoryCacheParams(
                min(Runtime.getRuntime().maxMemory(), 134217728L).toInt(),
                256,
                Int.MAX_VALUE,
                Int.MAX_VALUE,
                Int.MAX_VALUE,
                TimeUnit.MINUTES.toMillis(5L)
            )
        })
        // The main disk cache lives in cacheDir/main. 128L shl 20 is 134217728 bytes (128 MiB),
        // and the limit drops to 32 MiB when disk space is low and to 2 MiB when it is very low.
        val mainDiskCacheBuilder = DiskCacheConfig.newBuilder(this)
        // The supplier is a lambda, so cacheDir is resolved when Fresco asks for it rather than
        // now.
        mainDiskCacheBuilder.setBaseDirectoryPathSupplier(Supplier { applicationContext.cacheDir })
        mainDiskCacheBuilder.setBaseDirectoryName("main")
        mainDiskCacheBuilder.setMaxCacheSize(128L shl 20)
        mainDiskCacheBuilder.setMaxCacheSizeOnLowDiskSpace(32L shl 20)
        mainDiskCacheBuilder.setMaxCacheSizeOnVeryLowDiskSpace(2L shl 20)
        pipelineConfigBuilder.setMainDiskCacheConfig(mainDiskCacheBuilder.build())

        // The small-image cache lives in cacheDir/small, with a limit of 240 MiB normally, 64 MiB
        // on low disk space and 8 MiB on very low disk space.
        val smallDiskCacheBuilder = DiskCacheConfig.newBuilder(this)
        smallDiskCacheBuilder.setBaseDirectoryPathSupplier(Supplier { applicationContext.cacheDir })
        smallDiskCacheBuilder.setBaseDirectoryName("small")
        smallDiskCacheBuilder.setMaxCacheSize(240L shl 20)
        smallDiskCacheBuilder.setMaxCacheSizeOnLowDiskSpace(64L shl 20)
        smallDiskCacheBuilder.setMaxCacheSizeOnVeryLowDiskSpace(8L shl 20)
        pipelineConfigBuilder.setSmallImageDiskCacheConfig(smallDiskCacheBuilder.build())

        pipelineConfigBuilder.setDiskCacheEnabled(true)
        config = pipelineConfigBuilder.build()

        FrescoSystrace.isTracing()
        // A second pass only logs a warning. The rest of the setup still runs and replaces the
        // pipeline instance.
        if (MediaUtils.initialized) {
            if (FLog.isLoggable(Log.WARN)) {
                FLog.w(
                    MediaUtils::class.java.simpleName,
                    "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!"
                )
            }
        } else {
            MediaUtils.initialized = true
        }

        // Load the native code only when no loader has been set yet
        val isBuilderInitialized = NativeLoader.isInitialized()
        // When a loader was installed earlier, the native initializer is skipped entirely.
        if (!isBuilderInitialized) {
            FrescoSystrace.isTracing()
            // Reflection means a missing initializer class is reported and the system loader is
            // used instead of crashing startup. All four failures are handled the same way, and
            // startup continues.
            try {
                // The initializer is looked up by name and its static init is invoked with a null
                // receiver, passing this Application as the Context.
                val initializerClass = Class.forName("com.facebook.imagepipeline.nativecode.NativeCodeInitializer")
                val method = initializerClass.getMethod("init", Context::class.java)
                method.invoke(null, this)
            } catch (cnf: ClassNotFoundException) {
                reportNativeLoadFailure(cnf)
            } catch (iae: IllegalAccessException) {
                reportNativeLoadFailure(iae)
            } catch (ite: InvocationTargetException) {
                reportNativeLoadFailure(ite)
            } catch (nsme: NoSuchMethodException) {
                reportNativeLoadFailure(nsme)
            } finally {
                FrescoSystrace.isTracing()
            }
        }

        val appContext = applicationContext
        // Locking on the factory class keeps the check and the replacement from interleaving with
        // another thread. The new factory is installed even when one already exists.
        synchronized(ImagePipelineFactory::class.java) {
            if (ImagePipelineFactory.hasBeenInitialized()) {
                if (FLog.isLoggable(Log.WARN)) {
                    FLog.w(
                        ImagePipelineFactory::class.java.simpleName,
                        "ImagePipelineFactory has already been initialized! `ImagePipelineFactory.initialize(...)` should only be called once to avoid unexpected behavior."
                    )
                }
            }
            val factory = ImagePipelineFactory(config)
            ImagePipelineFactory.setInstance(factory)
        }
        FrescoSystrace.isTracing()

        // This must follow setInstance, so that controllers built for drawee views use the
        // pipeline just installed.
        SimpleDraweeView.initialize(PipelineDraweeControllerBuilderSupplier(appContext))

        FrescoSystrace.isTracing()
        FrescoSystrace.isTracing()

        // The shared FirebaseAnalytics instance, created once by getInstance
        Analytics.firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)

        // Build the Room database
        if ("app_db".isBlank()) {
            throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
        }
        val endVersion = 2
        val startVersion = 1
        val callbacks = ArrayList<RoomDatabase.Callback>()
        val typeConverters = ArrayList<Any>()
        val autoMigrationSpecs = ArrayList<AutoMigrationSpec>()
        val journalMode = RoomDatabase.JournalMode.AUTOMATIC
        val migrationContainer = RoomDatabase.MigrationContainer()
        val migrationsNotRequiredFrom = LinkedHashSet<Int>()
        val migrations = arrayOf(AppDatabase.MIGRATION_1_2)
        val migrationStartAndEndVersions = HashSet<Int>()
        migrationStartAndEndVersions.add(startVersion)
        migrationStartAndEndVersions.add(endVersion)
        // The container indexes each migration by its start and end versions, and the auto
        // migration step below relies on that index.
        migrationContainer.addMigrations(*migrations)
        for (version in migrationStartAndEndVersions) {
            if (migrationsNotRequiredFrom.contains(version)) {
                throw IllegalArgumentException(
                    "Inconsistency detected. A Migration was supplied to addMigration(Migration... migrations) that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(int... startVersions). Start version: $version"
                )
            }
        }
        val openHelperFactory = FrameworkSQLiteOpenHelperFactory()
        val queryExecutor = ArchTaskExecutor.getIOThreadExecutor()
        // The same IO executor is passed for both executor arguments. journalMode.resolve turns
        // AUTOMATIC into a concrete mode: WAL unless the device reports low RAM, otherwise
        // TRUNCATE.
        val configuration = DatabaseConfiguration(
            this,
            "app_db",
            openHelperFactory,
            migrationContainer,
            callbacks,
            false,
            journalMode.resolve(this),
            queryExecutor,
            queryExecutor,
            null,
            true,
            false,
            migrationsNotRequiredFrom,
            null,
            null,
            null,
            null,
            typeConverters,
            autoMigrationSpecs
        )

        // Locate the generated <Database>_Impl class
        val fullPackage = AppDatabase::class.java.getPackage()!!.name
        // Example: for com.rennetia.app.pelrito.db.AppDatabase the package is stripped, leaving
        // AppDatabase, which becomes AppDatabase_Impl. A nested Outer.Inner would become
        // Outer_Inner_Impl.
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
            // The generated class is created through its no-argument constructor. Any of the three
            // failures below is rethrown as a RuntimeException, which ends startup.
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
        // The open helper must exist before database.openHelper is read further down.
        database.internalOpenHelper = database.createOpenHelper(configuration)

        // Match every required auto migration spec with a provided one
        val usedSpecs = BitSet()
        // For each required spec class, the provided list is scanned from the end, and the first
        // assignable instance wins and is marked in the BitSet. Because the list built above is
        // empty, any required spec fails the require.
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
        // Every provided spec must have been claimed by a required one. With an empty list this
        // loop runs zero times.
        for (providedIndex in autoMigrationSpecs.size - 1 downTo 0) {
            require(usedSpecs.get(providedIndex)) {
                "Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder."
            }
        }

        // Add auto migrations that are not already registered
        for (autoMigration in database.getAutoMigrations(specs)) {
            // An auto migration is added only when the container has no entry from startVersion 1
            // to endVersion 2.
            val registered = migrationContainer.getMigrations()
            val migrationExists = if (registered.containsKey(startVersion)) {
                (registered[startVersion] ?: emptyMap()).containsKey(endVersion)
            } else {
                false
            }
            if (!migrationExists) {
                migrationContainer.addMigrations(autoMigration)
            }
        }

        val copyOpenHelper = AppDatabase.unwrapOpenHelper(SQLiteCopyOpenHelper::class.java, database.openHelper)
        val autoClosingOpenHelper = AppDatabase.unwrapOpenHelper(AutoClosingRoomOpenHelper::class.java, database.openHelper)
        // The flag comes from the resolved mode, so WAL is enabled exactly when resolve picked
        // WRITE_AHEAD_LOGGING.
        val wal = configuration.journalMode == RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING
        database.openHelper.setWriteAheadLoggingEnabled(wal)
        // The callback list is the empty list given to the configuration, so no open or create
        // callbacks run.
        database.callbackList = configuration.callbacks
        database.internalQueryExecutor = configuration.queryExecutor
        ArrayDeque<Runnable>()

        // Match every required type converter with a provided one
        val usedTypeConverters = BitSet()
        // Required converters are grouped by DAO class. Each one is matched like the specs above:
        // last assignable provided converter wins, and a missing one throws with the DAO name.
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
        // Any provided converter that no DAO required is rejected. The provided list is empty
        // here, so nothing is checked.
        for (providedIndex in typeConverters.size - 1 downTo 0) {
            if (!usedTypeConverters.get(providedIndex)) {
                throw IllegalArgumentException(
                    "Unexpected type converter ${typeConverters[providedIndex]}. Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder."
                )
            }
        }
        // The database becomes visible globally only after all matching succeeded. The DAO lookup
        // at the end of onCreate reads it from here.
        AppDatabase.instance = database

        // Downloader setup
        val coreContext = MediaUtils.coreContext
        // DownloadManager shares the CoreContext created at the start of onCreate.
        DownloadManager.coreContext = coreContext
        val context = coreContext.appContext
        // The downloader is configured to run at most three downloads at the same time.
        DownloadGlobal.init(context, DownloaderConfig.Builder().maxDownloadCountSameTime(3).build())
        val downloader: IDownloader = DownloadGlobal.downloader()
        // DownloadManager is attached as the listener before it receives the downloader reference.
        downloader.addDownloadListener(DownloadManager.instance)
        DownloadManager.downloader = downloader

        val externalPath = context.getExternalFilesDir(null)
        // getExternalFilesDir returns null when shared storage is unavailable, and the path then
        // falls back to internal filesDir. Both locations are app-specific.
        val rootPath = if(externalPath != null) {
            externalPath
        }
        else {
            context.filesDir
        }
        val path = File(rootPath, "download")
        // The Boolean result is ignored. mkdirs returns false both when the folder already exists
        // and when creation fails.
        path.mkdirs()
        DownloadManager.downloadFolderPath = path.absolutePath
        // The DAO comes from the database published above, so this must stay after the database
        // build.
        DownloadManager.downloadFileDao = AppDatabase.instance.getDownloadFileDao()
    }

    // A failed native-code start is reported and the system loader is used instead (as Fresco does).
    private fun reportNativeLoadFailure(e: Exception) {
        // The exception is logged as a warning. SystemDelegate then becomes the native loader, so
        // libraries load through System.loadLibrary and later NativeLoader.isInitialized checks
        // return true.
        Log.w("SampleDev::RB::Application", "Fresco native code not loaded", e)
        NativeLoader.init(SystemDelegate())
    }
}
