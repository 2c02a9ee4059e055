/*
 * Polls a progressive-jackpot endpoint every 30 seconds and passes each successful result to the
 * listener set as thermometer data, with amounts converted to cents. startJackpotPolling replaces
 * any running loop with a new single-thread scheduler that runs getJackpots at once and then
 * periodically. When the network is down, a poll stops its own loop and watches connection state,
 * restarting polling once the state is anything but DISCONNECTED.
 */
package com.valsavio.android.raptor.disco.progressive;

import bolts.Continuation;
import bolts.Task;

import com.valsavio.android.IDisposable;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.net.NetworkConnectionState;
import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.disco.RaptorListenerSet;
import com.valsavio.android.raptor.disco.progressive.schema.GameJackpot;
import com.valsavio.android.raptor.disco.transport.Messenger;
import com.valsavio.android.raptor.thermometer.IThermometerData;
import com.valsavio.android.raptor.thermometer.JackpotResponse;
import com.valsavio.android.raptor.thermometer.ThermometerCurrencyIsoCodeData;
import com.valsavio.android.rx.SubscriptionManager;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action1;

public class ProgressiveAPIClient implements IDisposable
{
    /**
     * Polling period in seconds; startJackpotPolling schedules with TimeUnit.SECONDS and an
     * initial delay of zero.
     */
    public final static int    JACKPOT_POLLING_INTERVAL = 30;

    private final static Logger LOG = LoggerFactory.getLogger( ProgressiveAPIClient.class );
    /**
     * Executor of the current polling loop, or null when stopped; it is read and replaced only
     * under this object's lock.
     */
    private ScheduledExecutorService  mExecutor;
    private INetworkService   mNetworkService;
    private Messenger         mMessenger;
    private SubscriptionManager mSubscriptionManager = new SubscriptionManager( LOG );
    protected RaptorListenerSet mListeners;

    public ProgressiveAPIClient( @Nonnull Messenger messenger,
                                 @Nonnull INetworkService networkService,
                                 @Nonnull RaptorListenerSet listeners )
    {
        mMessenger = messenger;
        mNetworkService = networkService;
        mListeners = listeners;
    }

    /**
     * Runs one poll on the loop's thread. executor identifies the loop that scheduled this run, so
     * the offline branch can tell whether that loop still owns mExecutor.
     */
    private void getJackpots( @Nonnull final IPlayerSession session, @Nonnull final ScheduledExecutorService executor )
    {
        mSubscriptionManager.clear();
        if( ! mNetworkService.isConnected() )
        {
            LOG.info( "No network connection. Unable to send Jackpot Request." );
            synchronized( this )
            {
                // A loop started after this poll began is left running.
                if( mExecutor != executor )
                {
                    return;
                }
                // Stops this loop so no further polls fire while offline; the connection watch
                // below handles restarting.
                stopJackpotPolling();
            }
            // distinctUntilChanged stops repeated identical states from restarting polling again
            // and again.
            mSubscriptionManager.subscribeToValueOnly( mNetworkService.connectionState().distinctUntilChanged(),
                                                       new Action1<NetworkConnectionState>()
               {
                   @Override
                   public void call( NetworkConnectionState connectionState )
                   {
                        if( connectionState != NetworkConnectionState.DISCONNECTED )
                        {
                            LOG.info( "Network connection detected. Sending Jackpot Request." );
                            // Starts a fresh loop whose first poll runs at once and clears this
                            // watch through mSubscriptionManager.clear().
                            startJackpotPolling( session );
                        }
                   }
               } );
        }
        else
        {
            JackpotsRequest JackpotsRequest = new JackpotsRequest( session );
            LOG.debug( "Sending progressive jackpot request." );
            // onSuccess runs the conversion only when the send completes without fault or
            // cancellation. A failed request delivers nothing to listeners, and the loop polls
            // again later.
            Task<JackpotsResponse> task = mMessenger.<JackpotsRequest, JackpotsResponse>sendAsync( JackpotsRequest );
            task.onSuccess( new Continuation<JackpotsResponse, Void>()
            {
                @Override
                public Void then( Task<JackpotsResponse> task ) throws Exception
                {
                    List<GameJackpot> gameJackpotList = task.getResult().getGames();
                    ArrayList<IThermometerData> thermometerData = new ArrayList<IThermometerData>();

                    for( GameJackpot gameJackpot : gameJackpotList )
                    {
                        // DECIMAL64 rounds the double to 16 significant digits. So 1234.56, stored
                        // in binary as slightly less, becomes 1234.560000000000, and times 100
                        // that is 123456.0000000000. longValue then drops any fraction, giving
                        // 123456.
                        BigDecimal amountInCents = new BigDecimal( gameJackpot.jackpotMaxValue(), MathContext.DECIMAL64 );
                        amountInCents = amountInCents.multiply( new BigDecimal( 100, MathContext.DECIMAL64 ) );
                        long amountInCentsLong = amountInCents.longValue();
                        ThermometerCurrencyIsoCodeData data = new ThermometerCurrencyIsoCodeData( gameJackpot.moduleId(), 40200, amountInCentsLong, gameJackpot.currencyIsoCode() );
                        thermometerData.add( data );
                    }

                    JackpotResponse response = new JackpotResponse();
                    response.setGameData( thermometerData );
                    mListeners.onThermometerInformation( response );

                    return null;
                }
            } );
        }
    }

    @Override
    public void dispose()
    {
        // Stops polling before releasing the subscription manager, messenger and listeners. The
        // null check lets dispose run more than once.
        stopJackpotPolling();
        if( mSubscriptionManager != null )
        {
            mSubscriptionManager.dispose();
            mSubscriptionManager = null;
        }
        mMessenger = null;
        mListeners = null;
    }

    /**
     * Stops any running loop and starts a new one for session. Its login state is read again on
     * each request.
     */
    public synchronized void startJackpotPolling( @Nonnull final IPlayerSession session )
    {
        stopJackpotPolling();

        final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        Runnable requestJackpotRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                getJackpots( session, executor );
            }
        };
        mExecutor = executor;
        mExecutor.scheduleAtFixedRate( requestJackpotRunnable,
                                       0,
                                       JACKPOT_POLLING_INTERVAL,
                                       TimeUnit.SECONDS );
    }

    public synchronized void stopJackpotPolling()
    {
        if( mExecutor != null )
        {
            // shutdownNow cancels future runs and attempts to interrupt a run in progress.
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }
}
