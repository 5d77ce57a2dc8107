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
import com.google.android.gms.internal.measurement.b4_2;
import com.google.android.gms.internal.measurement.f0_2;
import com.google.android.gms.internal.measurement.i0_2;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.internal.measurement.k9;
import com.google.android.gms.internal.measurement.t0_2;
import com.google.android.gms.internal.measurement.t7_2;
import com.google.android.gms.internal.measurement.v9_2;
import com.google.android.gms.internal.measurement.z0_2;
import com.google.android.gms.internal.measurement.z7_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.c0_2;
import com.google.android.gms.measurement.internal.d3_2;
import com.google.android.gms.measurement.internal.e1_2;
import com.google.android.gms.measurement.internal.g0_2;
import com.google.android.gms.measurement.internal.h0;
import com.google.android.gms.measurement.internal.i3_2;
import com.google.android.gms.measurement.internal.j0_2;
import com.google.android.gms.measurement.internal.j1_2;
import com.google.android.gms.measurement.internal.k1_2;
import com.google.android.gms.measurement.internal.l0_2;
import com.google.android.gms.measurement.internal.l1_2;
import com.google.android.gms.measurement.internal.n0_2;
import com.google.android.gms.measurement.internal.n_2;
import com.google.android.gms.measurement.internal.o_2;
import com.google.android.gms.measurement.internal.p3_2;
import com.google.android.gms.measurement.internal.r2_2;
import com.google.android.gms.measurement.internal.r_2;
import com.google.android.gms.measurement.internal.s0_2;
import com.google.android.gms.measurement.internal.t1_2;
import com.google.android.gms.measurement.internal.t2_2;
import com.google.android.gms.measurement.internal.t3_2;
import com.google.android.gms.measurement.internal.u1_2;
import com.google.android.gms.measurement.internal.v0_2;
import com.google.android.gms.measurement.internal.v1_2;
import com.google.android.gms.measurement.internal.w0_2;
import com.google.android.gms.measurement.internal.w1_2;
import com.google.android.gms.measurement.internal.w3_2;
import com.google.android.gms.measurement.internal.x0_2;
import com.google.android.gms.measurement.internal.x1_2;
import com.google.android.gms.measurement.internal.x3_2;
import com.google.android.gms.measurement.internal.x_2;
import com.google.android.gms.measurement.internal.y0_2;
import com.google.android.gms.measurement.internal.z1_2;
import com.google.android.gms.measurement.internal.z2_2;
import com.google.android.gms.measurement.internal.zzih;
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
   public final int taskType;
   public Object subject;
   public Object extra;

   /**
    * subject and extra stay null until assigned.
    */
   public MultiJobRunnable(int taskType) {
      this.taskType = taskType;
   }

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

   public MultiJobRunnable(x0_2 subject, i0_2 extra, x0_2 unused) {
      this.taskType = 4;
      this.subject = subject;
      this.extra = extra;
   }

   /**
    * Type 24 has no case label, so run() takes the default branch.
    */
   public MultiJobRunnable(SwipeDismissBehavior subject, View extra, boolean unused) {
      this.taskType = 24;
      this.subject = subject;
      this.extra = extra;
   }

   private void filterPendingEvents() {
      z1_2 owner = (z1_2) this.extra;
      List triggers = (List) this.subject;
      owner.t();
      // Below API 30 no trigger is added and owner.T() is not called.
      if (Build.VERSION.SDK_INT >= 30) {
         SparseArray array = owner.r().B();
         for (i3_2 trigger : (List<i3_2>) triggers) {
            // A trigger is skipped when its id o already has an entry whose value is at least the
            // trigger's n. If the entry for o=5 holds 100, a trigger with o=5 and n=100 is
            // skipped, and one with n=101 is added.
            if (array.contains(trigger.o) && (Long) array.get(trigger.o) >= trigger.n) {
               continue;
            }
            owner.U().add(trigger);
         }
         owner.T();
      }
   }

   private void fetchSessionId() {
      t0_2 listener = (t0_2) this.extra;
      z1_2 owner = (z1_2) this.subject;
      t1_2 component = owner.w();
      k1_2 ownerApp = (k1_2) owner.a;
      v9_2.n.get();
      k1_2 componentApp = (k1_2) component.a;
      Long sessionId;
      // A session id is returned only when the flag is on, analytics storage consent is granted,
      // prefs.y(now) is false and the stored value is nonzero. Every other path sends null to the
      // listener.
      if (componentApp.g.B(null, x_2.v0)) {
         if (!component.r().C().e(zzih.zza.ANALYTICS_STORAGE)) {
            component.e().k.b("Analytics storage consent denied; will not get session id");
            sessionId = null;
         } else {
            s0_2 prefs = component.r();
            if (!prefs.y(System.currentTimeMillis()) && component.r().p.g() != 0L) {
               sessionId = component.r().p.g();
            } else {
               sessionId = null;
            }
         }
      } else {
         component.e().k.b("getSessionId has been disabled.");
         sessionId = null;
      }

      if (sessionId != null) {
         t3_2 utils = ownerApp.l;
         k1_2.i(utils);
         utils.O(listener, sessionId);
         return;
      }

      // A RemoteException while sending null is logged, not rethrown.
      try {
         listener.f(null);
      } catch (RemoteException e) {
         l0_2 logger = ownerApp.i;
         k1_2.h(logger);
         logger.f.c("getSessionId failed with exception", e);
      }
   }

   private void applyConsentSettings() {
      t1_2 owner = (z1_2) this.subject;
      s0_2 prefs = owner.r();
      o_2 proposed = (o_2) this.extra;
      prefs.t();
      prefs.t();
      o_2 stored = o_2.b(prefs.A().getString("dma_consent_settings", null));
      int proposedSource = proposed.a;
      int storedSource = stored.a;
      // A lower source number has higher precedence, and an equal number overwrites. With a stored
      // source of 30, a proposal with source -10 is saved and one with source 40 is logged and
      // dropped.
      if (proposedSource <= storedSource) {
         SharedPreferences.Editor editor = prefs.A().edit();
         editor.putString("dma_consent_settings", proposed.b);
         editor.apply();
         ((k1_2) owner.a).s().E(false);
         return;
      }
      owner.e().l.c("Lower precedence consent source ignored, proposed source", proposedSource);
   }

   private void sendCurrentScreen() {
      t2_2 service = (t2_2) this.subject;
      g0_2 connection = service.d_2;
      // With no connection, the screen is logged as not sent and dropped.
      if (connection == null) {
         service.e().f.b("Failed to send current screen to service");
         return;
      }
      try {
         r2_2 screen = (r2_2) this.extra;
         // A null screen is sent as 0 with null names.
         if (screen == null) {
            connection.o(0L, null, null, ((k1_2) service.a).a.getPackageName());
         } else {
            connection.o(screen.c, screen.a, screen.b, ((k1_2) service.a).a.getPackageName());
         }
         service.K();
      } catch (RemoteException e) {
         service.e().f.c("Failed to send current screen to the service", e);
      }
   }

   private void onServiceDisconnected() {
      t2_2 service = ((z2_2) this.subject).c;
      ComponentName name = (ComponentName) this.extra;
      service.t();
      // The work happens only while a connection is set, so a repeated disconnect is a no-op.
      if (service.d_2 != null) {
         service.d_2 = null;
         service.e().n.c("Disconnected from device MeasurementService", name);
         service.t();
         service.F();
      }
   }

   private void queueRunnable() {
      p3_2 manager = (p3_2) this.extra;
      manager.U();
      Runnable runnable = (Runnable) this.subject;
      manager.c().t();
      // The list is created on first use.
      if (manager.p == null) {
         manager.p = new ArrayList<>();
      }
      manager.p.add(runnable);
      manager.W();
   }

   private void setEventInterceptor() {
      z1_2 owner = ((AppMeasurementDynamiteService) this.subject).a.p;
      k1_2.g(owner);
      b4_2 interceptor = (b4_2) this.extra;
      owner.t();
      owner.x();
      b4_2 current = owner.d;
      // Setting the same interceptor again is allowed. A different one passes the check only when
      // none is set yet.
      if (interceptor != current) {
         Preconditions.checkState(current == null, "EventInterceptor already set.");
      }
      owner.d = interceptor;
   }

   private void completeCallable() {
      bolts.TaskCompletionSource source = (bolts.TaskCompletionSource) this.extra;
      try {
         // Rejecting a second result throws inside this try, so that IllegalStateException is
         // caught by the generic handler below and passed to source.setError rather than escaping run().
         if (!source.trySetResult(((Callable) this.subject).call())) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
         }
      } catch (CancellationException e) {
         if (!source.trySetCancelled()) {
            // This throw sits outside the try, so unlike the one above it does propagate out of
            // run().
            throw new IllegalStateException("Cannot cancel a completed task.");
         }
      } catch (Exception e) {
         source.setError(e);
      }
   }

   private void applyTypeface() {
      Typeface typeface = (Typeface) this.subject;
      ResourcesCompat.FontCallback callback = (ResourcesCompat.FontCallback) this.extra;
      // With no callback registered, the typeface is dropped.
      if (callback != null) {
         callback.onFontRetrieved(typeface);
      }
   }

   private void acceptConsumer() {
      ((Consumer) this.extra).accept(this.subject);
   }

   private void unregisterDataSource() {
      // onComplete is called under the entry's lock.
      synchronized (((ListenerEntry) this.subject).lock) {
         ((OnCompleteListener) ((ListenerEntry) this.subject).listener).onComplete((Task) this.extra);
      }
   }

   private void countDownOnResult() {
      synchronized (((ListenerEntry) this.subject).lock) {
         OnFailureListener listener = (OnFailureListener) ((ListenerEntry) this.subject).listener;
         // The task must carry an exception before the listener (Tasks.await's latch) gets it.
         listener.onFailure(Preconditions.checkNotNull(((Task) this.extra).getException()));
      }
   }

   private void countDownAfterFailure() {
      synchronized (((ListenerEntry) this.subject).lock) {
         OnSuccessListener listener = (OnSuccessListener) ((ListenerEntry) this.subject).listener;
         listener.onSuccess(((Task) this.extra).getResult());
      }
   }

   private void deliverCallableResult() {
      TaskCompletionSource task = (TaskCompletionSource) this.extra;
      try {
         task.setResult(((Callable) this.subject).call());
      } catch (Exception e) {
         task.setException(e);
      } catch (Throwable e) {
         // Throwables that are not Exceptions are wrapped, so the task always fails with an
         // Exception.
         task.setException(new RuntimeException(e));
      }
   }

   private void drainRunnableQueue() {
      LimitedDispatcher queue = (LimitedDispatcher) this.subject;
      CoroutineDispatcher dispatcher = queue.dispatcher;
      int count = 0;
      // Run queued tasks here; after 16 of them hand the rest back to the dispatcher if it asks for it.
      do {
         try {
            ((Runnable) this.extra).run();
         } catch (Throwable e) {
            CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, e);
         }
         Runnable next = queue.nextTask();
         if (next == null) {
            // An empty queue ends the drain without re-dispatching.
            return;
         }
         // The next task is stored in extra before the loop test, so a later dispatch of this same
         // runnable resumes with the task that has not run yet.
         this.extra = next;
      } while (++count < 16 || !dispatcher.isDispatchNeeded(queue));
      dispatcher.dispatch(queue, this);
   }

   @Override
   public final void run() {
      switch (this.taskType) {
      case 0: {
         b4_2 request = (b4_2) this.subject;
         z1_2 owner = (z1_2) request.o;
         ListenableFuture future = (ListenableFuture) this.extra;
         try {
            Futures.getDone(future);
         } catch (ExecutionException e) {
            // ExecutionException is unwrapped so the log shows the underlying cause.
            Throwable cause = e.getCause();
            owner.t();
            owner.i = false;
            // On success and on both failure paths, i is reset to false and T() is called, so the
            // flag never stays set after this task.
            owner.T();
            owner.e().f.c("registerTriggerAsync failed with throwable", cause);
            return;
         } catch (Throwable e) {
            owner.t();
            owner.i = false;
            owner.T();
            owner.e().f.c("registerTriggerAsync failed with throwable", e);
            return;
         }
         owner.t();
         owner.i = false;
         owner.T();
         owner.e().m.c("registerTriggerAsync ran. uri", ((i3_2) request.n).m);
         return;
      }
      case 1: {
         DownloadScheduler scheduler = (DownloadScheduler) this.subject;
         MultiSortComparator comparator = scheduler.lock;
         DownloadStoreApi database = scheduler.database;
         DownloadCallbackThread callback = scheduler.callback;
         AbstractCollection runners = scheduler.runningRunners;
         LinkedList pendingTasks = scheduler.pendingTasks;
         NetworkType networkType = (NetworkType) this.extra;
         AppLogger.debug("Dm4Code::DownScheduler", "onNetworkSwitch: [" + networkType + "]");
         // With no network, every runner is paused and every pending task is marked paused. The
         // pending list is emptied, but runners stay in the running collection.
         if (networkType == NetworkType.NO_NETWORK) {
            AppLogger.debug("Dm4Code::DownScheduler", "pauseAllTasksCauseByNoNetwork() called");
            PauseReason reason = PauseReason.NO_NETWORK;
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
               Iterator iterator = runners.iterator();
               LinkedList allNetworkTasks = new LinkedList<>();
               LinkedList wifiTasks = new LinkedList<>();
               LinkedList onlyWifiTasks = new LinkedList<>();
               while (iterator.hasNext()) {
                  IDownloadRunner runner = (IDownloadRunner) iterator.next();
                  if (runner != null) {
                     runner.pause(PauseReason.AUTO_PAUSE);
                     DownloadTask downloadTask = runner.getDownloadTask();
                     if (downloadTask != null && downloadTask.networkPolicy == NetworkPolicy.ALL_NETWORK) {
                        allNetworkTasks.add(downloadTask);
                     }
                  }
                  // Every runner is removed from the running collection, including null entries,
                  // so the rebuilt pending list can be scheduled afresh.
                  iterator.remove();
               }
               for (DownloadTask task : (LinkedList<DownloadTask>) pendingTasks) {
                  if (task.networkPolicy != NetworkPolicy.ALL_NETWORK) {
                     task.setPauseReason(PauseReason.AUTO_PAUSE);
                     callback.dispatchStatus(DownloadStatus.PAUSE, task);
                     continue;
                  }
                  allNetworkTasks.add(task);
               }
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
               pendingTasks.clear();
               pendingTasks.addAll(allNetworkTasks);
               // Sorting happens before scheduleNext so the comparator decides which queued task
               // starts first.
               Collections.sort(pendingTasks, comparator);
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
            ArrayList unfinished = ((DownloadDbStore) database).findUnfinished();
            // Unfinished tasks already held by a runner, matched by taskId, are dropped so they do
            // not start a second time.
            if (!running.isEmpty()) {
               Iterator iterator = unfinished.iterator();
               while (iterator.hasNext()) {
                  DownloadTask task = (DownloadTask) iterator.next();
                  if (task != null && running.containsKey(task.taskId)) {
                     iterator.remove();
                     AppLogger.debug("Dm4Code::DownScheduler", "resumeAllTasksCauseByWifi() skip task:" + task);
                  }
               }
            }
            pendingTasks.addAll(unfinished);
            AppLogger.debug("Dm4Code::DownScheduler", "resumeAllTasksCauseByWifi() list:" + unfinished);
            Collections.sort(pendingTasks, comparator);
            scheduler.scheduleNext();
         }
         return;
      }
      case 2: {
         ProgressTracker progressTracker = (ProgressTracker) this.extra;
         DataSource dataSource = (DataSource) this.subject;
         boolean finished = dataSource.isFinished();
         float progress = dataSource.getProgress();
         DataSourceGate gate = progressTracker.gate;
         // Progress from a data source that is no longer the expected one for this id is never
         // applied.
         if (!gate.isExpectedDataSource(progressTracker.id, dataSource)) {
            gate.logMessage("ignore_old_datasource @ onProgress", null);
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
      case 3: {
         ((u1_2) this.extra).b();
         if (c0_2.b()) {
            ((u1_2) this.extra).c().C(this);
         } else {
            n_2 pending = (n_2) this.subject;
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
         x0_2 connection = (x0_2) this.subject;
         y0_2 referrer = connection.b;
         String packageName = connection.a;
         i0_2 service = (i0_2) this.extra;
         k1_2 app = referrer.b;
         e1_2 worker = app.j;
         l0_2 logger = app.i;
         k1_2.h(worker);
         worker.t();
         Bundle bundle = new Bundle();
         // The request bundle carries only the package name, and it is sent with transaction code
         // 1. The reply parcel is recycled after the response is read.
         bundle.putString("package_name", packageName);
         try {
            f0_2 proxy = (k0_2) service;
            Parcel request = proxy.u();
            com.google.android.gms.internal.measurement.g0_2.c(request, bundle);
            Parcel reply = proxy.x(request, 1);
            Bundle response = (Bundle) com.google.android.gms.internal.measurement.g0_2.a(reply, Bundle.CREATOR);
            reply.recycle();
            if (response == null) {
               k1_2.h(logger);
               logger.f.b("Install Referrer Service returned a null response");
            }
         } catch (Exception e) {
            k1_2.h(logger);
            logger.f.c("Exception occurred while retrieving the Install Referrer", e.getMessage());
         }
         e1_2 worker2 = app.j;
         k1_2.h(worker2);
         worker2.t();
         throw new IllegalStateException("Unexpected call on client side");
      }
      case 5: {
         k1_2 app = (k1_2) this.subject;
         s0_2 prefs = app.h_2;
         x1_2 initParams = (x1_2) this.extra;
         e1_2 worker = app.j;
         AtomicInteger initializedCount = app.G;
         l0_2 logger = app.i;
         k1_2.h(worker);
         worker.t();
         r_2 receiverComponent = new r_2(app);
         receiverComponent.v();
         app.v = receiverComponent;
         long identityTimestamp = initParams.f;
         h0 newIdentity = new h0(app);
         newIdentity.o = 0L;
         newIdentity.p = null;
         newIdentity.h = identityTimestamp;
         newIdentity.y();
         app.w = newIdentity;
         j0_2 storage = new j0_2(app);
         storage.y();
         app.t = storage;
         t2_2 serviceBridge = new t2_2(app);
         serviceBridge.y();
         app.u = serviceBridge;

         t3_2 utils = app.l;
         boolean utilsInitialized = utils.b;
         k1_2 utilsApp = (k1_2) utils.a;
         // Utils, prefs and identity each refuse a second initialisation and each increments G.
         // The count is compared with E further down to detect components that never initialised.
         if (utilsInitialized) {
            throw new IllegalStateException("Can't initialize twice");
         }
         utils.t();
         Random random = new SecureRandom();
         long randomId = random.nextLong();
         // A zero id is drawn again once.
         if (randomId == 0L) {
            randomId = random.nextLong();
            if (randomId == 0L) {
               utils.e().i.b("Utils falling back to Random for random id");
            }
         }
         utils.d_2.set(randomId);
         utilsApp.G.incrementAndGet();
         utils.b = true;

         if (prefs.b) {
            throw new IllegalStateException("Can't initialize twice");
         }
         prefs.c = ((k1_2) prefs.a).a.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
         // q is true only if the preferences were opened on an earlier run, because the first run
         // writes has_been_opened.
         prefs.q = prefs.c.getBoolean("has_been_opened", false);
         if (!prefs.q) {
            SharedPreferences.Editor editor = prefs.c.edit();
            editor.putBoolean("has_been_opened", true);
            editor.apply();
         }
         // A negative configured timeout is clamped to 0.
         long sessionTimeout = Math.max(0L, ((Long) x_2.d.a(null)).longValue());
         prefs.d = new v0_2(prefs, sessionTimeout);
         ((k1_2) prefs.a).G.incrementAndGet();
         prefs.b = true;

         h0 identity = app.w;
         boolean identityInitialized = identity.b;
         k1_2 identityApp = (k1_2) identity.a;
         if (identityInitialized) {
            throw new IllegalStateException("Can't initialize twice");
         }
         Context appContext = identityApp.a;
         String customPackage = identityApp.s;
         String initAppId = identityApp.b;
         String packageName = appContext.getPackageName();
         Context context = identityApp.a;
         PackageManager packageManager = context.getPackageManager();
         String installer = "unknown";
         String versionName = "Unknown";
         // Integer.MIN_VALUE and "Unknown" remain as the version when package info is unavailable.
         int versionCode = Integer.MIN_VALUE;
         if (packageManager == null) {
            identity.e().f.c("PackageManager is null, app identity information might be inaccurate. appId",
                  l0_2.x(packageName));
         } else {
            try {
               installer = packageManager.getInstallerPackageName(packageName);
            } catch (IllegalArgumentException e) {
               identity.e().f.c("Error retrieving app installer package name. appId", l0_2.x(packageName));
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
               PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
               if (packageInfo != null) {
                  CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                  appName = !TextUtils.isEmpty(applicationLabel) ? applicationLabel.toString() : "Unknown";
                  versionName = packageInfo.versionName;
                  versionCode = packageInfo.versionCode;
               }
            } catch (PackageManager.NameNotFoundException e) {
               identity.e().f.d("Error retrieving package info. appId, appName", l0_2.x(packageName), appName);
            }
         }
         identity.c = packageName;
         identity.f = installer;
         identity.d = versionName;
         identity.e = versionCode;
         identity.g = 0L;
         // The init app id is used only when it is non-empty and c equals "am".
         boolean useInitAppId = !TextUtils.isEmpty(initAppId) && "am".equals(identityApp.c);
         int collectionState = identityApp.m();
         switch (collectionState) {
         case 0:
            identity.e().n.b("App measurement collection enabled");
            break;
         case 1:
            identity.e().l.b("App measurement deactivated via the manifest");
            break;
         case 2:
            identity.e().n.b("App measurement deactivated via the init parameters");
            break;
         case 3:
            identity.e().l.b("App measurement disabled by setAnalyticsCollectionEnabled(false)");
            break;
         case 4:
            identity.e().l.b("App measurement disabled via the manifest");
            break;
         case 5:
            identity.e().n.b("App measurement disabled via the init parameters");
            break;
         case 6:
            identity.e().k.b("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
            break;
         case 7:
            identity.e().l.b("App measurement disabled via the global data collection setting");
            break;
         case 8:
            identity.e().l.b("App measurement disabled due to denied storage consent");
            break;
         default:
            identity.e().l.b("App measurement disabled");
            identity.e().g.b("Invalid scion state in identity");
            break;
         }
         boolean collectionEnabled = collectionState == 0;
         identity.l = "";
         identity.m = "";
         if (useInitAppId) {
            identity.m = initAppId;
         }
         try {
            Resources resources = context.getResources();
            int identifier = resources.getIdentifier("google_app_id", "string",
                  !TextUtils.isEmpty(customPackage) ? customPackage : w1_2.b(context));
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
            identity.l = !TextUtils.isEmpty(googleAppId) ? googleAppId : "";
            if (!TextUtils.isEmpty(googleAppId)) {
               Resources adMobResources = context.getResources();
               int adMobIdentifier = adMobResources.getIdentifier("admob_app_id", "string",
                     !TextUtils.isEmpty(customPackage) ? customPackage : w1_2.b(context));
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
               // When a google_app_id is found, m is replaced by the admob_app_id lookup, which
               // may be null, even if an init app id had been set.
               identity.m = adMobAppId;
            }
            if (collectionEnabled) {
               identity.e().n.d("App measurement enabled for app package, google app id", identity.c,
                     TextUtils.isEmpty(identity.l) ? identity.m : identity.l);
            }
         } catch (IllegalStateException e) {
            identity.e().f.d("Fetching Google App Id failed with exception. appId", l0_2.x(packageName), e);
         }
         identity.i = null;

         com.google.android.gms.measurement.internal.e_2 identityConfig = identityApp.g;
         Preconditions.checkNotEmpty("analytics.safelisted_events");
         BaseBundle metadata = identityConfig.H();
         Integer safelistResource;
         if (metadata == null) {
            identityConfig.e().f.b("Failed to load metadata: Metadata bundle is null");
            safelistResource = null;
         } else if (metadata.containsKey("analytics.safelisted_events")) {
            safelistResource = metadata.getInt("analytics.safelisted_events");
         } else {
            safelistResource = null;
         }
         List<String> safelistedEvents;
         if (safelistResource != null) {
            try {
               String[] stringArray = ((k1_2) identityConfig.a).a.getResources().getStringArray(safelistResource);
               if (stringArray != null) {
                  safelistedEvents = Arrays.asList(stringArray);
               } else {
                  safelistedEvents = null;
               }
            } catch (Resources.NotFoundException e) {
               identityConfig.e().f.c("Failed to load string array from metadata: resource not found", e);
               safelistedEvents = null;
            }
         } else {
            safelistedEvents = null;
         }
         // The safelist is only applied when it is absent or every event name in it is valid.
         boolean applySafelist = true;
         if (safelistedEvents != null) {
            if (safelistedEvents.isEmpty()) {
               identity.e().k.b("Safelisted event list is empty. Ignoring");
               // An empty safelist is treated like one with an invalid name, and i stays null.
               applySafelist = false;
            } else {
               for (String event : safelistedEvents) {
                  if (!identity.s().q0("safelisted event", event)) {
                     applySafelist = false;
                     break;
                  }
               }
            }
         }
         if (applySafelist) {
            identity.i = safelistedEvents;
         }
         if (packageManager != null) {
            identity.k = InstantApps.isInstantApp(context) ? 1 : 0;
         } else {
            identity.k = 0;
         }
         identityApp.G.incrementAndGet();
         identity.b = true;

         k1_2.h(logger);
         n0_2 infoLog = logger.l;
         infoLog.c("App measurement initialized, version", 82001L);
         k1_2.h(logger);
         infoLog.b("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
         String identityPackage = newIdentity.A();
         // The debug-mode hint is logged only when app.b is empty.
         if (TextUtils.isEmpty(app.b)) {
            if (!TextUtils.isEmpty(identityPackage)
                  && utilsApp.g.v("debug.firebase.analytics.app").equals(identityPackage)) {
               k1_2.h(logger);
               infoLog.b("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
            } else {
               k1_2.h(logger);
               infoLog.b("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                     + identityPackage);
            }
         }
         k1_2.h(logger);
         logger.m.b("Debug-level message logging enabled");
         // A mismatch is logged, and start-up continues.
         if (app.E != initializedCount.get()) {
            k1_2.h(logger);
            logger.f.d("Not all components initialized", app.E, initializedCount.get());
         }
         app.x = true;

         z0_2 initConfig = initParams.g;
         Context appContext2 = app.a;
         long firstOpenTime = app.H;
         z1_2 owner = app.p;
         k1_2.h(worker);
         worker.t();
         k9.a();
         com.google.android.gms.measurement.internal.e_2 config = app.g;
         if (config.B(null, x_2.D0)) {
            k1_2.i(utils);
            utils.t();
            if (utils.x0() == 1L) {
               k1_2 receiverApp = (k1_2) utils.a;
               utils.t();
               IntentFilter filter = new IntentFilter();
               filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
               x3_2 receiver = new x3_2(receiverApp);
               Context receiverContext = receiverApp.a;
               // From API 33 the receiver is registered with the exported flag, and older
               // releases use the call without flags. Both receive the same filter.
               if (Build.VERSION.SDK_INT >= 33) {
                  receiverContext.registerReceiver(receiver, filter, null, null, 2);
               } else {
                  receiverContext.registerReceiver(receiver, filter, null, null);
               }
               utils.e().m.b("Registered app receiver");
            }
         }

         k1_2.i(prefs);
         StringPreference rolloutPreference = prefs.u;
         StringPreference instanceIdPreference = prefs.f;
         w0_2 firstOpenPreference = prefs.e;
         v1_2 storedConsent = prefs.C();
         int storedConsentSource = storedConsent.b;
         Boolean defaultAdStorage = config.C("google_analytics_default_allow_ad_storage");
         Boolean defaultAnalyticsStorage = config.C("google_analytics_default_allow_analytics_storage");
         v1_2 consent = null;
         // Manifest defaults use source -10 and are applied only if prefs.x(-10) allows it.
         // Init-bundle values use source 30. When neither applies, the stored consent is kept and
         // passed on unchanged.
         if ((defaultAdStorage != null || defaultAnalyticsStorage != null) && prefs.x(-10)) {
            consent = new v1_2(defaultAdStorage, defaultAnalyticsStorage, -10);
         } else if (!TextUtils.isEmpty(app.p().B())
               && (storedConsentSource == 0 || storedConsentSource == 30 || storedConsentSource == 10
                     || storedConsentSource == 30 || storedConsentSource == 30 || storedConsentSource == 40)) {
            k1_2.g(owner);
            owner.E(new v1_2(null, null, -10), firstOpenTime);
         } else if (TextUtils.isEmpty(app.p().B()) && initConfig != null) {
            Bundle initBundle = initConfig.s;
            if (initBundle != null && prefs.x(30)) {
               v1_2 bundleConsent = v1_2.a(30, initBundle);
               boolean anySet = false;
               Iterator iterator = bundleConsent.a.values().iterator();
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
         if (consent != null) {
            k1_2.g(owner);
            owner.E(consent, firstOpenTime);
         } else {
            consent = storedConsent;
         }
         k1_2.g(owner);
         owner.D(consent);

         t7_2.a();
         if (config.B(null, x_2.I0)) {
            prefs.t();
            int storedDmaSource = o_2.b(prefs.A().getString("dma_consent_settings", null)).a;
            Boolean defaultAdUserData = config.C("google_analytics_default_allow_ad_user_data");
            // Each branch posts a type 11 task, which runs applyConsentSettings on the worker and
            // stores the settings only if their source wins over the stored one. The -10 and 30
            // checks here use the same precedence order.
            if (defaultAdUserData != null && -10 <= storedDmaSource) {
               k1_2.g(owner);
               o_2 settings = new o_2(defaultAdUserData, -10, null, null);
               owner.c().C(new MultiJobRunnable(11, owner, settings, false));
            } else if (!TextUtils.isEmpty(app.p().B()) && (storedDmaSource == 0 || storedDmaSource == 30)) {
               k1_2.g(owner);
               o_2 settings = new o_2((Boolean) null, -10, (Boolean) null, (String) null);
               owner.c().C(new MultiJobRunnable(11, owner, settings, false));
            } else {
               if (TextUtils.isEmpty(app.p().B()) && initConfig != null) {
                  Bundle initBundle = initConfig.s;
                  if (initBundle != null && 30 <= storedDmaSource) {
                     o_2 settings = o_2.a(30, initBundle);
                     boolean anySet = false;
                     Iterator iterator = settings.e.values().iterator();
                     while (iterator.hasNext()) {
                        if ((Boolean) iterator.next() != null) {
                           anySet = true;
                           break;
                        }
                     }
                     if (anySet) {
                        k1_2.g(owner);
                        owner.c().C(new MultiJobRunnable(11, owner, settings, false));
                     }
                  }
               }
               if (TextUtils.isEmpty(app.p().B()) && initConfig != null) {
                  BaseBundle initBundle = initConfig.s;
                  if (initBundle != null && prefs.l.h() == null) {
                     Boolean adPersonalization = v1_2.g(initBundle.getString("ad_personalization"));
                     if (adPersonalization != null) {
                        k1_2.g(owner);
                        owner.N(initConfig.q, "allow_personalized_ads", adPersonalization.toString(), false);
                     }
                  }
               }
            }
         }

         // The first-open time is stored only if none was stored before.
         if (firstOpenPreference.g() == 0L) {
            k1_2.h(logger);
            logger.n.c("Persisting first open", firstOpenTime);
            firstOpenPreference.h(firstOpenTime);
         }
         k1_2.g(owner);
         y0_2 referrerState = owner.n;
         if (referrerState.c() && referrerState.d()) {
            s0_2 referrerPrefs = referrerState.b.h_2;
            k1_2.i(referrerPrefs);
            referrerPrefs.v.i(null);
         }

         // This branch is reached when k() is false. The permission and component checks run only
         // when j() is true.
         if (!app.k()) {
            if (app.j()) {
               k1_2.i(utils);
               if (!utils.u0("android.permission.INTERNET")) {
                  k1_2.h(logger);
                  logger.f.b("App is missing INTERNET permission");
               }
               if (!utils.u0("android.permission.ACCESS_NETWORK_STATE")) {
                  k1_2.h(logger);
                  logger.f.b("App is missing ACCESS_NETWORK_STATE permission");
               }
               if (!Wrappers.packageManager(appContext2).isCallerInstantApp() && !config.G()) {
                  if (!t3_2.Y(appContext2)) {
                     k1_2.h(logger);
                     logger.f.b("AppMeasurementReceiver not registered/enabled");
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
                     k1_2.h(logger);
                     logger.f.b("AppMeasurementService not registered/enabled");
                  }
               }
               k1_2.h(logger);
               logger.f.b("Uploading is not possible. App measurement disabled");
            }
         } else {
            boolean hasAppId = !TextUtils.isEmpty(app.p().B());
            if (!hasAppId) {
               h0 currentIdentity = app.p();
               currentIdentity.x();
               hasAppId = !TextUtils.isEmpty(currentIdentity.m);
            }
            if (hasAppId) {
               app.t();
               String gmpAppId = app.p().B();
               prefs.t();
               String storedGmpAppId = prefs.A().getString("gmp_app_id", null);
               h0 currentIdentity = app.p();
               currentIdentity.x();
               String adMobAppId = currentIdentity.m;
               prefs.t();
               // Stored ids are compared with the current ones. When they differ, the stored
               // preferences, first-open time and instance id are reset before the new ids are
               // saved below.
               if (t3_2.f0(gmpAppId, storedGmpAppId, adMobAppId, prefs.A().getString("admob_app_id", null))) {
                  k1_2.h(logger);
                  logger.l.b("Rechecking which service to use due to a GMP App Id change");
                  prefs.t();
                  prefs.t();
                  // measurement_enabled is read before the clear below wipes every key. It is
                  // written back only if it was present, so an unset value stays unset.
                  Boolean measurementEnabled;
                  if (prefs.A().contains("measurement_enabled")) {
                     measurementEnabled = prefs.A().getBoolean("measurement_enabled", true);
                  } else {
                     measurementEnabled = null;
                  }
                  SharedPreferences.Editor editor = prefs.A().edit();
                  editor.clear();
                  editor.apply();
                  if (measurementEnabled != null) {
                     prefs.t();
                     SharedPreferences.Editor restoreEditor = prefs.A().edit();
                     restoreEditor.putBoolean("measurement_enabled", measurementEnabled);
                     restoreEditor.apply();
                  }
                  app.q().C();
                  app.u.G();
                  app.u.F();
                  firstOpenPreference.h(firstOpenTime);
                  instanceIdPreference.set(null);
               }
               // The current ids are written even when nothing changed, so the next start compares
               // against them.
               String newGmpAppId = app.p().B();
               prefs.t();
               SharedPreferences.Editor editor = prefs.A().edit();
               editor.putString("gmp_app_id", newGmpAppId);
               editor.apply();
               h0 updatedIdentity = app.p();
               updatedIdentity.x();
               String newAdMobAppId = updatedIdentity.m;
               prefs.t();
               SharedPreferences.Editor adMobEditor = prefs.A().edit();
               adMobEditor.putString("admob_app_id", newAdMobAppId);
               adMobEditor.apply();
            }
            // Without analytics storage consent, the stored instance id is cleared before it is
            // passed to the owner.
            if (!prefs.C().e(zzih.zza.ANALYTICS_STORAGE)) {
               instanceIdPreference.set(null);
            }
            k1_2.g(owner);
            owner.I(instanceIdPreference.get());
            z7_2.n.get();
            if (config.B(null, x_2.l0)) {
               k1_2.i(utils);
               try {
                  ((k1_2) utils.a).a.getClassLoader()
                        .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
               } catch (ClassNotFoundException e) {
                  if (!TextUtils.isEmpty(rolloutPreference.get())) {
                     k1_2.h(logger);
                     logger.i.b("Remote config removed with active feature rollouts");
                     rolloutPreference.set(null);
                  }
               }
            }
            boolean hasAnyAppId = !TextUtils.isEmpty(app.p().B());
            if (!hasAnyAppId) {
               h0 currentIdentity = app.p();
               currentIdentity.x();
               hasAnyAppId = !TextUtils.isEmpty(currentIdentity.m);
            }
            if (hasAnyAppId) {
               boolean enabled = app.j();
               SharedPreferences sharedPreferences = prefs.c;
               // deferred_analytics_collection is written only once. A manifest deactivation
               // leaves it unset.
               if (sharedPreferences == null || !sharedPreferences.contains("deferred_analytics_collection")) {
                  Boolean deactivated = config.C("firebase_analytics_collection_deactivated");
                  if (!(deactivated != null && deactivated.booleanValue())) {
                     prefs.z(!enabled);
                  }
               }
               if (enabled) {
                  k1_2.g(owner);
                  owner.Q();
               }
               d3_2 uploader = app.k;
               k1_2.g(uploader);
               uploader.e.c();
               app.s().D(new AtomicReference<>());
               t2_2 bridge = app.s();
               Bundle storedParameters = prefs.x.n();
               bridge.t();
               bridge.x();
               w3_2 appMetadata = bridge.M(false);
               bridge.C(new DispatchTask(bridge, appMetadata, storedParameters, 11));
            }
         }

         k9.a();
         if (config.B(null, x_2.D0)) {
            k1_2.i(utils);
            utils.t();
            if (utils.x0() == 1L) {
               k1_2.g(owner);
               j1_2 triggerRunnable = new j1_2(0);
               triggerRunnable.n = owner;
               new Thread(triggerRunnable).start();
            }
         }
         prefs.n.a(true);
         return;
      }
      case 6: {
         p3_2 manager = ((l1_2) this.subject).a;
         manager.U();
         com.google.android.gms.measurement.internal.d event = (com.google.android.gms.measurement.internal.d) this.extra;
         // Both branches require a non-null appId and skip the event when no app metadata is found
         // for it.
         if (event.o.b() == null) {
            String appId = event.m;
            Preconditions.checkNotNull(appId);
            w3_2 appMetadata = manager.I(appId);
            if (appMetadata != null) {
               manager.o(event, appMetadata);
            }
         } else {
            String appId = event.m;
            Preconditions.checkNotNull(appId);
            w3_2 appMetadata = manager.I(appId);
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
         t1_2 owner = (z1_2) this.extra;
         String appInstanceId = (String) this.subject;
         h0 identity = ((k1_2) owner.a).p();
         String previous = identity.p;
         // C() is called only when a previous id existed and differs. The first assignment from
         // null does not trigger it.
         boolean changed = previous != null && !previous.equals(appInstanceId);
         identity.p = appInstanceId;
         if (changed) {
            ((k1_2) owner.a).p().C();
         }
         return;
      }
      case 9:
         fetchSessionId();
         return;
      case 10:
         ((z1_2) this.subject).H((Boolean) this.extra, true);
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
         b4_2 request = (b4_2) this.subject;
         helper.addValue(request);
         return helper.toString();
      }
      default:
         return super.toString();
      }
   }
}
