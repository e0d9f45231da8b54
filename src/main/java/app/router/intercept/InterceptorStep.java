/*
 * Serves three callback roles, with each field's meaning set by the constructor and caller. Built
 * by InterceptorChain, owner is the chain, callback holds the download and postcard the outer
 * ChainCallback, and proceedNext dispatches the next index. As an ARouter InterceptorCallback,
 * owner is RouterCore and callback the NavigationCallback; onContinue resumes routing at index.
 * Built with a TaggedDispatcher, callback holds the DownloadTaskInfo, postcard the TaskInfo, and
 * index picks how handleResult reacts.
 */
package app.router.intercept;

import app.task.Continuation;

import app.download.chain.ChainCallback;

import app.media.net.RouterCore;

import app.callback2.DownloadTaskInfo;
import app.callback2.TaggedDispatcher;

import app.ad.callback.DownloadManager;

import app.download.info.TaskInfo;

import download.task.DownloadTask;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.ss.android.socialbase.downloader.e.dl;

import java.util.concurrent.ConcurrentHashMap;

import com.ss.android.downloadlib.AdEventHandler;

public final class InterceptorStep implements ChainCallback, InterceptorCallback, Continuation {
    public final int index;
    public final Object owner;
    public final Object callback;
    public final Object postcard;

    @Override
    public void onInterrupt(final Throwable t) {
        if (callback != null) {
            ((NavigationCallback)this.callback).onInterrupt((Postcard)this.postcard);
        }

        // A throwable without a message is logged with the text null.
        RouterCore.logger.info("ARouter::", "Navigation failed, termination by interceptor : " + t.getMessage());
    }

    @Override
    public void onContinue(Postcard postcard) {
        ((RouterCore)owner).route(postcard, index, (NavigationCallback)callback);
    }

    @Override
    public void handleResult(final boolean hasError) {
        TaggedDispatcher callbackDispatcher = (TaggedDispatcher) this.owner;
        TaskInfo currentTask = (TaskInfo) this.postcard;

        // Status 3 is set before any branch, so it applies for every index and outcome.
        if (currentTask instanceof DownloadTask) {
            ((DownloadTask)currentTask).status = 3;
        }

        long downloadId = ((DownloadTask)currentTask).taskId;
        DownloadTaskInfo updateTimeout = (DownloadTaskInfo)this.callback;

        // Index 4 uses code 2 and performButtonAction, index 5 code 1 and performDownloadAction;
        // an error updates the timeout instead of acting. Other indexes only change the status.
        switch (this.index) {
            case 4:
                if (!hasError) {
                    AdEventHandler.t(downloadId, false, 2);
                    updateTimeout.performButtonAction(false);
                    return;
                }
                TaggedDispatcher.updateTimeout(downloadId, true, 2);
                return;
            case 5:
                if (!hasError) {
                    AdEventHandler.t(downloadId, false, 1);
                    updateTimeout.performDownloadAction(false);
                    return;
                }
                TaggedDispatcher.updateTimeout(downloadId, true, 1);
                return;
            case 7:
                // The pending task is removed for both outcomes, so it is posted at most once; the
                // long id is boxed to Long for the lookup.
                Runnable pendingTask = (Runnable)((ConcurrentHashMap) callbackDispatcher.target).remove(downloadId);

                if (!hasError) {
                    if (pendingTask != null) {
                        DownloadManager.getInstance().handler.post(pendingTask);
                    }

                    AdEventHandler.t(downloadId, false, 1);
                    return;
                }
                AdEventHandler.r(downloadId, 1);
                TaggedDispatcher.updateTimeout(downloadId, true, 1);
                return;
        }
    }

    @Override
    public void proceedNext() {
        // Next index, so step 0 dispatches 1; the casts match the argument order InterceptorChain
        // uses when building this step.
        int index = this.index + 1;
        ((InterceptorChain)owner).dispatch(
                (dl)callback, index, (ChainCallback)postcard);
    }

    public InterceptorStep(final int dispatchedCount, final Object owner, final Object callback, final Object postcard) {
        this.owner = owner;
        this.index = dispatchedCount;
        this.callback = callback;
        this.postcard = postcard;
    }

    public InterceptorStep(TaggedDispatcher dispatcher, DownloadTaskInfo downloadTaskInfo, int i, TaskInfo taskInfo) {
        this.owner = dispatcher;
        this.callback = downloadTaskInfo;
        this.index = i;
        this.postcard = taskInfo;
    }
}
