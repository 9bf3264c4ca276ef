package com.google.firebase.heartbeat;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Lazy;
import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The main API for the implementation of the HeartBeatInfo.
 */
public class HeartBeatInfoImpl implements HeartBeatInfo {

    /**
     * Every worker thread gets this one fixed name, so heartbeat work shows up under it in thread
     * dumps.
     */
    private final static ThreadFactory heartbeatThreadFactory = r -> new Thread(r,
            "heartbeat-information-executor");

    private final Executor executor;
    private final Set<Library> libraries;
    private Provider<HeartBeatInfoStorage> storageProvider;

    private HeartBeatInfoImpl(final Context context, Set<Library> libraries) {
        // Storage is wrapped in Lazy and is only created on the first get(). The pool has no core
        // threads, at most one thread and an unbounded queue, so tasks run one at a time in
        // submission order. An idle thread ends after 30 seconds.
        this(new Lazy<>(() -> HeartBeatInfoStorage.getInstance(context)),
                libraries,
                new ThreadPoolExecutor(/*corePoolSize=*/ 0,
                        /*maximumPoolSize=*/ 1,
                        /*keepAliveTime=*/ 30,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<>(),
                        heartbeatThreadFactory));
    }

    /**
     * Context is a required dependency. The Library set holds every registered Library and may be
     * empty.
     */
    public static Component<HeartBeatInfo> getComponent() {
        return Component.builder(HeartBeatInfo.class)
                .add(Dependency.required(Context.class))
                .add(Dependency.setOf(Library.class))
                .factory(container -> new HeartBeatInfoImpl(
                        container.get(Context.class),
                        container.setOf(Library.class)))
                .build();
    }

    @Override
    public HeartBeatResult getHeartBeatResult(String libraryName) {
        // The clock is read once and both checks get the same instant.
        long currentHeartBeatTiming = System.currentTimeMillis();
        boolean shouldSendSdkHeartBeat = storageProvider.get().shouldSendSdkHeartBeat(libraryName, currentHeartBeatTiming);
        boolean shouldSendGlobalHeartBeat = storageProvider.get().shouldSendGlobalHeartBeat(currentHeartBeatTiming);
        // Both checks have already run before any branch is taken. COMBINED wins over GLOBAL, and
        // GLOBAL wins over SDK.
        if (shouldSendSdkHeartBeat && shouldSendGlobalHeartBeat) {
            return HeartBeatResult.COMBINED;
        }

        if (shouldSendGlobalHeartBeat) {
            return HeartBeatResult.GLOBAL;
        }

        if (shouldSendSdkHeartBeat) {
            return HeartBeatResult.SDK;
        }
        return HeartBeatResult.NONE;
    }

    /**
     * Package-private so callers can pass in their own storage provider and executor.
     */
    HeartBeatInfoImpl(Provider<HeartBeatInfoStorage> storageProvider,
                      Set<Library> libraries, Executor executor) {
        this.storageProvider = storageProvider;
        this.libraries = libraries;
        this.executor = executor;
    }
}
