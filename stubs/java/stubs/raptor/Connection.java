// Part of the stand-in for the Raptor game server (a host this project does not rebuild): one
// client connection. It reads the framed packets of the socket protocol and answers them module by
// module: login, player information, thermometer (hidden games, jackpots), pit boss and XML games.
package stubs.raptor;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class Connection implements Runnable {
    static final int LOGIN = 1;
    static final int VPB = 130;
    static final int THERMOMETER = 144;
    static final int PLAYER_INFORMATION = 151;

    private static final int ERROR = 2;
    private static final int SERVICE_NOT_AVAILABLE = 4;
    private static final int XML_REQUEST = 7;
    private static final int XML_RESPONSE = 8;

    private static final int PACKET_DECODING_FAILED = 9;
    private static final int LOGIN_INCORRECT = 100;
    private static final int LOGIN_INVALID_USER_TYPE = 109;
    private static final int INVALID_BET_AMOUNT = 501;
    private static final int BET_EXCEEDS_PLAYER_BALANCE = 503;

    private final GameServer mServer;
    private final Socket mSocket;
    private final Random mRandom = new Random();
    private Account mAccount;
    private int mServerId;
    private int mSessionId;
    private String mSessionToken;

    Connection(GameServer server, Socket socket) {
        mServer = server;
        mSocket = socket;
    }

    @Override
    public void run() {
        try {
            DataInputStream in = new DataInputStream(mSocket.getInputStream());
            byte[] header = new byte[16];
            while (true) {
                in.readFully(header);
                ByteBuffer h = Wire.reader(header);
                int moduleId = h.getInt();
                int clientId = h.getShort() & 0xFFFF;
                h.getShort();
                int packetType = h.getShort() & 0xFFFF;
                byte[] payload = new byte[h.getShort() & 0xFFFF];
                in.readFully(payload);
                in.readByte();
                try {
                    handle(moduleId, clientId, packetType, Wire.reader(payload));
                } catch (RuntimeException e) {
                    error(moduleId, clientId, PACKET_DECODING_FAILED);
                }
            }
        } catch (IOException e) {
            // The peer closed the connection, or the server is shutting down.
        } finally {
            close();
        }
    }

    void close() {
        mServer.remove(this);
        try {
            mSocket.close();
        } catch (IOException e) {
            // Already closed.
        }
    }

    synchronized void send(int moduleId, int clientId, int packetType, byte[] payload) {
        byte[] header = new Wire.Out().int32(moduleId).int16(clientId).int16(3).int16(packetType)
                .int16(payload.length).int32(0).toBytes();
        try {
            OutputStream out = mSocket.getOutputStream();
            out.write(header);
            out.write(payload);
            out.write(0);
            out.flush();
        } catch (IOException e) {
            close();
        }
    }

    private void error(int moduleId, int clientId, int code) {
        send(moduleId, clientId, ERROR, new Wire.Out().int32(code).toBytes());
    }

    private void handle(int moduleId, int clientId, int packetType, ByteBuffer in) {
        if (moduleId == LOGIN) {
            handleLogin(packetType, in);
        } else if (moduleId == VPB) {
            handlePitBoss(packetType, in);
        } else if (moduleId == THERMOMETER) {
            handleThermometer(packetType, in);
        } else if (mAccount == null && (moduleId == PLAYER_INFORMATION || mServer.isXmlGame(moduleId, clientId))) {
            error(moduleId, clientId, LOGIN_INCORRECT);
        } else if (moduleId == PLAYER_INFORMATION) {
            handlePlayerInformation(packetType, in);
        } else if (mServer.isXmlGame(moduleId, clientId) && packetType == XML_REQUEST) {
            handleXmlGame(moduleId, clientId, Wire.utf8z(in));
        } else if (mServer.isXmlGame(moduleId, clientId)) {
            error(moduleId, clientId, PACKET_DECODING_FAILED);
        } else {
            send(moduleId, clientId, SERVICE_NOT_AVAILABLE, new byte[0]);
        }
    }

    private void handleLogin(int packetType, ByteBuffer in) {
        int loginType = mServer.getLoginType();
        if (packetType == 0x082D && loginType == 1) {
            singleSignOn(in);
        } else if (packetType == 0x0820 && loginType == 2) {
            enhancedLogin(in);
        } else if (packetType == 0x0829 && loginType == 2) {
            in.getInt();
            Account account = mServer.registerPractice();
            loggedIn(account, mServerId);
            Wire.Out out = new Wire.Out().ansi(account.mUserName, 21).ansi(account.mPassword, 21).int32(1)
                    .int32(account.mUserType).int32((int) account.getBalance()).int32(mSessionId).int32(0)
                    .ansi(account.mGuid, 37);
            sessionAuthToken(out).tag(0x98, 4).int32(0);
            send(LOGIN, 1, 0x082A, out.toBytes());
        } else if (packetType == 0x0831 && loginType == 4) {
            genericAuthentication(Wire.utf8z(in));
        } else if (packetType == 0x083E) {
            joinSession(in);
        } else if (packetType == 0x0820 || packetType == 0x0829 || packetType == 0x082D || packetType == 0x0831) {
            error(LOGIN, 1, LOGIN_INVALID_USER_TYPE);
        } else if (mAccount == null) {
            error(LOGIN, 1, LOGIN_INCORRECT);
        } else if (packetType == 0x0833) {
            int balance = (int) mAccount.getBalance();
            send(LOGIN, 1, 0x0834, new Wire.Out().int8(0).int32(balance).int32(0).int32(balance).ansi("USD", 4).toBytes());
        } else if (packetType == 0x0821) {
            send(LOGIN, 1, 0x0822, new Wire.Out().tag(0x85, 4).int32((int) mAccount.getBalance()).toBytes());
        } else if (packetType == 0x0802) {
            mAccount = null;
        } else {
            error(LOGIN, 1, PACKET_DECODING_FAILED);
        }
    }

    private void singleSignOn(ByteBuffer in) {
        int userType = in.getInt();
        String userName = Wire.unicode(in, 256);
        String password = Wire.unicode(in, 256);
        mServerId = in.getInt();
        Wire.ansi(in, 7);
        in.position(in.position() + 1 + 9);
        Wire.ansi(in, 37);
        Wire.ansi(in, 16);
        Wire.tag(in, 0x94);
        Wire.ansi(in, 21);
        Wire.ansi(in, 21);
        String practiceUserName = Wire.ansi(in, 21);
        String practicePassword = Wire.ansi(in, 21);

        Account account;
        boolean registered = false;
        if (userType == Account.REAL) {
            account = mServer.authenticate(userName, password, Account.REAL);
        } else if (userType == Account.GUEST && practiceUserName.isEmpty()) {
            account = mServer.registerPractice();
            registered = true;
        } else if (userType == Account.GUEST) {
            account = mServer.authenticate(practiceUserName, practicePassword, Account.GUEST);
        } else {
            error(LOGIN, 1, LOGIN_INVALID_USER_TYPE);
            return;
        }
        if (account == null) {
            error(LOGIN, 1, LOGIN_INCORRECT);
            return;
        }

        loggedIn(account, mServerId);
        Wire.Out out = new Wire.Out().int32((int) account.getBalance()).int32(mSessionId).int32(account.mUserType)
                .ansi(account.mGuid, 37).int8(2).int8(account.mUserType == Account.GUEST ? 1 : 0);
        if (registered) {
            out.tag(0x95, 42).ansi(account.mUserName, 21).ansi(account.mPassword, 21);
        }
        sessionAuthToken(out).tag(0x98, 4).int32(0);
        send(LOGIN, 1, 0x082E, out.toBytes());
    }

    private void enhancedLogin(ByteBuffer in) {
        String userName = Wire.ansi(in, 21);
        String password = Wire.ansi(in, 21);
        in.position(in.position() + 9);
        Wire.ansi(in, 37);
        Wire.ansi(in, 16);
        Wire.tag(in, 0x81);
        mServerId = in.getInt();
        in.position(in.position() + 12);
        Wire.tag(in, 0x93);
        Wire.ansi(in, 7);
        Wire.tag(in, 0x92);
        int userType = in.getInt();
        Wire.ansi(in, 21);
        Wire.ansi(in, 21);
        String practiceUserName = Wire.ansi(in, 21);
        String practicePassword = Wire.ansi(in, 21);

        Account account = (userType == Account.REAL)
                ? mServer.authenticate(userName, password, Account.REAL)
                : mServer.authenticate(practiceUserName, practicePassword, Account.GUEST);
        if (account == null) {
            error(LOGIN, 1, LOGIN_INCORRECT);
            return;
        }

        loggedIn(account, mServerId);
        Wire.Out out = new Wire.Out().int8(1).int32((int) account.getBalance()).int8(account.mUserType)
                .int32(mSessionId).ansi(account.mGuid, 37).int8(0).tag(0x01, 4).int32(0);
        sessionAuthToken(out).tag(0x98, 4).int32(0);
        send(LOGIN, 1, 0x0801, out.toBytes());
    }

    private void genericAuthentication(String xml) {
        Element root = parse(xml).getDocumentElement();
        Account account = mServer.accountForLoginToken(text(root, "Token"));
        if (account == null) {
            error(LOGIN, 1, LOGIN_INCORRECT);
            return;
        }

        loggedIn(account, Integer.parseInt(text(root, "SID")));
        Wire.Out out = new Wire.Out().ansi("<LogResp Result=\"0\" UName=\"" + account.mUserName + "\"/>", 256);
        sessionAuthToken(out);
        send(LOGIN, 1, 0x0832, out.toBytes());
    }

    private void joinSession(ByteBuffer in) {
        mServerId = in.getInt();
        Wire.ansi(in, 51);
        Wire.unicode(in, 256);
        in.getShort();
        Element root = parse(Wire.utf8z(in)).getDocumentElement();
        Account account = mServer.redeemLaunchToken(text(root, "LaunchToken"));
        if (account == null) {
            error(LOGIN, 1, LOGIN_INCORRECT);
            return;
        }

        loggedIn(account, mServerId);
        byte[] xml = "<JoinSession Result=\"0\"/>\0".getBytes(StandardCharsets.UTF_8);
        send(LOGIN, 1, 0x0840, new Wire.Out().unicode(account.mUserName, 256).int32((int) account.getBalance())
                .int32(0).int32(account.mUserType).int32(mSessionId).ansi(account.mGuid, 37).int8(2)
                .unicode(mSessionToken, 256).int32(xml.length).bytes(xml).tag(0x98, 4).int32(0).toBytes());
    }

    private void loggedIn(Account account, int serverId) {
        mAccount = account;
        mServerId = serverId;
        mSessionId = mServer.nextSessionId();
        mSessionToken = mServer.newToken();
    }

    private Wire.Out sessionAuthToken(Wire.Out out) {
        return out.tag(0x7F, 4 + 256).int32(mAccount.mUserId).ansi(mSessionToken, 256);
    }

    private void handlePlayerInformation(int packetType, ByteBuffer in) {
        if (packetType == 2049) {
            send(PLAYER_INFORMATION, 1, 2050, new Wire.Out().utf8z(mAccount.playerInformationXml(mServerId)).toBytes());
        } else if (packetType == 2057) {
            byte[] xml = mAccount.regulatedXml().getBytes(StandardCharsets.UTF_8);
            send(PLAYER_INFORMATION, 1, 2058, new Wire.Out().int32(0).int32(1).int32(xml.length + 1).bytes(xml).int8(0).toBytes());
        } else if (packetType == 2053) {
            boolean machineInfo = "MachineInfo".equals(parse(Wire.utf8z(in)).getDocumentElement().getTagName());
            send(PLAYER_INFORMATION, 1, 2054, new Wire.Out().int8(machineInfo ? 1 : 0).toBytes());
        } else {
            error(PLAYER_INFORMATION, 1, PACKET_DECODING_FAILED);
        }
    }

    private void handleThermometer(int packetType, ByteBuffer in) {
        if (packetType == 0x806) {
            List<int[]> hidden = mServer.getHiddenGames();
            Wire.Out out = new Wire.Out().int32(hidden.size());
            for (int[] game : hidden) {
                out.int32(game[0]).int32(game[1]).int32(1);
            }
            send(THERMOMETER, 1, 0x807, out.toBytes());
        } else if (packetType == 0x80C) {
            int currencyId = in.getInt();
            List<long[]> jackpots = mServer.getJackpots();
            Wire.Out out = new Wire.Out().int16(jackpots.size());
            for (long[] jackpot : jackpots) {
                out.int32((int) jackpot[0]).int32((int) jackpot[1]).int16(currencyId).int64(jackpot[2]);
            }
            send(THERMOMETER, 1, 0x80D, out.toBytes());
        } else {
            error(THERMOMETER, 1, PACKET_DECODING_FAILED);
        }
    }

    private void handlePitBoss(int packetType, ByteBuffer in) {
        if (packetType == 2053) {
            String guid = Wire.ansi(in, 37);
            mServer.recordRichMediaAnswer(guid, in.getInt(), in.getInt());
        }
    }

    private void handleXmlGame(int moduleId, int clientId, String xml) {
        Element root = parse(xml).getDocumentElement();
        Element id = firstChild(root);
        String verb = id.getAttribute("verb");
        Element request = nextSibling(id);
        String response;
        synchronized (mAccount) {
            if ("Refresh".equals(verb)) {
                response = "<Response Balance=\"" + mAccount.getBalance() + "\"/>";
            } else if ("Spin".equals(verb)) {
                long bet = Long.parseLong(request.getAttribute("Bet"));
                if (bet <= 0) {
                    error(moduleId, clientId, INVALID_BET_AMOUNT);
                    return;
                }
                if (bet > mAccount.getBalance()) {
                    error(moduleId, clientId, BET_EXCEEDS_PLAYER_BALANCE);
                    return;
                }
                int[] reels = {mRandom.nextInt(5), mRandom.nextInt(5), mRandom.nextInt(5)};
                long win = (reels[0] == reels[1] && reels[1] == reels[2]) ? bet * 10
                        : (reels[0] == reels[1] || reels[1] == reels[2]) ? bet * 2 : 0;
                mAccount.setBalance(mAccount.getBalance() - bet + win);
                response = "<Response Balance=\"" + mAccount.getBalance() + "\" Bet=\"" + bet + "\" Win=\"" + win
                        + "\" Reels=\"" + reels[0] + "," + reels[1] + "," + reels[2] + "\"/>";
            } else {
                error(moduleId, clientId, PACKET_DECODING_FAILED);
                return;
            }
        }
        send(moduleId, clientId, XML_RESPONSE,
                new Wire.Out().utf8z("<Pkt><Id verb=\"" + verb + "\"/>" + response + "</Pkt>").toBytes());
    }

    private static Document parse(String xml) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalArgumentException("Not XML: " + xml, e);
        }
    }

    private static String text(Element root, String tagName) {
        NodeList nodes = root.getElementsByTagName(tagName);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }

    private static Element firstChild(Node node) {
        Node child = node.getFirstChild();
        while (child != null && !(child instanceof Element)) {
            child = child.getNextSibling();
        }
        return (Element) child;
    }

    private static Element nextSibling(Node node) {
        Node sibling = node.getNextSibling();
        while (sibling != null && !(sibling instanceof Element)) {
            sibling = sibling.getNextSibling();
        }
        return (Element) sibling;
    }
}
