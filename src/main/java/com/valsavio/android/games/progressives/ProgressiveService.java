package com.valsavio.android.games.progressives;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.StartableService;
import com.valsavio.android.collect.CollectionUtils;
import com.valsavio.android.collect.MultiMap;
import com.valsavio.android.games.GameCollection;
import com.valsavio.android.games.GameRegistrys;
import com.valsavio.android.games.IGameInfo;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.thermometer.IThermometerData;
import com.valsavio.android.raptor.thermometer.JackpotResponse;
import com.valsavio.android.raptor.thermometer.ThermometerClientData;
import com.valsavio.android.rx.SubscriptionManager;
import com.valsavio.android.util.Guard;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;

/**
 * Combines raptor jackpot updates with the progressive games. For each game it publishes the
 * current jackpot and a per-update increment derived from the last five updates.
 */
public class ProgressiveService extends StartableService implements IDisposable, IProgressiveService {


  private static final Logger LOG = LoggerFactory.getLogger(ProgressiveService.class);
  private SubscriptionManager mSubscriptionManager = new SubscriptionManager(LOG);
  /**
   * A capacity of 5 matches the full-history check in interpolateInterval.
   */
  private EvictingQueue<Set<IThermometerData>> mLast5Queue = new EvictingQueue<>(5);
  /**
   * BehaviorSubject replays the latest collection to new subscribers.
   */
  private BehaviorSubject<JackpotItemCollection> mTickerSubject = BehaviorSubject.create();

  private IRaptorService mRaptorService;
  private IGameRegistry mGameRegistry;

  @Inject
  public ProgressiveService(IRaptorService raptorService, IGameRegistry gameRegistry) {

    mRaptorService = raptorService;
    mGameRegistry = gameRegistry;
  }

  /**
   * Group jackpot values by games so we can track the history of each game's jackpot.  This will be consumed
   * by the increase calculation.
   */
  static MultiMap<ModuleIdentifier, Long> groupJackpotValuesByGame(@Nonnull Queue<Set<IThermometerData>> jackpotResponse) {

    Guard.againstNullElements(jackpotResponse, "responses");

    MultiMap<ModuleIdentifier, Long> result = new MultiMap<>();

    // The queue is walked from head to tail, so the oldest update comes first.
    for (Set<IThermometerData> responseData : jackpotResponse) {
      for (IThermometerData data : responseData) {
        result.put(data.getId(), data.getValue());
      }
    }

    return result;
  }

  /**
   * Averages the upward steps of one game's jackpot. Example with a full history of 100, 110, 120,
   * 130, 140: the steps sum to 40, and 40 / 4 = 10. Example with a partial history of 100, 110,
   * 105: the offset 100 / 13333 ≈ 0.0075 is added to 10 (the drop of 5 is ignored), and the total
   * / 3 ≈ 3.34.
   */
  static double interpolateInterval(@Nonnull Collection<Long> values) {

    Guard.againstNullOrEmpty(values, "values");

    double result = 0;
    List<Long> list = CollectionUtils.asList(values);

    //without a full history of 5 values, seed the result with the start offset
    if (values.size() != 5) {
      result = JackpotUtils.getJackpotStartOffset(list.get(0));
    }

    for (int i = values.size() - 1; i > 0; i--) {
      //if we ever have a negative value then this value jumped so we dont know what the interpolation is
      double diff = list.get(i) - list.get(i - 1);
      result = diff >= 0 ? result + diff : result;
    }

    // A full history divides by its steps; a partial one counts the start offset as one more step.
    return values.size() == 5 ? result / (values.size() - 1) : result / values.size();
  }

  private void observeUpdates() {

    Action1<Set<IThermometerData>> updateJackpots = new Action1<Set<IThermometerData>>() {

      void onTickerData(Set<IThermometerData> thermometerDatas) {

        //this queue is sorted in order by time, oldest at the head and newest at tail side
        mLast5Queue.add(thermometerDatas);

        MultiMap<ModuleIdentifier, Long> groupedIdJackpotHistory = groupJackpotValuesByGame(mLast5Queue);

        JackpotItemCollection jackpotItemColleciton = new JackpotItemCollection();

        for (IThermometerData data : thermometerDatas) {
          ModuleIdentifier id = data.getId();
          // Every id here was just added to the queue, so this collection always holds at least
          // one value.
          Collection<Long> groupedJackpotValues = groupedIdJackpotHistory.get(id);
          double interpolatedIncrement = interpolateInterval(groupedJackpotValues);
          //spread the interpolated increment over 45 updates
          jackpotItemColleciton.add(new JackpotItem(id, data.getValue(), interpolatedIncrement / 45));
        }

        mTickerSubject.onNext(jackpotItemColleciton);
      }

      @Override
      public void call(Set<IThermometerData> thermometerDatas) {

        onTickerData(thermometerDatas);
      }
    };

    mSubscriptionManager.subscribeToValueOnly(
        observeTickerDataForOurGames(observeJackpotResponses(), observeProgressiveGames()),
        updateJackpots);
  }

  @Override
  public void clearHistory() {

    // After clearing, each game has one value, so its increment is value / 13333, then / 45.
    if (mLast5Queue != null) {
      mLast5Queue.clear();
    }
  }

  @Override
  public void dispose() {

    Disposer.dispose(mLast5Queue);
    mSubscriptionManager = Disposer.dispose(mSubscriptionManager);
    mTickerSubject = Disposer.dispose(mTickerSubject);

    mRaptorService = null;
    mGameRegistry = null;
  }

  @Override
  public void doInitialize() {

    // Both sources are started before observeUpdates subscribes to their streams.
    mRaptorService.start();
    mGameRegistry.start();

    observeUpdates();
  }

  Observable<JackpotResponse> observeJackpotResponses() {

    return mRaptorService.jackpotUpdates();
  }

  /**
   * All games that have the progressive flag set to true, emitted only when there is at least one such game
   */
  Observable<GameCollection> observeProgressiveGames() {


    return GameRegistrys.observeGamesUpdated(mGameRegistry)
                        .map(new Func1<GameCollection, GameCollection>() {

                          @Override
                          public GameCollection call(GameCollection games) {

                            GameCollection result = new GameCollection();

                            for (IGameInfo game : games) {
                              if (game.isProgressive()) {
                                result.add(game);
                              }
                            }

                            return result;
                          }
                        })
                        .filter(new Func1<GameCollection, Boolean>() {

                          @Override
                          public Boolean call(GameCollection games) {
                            // Empty collections are dropped, so combineLatest only emits once a
                            // progressive game exists.
                            return games.size() > 0;
                          }
                        });
  }

  Observable<Set<IThermometerData>> observeTickerDataForOurGames(Observable<JackpotResponse> values, Observable<GameCollection> games) {

    // combineLatest waits for one value from each source, then re-emits whenever either changes. A
    // change to the game list therefore adds the last jackpot response to the history again.
    return Observable.combineLatest(values, games, new Func2<JackpotResponse, GameCollection, Set<IThermometerData>>() {

      @Override
      public Set<IThermometerData> call(JackpotResponse jackpotResponse, GameCollection availableGames) {

        Set<IThermometerData> result = new LinkedHashSet<>();

        //keep the first thermometer value matching each available game's module
        for (IGameInfo game : availableGames) {
          for (IThermometerData data : jackpotResponse.getResponseData()) {
            // Games sharing a module id each get their own entry with the same value.
            if (game.getGameId().getModuleId() == data.getModuleId()) {
              result.add(new ThermometerClientData(game.getGameId(), data.getValue()));
              break;
            }
          }
        }

        return result;
      }
    });
  }

  /**
   * Returns an observable of the jackpot values for each game and their calculated increment per update
   *
   * @return an observable value for the items
   */
  @Override
  public Observable<JackpotItemCollection> tickers() {

    return mTickerSubject.asObservable();
  }

  /**
   * Bounded FIFO queue: adding to a full queue drops the oldest element first.
   */
  private static class EvictingQueue<T> implements Queue<T> {

    private final Queue<T> deque = new ArrayDeque<>();
    private final int capacity;

    public EvictingQueue(int capacity) {

      this.capacity = capacity;
    }

    @Override
    public boolean add(T t) {

      // Null elements are rejected.
      Guard.againstNull(t, "t");

      int size = capacity;

      // A capacity of 0 stores nothing but still reports success.
      if (size == 0) {
        return true;
      }

      if (size() == size) {
        deque.remove();
      }

      return deque.add(t);
    }

    @Override
    public boolean addAll(@Nonnull Collection<? extends T> collection) {

      // Bulk add is not supported.
      throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {

      deque.clear();
    }

    @Override
    public boolean contains(Object object) {

      return deque.contains(object);
    }

    @Override
    public boolean containsAll(@Nonnull Collection<?> collection) {

      return deque.containsAll(collection);
    }

    @Override
    public T element() {

      return deque.element();
    }

    @Override
    public boolean equals(Object object) {

      // ArrayDeque does not override equals or hashCode, so both compare the inner deque by
      // identity.
      return deque.equals(object);
    }

    @Override
    public int hashCode() {

      return deque.hashCode();
    }

    @Override
    public boolean isEmpty() {

      return deque.isEmpty();
    }

    @Nonnull
    @Override
    public Iterator<T> iterator() {

      return deque.iterator();
    }

    @Override
    public boolean offer(T t) {

      // Routes through add, so offers also evict.
      return add(t);
    }

    @Override
    public T peek() {

      return deque.peek();
    }

    @Override
    public T poll() {

      return deque.poll();
    }

    @Override
    public T remove() {

      return deque.remove();
    }

    @Override
    public boolean remove(Object object) {

      return deque.remove(object);
    }

    @Override
    public boolean removeAll(@Nonnull Collection<?> collection) {

      return deque.removeAll(collection);
    }

    @Override
    public boolean retainAll(@Nonnull Collection<?> collection) {

      return deque.retainAll(collection);
    }

    @Override
    public int size() {

      return deque.size();
    }

    @Nonnull
    @Override
    public Object[] toArray() {

      return deque.toArray();
    }

    @Nonnull
    @Override
    public <Y> Y[] toArray(@Nonnull Y[] array) {

      return deque.toArray(array);
    }
  }
}
