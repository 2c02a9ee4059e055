// Stand-in for the Raptor game server, a host this project does not rebuild. It listens on
// loopback over TLS (TLSv1.2, certificate for localhost from a keystore) and speaks the framed
// socket protocol of the app's Raptor client: the configured login type with its own user table,
// practice auto-registration, balance, player information and regulated-market XML, hidden games
// and jackpots (module 144), pit-boss pushes (module 130) and XML game packets for the game
// modules registered here. startHttp adds the User, Game and Progressive APIs and push discovery
// for the HTTP login mode (UserApi), and beside them the operator's form service and web sign-in
// page (OperatorPages).
//
// Run: java -cp target/classes:$(cat target/cp.txt) stubs.raptor.GameServer <port> [loginType] [httpPort]
// Lines on standard input make it push: "rmm <guid>" or "launch <type> <moduleId> <clientId> <url>".
package stubs.raptor;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

public class GameServer implements Closeable {
    /** The keystore of the stand-in: a key and certificate for localhost. */
    public static final File KEY_STORE = new File("stubs/raptor/localhost.p12");
    /** The certificate alone, for the JVM trust-store settings of the app side. */
    public static final File TRUST_STORE = new File("stubs/raptor/localhost-trust.p12");
    public static final String STORE_PASSWORD = "stand-in";

    private final int mLoginType;
    private final Map<String, Account> mAccounts = new ConcurrentHashMap<>();
    private final Map<String, Account> mLoginTokens = new ConcurrentHashMap<>();
    private final Map<String, Account> mLaunchTokens = new ConcurrentHashMap<>();
    private final Set<Long> mXmlGames = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());
    private final List<int[]> mHiddenGames = new CopyOnWriteArrayList<>();
    private final List<long[]> mJackpots = new CopyOnWriteArrayList<>();
    private final List<Connection> mConnections = new CopyOnWriteArrayList<>();
    private final List<String> mRichMediaAnswers = new CopyOnWriteArrayList<>();
    private final AtomicInteger mNextUserId = new AtomicInteger(1000);
    private final AtomicInteger mNextSessionId = new AtomicInteger(1);
    private final SecureRandom mRandom = new SecureRandom();
    private SSLServerSocket mServerSocket;
    private UserApi mUserApi;

    public GameServer(int loginType) {
        mLoginType = loginType;
    }

    public static void main(String[] args) throws Exception {
        GameServer server = new GameServer(args.length > 1 ? Integer.parseInt(args[1]) : 1);
        server.addAccount("demo", "secret", "Dana", 100000);
        server.addLoginToken("demo-token", "demo");
        // The shipped sample games: FruitSpin (HTML, progressive) and GoldRush (NWJC).
        server.registerXmlGame(10001, 1);
        server.registerXmlGame(10002, 2);
        server.setJackpot(10001, 1, 2500000);
        int port = server.start(Integer.parseInt(args[0]), KEY_STORE, STORE_PASSWORD.toCharArray());
        System.out.println("Game server on localhost:" + port + " (TLS), login type " + server.getLoginType()
                + ", user demo/secret, login token demo-token");
        if (args.length > 2) {
            System.out.println("APIs on " + server.startHttp(Integer.parseInt(args[2])));
        }
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = console.readLine(); line != null; line = console.readLine()) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("rmm") && words.length == 2) {
                server.pushRichMediaMessage(words[1]);
            } else if (words[0].equals("launch") && words.length == 5) {
                server.pushLaunchAction(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                        Integer.parseInt(words[3]), words[4]);
            } else {
                System.out.println("rmm <guid> | launch <type> <moduleId> <clientId> <url>");
            }
        }
        Thread.currentThread().join();
    }

    public Account addAccount(String userName, String password, String firstName, long balance) {
        Account account = new Account(userName, password, firstName, Account.REAL, mNextUserId.incrementAndGet(), balance);
        mAccounts.put(userName, account);
        return account;
    }

    /** Lets a VANGUARD (login type 4) or HTTP token login use this token for the user. */
    public void addLoginToken(String token, String userName) {
        mLoginTokens.put(token, mAccounts.get(userName));
    }

    public void registerXmlGame(int moduleId, int clientId) {
        mXmlGames.add(((long) moduleId << 32) | clientId);
    }

    public void hideGame(int moduleId, int clientId) {
        mHiddenGames.add(new int[] {moduleId, clientId});
    }

    public void setJackpot(int moduleId, int clientId, long cents) {
        mJackpots.add(new long[] {moduleId, clientId, cents});
    }

    /** Listens on 127.0.0.1 at port (0 picks a free one); returns the port. */
    public int start(int port, File keyStoreFile, char[] password) throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLSv1.2");
        context.init(keyManagers.getKeyManagers(), null, null);

        mServerSocket = (SSLServerSocket) context.getServerSocketFactory()
                .createServerSocket(port, 50, InetAddress.getLoopbackAddress());
        mServerSocket.setEnabledProtocols(new String[] {"TLSv1.2"});
        Thread acceptor = new Thread(this::acceptConnections, "game-server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return mServerSocket.getLocalPort();
    }

    /** Serves the HTTP APIs on 127.0.0.1 at port (0 picks a free one); returns the base address. */
    public String startHttp(int port) throws IOException {
        mUserApi = new UserApi(this, new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        return mUserApi.getAddress();
    }

    /** Makes push discovery offer a SignalR hub (needs startHttp first). */
    public void offerPushHub(String url, String hub) {
        mUserApi.setPushHub(url, hub);
    }

    private void acceptConnections() {
        while (!mServerSocket.isClosed()) {
            try {
                Socket socket = mServerSocket.accept();
                Connection connection = new Connection(this, socket);
                mConnections.add(connection);
                Thread reader = new Thread(connection, "game-server-connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                // The server socket was closed.
            }
        }
    }

    /** Sends a rich-media message id (module 130, packet 2052) to every connected client. */
    public void pushRichMediaMessage(String guid) {
        byte[] payload = new Wire.Out().utf8z(guid).toBytes();
        for (Connection connection : mConnections) {
            connection.send(Connection.VPB, 0, 2052, payload);
        }
    }

    /** Sends a stand-alone launch action (module 130, packet 2050) to every connected client. */
    public void pushLaunchAction(int instructionType, int moduleId, int clientId, String url) {
        byte[] text = (url + "\0").getBytes(StandardCharsets.UTF_16LE);
        byte[] payload = new Wire.Out().int32(instructionType).int32(moduleId).int32(clientId).int32(0).int32(0)
                .int32(0).int32(text.length).int32(0).bytes(text).toBytes();
        for (Connection connection : mConnections) {
            connection.send(Connection.VPB, 0, 2050, payload);
        }
    }

    /** Answers to rich-media messages, as "guid:responseType:linkIndex". */
    public List<String> getRichMediaAnswers() {
        return new ArrayList<>(mRichMediaAnswers);
    }

    @Override
    public void close() throws IOException {
        if (mUserApi != null) {
            mUserApi.close();
        }
        if (mServerSocket != null) {
            mServerSocket.close();
        }
        for (Connection connection : mConnections) {
            connection.close();
        }
    }

    int getLoginType() {
        return mLoginType;
    }

    Account account(String userName) {
        return mAccounts.get(userName);
    }

    Account authenticate(String userName, String password, int userType) {
        Account account = mAccounts.get(userName);
        return (account != null && account.mUserType == userType && account.mPassword.equals(password)) ? account : null;
    }

    Account registerPractice() {
        int userId = mNextUserId.incrementAndGet();
        Account account = new Account("guest" + userId, newToken().substring(0, 8), "", Account.GUEST, userId, 500000);
        mAccounts.put(account.mUserName, account);
        return account;
    }

    Account accountForLoginToken(String token) {
        return mLoginTokens.get(token);
    }

    String issueLaunchToken(Account account) {
        String token = newToken();
        mLaunchTokens.put(token, account);
        return token;
    }

    /** A launch token is good for one use. */
    Account redeemLaunchToken(String token) {
        return mLaunchTokens.remove(token);
    }

    boolean isXmlGame(int moduleId, int clientId) {
        return mXmlGames.contains(((long) moduleId << 32) | clientId);
    }

    Set<Long> getXmlGames() {
        return mXmlGames;
    }

    List<int[]> getHiddenGames() {
        return mHiddenGames;
    }

    List<long[]> getJackpots() {
        return mJackpots;
    }

    void recordRichMediaAnswer(String guid, int responseType, int linkIndex) {
        mRichMediaAnswers.add(guid + ":" + responseType + ":" + linkIndex);
    }

    int nextSessionId() {
        return mNextSessionId.getAndIncrement();
    }

    String newToken() {
        return String.format("%032x", new java.math.BigInteger(128, mRandom));
    }

    void remove(Connection connection) {
        mConnections.remove(connection);
    }
}
