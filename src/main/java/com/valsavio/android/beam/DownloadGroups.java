package com.valsavio.android.beam;

import com.valsavio.android.beam.progress.DownloadProgress;
import com.valsavio.android.rx.ActionOnlySubscriber;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

/**
 * Turns the state of an IDownloadGroup into an Observable of file-count progress by sampling the
 * group on a timer. Polling starts as soon as observeProgress is called, not on subscription.
 * Results go through a BehaviorSubject, so a late subscriber first receives the latest progress.
 * The stream ends with onError for a faulted group, or with onCompleted for a completed one
 * without faulted files, a cancelled one included. The timer is unsubscribed once the stream
 * terminates or its subscriber leaves.
 */
public final class DownloadGroups {
  static final Logger LOG = LoggerFactory.getLogger(DownloadGroups.class);

  private DownloadGroups() { }

  public static Observable<DownloadProgress>
      observeProgress(final IDownloadGroup group) {
    if (group == null) {
      LOG.warn("null download group.");
      // A null group yields a stream that completes at once with no items.
      return Observable.empty();
    } else {
      final Subject<DownloadProgress, DownloadProgress> s =
          BehaviorSubject.create();

      // Polls the group every 250 ms and publishes its progress.
      final Subscription handle =
          Observable.interval(0, 250, TimeUnit.MILLISECONDS)
          .subscribe(new ActionOnlySubscriber() {
            public void onTick(Long arg) {
              if (group.isCompleted()) {
                if (group.isFaulted()) {
                  // The error carries no progress, so subscribers get no final count for a faulted
                  // group.
                  s.onError(new BeamDownloadException());
                  unsubscribeWhenSubscribed();
                } else {
                  s.onNext(DownloadProgress.createFileOnlyProgress
                      (group.filesDownloaded(),
                      group.size()));
                  s.onCompleted();
                  unsubscribeWhenSubscribed();
                }
              } else {
                s.onNext(DownloadProgress.createFileOnlyProgress
                    (group.filesDownloaded(),
                    group.size()));
              }
            }

            @Override
            public void call(Object o) {
              onTick((Long) o);
            }

            @Override
            protected void unsubscribeWhenSubscribed() {
              if (!isUnsubscribed()) {
                unsubscribe();
              }
            }
          });

      Action0 cleanup = new Action0() {
        @Override
        public void call() {
          if (!handle.isUnsubscribed()) {
            handle.unsubscribe();
          }
        }
      };

      return s
          .doOnUnsubscribe(cleanup)
          .doOnTerminate(cleanup);
    }
  }
}
