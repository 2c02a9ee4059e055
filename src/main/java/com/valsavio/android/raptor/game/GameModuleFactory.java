package com.valsavio.android.raptor.game;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.socket.IRaptorSocket;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Responsible for creating IGameModule instances.
 */
public class GameModuleFactory {

    /**
     * The sets are checked in order after the format test, so an id listed in more than one set
     * gets the first matching module.
     */
    private final static Set<Integer> MULTI_HAND_BLACKJACK_MODULES = buildSet(67, 68, 69, 117, 118, 119, 120, 121, 123, 124, 125, 131, 132, 133, 134, 135, 136, 137, 138, 139, 140, 141, 142, 143, 148);
    private final static Set<Integer> BLACKJACK_MODULES = buildSet(7);
    private final static Set<Integer> ROULETTE_MODULES = buildSet(2, 93);
    /**
     * The socket is held weakly and is not kept alive by the factory; once it is collected,
     * getSocket returns null.
     */
    private final WeakReference<IRaptorSocket> mWeakSocket;

    /**
     * Initializes an instance of {@link GameModuleFactory}.
     * @param socket the connected socket.
     */
    public GameModuleFactory(IRaptorSocket socket) {
        mWeakSocket = new WeakReference<IRaptorSocket>(socket);
    }

    @Nonnull
    private static LinkedHashSet<Integer> buildSet(@Nonnull int... values) {
        // Sized to the number of values; the sets are only queried with contains.
        LinkedHashSet<Integer> set = new LinkedHashSet<Integer>(values.length);
        for (int value : values) {
            set.add(value);
        }
        return set;
    }

    private IRaptorSocket getSocket() {
        return mWeakSocket.get();
    }

    /**
     * Creates an {@link IGameModule} based on the specified {@link ModuleIdentifier} and {@link PacketFormat}.
     * @param identifier the module identifier for the game module.
     * @param packetFormat The packet format being used by the connected server.
     * @return an instance of {@link IGameModule}.
     */
    public IGameModule createGameModule(@Nonnull ModuleIdentifier identifier, PacketFormat packetFormat) {
        // BINARY format overrides every id check, so even id 7 gets a BinaryGameModule. Any id not
        // listed falls back to XmlGameModule.
        if (packetFormat == PacketFormat.BINARY) {
            return new BinaryGameModule(getSocket(), identifier);
        } else if (MULTI_HAND_BLACKJACK_MODULES.contains(identifier.getModuleId())) {
            return new MultiHandBlackjackGameModule(getSocket(), identifier);
        } else if (BLACKJACK_MODULES.contains(identifier.getModuleId())) {
            return new BlackjackGameModule(getSocket(), identifier);
        } else if (ROULETTE_MODULES.contains(identifier.getModuleId())) {
            return new RouletteGameModule(getSocket(), identifier);
        }else if(identifier.getModuleId() == 73 /*73 = USRoulette*/){
            return new USRouletteGameModule(getSocket(), identifier);
        }  else {
            return new XmlGameModule(getSocket(), identifier);
        }
    }
}
