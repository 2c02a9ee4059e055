/*
 * Carries a guid, a response type id and a link index; the constructor takes the type id second
 * and the link index last.
 */
package com.valsavio.android.vpb;

public class PlayerResponseData{
  String mGuid;
  int mLinkIndex;
  int mPlayerResponseTypeId;

  public PlayerResponseData(String guid, int responseValue, int linkIndex){
    mGuid = guid;
    mLinkIndex = linkIndex;
    mPlayerResponseTypeId = responseValue;
  }

  public String getGuid(){
    return mGuid;
  }

  public int getLinkIndex(){
    return mLinkIndex;
  }

  public int getPlayerResponseTypeId(){
    return mPlayerResponseTypeId;
  }
}
