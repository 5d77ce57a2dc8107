/*
 * Runs one of about two dozen unrelated jobs, picked by taskType in run(), and each job reads
 * subject and extra through casts to the types it expects. The jobs include rescheduling downloads
 * after a network change, applying image progress, analytics measurement start-up, consent and
 * session-id work, completing task sources and notifying task listeners, draining a coroutine task
 * queue, and settling a swipe-dismiss drag. Most cases delegate to a private helper, and a few
 * re-post this same instance, so its fields must stay valid between runs. A taskType paired with
 * objects of the wrong type fails with ClassCastException only when run() reaches the cast.
 */
package com.cyrivia.download.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.google.android.gms.common.internal.Preconditions;

import com.cyrivia.download.DownloadStatus;
import com.cyrivia.download.PauseReason;
import com.cyrivia.download.db.DownloadDbStore;
import com.cyrivia.download.db.DownloadStoreApi;
import com.cyrivia.download.network.NetworkType;
import com.google.android.gms.internal.measurement.CallbackHolder;
import com.google.android.gms.internal.measurement.BaseBinderProxy;
import com.google.android.gms.internal.measurement.InstallReferrerService;
import com.google.android.gms.internal.measurement.InstallReferrerServiceProxy;
import com.google.android.gms.internal.measurement.TriggerUriFlags;
import com.google.android.gms.internal.measurement.BundleReceiver;
import com.google.android.gms.internal.measurement.DmaConsentFlags;
import com.google.android.gms.internal.measurement.SessionIdFlags;
import com.google.android.gms.internal.measurement.InitializationParams;
import com.google.android.gms.internal.measurement.RolloutFlags;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.ThreadCheck;
import com.google.android.gms.measurement.internal.SessionUploader;
import com.google.android.gms.measurement.internal.MeasurementWorker;
import com.google.android.gms.measurement.internal.MeasurementService;
import com.google.android.gms.measurement.internal.AppIdentity;
import com.google.android.gms.measurement.internal.TriggerUri;
import com.google.android.gms.measurement.internal.LocalStorage;
import com.google.android.gms.measurement.internal.TriggerRunnable;
import com.google.android.gms.measurement.internal.Scion;
import com.google.android.gms.measurement.internal.MeasurementLog;
import com.google.android.gms.measurement.internal.MeasurementServiceImpl;
import com.google.android.gms.measurement.internal.LogChannel;
import com.google.android.gms.measurement.internal.ScheduledTask;
import com.google.android.gms.measurement.internal.DmaConsentSettings;
import com.google.android.gms.measurement.internal.MeasurementManager;
import com.google.android.gms.measurement.internal.ScreenInfo;
import com.google.android.gms.measurement.internal.ReceiverComponent;
import com.google.android.gms.measurement.internal.MeasurementPrefs;
import com.google.android.gms.measurement.internal.MeasurementComponent;
import com.google.android.gms.measurement.internal.MeasurementServiceClient;
import com.google.android.gms.measurement.internal.MeasurementUtils;
import com.google.android.gms.measurement.internal.WorkerTaskOwner;
import com.google.android.gms.measurement.internal.SessionTimeoutPreference;
import com.google.android.gms.measurement.internal.ConsentSettings;
import com.google.android.gms.measurement.internal.LongPreference;
import com.google.android.gms.measurement.internal.PackageNameHelper;
import com.google.android.gms.measurement.internal.AppMetadataParcel;
import com.google.android.gms.measurement.internal.InstallReferrerConnection;
import com.google.android.gms.measurement.internal.ScionInitParams;
import com.google.android.gms.measurement.internal.AppBroadcastReceiver;
import com.google.android.gms.measurement.internal.FeatureFlag;
import com.google.android.gms.measurement.internal.InstallReferrerState;
import com.google.android.gms.measurement.internal.MeasurementFrontend;
import com.google.android.gms.measurement.internal.MeasurementServiceConnection;
import com.google.android.gms.measurement.internal.Consent;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.behavior.SwipeDismissDrag;

import controller.DataSourceGate;
import controller.ProgressTracker;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

import androidx.customview.widget.ViewDragHelper;

import com.facebook.datasource.DataSource;
import com.facebook.drawee.drawable.FadeDrawable;

import androidx.core.content.res.ResourcesCompat;

import androidx.core.util.Consumer;

import hierarchy.ProgressHolder;

import java.security.SecureRandom;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import logging.AppLogger;

import prefs.StringPreference;

import queue.LimitedDispatcher;

import app.pelrito.media.MultiSortComparator;

import com.google.common.base.MoreObjects;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import tasks.ListenerEntry;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import androidx.core.view.ViewCompat;

import com.google.android.gms.common.wrappers.InstantApps;
import com.google.android.gms.common.wrappers.Wrappers;

/**
 * Runnable that performs one of several small jobs, chosen by {@link #taskType}, on its
 * {@link #subject} and {@link #extra} objects.
 */
public final class MultiJobRunnable implements Runnable {
   /**
    * Chooses the branch in run() and in toString(). Values 0 to 23 have their own case; any other
    * value, such as 24 from the swipe constructor, runs the drag-settling default.
    */
   public final int taskType;
   /**
    * subject and extra are public and can be reassigned; each case casts them to its own types, so
    * a mismatch shows up only at run time.
    */
   public Object subject;
   /**
    * Case 23 overwrites extra with each task it takes from the queue, so when a drain is handed
    * back to the dispatcher, extra holds the task to run next.
    */
   public Object extra;

   /**
    * subject and extra stay null until assigned.
    */
   public MultiJobRunnable(int taskType) {
      // Callers must fill subject and extra before run(), because most cases dereference at least
      // one of them immediately.
      this.taskType = taskType;
   }

   /**
    * Case 5 uses this form to post type 11 jobs, with the measurement owner as subject and DMA
    * consent settings as extra.
    */
   public MultiJobRunnable(int taskType, Object subject, Object extra, boolean unused) {
      this.taskType = taskType;
      this.subject = subject;
      this.extra = extra;
   }

   /**
    * extra comes before taskType here, unlike the four-argument constructor.
    */
   public MultiJobRunnable(Object extra, int taskType, Object subject) {
      this.taskType = taskType;
      this.extra = extra;
      this.subject = subject;
   }

   /**
    * Fixes the type at 4, so run() reads subject as the referrer connection and extra as the
    * referrer service.
    */
   public MultiJobRunnable(InstallReferrerConnection subject, InstallReferrerService extra, InstallReferrerConnection unused) {
      this.taskType = 4;
      this.subject = subject;
      this.extra = extra;
   }

   /**
    * Type 24 has no case label, so run() takes the default branch.
    */
   public MultiJobRunnable(SwipeDismissBehavior subject, View extra, boolean unused) {
      // The drag loop re-posts this instance on extra's view, so subject and extra must stay
      // unchanged while the view settles.
      this.taskType = 24;
      this.subject = subject;
      this.extra = extra;
   }

   /**
    * Type 7: subject is a List of TriggerUri and extra the owning frontend; owner.t() is called on
    * every API level, before the version check.
    */
   private void filterPendingEvents() {
      MeasurementFrontend owner = (MeasurementFrontend) this.extra;
      List triggers = (List) this.subject;
      owner.t();
      // Below API 30 no trigger is added and owner.T() is not called.
      if (Build.VERSION.SDK_INT >= 30) {
         SparseArray array = owner.prefs().B();
         // Each value read from the array is cast to Long before the comparison, so the array is
         // expected to map trigger ids to Long values.
         for (TriggerUri trigger : (List<TriggerUri>) triggers) {
            // A trigger is skipped when its id o already has an entry whose value is at least the
            // trigger's n. If the entry for o=5 holds 100, a trigger with o=5 and n=100 is
            // skipped, and one with n=101 is added.
            if (array.contains(trigger.o) && (Long) array.get(trigger.o) >= trigger.n) {
               continue;
            }
            // Triggers that pass are appended in list order, and T() runs once after the whole
            // list rather than once per trigger.
            owner.U().add(trigger);
         }
         owner.T();
      }
   }

   /**
    * Type 9: extra is the listener and subject the frontend; the listener receives exactly one
    * reply, either the id through sendLong or null through send.
    */
   private void fetchSessionId() {
      BundleReceiver listener = (BundleReceiver) this.extra;
      MeasurementFrontend owner = (MeasurementFrontend) this.subject;
      MeasurementComponent component = owner.w();
      Scion ownerApp = (Scion) owner.app;
      SessionIdFlags.SUPPLIER.get();
      Scion componentApp = (Scion) component.app;
      Long sessionId;
      // A session id is returned only when the flag is on, analytics storage consent is granted,
      // prefs.y(now) is false and the stored value is nonzero. Every other path sends null to the
      // listener.
      if (componentApp.config.isEnabled(null, FeatureFlag.SESSION_ID)) {
         if (!component.prefs().getConsent().isGranted(Consent.Type.ANALYTICS_STORAGE)) {
            component.log().k.log("Analytics storage consent denied; will not get session id");
            sessionId = null;
         } else {
            MeasurementPrefs prefs = component.prefs();
            // A stored id of 0 counts as no id. Example: flag on, consent granted, y(now) false
            // and a stored 0 still send null.
            if (!prefs.y(System.currentTimeMillis()) && component.prefs().sessionId.get() != 0L) {
               sessionId = component.prefs().sessionId.get();
            } else {
               sessionId = null;
            }
         }
      } else {
         component.log().k.log("getSessionId has been disabled.");
         sessionId = null;
      }

      if (sessionId != null) {
         MeasurementUtils utils = ownerApp.utils;
         Scion.i(utils);
         // Returning here keeps the null path below from sending a second reply.
         utils.sendLong(listener, sessionId);
         return;
      }

      // A RemoteException while sending null is logged, not rethrown.
      try {
         listener.send(null);
      } catch (RemoteException e) {
         MeasurementLog logger = ownerApp.log;
         Scion.h(logger);
         logger.error.log("getSessionId failed with exception", e);
      }
   }

   /**
    * Type 11: subject is the measurement owner and extra the proposed DmaConsentSettings, as
    * posted from case 5.
    */
   private void applyConsentSettings() {
      MeasurementComponent owner = (MeasurementFrontend) this.subject;
      MeasurementPrefs prefs = owner.prefs();
      DmaConsentSettings proposed = (DmaConsentSettings) this.extra;
      prefs.t();
      prefs.t();
      // The stored settings are read from SharedPreferences again on every run, and apply()
      // updates the in-memory values at once, so each queued proposal is compared with whatever
      // the previous one left.
      DmaConsentSettings stored = DmaConsentSettings.fromString(prefs.getPreferences().getString("dma_consent_settings", null));
      int proposedSource = proposed.source;
      int storedSource = stored.source;
      // A lower source number has higher precedence, and an equal number overwrites. With a stored
      // source of 30, a proposal with source -10 is saved and one with source 40 is logged and
      // dropped.
      if (proposedSource <= storedSource) {
         SharedPreferences.Editor editor = prefs.getPreferences().edit();
         // Only the proposal's serialized string is saved; the write to disk happens later, and
         // E(false) follows only a winning proposal.
         editor.putString("dma_consent_settings", proposed.serialized);
         editor.apply();
         ((Scion) owner.app).getServiceClient().E(false);
         return;
      }
      owner.log().info.log("Lower precedence consent source ignored, proposed source", proposedSource);
   }

   /**
    * Type 12: subject is the service client and extra a ScreenInfo or null; the package name sent
    * always comes from the client's own context.
    */
   private void sendCurrentScreen() {
      MeasurementServiceClient service = (MeasurementServiceClient) this.subject;
      MeasurementService connection = service.service;
      // With no connection, the screen is logged as not sent and dropped.
      if (connection == null) {
         service.log().error.log("Failed to send current screen to service");
         return;
      }
      try {
         ScreenInfo screen = (ScreenInfo) this.extra;
         // A null screen is sent as 0 with null names.
         if (screen == null) {
            connection.sendCurrentScreen(0L, null, null, ((Scion) service.app).context.getPackageName());
         } else {
            connection.sendCurrentScreen(screen.screenId, screen.screenName, screen.screenClass, ((Scion) service.app).context.getPackageName());
         }
         // K() runs only after a send that did not throw; a RemoteException skips it and is logged
         // instead.
         service.K();
      } catch (RemoteException e) {
         service.log().error.log("Failed to send current screen to the service", e);
      }
   }

   /**
    * Type 13: the client is taken from the connection in subject, and extra, the ComponentName, is
    * used only in the log line.
    */
   private void onServiceDisconnected() {
      MeasurementServiceClient service = ((MeasurementServiceConnection) this.subject).client;
      ComponentName name = (ComponentName) this.extra;
      // t() runs before the check, so it also runs on a repeated disconnect.
      service.t();
      // The work happens only while a connection is set, so a repeated disconnect is a no-op.
      if (service.service != null) {
         // The connection is cleared before the log and the follow-up calls, so they already see
         // the client as disconnected.
         service.service = null;
         service.log().verbose.log("Disconnected from device MeasurementService", name);
         service.t();
         service.F();
      }
   }

   /**
    * Type 14: extra is the manager and subject the Runnable to queue; U() and worker().t() run
    * before the list is touched.
    */
   private void queueRunnable() {
      MeasurementManager manager = (MeasurementManager) this.extra;
      manager.U();
      Runnable runnable = (Runnable) this.subject;
      manager.worker().t();
      // The list is created on first use.
      if (manager.queuedRunnables == null) {
         manager.queuedRunnables = new ArrayList<>();
      }
      // Runnables queue in arrival order, and W() is called after every single addition rather
      // than once per batch.
      manager.queuedRunnables.add(runnable);
      manager.W();
   }

   /**
    * Type 15: subject is the dynamite service, whose scion's frontend holds the interceptor, and
    * extra is the new CallbackHolder.
    */
   private void setEventInterceptor() {
      MeasurementFrontend owner = ((AppMeasurementDynamiteService) this.subject).scion.frontend;
      Scion.g(owner);
      CallbackHolder interceptor = (CallbackHolder) this.extra;
      owner.t();
      owner.x();
      CallbackHolder current = owner.eventInterceptor;
      // Setting the same interceptor again is allowed. A different one passes the check only when
      // none is set yet.
      if (interceptor != current) {
         // Example: with none set, any holder is stored; setting holder A again keeps A; setting B
         // while A is set throws IllegalStateException and leaves A in place.
         Preconditions.checkState(current == null, "EventInterceptor already set.");
      }
      owner.eventInterceptor = interceptor;
   }

   /**
    * Type 16: subject is the Callable and extra a bolts TaskCompletionSource, a different class
    * from the one case 22 completes.
    */
   private void completeCallable() {
      bolts.TaskCompletionSource source = (bolts.TaskCompletionSource) this.extra;
      try {
         // Rejecting a second result throws inside this try, so that IllegalStateException is
         // caught by the generic handler below and passed to source.setError rather than escaping run().
         if (!source.trySetResult(((Callable) this.subject).call())) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
         }
      } catch (CancellationException e) {
         // A CancellationException from the callable marks the source cancelled rather than
         // failed.
         if (!source.trySetCancelled()) {
            // This throw sits outside the try, so unlike the one above it does propagate out of
            // run().
            throw new IllegalStateException("Cannot cancel a completed task.");
         }
      } catch (Exception e) {
         source.setError(e);
      }
   }

   /**
    * Type 17: subject is the typeface and extra the font callback; a null typeface is passed
    * through as it is.
    */
   private void applyTypeface() {
      Typeface typeface = (Typeface) this.subject;
      ResourcesCompat.FontCallback callback = (ResourcesCompat.FontCallback) this.extra;
      // With no callback registered, the typeface is dropped.
      if (callback != null) {
         callback.onFontRetrieved(typeface);
      }
   }

   /**
    * Type 18: extra is the Consumer and subject the value it accepts; a null extra throws
    * NullPointerException.
    */
   private void acceptConsumer() {
      ((Consumer) this.extra).accept(this.subject);
   }

   /**
    * Types 19, 20 and 21 share one shape: subject is a ListenerEntry and extra the finished Task,
    * and the entry's lock is held while its listener runs.
    */
   private void unregisterDataSource() {
      // onComplete is called under the entry's lock.
      synchronized (((ListenerEntry) this.subject).lock) {
         ((OnCompleteListener) ((ListenerEntry) this.subject).listener).onComplete((Task) this.extra);
      }
   }

   /**
    * Type 20 casts the entry's listener to OnFailureListener, so it must be posted only for
    * entries holding that kind of listener.
    */
   private void countDownOnResult() {
      synchronized (((ListenerEntry) this.subject).lock) {
         OnFailureListener listener = (OnFailureListener) ((ListenerEntry) this.subject).listener;
         // The task must carry an exception before the listener (Tasks.await's latch) gets it.
         listener.onFailure(Preconditions.checkNotNull(((Task) this.extra).getException()));
      }
   }

   /**
    * Type 21 passes getResult() on, which throws instead of returning when the task did not
    * succeed, so this type belongs with successful tasks.
    */
   private void countDownAfterFailure() {
      synchronized (((ListenerEntry) this.subject).lock) {
         OnSuccessListener listener = (OnSuccessListener) ((ListenerEntry) this.subject).listener;
         listener.onSuccess(((Task) this.extra).getResult());
      }
   }

   /**
    * Type 22: subject is the Callable and extra a Play services TaskCompletionSource, completed
    * with either the callable's value or its failure.
    */
   private void deliverCallableResult() {
      TaskCompletionSource task = (TaskCompletionSource) this.extra;
      try {
         // call() runs on whatever thread runs this runnable.
         task.setResult(((Callable) this.subject).call());
      } catch (Exception e) {
         task.setException(e);
      } catch (Throwable e) {
         // Throwables that are not Exceptions are wrapped, so the task always fails with an
         // Exception.
         task.setException(new RuntimeException(e));
      }
   }

   /**
    * Type 23: subject is the LimitedDispatcher and extra the first task to run; later tasks come
    * from queue.nextTask().
    */
   private void drainRunnableQueue() {
      LimitedDispatcher queue = (LimitedDispatcher) this.subject;
      // The dispatcher is read once, so any hand-back during this drain goes to that same
      // dispatcher.
      CoroutineDispatcher dispatcher = queue.dispatcher;
      int count = 0;
      // Run queued tasks here; after 16 of them hand the rest back to the dispatcher if it asks for it.
      do {
         try {
            ((Runnable) this.extra).run();
         } catch (Throwable e) {
            // A throwing task does not end the drain: its exception goes to the coroutine
            // exception handler with an empty context, and the next task still runs.
            CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, e);
         }
         // nextTask is asked after each run, so the task already in extra always runs, even if the
         // queue is otherwise empty.
         Runnable next = queue.nextTask();
         if (next == null) {
            // An empty queue ends the drain without re-dispatching.
            return;
         }
         // The next task is stored in extra before the loop test, so a later dispatch of this same
         // runnable resumes with the task that has not run yet.
         this.extra = next;
      } while (++count < 16 || !dispatcher.isDispatchNeeded(queue));
      // Example: after the 16th task, if another is queued and isDispatchNeeded is true, the loop
      // exits with extra set to that task and this runnable is dispatched again to run it; if it
      // is false, draining carries on here.
      dispatcher.dispatch(queue, this);
   }

   @Override
   public final void run() {
      // Each case returns on its own, so no case falls through to the next.
      switch (this.taskType) {
      case 0: {
         // Type 0: subject is a CallbackHolder whose owner is the frontend and whose trigger is a
         // TriggerUri, and extra is the ListenableFuture of the registration.
         CallbackHolder request = (CallbackHolder) this.subject;
         MeasurementFrontend owner = (MeasurementFrontend) request.owner;
         ListenableFuture future = (ListenableFuture) this.extra;
         try {
            // getDone never waits: a future that is not done makes it throw IllegalStateException,
            // and a cancelled one CancellationException, and both reach the Throwable branch.
            Futures.getDone(future);
         } catch (ExecutionException e) {
            // ExecutionException is unwrapped so the log shows the underlying cause.
            Throwable cause = e.getCause();
            owner.t();
            owner.i = false;
            // On success and on both failure paths, i is reset to false and T() is called, so the
            // flag never stays set after this task.
            owner.T();
            owner.log().error.log("registerTriggerAsync failed with throwable", cause);
            return;
         } catch (Throwable e) {
            owner.t();
            owner.i = false;
            owner.T();
            owner.log().error.log("registerTriggerAsync failed with throwable", e);
            return;
         }
         owner.t();
         owner.i = false;
         owner.T();
         owner.log().debug.log("registerTriggerAsync ran. uri", ((TriggerUri) request.trigger).uri);
         return;
      }
      case 1: {
         // Type 1: subject is the DownloadScheduler and extra the new NetworkType. NO_NETWORK
         // pauses everything, MOBILE keeps only tasks allowed on any network, and WIFI or QUEEN
         // resume all unfinished work; any other type changes nothing.
         DownloadScheduler scheduler = (DownloadScheduler) this.subject;
         // The scheduler's lock field is the comparator that orders the pending list in both
         // rebuilding branches.
         MultiSortComparator comparator = scheduler.lock;
         DownloadStoreApi database = scheduler.database;
         DownloadCallbackThread callback = scheduler.callback;
         AbstractCollection runners = scheduler.runningRunners;
         LinkedList pendingTasks = scheduler.pendingTasks;
         NetworkType networkType = (NetworkType) this.extra;
         // The debug log runs before any branch, so every network change is recorded, including
         // types that lead to no change.
         AppLogger.debug("Dm4Code::DownScheduler", "onNetworkSwitch: [" + networkType + "]");
         // With no network, every runner is paused and every pending task is marked paused. The
         // pending list is emptied, but runners stay in the running collection.
         if (networkType == NetworkType.NO_NETWORK) {
            AppLogger.debug("Dm4Code::DownScheduler", "pauseAllTasksCauseByNoNetwork() called");
            PauseReason reason = PauseReason.NO_NETWORK;
            // Runners are paused with NO_NETWORK, and each pending task gets the same reason plus
            // a PAUSE status through the callback thread, one dispatch per task.
            for (IDownloadRunner runner : (AbstractCollection<IDownloadRunner>) runners) {
               if (runner != null) {
                  runner.pause(reason);
               }
            }
            for (DownloadTask task : (LinkedList<DownloadTask>) pendingTasks) {
               if (task != null) {
                  task.setPauseReason(reason);
                  callback.dispatchStatus(DownloadStatus.PAUSE, task);
               }
            }
            pendingTasks.clear();
         } else if (networkType != NetworkType.WIFI && networkType != NetworkType.QUEEN) {
            if (networkType == NetworkType.MOBILE) {
               AppLogger.debug("Dm4Code::DownScheduler", "pauseTaskListCauseByMobileNetwork() called");
               // An explicit iterator is used because each entry is removed while walking, which a
               // for-each loop would not allow.
               Iterator iterator = runners.iterator();
               LinkedList allNetworkTasks = new LinkedList<>();
               LinkedList wifiTasks = new LinkedList<>();
               LinkedList onlyWifiTasks = new LinkedList<>();
               while (iterator.hasNext()) {
                  IDownloadRunner runner = (IDownloadRunner) iterator.next();
                  if (runner != null) {
                     // Every running task is paused with AUTO_PAUSE first, even one allowed on any
                     // network; those are collected so they can be queued again below.
                     runner.pause(PauseReason.AUTO_PAUSE);
                     DownloadTask downloadTask = runner.getDownloadTask();
                     // A runner whose task is missing or not ALL_NETWORK is still paused and
                     // removed, and its task is not queued again.
                     if (downloadTask != null && downloadTask.networkPolicy == NetworkPolicy.ALL_NETWORK) {
                        allNetworkTasks.add(downloadTask);
                     }
                  }
                  // Every runner is removed from the running collection, including null entries,
                  // so the rebuilt pending list can be scheduled afresh.
                  iterator.remove();
               }
               // Pending tasks that are not allowed on every network are marked AUTO_PAUSE and
               // reported as PAUSE; the rest join the list to keep.
               for (DownloadTask task : (LinkedList<DownloadTask>) pendingTasks) {
                  if (task.networkPolicy != NetworkPolicy.ALL_NETWORK) {
                     task.setPauseReason(PauseReason.AUTO_PAUSE);
                     callback.dispatchStatus(DownloadStatus.PAUSE, task);
                     continue;
                  }
                  allNetworkTasks.add(task);
               }
               // Example: runner A and pending D allow any network, pending C is ONLY_WIFI, and
               // the database returns A, C, D and E (E also any network, rows equal to the
               // in-memory tasks). The new pending list holds A, D and E in comparator order; C
               // was reported paused, and WIFI or ONLY_WIFI rows from the database are not queued.
               ArrayList unfinished = ((DownloadDbStore) database).findUnfinished();
               int size = unfinished.size();
               int index = 0;
               while (index < size) {
                  Object item = unfinished.get(index);
                  index++;
                  DownloadTask task = (DownloadTask) item;
                  NetworkPolicy policy = task.networkPolicy;
                  // contains() relies on DownloadTask equality, so a task that is both pending and
                  // unfinished in the database is queued only once.
                  if (policy == NetworkPolicy.ALL_NETWORK && !allNetworkTasks.contains(task)) {
                     allNetworkTasks.add(task);
                     continue;
                  }
                  if (policy == NetworkPolicy.WIFI) {
                     wifiTasks.add(task);
                     continue;
                  }
                  if (policy == NetworkPolicy.ONLY_WIFI) {
                     onlyWifiTasks.add(task);
                  }
               }
               // The pending list is replaced rather than merged, so tasks paused above do not
               // stay queued.
               pendingTasks.clear();
               pendingTasks.addAll(allNetworkTasks);
               // Sorting happens before scheduleNext so the comparator decides which queued task
               // starts first.
               Collections.sort(pendingTasks, comparator);
               // scheduleNext runs once after the sort; which tasks actually start is then up to
               // the scheduler.
               scheduler.scheduleNext();
            }
         } else {
            // The pending list is rebuilt entirely from the database, not merged with its old
            // contents.
            pendingTasks.clear();
            HashMap running = new HashMap<>();
            for (IDownloadRunner runner : (AbstractCollection<IDownloadRunner>) runners) {
               if (runner != null) {
                  DownloadTask downloadTask = runner.getDownloadTask();
                  if (downloadTask != null) {
                     running.put(downloadTask.taskId, downloadTask);
                  }
               }
            }
            // The store is cast to DownloadDbStore here and in the mobile branch, so both branches
            // need that implementation.
            ArrayList unfinished = ((DownloadDbStore) database).findUnfinished();
            // Unfinished tasks already held by a runner, matched by taskId, are dropped so they do
            // not start a second time.
            if (!running.isEmpty()) {
               Iterator iterator = unfinished.iterator();
               while (iterator.hasNext()) {
                  DownloadTask task = (DownloadTask) iterator.next();
                  // Example: runners hold ids 7 and 9 and the database returns 7, 8 and 9; only 8
                  // reaches the pending list.
                  if (task != null && running.containsKey(task.taskId)) {
                     iterator.remove();
                     AppLogger.debug("Dm4Code::DownScheduler", "resumeAllTasksCauseByWifi() skip task:" + task);
                  }
               }
            }
            // Unlike the mobile branch, runners are neither paused nor removed here, so they keep
            // running next to the newly queued tasks.
            pendingTasks.addAll(unfinished);
            AppLogger.debug("Dm4Code::DownScheduler", "resumeAllTasksCauseByWifi() list:" + unfinished);
            // Sorting uses the same comparator as the mobile branch, so both rebuilds order tasks
            // the same way before scheduleNext.
            Collections.sort(pendingTasks, comparator);
            scheduler.scheduleNext();
         }
         return;
      }
      case 2: {
         ProgressTracker progressTracker = (ProgressTracker) this.extra;
         DataSource dataSource = (DataSource) this.subject;
         // finished and progress are read once, before the checks, so both come from the same
         // moment.
         boolean finished = dataSource.isFinished();
         float progress = dataSource.getProgress();
         DataSourceGate gate = progressTracker.gate;
         // Progress from a data source that is no longer the expected one for this id is never
         // applied.
         if (!gate.isExpectedDataSource(progressTracker.id, dataSource)) {
            gate.logMessage("ignore_old_datasource @ onProgress", null);
            // A stale source is closed as well as ignored.
            dataSource.close();
         } else if (!finished) {
            ProgressHolder holder = gate.progressHolder;
            FadeDrawable state = holder.requestState;
            if (state.getDrawable(3) != null) {
               // Batch mode begins before setProgress and ends after it, so the progress
               // change is applied inside one batch. Nothing is updated when layer 3 is absent.
               state.beginBatchMode();
               holder.setProgress(progress);
               state.endBatchMode();
            }
         }
         return;
      }
      // Type 3: extra is the WorkerTaskOwner and subject the ScheduledTask. When ThreadCheck.b()
      // is true, this same instance is posted to the owner's worker and the scheduled work waits
      // for that later run.
      case 3: {
         ((WorkerTaskOwner) this.extra).b();
         if (ThreadCheck.b()) {
            ((WorkerTaskOwner) this.extra).worker().post(this);
         } else {
            ScheduledTask pending = (ScheduledTask) this.subject;
            // The field is reset to 0 before the call, and the call is made only if it was
            // nonzero. Running this again before it is set again does nothing.
            boolean wasScheduled = pending.c != 0L;
            pending.c = 0L;
            if (wasScheduled) {
               pending.c();
            }
         }
         return;
      }
      case 4: {
         // Type 4: subject is the referrer connection, which supplies the state and package name,
         // and extra is the referrer service.
         InstallReferrerConnection connection = (InstallReferrerConnection) this.subject;
         InstallReferrerState referrer = connection.referrer;
         String packageName = connection.packageName;
         InstallReferrerService service = (InstallReferrerService) this.extra;
         Scion app = referrer.app;
         MeasurementWorker worker = app.worker;
         MeasurementLog logger = app.log;
         Scion.h(worker);
         worker.t();
         Bundle bundle = new Bundle();
         // The request bundle carries only the package name, and it is sent with transaction code
         // 1. The reply parcel is recycled after the response is read.
         bundle.putString("package_name", packageName);
         try {
            // Any failure in this block, including a ClassCastException when the service is not an
            // InstallReferrerServiceProxy, is caught and logged by its message only.
            BaseBinderProxy proxy = (InstallReferrerServiceProxy) service;
            Parcel request = proxy.obtainRequest();
            com.google.android.gms.internal.measurement.ParcelHelper.writeParcelable(request, bundle);
            Parcel reply = proxy.transact(request, 1);
            Bundle response = (Bundle) com.google.android.gms.internal.measurement.ParcelHelper.readParcelable(reply, Bundle.CREATOR);
            reply.recycle();
            if (response == null) {
               Scion.h(logger);
               logger.error.log("Install Referrer Service returned a null response");
            }
         } catch (Exception e) {
            Scion.h(logger);
            logger.error.log("Exception occurred while retrieving the Install Referrer", e.getMessage());
         }
         MeasurementWorker worker2 = app.worker;
         Scion.h(worker2);
         worker2.t();
         throw new IllegalStateException("Unexpected call on client side");
      }
      case 5: {
         // Type 5: subject is the Scion app and extra its ScionInitParams. The first phase builds
         // and attaches the receiver component, identity, local storage and service client, then
         // runs the utils, prefs and identity setup blocks in that order, logs, and checks the
         // component count. The second phase applies consent and DMA consent, stores the
         // first-open time, and then either logs missing prerequisites or handles app-id changes
         // and starts the service client.
         Scion app = (Scion) this.subject;
         MeasurementPrefs prefs = app.prefs;
         ScionInitParams initParams = (ScionInitParams) this.extra;
         MeasurementWorker worker = app.worker;
         AtomicInteger initializedCount = app.initializedCount;
         MeasurementLog logger = app.log;
         Scion.h(worker);
         worker.t();
         ReceiverComponent receiverComponent = new ReceiverComponent(app);
         receiverComponent.v();
         app.receiverComponent = receiverComponent;
         long identityTimestamp = initParams.f;
         AppIdentity newIdentity = new AppIdentity(app);
         // The identity is seeded from initParams and initialised before it replaces app.identity;
         // the identity block further down works on that same object.
         newIdentity.o = 0L;
         newIdentity.appInstanceId = null;
         newIdentity.h = identityTimestamp;
         newIdentity.initialize();
         app.identity = newIdentity;
         // Storage and the service client are each initialised before being attached, so app never
         // holds an uninitialised one of them.
         LocalStorage storage = new LocalStorage(app);
         storage.initialize();
         app.localStorage = storage;
         MeasurementServiceClient serviceBridge = new MeasurementServiceClient(app);
         serviceBridge.initialize();
         app.serviceClient = serviceBridge;

         MeasurementUtils utils = app.utils;
         boolean utilsInitialized = utils.initialized;
         // utilsApp is kept for later: its config also supplies the debug system property compared
         // after start-up logging.
         Scion utilsApp = (Scion) utils.app;
         // Utils, prefs and identity each refuse a second initialisation and each increments
         // initializedCount. The count is compared with componentCount further down to detect
         // components that never initialised.
         if (utilsInitialized) {
            throw new IllegalStateException("Can't initialize twice");
         }
         utils.t();
         Random random = new SecureRandom();
         long randomId = random.nextLong();
         // A zero id is drawn again once.
         if (randomId == 0L) {
            randomId = random.nextLong();
            // If the second draw is also zero, only the warning is logged and 0 is stored.
            if (randomId == 0L) {
               utils.log().warn.log("Utils falling back to Random for random id");
            }
         }
         utils.randomId.set(randomId);
         utilsApp.initializedCount.incrementAndGet();
         utils.initialized = true;

         if (prefs.initialized) {
            throw new IllegalStateException("Can't initialize twice");
         }
         prefs.sharedPreferences = ((Scion) prefs.app).context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
         // hasBeenOpened is true only if the preferences were opened on an earlier run, because the
         // first run writes has_been_opened.
         prefs.hasBeenOpened = prefs.sharedPreferences.getBoolean("has_been_opened", false);
         if (!prefs.hasBeenOpened) {
            // apply() sets the flag in memory at once, and the disk write follows later.
            SharedPreferences.Editor editor = prefs.sharedPreferences.edit();
            editor.putBoolean("has_been_opened", true);
            editor.apply();
         }
         // A negative configured timeout is clamped to 0.
         long sessionTimeout = Math.max(0L, ((Long) FeatureFlag.SESSION_TIMEOUT.get(null)).longValue());
         // Example: a configured timeout of -5 becomes 0, while 1800000 is kept as it is.
         prefs.sessionTimeout = new SessionTimeoutPreference(prefs, sessionTimeout);
         ((Scion) prefs.app).initializedCount.incrementAndGet();
         prefs.initialized = true;

         AppIdentity identity = app.identity;
         boolean identityInitialized = identity.initialized;
         Scion identityApp = (Scion) identity.app;
         if (identityInitialized) {
            throw new IllegalStateException("Can't initialize twice");
         }
         // customPackage, when non-empty, replaces the package used for the resource lookups
         // below; the package name itself always comes from the context.
         Context appContext = identityApp.context;
         String customPackage = identityApp.s;
         String initAppId = identityApp.b;
         String packageName = appContext.getPackageName();
         Context context = identityApp.context;
         PackageManager packageManager = context.getPackageManager();
         String installer = "unknown";
         String versionName = "Unknown";
         // Integer.MIN_VALUE and "Unknown" remain as the version when package info is unavailable.
         int versionCode = Integer.MIN_VALUE;
         if (packageManager == null) {
            identity.log().error.log("PackageManager is null, app identity information might be inaccurate. appId",
                  MeasurementLog.x(packageName));
         } else {
            try {
               installer = packageManager.getInstallerPackageName(packageName);
            } catch (IllegalArgumentException e) {
               identity.log().error.log("Error retrieving app installer package name. appId", MeasurementLog.x(packageName));
            }
            // Without an installer name it becomes manual_install. The Play Store package becomes
            // an empty string. If the lookup throws, it stays "unknown".
            if (installer == null) {
               installer = "manual_install";
            } else if ("com.android.vending".equals(installer)) {
               installer = "";
            }
            String appName = "Unknown";
            try {
               // appName only feeds the error log; a NameNotFoundException keeps versionName
               // Unknown and versionCode Integer.MIN_VALUE.
               PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
               if (packageInfo != null) {
                  CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                  appName = !TextUtils.isEmpty(applicationLabel) ? applicationLabel.toString() : "Unknown";
                  versionName = packageInfo.versionName;
                  versionCode = packageInfo.versionCode;
               }
            } catch (PackageManager.NameNotFoundException e) {
               identity.log().error.log("Error retrieving package info. appId, appName", MeasurementLog.x(packageName), appName);
            }
         }
         // Whatever the package lookups produced, fallback values included, is stored on the
         // identity before the app ids are resolved.
         identity.packageName = packageName;
         identity.installer = installer;
         identity.versionName = versionName;
         identity.versionCode = versionCode;
         identity.g = 0L;
         // The init app id is used only when it is non-empty and c equals "am".
         boolean useInitAppId = !TextUtils.isEmpty(initAppId) && "am".equals(identityApp.c);
         int collectionState = identityApp.getCollectionState();
         // The state only chooses a log line; any value other than 0, known or not, leaves
         // collection disabled below.
         switch (collectionState) {
         case 0:
            identity.log().verbose.log("App measurement collection enabled");
            break;
         case 1:
            identity.log().info.log("App measurement deactivated via the manifest");
            break;
         case 2:
            identity.log().verbose.log("App measurement deactivated via the init parameters");
            break;
         case 3:
            identity.log().info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)");
            break;
         case 4:
            identity.log().info.log("App measurement disabled via the manifest");
            break;
         case 5:
            identity.log().verbose.log("App measurement disabled via the init parameters");
            break;
         case 6:
            identity.log().k.log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
            break;
         case 7:
            identity.log().info.log("App measurement disabled via the global data collection setting");
            break;
         case 8:
            identity.log().info.log("App measurement disabled due to denied storage consent");
            break;
         default:
            identity.log().info.log("App measurement disabled");
            identity.log().g.log("Invalid scion state in identity");
            break;
         }
         boolean collectionEnabled = collectionState == 0;
         identity.googleAppId = "";
         identity.adMobAppId = "";
         // Example: with an allowed init app id X and no google_app_id resource, adMobAppId stays
         // X and googleAppId stays empty.
         if (useInitAppId) {
            identity.adMobAppId = initAppId;
         }
         try {
            Resources resources = context.getResources();
            // Both lookups search customPackage when it is set, otherwise the package
            // PackageNameHelper gives for this context.
            int identifier = resources.getIdentifier("google_app_id", "string",
                  !TextUtils.isEmpty(customPackage) ? customPackage : PackageNameHelper.getPackageName(context));
            String googleAppId;
            // An identifier of 0 means the resource does not exist.
            if (identifier != 0) {
               try {
                  googleAppId = resources.getString(identifier);
               } catch (Resources.NotFoundException e) {
                  googleAppId = null;
               }
            } else {
               googleAppId = null;
            }
            // googleAppId is never left null: an absent or empty resource stores an empty string.
            identity.googleAppId = !TextUtils.isEmpty(googleAppId) ? googleAppId : "";
            if (!TextUtils.isEmpty(googleAppId)) {
               Resources adMobResources = context.getResources();
               int adMobIdentifier = adMobResources.getIdentifier("admob_app_id", "string",
                     !TextUtils.isEmpty(customPackage) ? customPackage : PackageNameHelper.getPackageName(context));
               String adMobAppId;
               if (adMobIdentifier != 0) {
                  try {
                     adMobAppId = adMobResources.getString(adMobIdentifier);
                  } catch (Resources.NotFoundException e) {
                     adMobAppId = null;
                  }
               } else {
                  adMobAppId = null;
               }
               // When a google_app_id is found, adMobAppId is replaced by the admob_app_id lookup,
               // which may be null, even if an init app id had been set.
               identity.adMobAppId = adMobAppId;
            }
            if (collectionEnabled) {
               identity.log().verbose.log("App measurement enabled for app package, google app id", identity.packageName,
                     TextUtils.isEmpty(identity.googleAppId) ? identity.adMobAppId : identity.googleAppId);
            }
         } catch (IllegalStateException e) {
            // Only IllegalStateException is caught, and googleAppId and adMobAppId keep whatever
            // was assigned before the throw.
            identity.log().error.log("Fetching Google App Id failed with exception. appId", MeasurementLog.x(packageName), e);
         }
         // The field is reset to null first, so only a fully valid list set below survives.
         identity.safelistedEvents = null;

         com.google.android.gms.measurement.internal.MeasurementConfig identityConfig = identityApp.config;
         Preconditions.checkNotEmpty("analytics.safelisted_events");
         BaseBundle metadata = identityConfig.getMetadata();
         Integer safelistResource;
         // The safelist resource id comes from config metadata; a missing bundle, a missing key or
         // a missing array all end with no list.
         if (metadata == null) {
            identityConfig.log().error.log("Failed to load metadata: Metadata bundle is null");
            safelistResource = null;
         } else if (metadata.containsKey("analytics.safelisted_events")) {
            safelistResource = metadata.getInt("analytics.safelisted_events");
         } else {
            safelistResource = null;
         }
         List<String> safelistedEvents;
         if (safelistResource != null) {
            try {
               // The metadata value is used as a string-array resource id in the app's own
               // resources.
               String[] stringArray = ((Scion) identityConfig.app).context.getResources().getStringArray(safelistResource);
               if (stringArray != null) {
                  safelistedEvents = Arrays.asList(stringArray);
               } else {
                  safelistedEvents = null;
               }
            } catch (Resources.NotFoundException e) {
               identityConfig.log().error.log("Failed to load string array from metadata: resource not found", e);
               safelistedEvents = null;
            }
         } else {
            safelistedEvents = null;
         }
         // The safelist is only applied when it is absent or every event name in it is valid.
         boolean applySafelist = true;
         if (safelistedEvents != null) {
            if (safelistedEvents.isEmpty()) {
               identity.log().k.log("Safelisted event list is empty. Ignoring");
               // An empty safelist is treated like one with an invalid name, and i stays null.
               applySafelist = false;
            } else {
               // Example: a list of three names in which q0 rejects the second stops at that name
               // and leaves safelistedEvents null.
               for (String event : safelistedEvents) {
                  if (!identity.utils().q0("safelisted event", event)) {
                     applySafelist = false;
                     break;
                  }
               }
            }
         }
         if (applySafelist) {
            identity.safelistedEvents = safelistedEvents;
         }
         if (packageManager != null) {
            // Without a PackageManager, instantApp is 0 and InstantApps is not asked.
            identity.instantApp = InstantApps.isInstantApp(context) ? 1 : 0;
         } else {
            identity.instantApp = 0;
         }
         // This is the identity's increment, the third of the three counted in this case.
         identityApp.initializedCount.incrementAndGet();
         identity.initialized = true;

         Scion.h(logger);
         LogChannel infoLog = logger.info;
         infoLog.log("App measurement initialized, version", 82001L);
         Scion.h(logger);
         infoLog.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
         // The package for the debug hint comes from the identity built at the start of this case,
         // the one just initialised.
         String identityPackage = newIdentity.getPackageName();
         // The debug-mode hint is logged only when app.b is empty.
         if (TextUtils.isEmpty(app.b)) {
            // Example: when the debug property equals this package, the enabled hint is logged;
            // any other value logs how to enable it for this package.
            if (!TextUtils.isEmpty(identityPackage)
                  && utilsApp.config.getSystemProperty("debug.firebase.analytics.app").equals(identityPackage)) {
               Scion.h(logger);
               infoLog.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
            } else {
               Scion.h(logger);
               infoLog.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                     + identityPackage);
            }
         }
         Scion.h(logger);
         logger.debug.log("Debug-level message logging enabled");
         // A mismatch is logged, and start-up continues.
         if (app.componentCount != initializedCount.get()) {
            Scion.h(logger);
            logger.error.log("Not all components initialized", app.componentCount, initializedCount.get());
         }
         // initialized is set after the count check whatever its outcome.
         app.initialized = true;

         InitializationParams initConfig = initParams.initializationParams;
         Context appContext2 = app.context;
         // The second phase reuses the worker, prefs and utils from above; firstOpenTime is the
         // app's value, used both for consent and for the first-open preference.
         long firstOpenTime = app.firstOpenTime;
         MeasurementFrontend owner = app.frontend;
         Scion.h(worker);
         worker.t();
         TriggerUriFlags.touch();
         com.google.android.gms.measurement.internal.MeasurementConfig config = app.config;
         // Receiver registration needs both the TRIGGER_URIS flag and utils.x0() equal to 1; the
         // same pair gates the trigger thread at the end of this case.
         if (config.isEnabled(null, FeatureFlag.TRIGGER_URIS)) {
            Scion.i(utils);
            utils.t();
            if (utils.x0() == 1L) {
               Scion receiverApp = (Scion) utils.app;
               utils.t();
               IntentFilter filter = new IntentFilter();
               filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
               AppBroadcastReceiver receiver = new AppBroadcastReceiver(receiverApp);
               Context receiverContext = receiverApp.context;
               // From API 33 the receiver is registered with the exported flag, and older
               // releases use the call without flags. Both receive the same filter.
               if (Build.VERSION.SDK_INT >= 33) {
                  receiverContext.registerReceiver(receiver, filter, null, null, 2);
               } else {
                  receiverContext.registerReceiver(receiver, filter, null, null);
               }
               utils.log().debug.log("Registered app receiver");
            }
         }

         Scion.i(prefs);
         StringPreference rolloutPreference = prefs.featureRollouts;
         // These three preferences are captured once and written later in this case: the rollout
         // string, the instance id and the first-open time.
         StringPreference instanceIdPreference = prefs.appInstanceId;
         LongPreference firstOpenPreference = prefs.firstOpenTime;
         ConsentSettings storedConsent = prefs.getConsent();
         int storedConsentSource = storedConsent.source;
         // Both defaults come from config metadata and are null when absent; either one being set
         // is enough for the first branch.
         Boolean defaultAdStorage = config.getMetadataBoolean("google_analytics_default_allow_ad_storage");
         Boolean defaultAnalyticsStorage = config.getMetadataBoolean("google_analytics_default_allow_analytics_storage");
         ConsentSettings consent = null;
         // Manifest defaults use source -10 and are applied only if prefs.x(-10) allows it.
         // Init-bundle values use source 30. When neither applies, the stored consent is kept and
         // passed on unchanged.
         if ((defaultAdStorage != null || defaultAnalyticsStorage != null) && prefs.x(-10)) {
            consent = new ConsentSettings(defaultAdStorage, defaultAnalyticsStorage, -10);
         } else if (!TextUtils.isEmpty(app.getIdentity().getGmpAppId())
               && (storedConsentSource == 0 || storedConsentSource == 30 || storedConsentSource == 10
                     || storedConsentSource == 30 || storedConsentSource == 30 || storedConsentSource == 40)) {
            // Example: with a GMP app id, no usable defaults and stored source 10, owner.E gets
            // all-null settings with source -10 directly, consent stays null, and D() receives the
            // stored consent.
            Scion.g(owner);
            owner.E(new ConsentSettings(null, null, -10), firstOpenTime);
         } else if (TextUtils.isEmpty(app.getIdentity().getGmpAppId()) && initConfig != null) {
            Bundle initBundle = initConfig.bundle;
            if (initBundle != null && prefs.x(30)) {
               // fromBundle builds settings with source 30, and the loop only asks whether any
               // value in them is non-null.
               ConsentSettings bundleConsent = ConsentSettings.fromBundle(30, initBundle);
               boolean anySet = false;
               Iterator iterator = bundleConsent.consents.values().iterator();
               while (iterator.hasNext()) {
                  if ((Boolean) iterator.next() != null) {
                     anySet = true;
                     break;
                  }
               }
               // A bundle with no consent value set is ignored, so it cannot replace stored
               // consent with all-null values.
               if (anySet) {
                  consent = bundleConsent;
               }
            }
         }
         // When a new consent is chosen, E() stores it with firstOpenTime before D() receives it;
         // otherwise D() receives the stored consent unchanged.
         if (consent != null) {
            Scion.g(owner);
            owner.E(consent, firstOpenTime);
         } else {
            consent = storedConsent;
         }
         Scion.g(owner);
         owner.D(consent);

         DmaConsentFlags.touch();
         if (config.isEnabled(null, FeatureFlag.DMA_CONSENT)) {
            prefs.t();
            int storedDmaSource = DmaConsentSettings.fromString(prefs.getPreferences().getString("dma_consent_settings", null)).source;
            Boolean defaultAdUserData = config.getMetadataBoolean("google_analytics_default_allow_ad_user_data");
            // Each branch posts a type 11 task, which runs applyConsentSettings on the worker and
            // stores the settings only if their source wins over the stored one. The -10 and 30
            // checks here use the same precedence order.
            if (defaultAdUserData != null && -10 <= storedDmaSource) {
               Scion.g(owner);
               DmaConsentSettings settings = new DmaConsentSettings(defaultAdUserData, -10, null, null);
               // Posting hands the check to the worker, so the stored DMA settings change only
               // when that job runs.
               owner.worker().post(new MultiJobRunnable(11, owner, settings, false));
            } else if (!TextUtils.isEmpty(app.getIdentity().getGmpAppId()) && (storedDmaSource == 0 || storedDmaSource == 30)) {
               Scion.g(owner);
               DmaConsentSettings settings = new DmaConsentSettings((Boolean) null, -10, (Boolean) null, (String) null);
               owner.worker().post(new MultiJobRunnable(11, owner, settings, false));
            } else {
               // The init-bundle DMA settings and the ad_personalization value below are separate
               // checks, both limited to runs without a GMP app id, and both can apply in the same
               // run.
               if (TextUtils.isEmpty(app.getIdentity().getGmpAppId()) && initConfig != null) {
                  Bundle initBundle = initConfig.bundle;
                  if (initBundle != null && 30 <= storedDmaSource) {
                     DmaConsentSettings settings = DmaConsentSettings.fromBundle(30, initBundle);
                     boolean anySet = false;
                     Iterator iterator = settings.consents.values().iterator();
                     while (iterator.hasNext()) {
                        if ((Boolean) iterator.next() != null) {
                           anySet = true;
                           break;
                        }
                     }
                     if (anySet) {
                        Scion.g(owner);
                        owner.worker().post(new MultiJobRunnable(11, owner, settings, false));
                     }
                  }
               }
               if (TextUtils.isEmpty(app.getIdentity().getGmpAppId()) && initConfig != null) {
                  BaseBundle initBundle = initConfig.bundle;
                  if (initBundle != null && prefs.l.get() == null) {
                     Boolean adPersonalization = ConsentSettings.g(initBundle.getString("ad_personalization"));
                     if (adPersonalization != null) {
                        Scion.g(owner);
                        owner.N(initConfig.origin, "allow_personalized_ads", adPersonalization.toString(), false);
                     }
                  }
               }
            }
         }

         // The first-open time is stored only if none was stored before.
         if (firstOpenPreference.get() == 0L) {
            Scion.h(logger);
            logger.verbose.log("Persisting first open", firstOpenTime);
            // Example: a stored first-open time of 0 is replaced, and any other stored value is
            // kept unless the id change further down resets it.
            firstOpenPreference.set(firstOpenTime);
         }
         Scion.g(owner);
         InstallReferrerState referrerState = owner.referrerState;
         if (referrerState.c() && referrerState.d()) {
            MeasurementPrefs referrerPrefs = referrerState.app.prefs;
            Scion.i(referrerPrefs);
            referrerPrefs.v.i(null);
         }

         // This branch is reached when k() is false. The permission and component checks run only
         // when isEnabled() is true.
         if (!app.k()) {
            if (app.isEnabled()) {
               Scion.i(utils);
               if (!utils.hasPermission("android.permission.INTERNET")) {
                  Scion.h(logger);
                  logger.error.log("App is missing INTERNET permission");
               }
               if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                  Scion.h(logger);
                  logger.error.log("App is missing ACCESS_NETWORK_STATE permission");
               }
               // The receiver and job service checks are skipped for instant apps and when
               // config.G() is true.
               if (!Wrappers.packageManager(appContext2).isCallerInstantApp() && !config.G()) {
                  if (!MeasurementUtils.Y(appContext2)) {
                     Scion.h(logger);
                     logger.error.log("AppMeasurementReceiver not registered/enabled");
                  }
                  boolean jobServiceEnabled;
                  try {
                     PackageManager appPackageManager = appContext2.getPackageManager();
                     if (appPackageManager != null) {
                        ServiceInfo serviceInfo = appPackageManager.getServiceInfo(new ComponentName(appContext2,
                              "com.google.android.gms.measurement.AppMeasurementJobService"), 0);
                        // A missing or disabled job service counts as not registered.
                        jobServiceEnabled = serviceInfo != null && serviceInfo.enabled;
                     } else {
                        jobServiceEnabled = false;
                     }
                  } catch (PackageManager.NameNotFoundException e) {
                     jobServiceEnabled = false;
                  }
                  if (!jobServiceEnabled) {
                     Scion.h(logger);
                     logger.error.log("AppMeasurementService not registered/enabled");
                  }
               }
               Scion.h(logger);
               // This error is logged after the checks whether or not any of them failed.
               logger.error.log("Uploading is not possible. App measurement disabled");
            }
         } else {
            // An AdMob app id alone is enough to count as having an app id, here and again below.
            boolean hasAppId = !TextUtils.isEmpty(app.getIdentity().getGmpAppId());
            if (!hasAppId) {
               AppIdentity currentIdentity = app.getIdentity();
               currentIdentity.x();
               hasAppId = !TextUtils.isEmpty(currentIdentity.adMobAppId);
            }
            if (hasAppId) {
               app.t();
               String gmpAppId = app.getIdentity().getGmpAppId();
               prefs.t();
               // Both stored ids are read from the same preferences file; with nothing stored,
               // null is compared with the current ids.
               String storedGmpAppId = prefs.getPreferences().getString("gmp_app_id", null);
               AppIdentity currentIdentity = app.getIdentity();
               currentIdentity.x();
               String adMobAppId = currentIdentity.adMobAppId;
               prefs.t();
               // Stored ids are compared with the current ones. When they differ, the stored
               // preferences, first-open time and instance id are reset before the new ids are
               // saved below.
               if (MeasurementUtils.f0(gmpAppId, storedGmpAppId, adMobAppId, prefs.getPreferences().getString("admob_app_id", null))) {
                  Scion.h(logger);
                  logger.info.log("Rechecking which service to use due to a GMP App Id change");
                  prefs.t();
                  prefs.t();
                  // measurement_enabled is read before the clear below wipes every key. It is
                  // written back only if it was present, so an unset value stays unset.
                  Boolean measurementEnabled;
                  if (prefs.getPreferences().contains("measurement_enabled")) {
                     measurementEnabled = prefs.getPreferences().getBoolean("measurement_enabled", true);
                  } else {
                     measurementEnabled = null;
                  }
                  SharedPreferences.Editor editor = prefs.getPreferences().edit();
                  editor.clear();
                  editor.apply();
                  if (measurementEnabled != null) {
                     prefs.t();
                     SharedPreferences.Editor restoreEditor = prefs.getPreferences().edit();
                     restoreEditor.putBoolean("measurement_enabled", measurementEnabled);
                     restoreEditor.apply();
                  }
                  // After the clear, local storage and the service client are reset, and the
                  // first-open time is set to this run's value, so the changed ids start from
                  // scratch.
                  app.getLocalStorage().C();
                  app.serviceClient.G();
                  app.serviceClient.F();
                  firstOpenPreference.set(firstOpenTime);
                  instanceIdPreference.set(null);
               }
               // The current ids are written even when nothing changed, so the next start compares
               // against them.
               String newGmpAppId = app.getIdentity().getGmpAppId();
               prefs.t();
               SharedPreferences.Editor editor = prefs.getPreferences().edit();
               editor.putString("gmp_app_id", newGmpAppId);
               editor.apply();
               AppIdentity updatedIdentity = app.getIdentity();
               updatedIdentity.x();
               String newAdMobAppId = updatedIdentity.adMobAppId;
               prefs.t();
               SharedPreferences.Editor adMobEditor = prefs.getPreferences().edit();
               adMobEditor.putString("admob_app_id", newAdMobAppId);
               adMobEditor.apply();
            }
            // Without analytics storage consent, the stored instance id is cleared before it is
            // passed to the owner.
            if (!prefs.getConsent().isGranted(Consent.Type.ANALYTICS_STORAGE)) {
               instanceIdPreference.set(null);
            }
            Scion.g(owner);
            // The id is read after the consent check, so without analytics storage consent the
            // owner is given the preference only after it was set to null.
            owner.I(instanceIdPreference.get());
            RolloutFlags.SUPPLIER.get();
            if (config.isEnabled(null, FeatureFlag.REMOTE_CONFIG_ROLLOUTS)) {
               Scion.i(utils);
               try {
                  ((Scion) utils.app).context.getClassLoader()
                        .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
               } catch (ClassNotFoundException e) {
                  // Rollouts are cleared only when the remote config class is missing and a
                  // rollout value is stored; with the class present nothing changes.
                  if (!TextUtils.isEmpty(rolloutPreference.get())) {
                     Scion.h(logger);
                     logger.warn.log("Remote config removed with active feature rollouts");
                     rolloutPreference.set(null);
                  }
               }
            }
            // The app id check is done again here rather than reused, so it sees the identity
            // after the id comparison above.
            boolean hasAnyAppId = !TextUtils.isEmpty(app.getIdentity().getGmpAppId());
            if (!hasAnyAppId) {
               AppIdentity currentIdentity = app.getIdentity();
               currentIdentity.x();
               hasAnyAppId = !TextUtils.isEmpty(currentIdentity.adMobAppId);
            }
            if (hasAnyAppId) {
               boolean enabled = app.isEnabled();
               SharedPreferences sharedPreferences = prefs.sharedPreferences;
               // deferred_analytics_collection is written only once. A manifest deactivation
               // leaves it unset.
               if (sharedPreferences == null || !sharedPreferences.contains("deferred_analytics_collection")) {
                  Boolean deactivated = config.getMetadataBoolean("firebase_analytics_collection_deactivated");
                  // Example: not deactivated and enabled stores false, and disabled stores true; a
                  // deactivated flag stores nothing.
                  if (!(deactivated != null && deactivated.booleanValue())) {
                     prefs.setDeferredAnalyticsCollection(!enabled);
                  }
               }
               // Q() runs only when measurement is enabled; the uploader and service client steps
               // after it run either way.
               if (enabled) {
                  Scion.g(owner);
                  owner.Q();
               }
               SessionUploader uploader = app.uploader;
               Scion.g(uploader);
               uploader.e.c();
               // The service client then gets a fresh AtomicReference and a DispatchTask of kind
               // 11 carrying app metadata and the stored default event parameters.
               app.getServiceClient().D(new AtomicReference<>());
               MeasurementServiceClient bridge = app.getServiceClient();
               Bundle storedParameters = prefs.defaultEventParameters.getBundle();
               bridge.t();
               bridge.x();
               AppMetadataParcel appMetadata = bridge.M(false);
               bridge.C(new DispatchTask(bridge, appMetadata, storedParameters, 11));
            }
         }

         TriggerUriFlags.touch();
         if (config.isEnabled(null, FeatureFlag.TRIGGER_URIS)) {
            Scion.i(utils);
            utils.t();
            if (utils.x0() == 1L) {
               Scion.g(owner);
               // The owner is assigned before the thread starts, and Thread.start makes that
               // assignment visible to the new thread.
               TriggerRunnable triggerRunnable = new TriggerRunnable(0);
               triggerRunnable.owner = owner;
               // The trigger work runs on a new plain thread, not on the measurement worker.
               new Thread(triggerRunnable).start();
            }
         }
         prefs.n.set(true);
         return;
      }
      // Type 6: subject is the service impl whose manager handles the event in extra; a null appId
      // throws NullPointerException before any lookup.
      case 6: {
         MeasurementManager manager = ((MeasurementServiceImpl) this.subject).manager;
         manager.U();
         com.google.android.gms.measurement.internal.ConditionalUserPropertyParcel event = (com.google.android.gms.measurement.internal.ConditionalUserPropertyParcel) this.extra;
         // Both branches require a non-null appId and skip the event when no app metadata is found
         // for it.
         if (event.userAttribute.getValue() == null) {
            String appId = event.appId;
            Preconditions.checkNotNull(appId);
            AppMetadataParcel appMetadata = manager.getAppMetadata(appId);
            if (appMetadata != null) {
               manager.o(event, appMetadata);
            }
         } else {
            String appId = event.appId;
            Preconditions.checkNotNull(appId);
            AppMetadataParcel appMetadata = manager.getAppMetadata(appId);
            if (appMetadata != null) {
               manager.F(event, appMetadata);
            }
         }
         return;
      }
      case 7:
         filterPendingEvents();
         return;
      case 8: {
         // Type 8: subject is the new instance id and extra the owner.
         MeasurementComponent owner = (MeasurementFrontend) this.extra;
         String appInstanceId = (String) this.subject;
         AppIdentity identity = ((Scion) owner.app).getIdentity();
         String previous = identity.appInstanceId;
         // C() is called only when a previous id existed and differs. The first assignment from
         // null does not trigger it.
         boolean changed = previous != null && !previous.equals(appInstanceId);
         identity.appInstanceId = appInstanceId;
         // Example: going from null to A stores A without C(); A to A changes nothing else; A to
         // B, or A to null, calls C() after storing the new value.
         if (changed) {
            ((Scion) owner.app).getIdentity().C();
         }
         return;
      }
      case 9:
         fetchSessionId();
         return;
      case 10:
         ((MeasurementFrontend) this.subject).H((Boolean) this.extra, true);
         return;
      case 11:
         applyConsentSettings();
         return;
      case 12:
         sendCurrentScreen();
         return;
      case 13:
         onServiceDisconnected();
         return;
      case 14:
         queueRunnable();
         return;
      case 15:
         setEventInterceptor();
         return;
      case 16:
         completeCallable();
         return;
      case 17:
         applyTypeface();
         return;
      case 18:
         acceptConsumer();
         return;
      case 19:
         unregisterDataSource();
         return;
      case 20:
         countDownOnResult();
         return;
      case 21:
         countDownAfterFailure();
         return;
      case 22:
         deliverCallableResult();
         return;
      case 23:
         drainRunnableQueue();
         return;
      default: {
         // Keeps re-posting itself while the drag helper is still settling the view.
         ViewDragHelper dragHelper = SwipeDismissDrag.viewDragHelper((SwipeDismissBehavior) this.subject);
         // A null helper or a finished settle stops the loop. Otherwise the runnable is posted
         // again for the next animation frame.
         if (dragHelper != null && dragHelper.continueSettling(true)) {
            View view = (View) this.extra;
            ViewCompat.postOnAnimation(view, this);
         }
         return;
      }
      }
   }

   @Override
   public String toString() {
      switch (this.taskType) {
      // Only type 0 prints its subject. Every other type uses Object.toString.
      case 0: {
         MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(MultiJobRunnable.class.getSimpleName());
         CallbackHolder request = (CallbackHolder) this.subject;
         helper.addValue(request);
         return helper.toString();
      }
      default:
         return super.toString();
      }
   }
}
