package com.cyrivia.download.core;

import android.animation.ValueAnimator;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Consumer;
import androidx.core.view.WindowInsetsAnimationCompat;

import com.cyrivia.download.DownloadListener;
import com.cyrivia.download.DownloadStatus;
import com.cyrivia.download.DownloadTaskInfo;
import com.cyrivia.download.PauseReason;
import com.facebook.common.time.RealtimeSinceBootClock;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.a3_2;
import com.google.android.gms.internal.measurement.b3_2;
import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.measurement.l2_2;
import com.google.android.gms.internal.measurement.o0_2;
import com.google.android.gms.internal.measurement.t0_2;
import com.google.android.gms.internal.measurement.x2_2;
import com.google.android.gms.internal.measurement.y2;
import com.google.android.gms.measurement.internal.e1_2;
import com.google.android.gms.measurement.internal.e3_2;
import com.google.android.gms.measurement.internal.g0_2;
import com.google.android.gms.measurement.internal.k1_2;
import com.google.android.gms.measurement.internal.l0_2;
import com.google.android.gms.measurement.internal.l1_2;
import com.google.android.gms.measurement.internal.o2_2;
import com.google.android.gms.measurement.internal.p2_2;
import com.google.android.gms.measurement.internal.p3_2;
import com.google.android.gms.measurement.internal.r3_2;
import com.google.android.gms.measurement.internal.s3_2;
import com.google.android.gms.measurement.internal.t2_2;
import com.google.android.gms.measurement.internal.t3_2;
import com.google.android.gms.measurement.internal.w1_2;
import com.google.android.gms.measurement.internal.w3_2;
import com.google.android.gms.measurement.internal.y0_2;
import com.google.android.gms.measurement.internal.z0_2;
import com.google.android.gms.measurement.internal.zzih;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

import imagepipeline.FetchCallback;
import imagepipeline.FetchStateInternals;
import imagepipeline.NetworkFetcherInternals;
import imagepipeline.ProducerContextInternals;

import logging.AppLogger;
import viewsupport.InsetsAnimationImpl21;

/**
 * Runnable that performs one of several deferred actions, selected by {@link #kind}.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(). Each branch casts subject, owner and payload to its own types,
     * so a wrong mix fails with ClassCastException there.
     */
    public final int kind;
    public Object subject;
    public Object owner;
    public Object payload;

    /**
     * Leaves subject, owner and payload null; the branch chosen by kind dereferences them, so they
     * must be set before run().
     */
    public DispatchTask(final int kind) {
        this.kind = kind;
    }

    /**
     * Builds a kind 8 request: owner is the client whose c() queues the result, subject the URL,
     * payload the callback.
     */
    public DispatchTask(final o2_2 client, final String fileName,
                 final URL url, final y0_2 callback) {
        kind = 8;
        owner = client;
        Preconditions.checkNotEmpty(fileName);
        this.subject = url;
        payload = callback;
    }

    /**
     * Argument order is owner, subject, payload, kind. Branches give these roles differently, e.g.
     * kind 3 reads subject as l1_2 and owner as a Bundle.
     */
    public DispatchTask(final Object owner, final Object subject, final Object payload,
                        final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.subject = subject;
        this.payload = payload;
    }

    /**
     * Kind 15 has no case of its own, so it runs the default branch, which needs a View subject
     * and a ValueAnimator owner.
     */
    public DispatchTask(View view, WindowInsetsAnimationCompat animation, WindowInsetsAnimationCompat.BoundsCompat bounds, ValueAnimator animator) {
        kind = 15;
        subject = view;
        payload = bounds;
        owner = animator;
    }

    /**
     * Kind 13: subject holds the completion, payload the continuation, owner the task handed to
     * it.
     */
    public DispatchTask(bolts.TaskCompletionSource completion, bolts.Continuation continuation, bolts.Task task) {
        kind = 13;
        subject = completion;
        payload = continuation;
        owner = task;
    }

    /**
     * Packs the outcome with this task into a p2_2 and queues it through the owner's c().C(...).
     * Body and headers stay null when the request failed before reading them.
     */
    public void postResult(final int responseCode, final IOException exception, final byte[] body, final Map headers) {
        e1_2 scheduler = ((o2_2) this.owner).c();
        p2_2 resultTask = new p2_2(0);
        resultTask.o = this;
        resultTask.n = responseCode;
        resultTask.p = exception;
        resultTask.q = body;
        scheduler.C(resultTask);
    }

    @Override
    public final void run() {
        switch(kind) {
            // Without a bound service the parameters are only logged as failed; a RemoteException
            // is logged, not rethrown.
            case 11:
            {
                w3_2 metadata = (w3_2) this.subject;
                t2_2 serviceClient = (t2_2) this.owner;
                g0_2 service = serviceClient.d_2;
                if (service == null) {
                    serviceClient.e().f.b("Failed to send default event parameters to service");
                } else {
                    try {
                        service.a_4((Bundle) payload, metadata);
                    } catch (RemoteException remoteException) {
                        serviceClient.e().f.c("Failed to send default event parameters to service", remoteException);
                    }
                }
                break;
            }
            case 12:
            {
                com.google.android.gms.measurement.internal.i_2 serviceHelper = (com.google.android.gms.measurement.internal.i_2) this.subject;
                l0_2 logger = (l0_2) this.payload;
                JobParameters jobParameters = (JobParameters) this.owner;
                logger.n.b("AppMeasurementJobService processed last upload request.");
                e3_2 jobService = (e3_2) ((Service) serviceHelper.b);
                jobService.c(jobParameters);
                break;
            }
            // Runs the continuation, then completes the task with a null result. A cancellation
            // cancels it instead; any other exception fails it through completion.setError.
            case 13: {
                 bolts.TaskCompletionSource completion = (bolts.TaskCompletionSource) subject;
                try {
                    ((bolts.Continuation) payload).then((bolts.Task) owner);
                    // The IllegalStateException thrown here is caught by the generic catch below
                    // and ends up in completion.setError, not out of run().
                    if (!completion.trySetResult(null)) {
                        throw new IllegalStateException("Cannot set the result of a completed task.");
                    }
                } catch (CancellationException e) {
                    // This throw is outside the try, so it propagates out of run().
                    if (!completion.trySetCancelled()) {
                        throw new IllegalStateException("Cannot cancel a completed task.");
                    }
                } catch (Exception e) {
                    completion.setError(e);
                }

                break;
            }
            // An exception from call() is swallowed; fn is still posted to the handler, with a
            // null result.
            case 14: {
                Object result = null;
                try {
                    Callable callable = (Callable) subject;
                    result = callable.call();
                } catch (Exception ignore){
                }
                Consumer fn = (Consumer) payload;
                Handler handler = (Handler) owner;
                handler.post(new MultiJobRunnable(fn, 18, result));
                break;
            }
            // Case order in a Java switch does not matter; any kind not listed lands here.
            default: {
                InsetsAnimationImpl21.dispatchOnStart((View) subject, (WindowInsetsAnimationCompat.BoundsCompat) payload);
                ((ValueAnimator) owner).start();
                break;
            }
            // Holds the reference's monitor so notify() below wakes a thread waiting on it. The
            // finally block runs even on the early return or a RemoteException, and then the
            // reference keeps its previous value.
            case 10: {
                AtomicReference<String> atomicReference = (AtomicReference<String>) subject;
                synchronized (atomicReference) {
                    try {
                        if (((t2_2)owner).r().C()
                                .e(zzih.zza.ANALYTICS_STORAGE)) {
                            t2_2 serviceClient = ((t2_2) owner);
                            g0_2 service = serviceClient.d_2;
                            if (service == null) {
                                serviceClient.e().f.b("Failed to get app instance id");
                                return;
                            }

                            // The service may return null; it is stored as is, but only a non-null
                            // id is passed on.
                            atomicReference.set(service.m(((w3_2) payload)));

                            String atomicValue = atomicReference.get();
                            if (atomicValue != null) {
                                ((t2_2)owner).u().I(atomicValue);
                                ((t2_2)owner).r().f.i(atomicValue);
                            }
                            ((t2_2)owner).K();
                        } else {
                            ((t2_2)owner).e().k.b("Analytics storage consent denied; " +
                                    "will not get app instance id");
                            ((t2_2)owner).u().I(null);
                            ((t2_2)owner).r().f.i(null);
                            // Cleared so a waiting thread sees no id when consent is denied.
                            atomicReference.set(null);
                        }
                    } catch (RemoteException remoteException) {
                        ((t2_2)owner).e().f
                                .c("Failed to get app instance id", remoteException);
                    } finally {
                        atomicReference.notify();
                    }
                }
                break;
            }
            case 9: {
                w3_2 metadata = (w3_2) subject;
                t0_2 receiver = (t0_2) payload;
                t2_2 serviceClient = (t2_2) owner;
                String appInstanceId = null;
                try {
                    if (serviceClient.r().C().e(zzih.zza.ANALYTICS_STORAGE)) {
                        g0_2 service = serviceClient.d_2;
                        if (service == null) {
                            serviceClient.e().f.b("Failed to get app instance id");
                            // Leaving through break still runs the finally block below.
                            break;
                        }
                        appInstanceId = service.m(metadata);
                        if (appInstanceId != null) {
                            serviceClient.u().I(appInstanceId);
                            serviceClient.r().f.i(appInstanceId);
                        }
                        serviceClient.K();
                    } else {
                        serviceClient.e().k.b("Analytics storage consent denied; will not get app instance id");
                        serviceClient.u().I(null);
                        serviceClient.r().f.i(null);
                    }
                } catch (RemoteException remoteException) {
                    serviceClient.e().f.c("Failed to get app instance id", remoteException);
                } finally {
                    // The receiver is always answered, with null when no id was obtained.
                    serviceClient.s().V(appInstanceId, receiver);
                }
                break;
            }
            case 8: {
                o2_2 networkClient = (o2_2) this.owner;
                URL url = (URL) this.subject;
                e1_2 scheduler = ((k1_2) networkClient.a).j;
                k1_2.h(scheduler);
                scheduler.F();
                int responseCode = 0;
                byte[] body = null;
                Map<String, List<String>> headers = null;
                HttpURLConnection httpURLConnection = null;
                try {
                    synchronized (o0_2.class) {
                    }
                    URLConnection connection = url.openConnection();
                    if (!(connection instanceof HttpURLConnection)) {
                        throw new IOException("Failed to obtain HTTP connection");
                    }
                    httpURLConnection = (HttpURLConnection) connection;
                    httpURLConnection.setDefaultUseCaches(false);
                    // 60000 ms to connect and 61000 ms to read.
                    httpURLConnection.setConnectTimeout(60000);
                    httpURLConnection.setReadTimeout(61000);
                    // Redirects are not followed, so a 3xx code reaches postResult as the result.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setDoInput(true);
                    // If this throws, responseCode stays 0 and headers and body stay null in the
                    // posted result.
                    responseCode = httpURLConnection.getResponseCode();
                    headers = httpURLConnection.getHeaderFields();
                    body = o2_2.x(httpURLConnection);
                } catch (IOException e) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    postResult(responseCode, e, body, headers);
                    return;
                } catch (Throwable th) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    postResult(responseCode, null, body, headers);
                    throw th;
                }

                // On success the connection is disconnected before the result is posted.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }

                postResult(responseCode, null, body, headers);
                break;
            }
            // Cases 5, 4 and 7 all call U() before passing subject and payload on.
            case 5: {
                l1_2 serviceImpl = (l1_2) this.owner;
                serviceImpl.a.U();
                serviceImpl.a.q((com.google.android.gms.measurement.internal.v_2) this.subject, (String) this.payload);
                break;
            }

            case 4: {
                l1_2 serviceImpl = (l1_2) this.owner;
                serviceImpl.a.U();
                // A null from o.b() selects o(...); any other value selects F(...).
                if (((com.google.android.gms.measurement.internal.d) this.subject).o.b() == null) {
                    serviceImpl.a.o((com.google.android.gms.measurement.internal.d) this.subject, (w3_2) this.payload);
                } else {
                    serviceImpl.a.F((com.google.android.gms.measurement.internal.d) this.subject, (w3_2) this.payload);
                }
                break;
            }

            case 7: {
                l1_2 serviceImpl = (l1_2) this.owner;
                serviceImpl.a.U();
                // A null from b() passes only the name field n to w(...); otherwise the whole
                // object goes to t(...).
                if (((s3_2) this.subject).b() == null) {
                    serviceImpl.a.w(((s3_2) this.subject).n, (w3_2) this.payload);
                } else {
                    serviceImpl.a.t((s3_2) this.subject, (w3_2) this.payload);
                }
                break;
            }

            case 6: {
                l1_2 serviceImpl = (l1_2) owner;
                p3_2 manager = serviceImpl.a;
                com.google.android.gms.measurement.internal.v_2 event = (com.google.android.gms.measurement.internal.v_2) this.subject;
                String name = event.m;
                com.google.android.gms.measurement.internal.s_2 params = event.n;
                // A _cmp event whose _cis is "referrer broadcast" or "referrer API" is renamed to
                // _cmpx, keeping its parameters and other fields.
                if ("_cmp".equals(name) && params != null && params.m.size() != 0) {
                    String campaignSource = params.m.getString("_cis");
                    if ("referrer broadcast".equals(campaignSource) || "referrer API".equals(campaignSource)) {
                        manager.e().l.c("Event has been filtered ", event.toString());
                        event = new com.google.android.gms.measurement.internal.v_2("_cmpx", event.n, event.o, event.p);
                    }
                }

                String eventName = event.m;
                w3_2 metadata = (w3_2) payload;
                z0_2 configStore = manager.a;
                r3_2 utils = manager.g;
                p3_2.s(configStore);
                String appId = metadata.m;
                // The EES path runs only for a non-empty app id whose stored config has a nonzero
                // o(); every other event reaches y(...) unchanged at the end.
                if (!TextUtils.isEmpty(appId)) {
                    l2_2 config = (l2_2) configStore.h.get(appId);
                    if (config != null && config.o() != 0) {
                        manager.e().n.c("EES config found for", appId);
                        z0_2 evaluatorStore = manager.a;
                        p3_2.s(evaluatorStore);
                        com.google.android.gms.internal.measurement.w_2 evaluator;
                        if (TextUtils.isEmpty(appId)) {
                            evaluator = null;
                        } else {
                            evaluator = (com.google.android.gms.internal.measurement.w_2) evaluatorStore.j.g(appId);
                        }
                        // A config without a loaded evaluator passes the event on unchanged.
                        if (evaluator == null) {
                            manager.e().n.c("EES not loaded for", appId);
                            serviceImpl.y(event, metadata);
                            break;
                        }
                        boolean applied;
                        try {
                            p3_2.s(utils);
                            HashMap map = r3_2.L(event.n.c(), true);
                            // The name is mapped through w1_2 first, falling back to the original
                            // name when no mapping exists.
                            String mappedName = w1_2.c(eventName, w1_2.c, w1_2.a);
                            String evaluatedName = mappedName == null ? eventName : mappedName;
                            applied = evaluator.b(new com.google.android.gms.internal.measurement.d(evaluatedName, event.p, map));
                        } catch (j0_2 e) {
                            manager.e().f.d("EES error. appId, eventName", metadata.n, eventName);
                            applied = false;
                        }
                        if (!applied) {
                            manager.e().n.c("EES was not applied to event", eventName);
                            serviceImpl.y(event, metadata);
                            break;
                        }
                        com.google.android.gms.internal.measurement.c_2 state = evaluator.c;
                        // When the evaluator's b differs from a, the edited version is logged in
                        // place of the original.
                        if (!state.b.equals(state.a)) {
                            manager.e().n.c("EES edited event", eventName);
                            p3_2.s(utils);
                            serviceImpl.y(r3_2.G(evaluator.c.b), metadata);
                        } else {
                            serviceImpl.y(event, metadata);
                        }
                        // Events created by the evaluator are logged after the main one, in list
                        // order, each with the same metadata.
                        if (!evaluator.c.c.isEmpty()) {
                            ArrayList createdEvents = evaluator.c.c;
                            int size = createdEvents.size();
                            int index = 0;
                            while (index < size) {
                                Object item = createdEvents.get(index);
                                index++;
                                com.google.android.gms.internal.measurement.d created = (com.google.android.gms.internal.measurement.d) item;
                                manager.e().n.c("EES logging created event", created.a);
                                p3_2.s(utils);
                                serviceImpl.y(r3_2.G(created), metadata);
                            }
                        }
                        // Leaves the switch, so the fallback y(...) below is not reached a second
                        // time.
                        break;
                    }
                }

                serviceImpl.y(event, metadata);
                break;
            }

            case 3: {
                l1_2 serviceImpl = (l1_2) subject;
                String appId = (String) this.payload;
                Bundle params = (Bundle) owner;
                com.google.android.gms.measurement.internal.k_2 database = serviceImpl.a.c;
                p3_2.s(database);
                database.t();
                database.x();
                k1_2 scion = (k1_2) database.a;
                Preconditions.checkNotEmpty(appId);
                Preconditions.checkNotEmpty("dep");
                TextUtils.isEmpty("");
                com.google.android.gms.measurement.internal.s_2 eventParams;
                // A null or empty bundle stores an empty parameter set.
                if (params != null && !params.isEmpty()) {
                    // Keys are removed while iterating, so a copy is used and the caller's bundle
                    // is left as it was.
                    Bundle bundle = new Bundle(params);
                    Iterator<String> iterator = bundle.keySet().iterator();
                    while (iterator.hasNext()) {
                        String name = iterator.next();
                        // Null names and values that m0 turns into null are dropped with a log
                        // line; the rest are written back through M.
                        if (name == null) {
                            l0_2 logger = scion.i;
                            k1_2.h(logger);
                            logger.f.b("Param name can't be null");
                            iterator.remove();
                            continue;
                        }
                        t3_2 validator = scion.l;
                        k1_2.i(validator);
                        Object value = validator.m0(name, bundle.get(name));
                        if (value == null) {
                            l0_2 logger = scion.i;
                            k1_2.h(logger);
                            logger.i.c("Param value can't be null", scion.m.f(name));
                            iterator.remove();
                            continue;
                        }
                        t3_2 writer = scion.l;
                        k1_2.i(writer);
                        writer.M(bundle, name, value);
                    }
                    eventParams = new com.google.android.gms.measurement.internal.s_2(bundle);
                } else {
                    eventParams = new com.google.android.gms.measurement.internal.s_2(new Bundle());
                }
                BaseBundle paramValues = eventParams.m;
                r3_2 utils = database.u();
                x2_2 builder = y2.B();
                builder.c();
                y2.y(0L, (y2) builder.n);
                for (String key : paramValues.keySet()) {
                    a3_2 paramBuilder = b3_2.C();
                    paramBuilder.f(key);
                    Object value = paramValues.get(key);
                    Preconditions.checkNotNull(value);
                    utils.R(paramBuilder, value);
                    builder.e(paramBuilder);
                }
                // The serialized size is what the log line below reports.
                byte[] parameters = ((y2) builder.a()).c();
                database.e().n.d("Saving default event parameters, appId, data size", scion.m.c(appId), parameters.length);
                ContentValues contentValues = new ContentValues();
                contentValues.put("app_id", appId);
                contentValues.put("parameters", parameters);
                try {
                    // 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that clashes on a unique
                    // constraint is replaced. A -1 result or a SQLiteException is only logged.
                    if (database.A().insertWithOnConflict("default_event_params", null, contentValues, 5) == -1) {
                        database.e().f.c("Failed to insert default event parameters (got -1). appId", l0_2.x(appId));
                    }
                } catch (SQLiteException e) {
                    database.e().f.d("Error storing default event parameters. appId", l0_2.x(appId), e);
                }
                break;
            }

            case 2: {
                NetworkFetcherInternals fetcher = (NetworkFetcherInternals) this.owner;
                FetchStateInternals fetchState = (FetchStateInternals) this.subject;
                FetchCallback fetchCallback = (FetchCallback) this.payload;
                fetcher.getClass();
                HttpURLConnection httpURLConnection = null;
                InputStream inputStream = null;
                try {
                    httpURLConnection = fetcher.d(((ProducerContextInternals) fetchState.b).a.b, 5);
                    // The timestamp is taken after d(...) returns, before any body is read.
                    fetchState.e = ((RealtimeSinceBootClock) fetcher.p).now();
                    // A null connection leaves the callback uncalled and reports no error.
                    if (httpURLConnection != null) {
                        inputStream = httpURLConnection.getInputStream();
                        fetchCallback.a(inputStream);
                    }
                } catch (IOException e) {
                    FetchStateInternals state = (FetchStateInternals) fetchCallback.a;
                    state.a().h(state.b, "NetworkFetchProducer", e, null);
                    state.a().d(state.b, "NetworkFetchProducer", false);
                    ((ProducerContextInternals) state.b).j("network", "default");
                    state.a.e(e);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
                break;
            }

            case 1: {
                DownloadScheduler downloadScheduler = (DownloadScheduler) this.owner;
                DownloadTask downloadTask = (DownloadTask) this.subject;
                // The pause reason is set before either path, so both see it.
                IDownloadRunner detachedRunner = DownloadScheduler.detachRunner(downloadScheduler, downloadTask);
                PauseReason pauseReason = (PauseReason) this.payload;
                downloadTask.setPauseReason(pauseReason);
                // With no runner detached, the task is taken out of the pending list and moved to
                // PAUSE here; otherwise the runner's own pause handles it.
                if (detachedRunner == null) {
                    downloadScheduler.pendingTasks.remove(downloadTask);
                    downloadTask.setStatus(DownloadStatus.PAUSE);
                    downloadScheduler.callback.dispatchStatus(DownloadStatus.PAUSE, downloadTask);
                } else {
                    detachedRunner.pause(pauseReason);
                }
                // Runs in both cases.
                downloadScheduler.scheduleNext();
                break;
            }

            case 0: {
                DownloadCallbackThread downloadCallbackThread = (DownloadCallbackThread) this.owner;
                DownloadStatus downloadStatus = (DownloadStatus) this.subject;
                DownloadTaskInfo downloadTaskInfo = (DownloadTaskInfo) this.payload;
                if (downloadStatus == DownloadStatus.PROGRESS) {
                    // Progress is kept in tens: 37 gives 3, so the next log happens at 40 or more.
                    int progress = downloadTaskInfo.progress;
                    Integer loggedStep = (Integer) downloadCallbackThread.taskById.get(downloadTaskInfo.taskId);
                    // Only log progress once per 10 percent step.
                    if (loggedStep == null || progress / 10 > loggedStep) {
                        AppLogger.log("Dm4Code::CallDispatcher",
                            "PROGRESS_CHANGE status=[" + downloadStatus
                                + "], TASK_ID=[" + downloadTaskInfo.taskId
                                + "], name=[" + downloadTaskInfo.fileName
                                + "], progress=[" + progress + "]");
                        downloadCallbackThread.taskById.put(downloadTaskInfo.taskId, progress / 10);
                    }
                } else {
                    AppLogger.log("Dm4Code::CallDispatcher",
                        "STATE_CHANGE status=[" + downloadStatus
                            + "], TASK_ID=[" + downloadTaskInfo.taskId
                            + "], name=[" + downloadTaskInfo.fileName
                            + "]");
                    // Any other status clears the stored step, so the task's next progress is
                    // logged again.
                    downloadCallbackThread.taskById.remove(downloadTaskInfo.taskId);
                }

                // The listener list is copied under its lock and the copy is walked outside it, so
                // listener callbacks do not run while holding the lock.
                synchronized (downloadCallbackThread.activeTasks) {
                    downloadCallbackThread.pendingTasks.clear();
                    downloadCallbackThread.pendingTasks.addAll(downloadCallbackThread.activeTasks);
                }

                ArrayList listeners = downloadCallbackThread.pendingTasks;
                // The size is read once; the copy is not changed during the loop.
                int size = listeners.size();
                int index = 0;
                while (index < size) {
                    Object listener = listeners.get(index);
                    index++;
                    ((DownloadListener) listener).onDownloadStatusChanged(downloadStatus, downloadTaskInfo);
                }
                break;
            }
        }
    }
}
