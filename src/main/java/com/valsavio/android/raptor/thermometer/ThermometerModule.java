package com.valsavio.android.raptor.thermometer;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.error.IErrorResponse;
import com.valsavio.android.raptor.module.Module;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.socket.IConnectionListener;
import com.valsavio.android.raptor.socket.IRaptorSocket;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Raptor's {@link com.valsavio.android.raptor.module.Module Module} for jackpots via "Thermometer" mechanism
 *
 * Jackpot updates are polled every {@link #JACKPOT_POLLING_INTERVAL JACKPOT_POLLING_INTERVAL} seconds.
 * <p>For periodic jackpot updates to work, {@link #onConnected onConnected} must be triggered. Otherwise it has to be
 * implemented in derived classes explicitly.</p>
 */
public class ThermometerModule extends Module<IThermometerListener> implements IConnectionListener {
    /**
     * Default polling period, read as seconds by the no-argument startJackpotPolling.
     */
    public static final int JACKPOT_POLLING_INTERVAL = 30;

    /**
     * Null while polling is stopped; each start replaces it with a new single-threaded scheduler.
     */
    protected ScheduledExecutorService mExecutor;

    private final IThermometerContext mContext;

    /**
     * Connects the thermometer module to a Raptor socket: it sends hotness, hidden-game and
     * currency-equivalent jackpot requests and turns each reply into a typed response for the
     * module listener. Registering as a connection listener makes each connection request hidden
     * games and start a scheduler that resends one jackpot request at a fixed rate.
     * doHandleResponse routes each reply by its response code to a handler, which parses it and
     * then notifies. Disconnection, error replies and not-available replies shut the scheduler
     * down, and polling resumes only when startJackpotPolling runs again, as onConnected does.
     */
    public ThermometerModule(IRaptorSocket socket, IThermometerContext context) {
        super(ModuleIdentifier.THERMOMETER, socket);
        socket.addConnectionListener(this);
        mContext = context;
    }

    private void handleCurrencyEquivalentJackpotResponse(IResponse packet) throws IOException {
        CurrencyEquivalentJackpotResponse response = new CurrencyEquivalentJackpotResponse();
        response.read(packet);

        // The reply is parsed even when no listener is set, so a short body still raises
        // IOException.
        if (hasModuleListener())
            getModuleListener().onJackpot(response);
    }

    private void handleGameHidingResponse(IResponse packet) throws IOException {
        GameHidingResponse response = new GameHidingResponse();
        response.read(packet);

        if (hasModuleListener())
            getModuleListener().onHiddenGames(response);
    }

    private void handleHotnessResponse(IResponse packet) throws IOException {
        HotnessResponse response = new HotnessResponse();
        response.read(packet);

        if (hasModuleListener())
            getModuleListener().onGameHotness(response);
    }

    private void handleJackpotResponse(IResponse packet) throws IOException {
        JackpotResponse response = new JackpotResponse();
        response.read(packet);

        // Both jackpot handlers report through onJackpot, so the listener tells plain and
        // currency-equivalent replies apart only by their runtime type.
        if (hasModuleListener())
            getModuleListener().onJackpot(response);
    }

    @Override
    protected void doHandleError(IErrorResponse response) {
        stopJackpotPolling();
    }

    @Override
    protected void doHandleNotAvailable(IResponse response) {
        stopJackpotPolling();
    }

    /**
     * Handles incoming packets of categories {@link com.valsavio.android.raptor.thermometer.ThermometerPacketType ThermometerPacketType}
     *
     * @param packet incoming packet
     */
    @Override
    protected void doHandleResponse(IResponse packet) throws IOException {
        // An unknown response code makes findByResponse throw IllegalArgumentException before the
        // switch. Known codes with no handler here, the game-blocking and download-notification
        // replies, fall to the default branch.
        ThermometerPacketType status = ThermometerPacketType.findByResponse(packet.getPacketType());

        switch (status) {
            case Hotness:
                handleHotnessResponse(packet);
                break;

            case GameHiding:
                handleGameHidingResponse(packet);
                break;

            case Jackpot:
                handleJackpotResponse(packet);
                break;
            case CurrencyEquivalentJackpot:
                handleCurrencyEquivalentJackpotResponse(packet);
                break;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public void onConnected() {
        // Hidden games are requested once per connection, while jackpots are polled repeatedly.
        requestHiddenGames();
        startJackpotPolling();
    }

    @Override
    public void onConnectionFailed(String error) {

    }

    @Override
    public void onDisconnected() {
        stopJackpotPolling();
    }

    /**
     * Requests game hotness update from Thermometer service.
     */
    public void requestGameHotness() {
        sendRequest(new HotnessRequest());
    }

    /**
     * Requests hidden game update from Thermometer service. Server ID is passed to this class during instantiation
     */
    public void requestHiddenGames() {
        // Language and server id are read from the context on each call, so changes take effect
        // with the next request.
        sendRequest(new GameHidingRequest(mContext.getClientLanguage(), mContext.getServerId()));
    }

    public void startJackpotPolling() {
        startJackpotPolling(JACKPOT_POLLING_INTERVAL, TimeUnit.SECONDS);
    }

    void startJackpotPolling(final int interval, TimeUnit unit) {
        // Stopping first keeps at most one scheduler alive; a second start cancels the first.
        stopJackpotPolling();

        // The request, and so the currency id in its payload, is fixed when polling starts. A new
        // currency needs a restart to be sent.
        final CurrencyEquivalentJackpotRequest request = new CurrencyEquivalentJackpotRequest(mContext.getCurrencyId());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Runs on the scheduler's thread, not on the thread that started polling.
                sendRequest(request);
            }
        };

        mExecutor = Executors.newSingleThreadScheduledExecutor();
        // An initial delay of 0 sends the first request at once. With the default of 30 seconds,
        // later requests follow at 30, 60, 90 seconds and so on.
        mExecutor.scheduleAtFixedRate(runnable, 0, interval, unit);
    }

    public void stopJackpotPolling() {
        if (mExecutor != null) {
            // shutdownNow interrupts a send in progress and drops pending runs; clearing the field
            // lets a later start create a new scheduler.
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }
}
