/*
 * Runs one of several deferred jobs chosen by kind, with the untyped fields subject, owner and
 * payload holding that job's inputs in roles that differ from case to case. Cases 0 and 1 send
 * download status changes to listeners and pause download tasks, and case 2 fetches an image over
 * HTTP. Cases 3 to 12 drive measurement work: storing default parameters, logging events and user
 * properties, looking up the app instance id, and a network request. Case 13 runs a bolts
 * continuation, case 14 a callable, and the default branch an insets animation. A caller builds
 * the task, fills the fields, then hands it to whatever thread calls run(); case 8 reports back
 * through postResult, which queues a NetworkResultTask on the client's worker.
 */
package com.cyrivia.download.core;

import android.animation.ValueAnimator;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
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
import com.google.android.gms.internal.measurement.EventParamProtoBuilder;
import com.google.android.gms.internal.measurement.EventParamProto;
import com.google.android.gms.internal.measurement.EvaluationException;
import com.google.android.gms.internal.measurement.AppConfigProto;
import com.google.android.gms.internal.measurement.NetworkLock;
import com.google.android.gms.internal.measurement.BundleReceiver;
import com.google.android.gms.internal.measurement.EventProtoBuilder;
import com.google.android.gms.internal.measurement.EventProto;
import com.google.android.gms.measurement.internal.MeasurementWorker;
import com.google.android.gms.measurement.internal.JobServiceCallbacks;
import com.google.android.gms.measurement.internal.MeasurementService;
import com.google.android.gms.measurement.internal.Scion;
import com.google.android.gms.measurement.internal.MeasurementLog;
import com.google.android.gms.measurement.internal.MeasurementServiceImpl;
import com.google.android.gms.measurement.internal.NetworkClient;
import com.google.android.gms.measurement.internal.NetworkResultTask;
import com.google.android.gms.measurement.internal.MeasurementManager;
import com.google.android.gms.measurement.internal.ProtoUtils;
import com.google.android.gms.measurement.internal.UserAttributeParcel;
import com.google.android.gms.measurement.internal.MeasurementServiceClient;
import com.google.android.gms.measurement.internal.MeasurementUtils;
import com.google.android.gms.measurement.internal.PackageNameHelper;
import com.google.android.gms.measurement.internal.AppMetadataParcel;
import com.google.android.gms.measurement.internal.InstallReferrerState;
import com.google.android.gms.measurement.internal.ConfigStore;
import com.google.android.gms.measurement.internal.Consent;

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
     * Picks the branch of run(): kinds 0 to 14 each have their own case, and every other value,
     * including the 15 set by the View constructor, goes to the default animation branch.
     */
    public final int kind;
    /**
     * These three fields are cast in run() to whatever the chosen branch expects, so a wrong type
     * for the kind only shows up as a ClassCastException when the task runs.
     */
    public Object subject;
    public Object owner;
    public Object payload;

    /**
     * Sets only the kind; the caller must assign subject, owner and payload directly before run(),
     * because the branches cast and dereference them.
     */
    public DispatchTask(final int kind) {
        this.kind = kind;
    }

    /**
     * Builds a kind 8 request: owner is the client whose worker() queues the result, subject the URL,
     * payload the callback.
     */
    public DispatchTask(final NetworkClient client, final String fileName,
                 final URL url, final InstallReferrerState callback) {
        kind = 8;
        owner = client;
        // checkNotEmpty throws for a null or empty name; the name itself is not kept on the task.
        Preconditions.checkNotEmpty(fileName);
        this.subject = url;
        payload = callback;
    }

    /**
     * Argument order is owner, subject, payload, kind. Branches give these roles differently, e.g.
     * kind 3 reads subject as MeasurementServiceImpl and owner as a Bundle.
     */
    public DispatchTask(final Object owner, final Object subject, final Object payload,
                        final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.subject = subject;
        this.payload = payload;
    }

    /**
     * Kind 15 has no case of its own, so run() takes the default branch: it dispatches onStart for
     * the view with these bounds and then starts the animator. The animation argument is not
     * stored.
     */
    public DispatchTask(View view, WindowInsetsAnimationCompat animation, WindowInsetsAnimationCompat.BoundsCompat bounds, ValueAnimator animator) {
        kind = 15;
        subject = view;
        payload = bounds;
        owner = animator;
    }

    /**
     * Case 13 reads these back as completion from subject, continuation from payload, and the
     * antecedent task from owner.
     */
    public DispatchTask(bolts.TaskCompletionSource completion, bolts.Continuation continuation, bolts.Task task) {
        kind = 13;
        subject = completion;
        payload = continuation;
        owner = task;
    }

    /**
     * Packs the outcome with this task into a NetworkResultTask and queues it through the owner's
     * worker().post(...). Body and headers stay null when the request failed before reading them.
     */
    public void postResult(final int responseCode, final IOException exception, final byte[] body, final Map headers) {
        // owner must be a NetworkClient, so this is only usable on tasks built for kind 8.
        MeasurementWorker scheduler = ((NetworkClient) this.owner).worker();
        NetworkResultTask resultTask = new NetworkResultTask(0);
        // The result keeps a reference to this task, so whoever handles it can reach the URL and
        // the callback held in subject and payload.
        resultTask.request = this;
        resultTask.responseCode = responseCode;
        resultTask.exception = exception;
        resultTask.body = body;
        // The outcome is handled on the client's worker, not on the thread that made the request.
        scheduler.post(resultTask);
    }

    @Override
    public final void run() {
        // The default label sits in the middle of the list, but Java matches cases by value, so
        // its position changes nothing; each case ends in break or return, so none falls through.
        switch(kind) {
            case 11:
            {
                AppMetadataParcel metadata = (AppMetadataParcel) this.subject;
                MeasurementServiceClient serviceClient = (MeasurementServiceClient) this.owner;
                // Without a connected service the parameters are dropped, with only an error log.
                MeasurementService service = serviceClient.service;
                if (service == null) {
                    serviceClient.log().error.log("Failed to send default event parameters to service");
                } else {
                    try {
                        service.sendDefaultEventParameters((Bundle) payload, metadata);
                    } catch (RemoteException remoteException) {
                        serviceClient.log().error.log("Failed to send default event parameters to service", remoteException);
                    }
                }
                break;
            }
            case 12:
            {
                com.google.android.gms.measurement.internal.JobServiceHelper serviceHelper = (com.google.android.gms.measurement.internal.JobServiceHelper) this.subject;
                MeasurementLog logger = (MeasurementLog) this.payload;
                JobParameters jobParameters = (JobParameters) this.owner;
                logger.verbose.log("AppMeasurementJobService processed last upload request.");
                // The helper's service is cast to both Service and JobServiceCallbacks, and
                // finishJob receives the JobParameters carried in owner.
                JobServiceCallbacks jobService = (JobServiceCallbacks) ((Service) serviceHelper.service);
                jobService.finishJob(jobParameters);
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
                    // A cancellation that arrives after the task has already completed throws from
                    // inside this catch block, so the Exception handler below does not catch it
                    // and it leaves run().
                    if (!completion.trySetCancelled()) {
                        throw new IllegalStateException("Cannot cancel a completed task.");
                    }
                } catch (Exception e) {
                    completion.setError(e);
                }

                break;
            }
            case 14: {
                Object result = null;
                try {
                    Callable callable = (Callable) subject;
                    // Any exception from the callable is swallowed, so the consumer is still
                    // called, with null, on the handler's thread.
                    result = callable.call();
                } catch (Exception ignore){
                }
                Consumer fn = (Consumer) payload;
                Handler handler = (Handler) owner;
                // The result is delivered on the handler's looper thread, wrapped in a
                // MultiJobRunnable of kind 18.
                handler.post(new MultiJobRunnable(fn, 18, result));
                break;
            }
            default: {
                // The start callback for the view's insets animation is sent with the bounds
                // before the animator is started.
                InsetsAnimationImpl21.dispatchOnStart((View) subject, (WindowInsetsAnimationCompat.BoundsCompat) payload);
                ((ValueAnimator) owner).start();
                break;
            }
            case 10: {
                AtomicReference<String> atomicReference = (AtomicReference<String>) subject;
                // The whole lookup runs while holding the reference's monitor, which the notify in
                // the finally block needs. The finally block also runs on the early return and on
                // a RemoteException, so a waiting thread is woken on every path.
                synchronized (atomicReference) {
                    try {
                        if (((MeasurementServiceClient)owner).prefs().getConsent()
                                .isGranted(Consent.Type.ANALYTICS_STORAGE)) {
                            MeasurementServiceClient serviceClient = ((MeasurementServiceClient) owner);
                            MeasurementService service = serviceClient.service;
                            if (service == null) {
                                serviceClient.log().error.log("Failed to get app instance id");
                                // This return leaves the reference holding its previous value; the
                                // finally block still runs and notifies.
                                return;
                            }

                            // The reference is set even to a null id, but only a non-null id is
                            // copied into u() and the appInstanceId preference.
                            atomicReference.set(service.getAppInstanceId(((AppMetadataParcel) payload)));

                            String atomicValue = atomicReference.get();
                            if (atomicValue != null) {
                                ((MeasurementServiceClient)owner).u().I(atomicValue);
                                ((MeasurementServiceClient)owner).prefs().appInstanceId.i(atomicValue);
                            }
                            ((MeasurementServiceClient)owner).K();
                        } else {
                            ((MeasurementServiceClient)owner).log().k.log("Analytics storage consent denied; " +
                                    "will not get app instance id");
                            ((MeasurementServiceClient)owner).u().I(null);
                            ((MeasurementServiceClient)owner).prefs().appInstanceId.i(null);
                            // With consent denied, both cached copies and the reference are
                            // cleared to null before waiters are notified.
                            atomicReference.set(null);
                        }
                    } catch (RemoteException remoteException) {
                        ((MeasurementServiceClient)owner).log().error
                                .log("Failed to get app instance id", remoteException);
                    } finally {
                        atomicReference.notify();
                    }
                }
                break;
            }
            // Same lookup as case 10, but the answer goes to a BundleReceiver instead of a shared
            // reference.
            case 9: {
                AppMetadataParcel metadata = (AppMetadataParcel) subject;
                BundleReceiver receiver = (BundleReceiver) payload;
                MeasurementServiceClient serviceClient = (MeasurementServiceClient) owner;
                String appInstanceId = null;
                try {
                    if (serviceClient.prefs().getConsent().isGranted(Consent.Type.ANALYTICS_STORAGE)) {
                        MeasurementService service = serviceClient.service;
                        if (service == null) {
                            serviceClient.log().error.log("Failed to get app instance id");
                            // This break still runs the finally block, so the receiver gets a null
                            // id.
                            break;
                        }
                        appInstanceId = service.getAppInstanceId(metadata);
                        if (appInstanceId != null) {
                            serviceClient.u().I(appInstanceId);
                            serviceClient.prefs().appInstanceId.i(appInstanceId);
                        }
                        serviceClient.K();
                    } else {
                        serviceClient.log().k.log("Analytics storage consent denied; will not get app instance id");
                        serviceClient.u().I(null);
                        serviceClient.prefs().appInstanceId.i(null);
                    }
                } catch (RemoteException remoteException) {
                    // After a RemoteException appInstanceId is still null, and that null is what
                    // the finally block sends.
                    serviceClient.log().error.log("Failed to get app instance id", remoteException);
                } finally {
                    // The receiver is always answered, with null when no id was obtained.
                    serviceClient.utils().sendString(appInstanceId, receiver);
                }
                break;
            }
            case 8: {
                // owner is the client and subject the URL; the callback in payload is not read
                // here but travels with this task into the posted result.
                NetworkClient networkClient = (NetworkClient) this.owner;
                URL url = (URL) this.subject;
                MeasurementWorker scheduler = ((Scion) networkClient.app).worker;
                Scion.h(scheduler);
                scheduler.F();
                int responseCode = 0;
                byte[] body = null;
                Map<String, List<String>> headers = null;
                HttpURLConnection httpURLConnection = null;
                try {
                    synchronized (NetworkLock.class) {
                    }
                    // openConnection does not connect yet; the request is actually made when
                    // getResponseCode() is called.
                    URLConnection connection = url.openConnection();
                    if (!(connection instanceof HttpURLConnection)) {
                        // A URL that does not give an HTTP connection is reported through the
                        // IOException handler below, with response code 0 and null body and
                        // headers.
                        throw new IOException("Failed to obtain HTTP connection");
                    }
                    httpURLConnection = (HttpURLConnection) connection;
                    httpURLConnection.setDefaultUseCaches(false);
                    // Timeouts are in milliseconds, 60 s to connect and 61 s to read. Redirects
                    // are not followed, so a 3xx code is reported as the result itself.
                    httpURLConnection.setConnectTimeout(60000);
                    httpURLConnection.setReadTimeout(61000);
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setDoInput(true);
                    // If getResponseCode throws, responseCode stays 0. Headers and body stay null
                    // when the failure comes before they are read, and whatever was already read
                    // is posted with the error.
                    responseCode = httpURLConnection.getResponseCode();
                    headers = httpURLConnection.getHeaderFields();
                    body = NetworkClient.readBody(httpURLConnection);
                } catch (IOException e) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    // An IOException is posted as the outcome and then the method returns, so it
                    // never reaches the thread running the task.
                    postResult(responseCode, e, body, headers);
                    return;
                } catch (Throwable th) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    postResult(responseCode, null, body, headers);
                    // Any other throwable is posted with a null exception and then rethrown, so
                    // the worker still gets a result before the error leaves run().
                    throw th;
                }

                // Each of the three exits disconnects before posting, so the connection is
                // released whichever way the request ends.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }

                postResult(responseCode, null, body, headers);
                break;
            }
            case 5: {
                MeasurementServiceImpl serviceImpl = (MeasurementServiceImpl) this.owner;
                serviceImpl.manager.U();
                serviceImpl.manager.q((com.google.android.gms.measurement.internal.EventParcel) this.subject, (String) this.payload);
                break;
            }

            case 4: {
                MeasurementServiceImpl serviceImpl = (MeasurementServiceImpl) this.owner;
                serviceImpl.manager.U();
                // A null from userAttribute.getValue() selects o(...); any other value selects F(...).
                if (((com.google.android.gms.measurement.internal.ConditionalUserPropertyParcel) this.subject).userAttribute.getValue() == null) {
                    serviceImpl.manager.o((com.google.android.gms.measurement.internal.ConditionalUserPropertyParcel) this.subject, (AppMetadataParcel) this.payload);
                } else {
                    serviceImpl.manager.F((com.google.android.gms.measurement.internal.ConditionalUserPropertyParcel) this.subject, (AppMetadataParcel) this.payload);
                }
                break;
            }

            case 7: {
                MeasurementServiceImpl serviceImpl = (MeasurementServiceImpl) this.owner;
                serviceImpl.manager.U();
                // A null from getValue() passes only the field called name to w(...); otherwise the
                // whole object goes to t(...).
                if (((UserAttributeParcel) this.subject).getValue() == null) {
                    serviceImpl.manager.w(((UserAttributeParcel) this.subject).name, (AppMetadataParcel) this.payload);
                } else {
                    serviceImpl.manager.t((UserAttributeParcel) this.subject, (AppMetadataParcel) this.payload);
                }
                break;
            }

            case 6: {
                MeasurementServiceImpl serviceImpl = (MeasurementServiceImpl) owner;
                MeasurementManager manager = serviceImpl.manager;
                com.google.android.gms.measurement.internal.EventParcel event = (com.google.android.gms.measurement.internal.EventParcel) this.subject;
                String name = event.name;
                com.google.android.gms.measurement.internal.EventParams params = event.params;
                // A _cmp event with a non-empty bundle whose _cis is one of the two referrer
                // sources is rebuilt as _cmpx, keeping its params, origin and time. For example,
                // _cmp with _cis "referrer API" goes on as _cmpx, while _cmp with any other _cis,
                // or with no or empty params, keeps its name.
                if ("_cmp".equals(name) && params != null && params.bundle.size() != 0) {
                    String campaignSource = params.bundle.getString("_cis");
                    if ("referrer broadcast".equals(campaignSource) || "referrer API".equals(campaignSource)) {
                        manager.log().info.log("Event has been filtered ", event.toString());
                        event = new com.google.android.gms.measurement.internal.EventParcel("_cmpx", event.params, event.origin, event.time);
                    }
                }

                // The name is read after the rename, so the evaluator and the logs see _cmpx for
                // filtered events.
                String eventName = event.name;
                AppMetadataParcel metadata = (AppMetadataParcel) payload;
                ConfigStore configStore = manager.configStore;
                ProtoUtils utils = manager.protoUtils;
                MeasurementManager.s(configStore);
                String appId = metadata.appId;
                // An empty app id, a missing config or a config whose o() is 0 skips evaluation,
                // and the event goes straight to y(...) at the end of the case.
                if (!TextUtils.isEmpty(appId)) {
                    AppConfigProto config = (AppConfigProto) configStore.configs.get(appId);
                    if (config != null && config.o() != 0) {
                        manager.log().verbose.log("EES config found for", appId);
                        ConfigStore evaluatorStore = manager.configStore;
                        MeasurementManager.s(evaluatorStore);
                        com.google.android.gms.internal.measurement.EventEvaluator evaluator;
                        if (TextUtils.isEmpty(appId)) {
                            evaluator = null;
                        } else {
                            evaluator = (com.google.android.gms.internal.measurement.EventEvaluator) evaluatorStore.evaluatorCache.get(appId);
                        }
                        // With no evaluator cached for the app, the event is logged unchanged.
                        if (evaluator == null) {
                            manager.log().verbose.log("EES not loaded for", appId);
                            serviceImpl.y(event, metadata);
                            break;
                        }
                        boolean applied;
                        try {
                            MeasurementManager.s(utils);
                            // The event's params are turned into a map, and the evaluator gets
                            // that map together with the event's time and its mapped name.
                            HashMap map = ProtoUtils.L(event.params.toBundle(), true);
                            // The name is mapped through PackageNameHelper first, falling back to
                            // the original name when no mapping exists.
                            String mappedName = PackageNameHelper.c(eventName, PackageNameHelper.c, PackageNameHelper.a);
                            String evaluatedName = mappedName == null ? eventName : mappedName;
                            applied = evaluator.evaluate(new com.google.android.gms.internal.measurement.EvaluatedEvent(evaluatedName, event.time, map));
                        } catch (EvaluationException e) {
                            manager.log().error.log("EES error. appId, eventName", metadata.n, eventName);
                            // An evaluation error is handled like a rule that did not apply: the
                            // original event is logged.
                            applied = false;
                        }
                        if (!applied) {
                            manager.log().verbose.log("EES was not applied to event", eventName);
                            serviceImpl.y(event, metadata);
                            break;
                        }
                        com.google.android.gms.internal.measurement.EvaluationState state = evaluator.state;
                        // When the evaluator's current differs from original, the edited version is
                        // logged in place of the original.
                        if (!state.current.equals(state.original)) {
                            manager.log().verbose.log("EES edited event", eventName);
                            MeasurementManager.s(utils);
                            serviceImpl.y(ProtoUtils.G(evaluator.state.current), metadata);
                        } else {
                            serviceImpl.y(event, metadata);
                        }
                        // After the main event, each event the evaluator created is converted with
                        // ProtoUtils.G and logged through y(...) in list order; the list size is
                        // read once before the loop.
                        if (!evaluator.state.createdEvents.isEmpty()) {
                            ArrayList createdEvents = evaluator.state.createdEvents;
                            int size = createdEvents.size();
                            int index = 0;
                            while (index < size) {
                                Object item = createdEvents.get(index);
                                index++;
                                com.google.android.gms.internal.measurement.EvaluatedEvent created = (com.google.android.gms.internal.measurement.EvaluatedEvent) item;
                                manager.log().verbose.log("EES logging created event", created.name);
                                MeasurementManager.s(utils);
                                serviceImpl.y(ProtoUtils.G(created), metadata);
                            }
                        }
                        // This break skips the y(...) call below, so an evaluated event is logged
                        // only once.
                        break;
                    }
                }

                serviceImpl.y(event, metadata);
                break;
            }

            case 3: {
                // subject holds the service, payload the app id and owner the caller's parameter
                // Bundle, which may be null.
                MeasurementServiceImpl serviceImpl = (MeasurementServiceImpl) subject;
                String appId = (String) this.payload;
                Bundle params = (Bundle) owner;
                com.google.android.gms.measurement.internal.MeasurementDatabase database = serviceImpl.manager.database;
                MeasurementManager.s(database);
                database.t();
                database.x();
                Scion scion = (Scion) database.app;
                Preconditions.checkNotEmpty(appId);
                Preconditions.checkNotEmpty("dep");
                TextUtils.isEmpty("");
                com.google.android.gms.measurement.internal.EventParams eventParams;
                if (params != null && !params.isEmpty()) {
                    // Filtering happens on a copy, so the caller's Bundle keeps all of its keys.
                    Bundle bundle = new Bundle(params);
                    Iterator<String> iterator = bundle.keySet().iterator();
                    while (iterator.hasNext()) {
                        String name = iterator.next();
                        // A null name is dropped with an error. A value for which m0 returns null
                        // is dropped with a warning. Any other value is written back under its
                        // name by M. For example, keys a and b where m0 rejects a's value leave
                        // only b.
                        if (name == null) {
                            MeasurementLog logger = scion.log;
                            Scion.h(logger);
                            logger.error.log("Param name can't be null");
                            iterator.remove();
                            continue;
                        }
                        MeasurementUtils validator = scion.utils;
                        Scion.i(validator);
                        Object value = validator.m0(name, bundle.get(name));
                        if (value == null) {
                            MeasurementLog logger = scion.log;
                            Scion.h(logger);
                            logger.warn.log("Param value can't be null", scion.names.f(name));
                            iterator.remove();
                            continue;
                        }
                        MeasurementUtils writer = scion.utils;
                        Scion.i(writer);
                        writer.M(bundle, name, value);
                    }
                    eventParams = new com.google.android.gms.measurement.internal.EventParams(bundle);
                } else {
                    // Null or empty params still store a row, with an event that carries no
                    // parameters.
                    eventParams = new com.google.android.gms.measurement.internal.EventParams(new Bundle());
                }
                BaseBundle paramValues = eventParams.bundle;
                ProtoUtils utils = database.protoUtils();
                EventProtoBuilder builder = EventProto.newBuilder();
                builder.copyOnWrite();
                EventProto.y(0L, (EventProto) builder.instance);
                // Each remaining key becomes one named parameter whose value ProtoUtils sets
                // according to its type, and the built event is stored as serialized bytes.
                for (String key : paramValues.keySet()) {
                    EventParamProtoBuilder paramBuilder = EventParamProto.newBuilder();
                    paramBuilder.setName(key);
                    Object value = paramValues.get(key);
                    Preconditions.checkNotNull(value);
                    utils.setParamValue(paramBuilder, value);
                    builder.addParam(paramBuilder);
                }
                byte[] parameters = ((EventProto) builder.build()).toByteArray();
                database.log().verbose.log("Saving default event parameters, appId, data size", scion.names.c(appId), parameters.length);
                ContentValues contentValues = new ContentValues();
                contentValues.put("app_id", appId);
                contentValues.put("parameters", parameters);
                try {
                    // CONFLICT_REPLACE overwrites any row that conflicts on a unique or primary
                    // key. A -1 result and a SQLiteException are only logged, so nothing is thrown
                    // to the caller.
                    if (database.getDatabase().insertWithOnConflict("default_event_params", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE) == -1) {
                        database.log().error.log("Failed to insert default event parameters (got -1). appId", MeasurementLog.x(appId));
                    }
                } catch (SQLiteException e) {
                    database.log().error.log("Error storing default event parameters. appId", MeasurementLog.x(appId), e);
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
                    httpURLConnection = fetcher.downloadFrom(((ProducerContextInternals) fetchState.context).imageRequest.sourceUri, 5);
                    // The timestamp is taken after downloadFrom(...) returns, before any body is read.
                    fetchState.responseTime = ((RealtimeSinceBootClock) fetcher.clock).now();
                    // A null connection means no response is delivered and no failure is reported;
                    // the finally block then has nothing to close.
                    if (httpURLConnection != null) {
                        inputStream = httpURLConnection.getInputStream();
                        fetchCallback.onResponse(inputStream);
                    }
                } catch (IOException e) {
                    // Failures are reported in this order: listener failure, ultimate producer
                    // reached with false, origin extra network/default, then consumer.onFailure.
                    FetchStateInternals state = (FetchStateInternals) fetchCallback.fetchState;
                    state.getListener().onProducerFinishWithFailure(state.context, "NetworkFetchProducer", e, null);
                    state.getListener().onUltimateProducerReached(state.context, "NetworkFetchProducer", false);
                    ((ProducerContextInternals) state.context).putOriginExtra("network", "default");
                    state.consumer.onFailure(e);
                } finally {
                    // The stream is closed before the connection is disconnected; errors from
                    // close are ignored so they cannot replace a failure that was already
                    // reported.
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
                // detachRunner removes and returns the task's runner. When there is none, the task
                // is paused directly: removed from the pending queue, marked PAUSE and reported.
                // Otherwise the runner is asked to pause with the same reason.
                IDownloadRunner detachedRunner = DownloadScheduler.detachRunner(downloadScheduler, downloadTask);
                PauseReason pauseReason = (PauseReason) this.payload;
                // The reason is stored on the task before either path, so it is already set when
                // the pause is reported.
                downloadTask.setPauseReason(pauseReason);
                if (detachedRunner == null) {
                    downloadScheduler.pendingTasks.remove(downloadTask);
                    downloadTask.setStatus(DownloadStatus.PAUSE);
                    downloadScheduler.callback.dispatchStatus(DownloadStatus.PAUSE, downloadTask);
                } else {
                    detachedRunner.pause(pauseReason);
                }
                // scheduleNext runs after both paths.
                downloadScheduler.scheduleNext();
                break;
            }

            case 0: {
                DownloadCallbackThread downloadCallbackThread = (DownloadCallbackThread) this.owner;
                DownloadStatus downloadStatus = (DownloadStatus) this.subject;
                DownloadTaskInfo downloadTaskInfo = (DownloadTaskInfo) this.payload;
                if (downloadStatus == DownloadStatus.PROGRESS) {
                    // Progress is bucketed into tens. For example, 37 gives step 3 and is logged
                    // if the stored step is missing or below 3. A later 39 (step 3) is skipped,
                    // and 40 (step 4) is logged and stored.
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
                    // Any other status logs and clears the stored step, so the next progress
                    // update for this task id is logged whatever its value.
                    downloadCallbackThread.taskById.remove(downloadTaskInfo.taskId);
                }

                // activeTasks is copied into pendingTasks while holding its lock, and listeners
                // are then called without the lock. Changes to activeTasks during the loop
                // therefore do not affect this pass.
                synchronized (downloadCallbackThread.activeTasks) {
                    downloadCallbackThread.pendingTasks.clear();
                    downloadCallbackThread.pendingTasks.addAll(downloadCallbackThread.activeTasks);
                }

                ArrayList listeners = downloadCallbackThread.pendingTasks;
                int size = listeners.size();
                int index = 0;
                // The size is read once, so the loop visits exactly the listeners in the snapshot.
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
