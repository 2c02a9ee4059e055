/*
 * Handles the VPB module's traffic over a Raptor socket. Incoming responses are routed by packet
 * code: 2050 becomes a standalone launch action and 2052 a rich media reply. Each path logs a
 * received metric, parses the payload and passes the result to the listener if one is set.
 * Outgoing rich media requests are built and sent through richMediaMessageRequest. Error and
 * not-available replies only log failure metrics.
 */
package com.valsavio.android.raptor.vpb;

import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.metrics.VirtualPitBossMetricBuilder;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.error.IErrorResponse;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.socket.IRaptorSocket;

import java.io.IOException;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VirtualPitBossMessengerModule extends com.valsavio.android.raptor.module.Module<IVirtualPitBossMessengerListener> {
  private final static Logger LOG = LoggerFactory.getLogger(VirtualPitBossMessengerModule.class);
  private final static IMetricsLogger METRICS = MetricsManager.getMetricsLogger();

  public VirtualPitBossMessengerModule(@Nonnull IRaptorSocket socket) {
    super(ModuleIdentifier.VPB, socket);
  }

  private void handleRichMediaMessage(IResponse response) throws IOException {
    // Logged before parsing, so a packet that then fails to parse still counts as received.
    METRICS.log(VirtualPitBossMetricBuilder.richMediaMessage().received());

    RichMediaMessageResponse richMediaMessageResponse = new RichMediaMessageResponse();
    richMediaMessageResponse.read(response);

    // With no listener set, the parsed response is dropped.
    if (hasModuleListener()) {
      getModuleListener().onRichMediaMessageReceived(richMediaMessageResponse);
    }
  }

  private void handleStandAloneLaunchAction(IResponse response) throws IOException {
    // Uses the general VPB metric rather than the rich media one.
    METRICS.log(VirtualPitBossMetricBuilder.virtualPitBoss().received());

    StandAloneLaunchActionResponse stlAction = new StandAloneLaunchActionResponse();
    stlAction.read(response);

    if (hasModuleListener()) {
      getModuleListener().onStandAloneLaunchActionReceived(stlAction);
    }
  }

  @Override
  protected void doHandleError(IErrorResponse response) {
    METRICS.log(VirtualPitBossMetricBuilder.virtualPitBoss().failure(response.getErrorCode()));
  }

  @Override
  protected void doHandleNotAvailable(IResponse response) {
    METRICS.log(VirtualPitBossMetricBuilder.virtualPitBoss().failure("ServiceNotAvailable"));
  }

  @Override
  protected void doHandleResponse(IResponse response) throws IOException {
    // Codes outside the three known ones map to null, and switching on null throws
    // NullPointerException, which the catch below logs. Code 2053 falls through to default.
    VirtualPitBossPacketType packetType = VirtualPitBossPacketType.getPacketType(
        response.getPacketType());

    try {
      switch (packetType) {
        case STAND_ALONE_LAUNCH_ACTION:
          handleStandAloneLaunchAction(response);
          break;
        case RICH_MEDIA_MESSAGE_RESPONSE:
          handleRichMediaMessage(response);
          break;
        default:
          break;
      }
    } catch (Exception ex) {
      // Swallow the exception; no error callback is raised for a packet that could not be handled
      LOG.warn(ex.getMessage());
    }
  }

  /**
   * Send a rich media message request.
   * @param guid            The guid
   * @param playerResponse  The player response
   * @param linkIndex       The link index
   */
  public void richMediaMessageRequest(String guid, int playerResponse, int linkIndex) {
    // Argument checks in the request constructor run before sendRequest, so a rejected argument
    // sends nothing.
    sendRequest(new RichMediaMessageRequest(guid, playerResponse, linkIndex));
  }
}
