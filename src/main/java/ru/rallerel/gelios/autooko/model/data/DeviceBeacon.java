/*
 * Holds the state of a beacon-type device and builds it from two sources. parseParams creates a
 * fresh instance from a semicolon-separated list of key:value pairs. parseInfo then merges the SIM
 * currencies, the predefined mode and two notification flags from a JSON object into an existing
 * instance. Several getters derive their result instead of returning a field, such as the position
 * provider from gspMod and the online-off time gated on the online flag. equals and hashCode use
 * the same five fields: battery level, battery percent, messages remaining and both SIM
 * currencies; clone sets those same five on its copy.
 */
package ru.rallerel.gelios.autooko.model.data;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;

public class DeviceBeacon implements Serializable, CloneableObject
{
  /**
   * JSON keys that parseInfo looks for; BEACON_MODE_NOTIFS is read as an array, not a string.
   */
  public  static final String SIM_1_CURRENCY_KEY     = "sim_1_currency";
  public  static final String SIM_2_CURRENCY_KEY     = "sim_2_currency";
  public  static final String BEACON_MODE            = "beacon_predefined_mode";
  public  static final String BEACON_MODE_NOTIFS     = "disabledNotifs";


  /**
   * Raw position mode from the gps_mod key; the default 1 makes getPositionProvider report GPS
   * until a different value is parsed.
   */
  private Integer gspMod = 1;
  private Boolean isOnline;
  private Long createSt;
  private Integer balanceDays = 0;
  private Integer balanceMegs = 0;
  private String loginSim1;
  private String loginSim2;
  private String passwordSim1;
  private String passwordSim2;
  private String pinCodeSim1;
  private String pinCodeSim2;
  private String apnSim1;
  private String apnSim2;
  private String ussdSim1;
  private String ussdSim2;
  private Long nextMsgTime;
  private String firmware;
  private Integer batteryMsgRemain;
  private Integer chargingOn = 0;
  private Float batteryPercent;
  private Integer batteryLevel;
  private Double balance1 = 0.0;
  private Double balance2 = 0.0;
  private String currencySim1;
  private String currencySim2;
  /**
   * Filled from next_reduce; the default 1 is also what getOnlineOffTime returns whenever the
   * beacon is not marked online.
   */
  private Long onlineOffTime = 1L;
  private Boolean hasStartOnlineRequest = false;
  private String beaconPredefinedMode;
  private Boolean beaconNotifModeFirst;
  private Boolean beaconNotifModeSecond;

  public DeviceBeacon()
  {
  }

  /**
   * Copies only batteryLevel from item, and every other field keeps the defaults declared above,
   * so the copy equals item only when item's percent, message count and both currencies are null.
   */
  public DeviceBeacon( DeviceBeacon item )
  {
    batteryLevel = item.batteryLevel;
  }

  public String getFirmware()
  {
    return firmware;
  }

  public void setFirmware( String firmware )
  {
    this.firmware = firmware;
  }

  public Integer getBatteryLevel()
  {
    return batteryLevel;
  }

  public void setBatteryLevel( Integer batteryLevel )
  {
    this.batteryLevel = batteryLevel;
  }

  public Float getBatteryPercent()
  {
    return batteryPercent;
  }

  public void setBatteryPercent( Float batteryPercent )
  {
    this.batteryPercent = batteryPercent;
  }

  public Integer getBatteryMsgRemain()
  {
    return batteryMsgRemain;
  }

  public void setBatteryMsgRemain( Integer batteryMsgRemain )
  {
    this.batteryMsgRemain = batteryMsgRemain;
  }

  public String getBeaconPredefinedMode()
  {
    return beaconPredefinedMode;
  }

  public void setBeaconPredefinedMode( String beaconPredefinedMode )
  {
    this.beaconPredefinedMode = beaconPredefinedMode;
  }

  public Double getBalance1()
  {
    return balance1;
  }

  public Double getBalance2()
  {
    return balance2;
  }

  public Long getNextMsgTime()
  {
    return nextMsgTime;
  }

  /**
   * Yields onlineOffTime only when isOnline is exactly TRUE; a null or false flag gives 1, e.g.
   * online:0 with next_reduce:300 still returns 1.
   */
  public Long getOnlineOffTime()
  {
    return Boolean.TRUE.equals( isOnline ) ? onlineOffTime : 1;
  }

  public Boolean isOnlineMode()
  {
    return isOnline;
  }

  public Integer getGspMod()
  {
    return gspMod;
  }

  public Long getCreateSt()
  {
    return createSt;
  }

  /**
   * Same value as isOnlineMode; it is null until an online key has been parsed or deserialized.
   */
  public Boolean getOnline()
  {
    return isOnline;
  }

  public Boolean getHasStartOnlineRequest()
  {
    return hasStartOnlineRequest;
  }

  public void setHasStartOnlineRequest( final Boolean hasStartOnlineRequest )
  {
    this.hasStartOnlineRequest = hasStartOnlineRequest;
  }

  public String getCurrencySim1()
  {
    return currencySim1;
  }

  public void setCurrencySim1( String currencySim1 )
  {
    this.currencySim1 = currencySim1;
  }

  public String getCurrencySim2()
  {
    return currencySim2;
  }

  public void setCurrencySim2( String currencySim2 )
  {
    this.currencySim2 = currencySim2;
  }

  public Integer getBalanceDays()
  {
    return balanceDays;
  }

  public void setBalanceDays( Integer balanceDays )
  {
    this.balanceDays = balanceDays;
  }

  public Integer getBalanceMegs()
  {
    return balanceMegs;
  }

  public void setBalanceMegs( Integer balanceMegs )
  {
    this.balanceMegs = balanceMegs;
  }

  public String getApnSim1()
  {
    return apnSim1;
  }

  public String getApnSim2()
  {
    return apnSim2;
  }

  public String getLoginSim1()
  {
    return loginSim1;
  }

  public String getLoginSim2()
  {
    return loginSim2;
  }

  public String getPasswordSim1()
  {
    return passwordSim1;
  }

  public String getPasswordSim2()
  {
    return passwordSim2;
  }

  public String getPinCodeSim1()
  {
    return pinCodeSim1;
  }

  public String getPinCodeSim2()
  {
    return pinCodeSim2;
  }

  public String getUssdSim1()
  {
    return ussdSim1;
  }

  public String getUssdSim2()
  {
    return ussdSim2;
  }

  public Boolean getBeaconNotifModeFirst()
  {
    return beaconNotifModeFirst;
  }

  public void setBeaconNotifModeFirst( final Boolean beaconNotifModeFirst )
  {
    this.beaconNotifModeFirst = beaconNotifModeFirst;
  }

  public Boolean getBeaconNotifModeSecond()
  {
    return beaconNotifModeSecond;
  }

  public void setBeaconNotifModeSecond( final Boolean beaconNotifModeSecond )
  {
    this.beaconNotifModeSecond = beaconNotifModeSecond;
  }

  public Integer getChargingOn()
  {
    return chargingOn;
  }

  public void setChargingOn(final Integer chargingOn)
  {
    this.chargingOn = chargingOn;
  }

  /**
   * Any gspMod other than 1 maps to GSM, e.g. gps_mod:0 or gps_mod:2; a null gspMod throws here
   * when it is unboxed for the comparison.
   */
  public String getPositionProvider()
  {
    return gspMod == 1 ? "GPS" : "GSM";
  }

  /**
   * Gson writes each instance field under its Java name, such as gspMod or isOnline, so these JSON
   * keys differ from the keys parseParams reads; fromJson expects the same Java names.
   */
  public static String toJson( DeviceBeacon item )
  {
    return new Gson().toJson( item );
  }

  public static DeviceBeacon fromJson( String json )
  {
    return new Gson().fromJson( json, DeviceBeacon.class );
  }


  /**
   * Mutates and returns the passed beacon; a null or empty json, or text that is not a JSON
   * object, leaves it untouched, and a parse failure is only logged.
   */
  public static DeviceBeacon parseInfo(String json, DeviceBeacon beacon)
  {
    if(json!=null && !json.isEmpty())
    {
      JsonObject jsonObject = null;
      try
      {
        jsonObject = new JsonParser().parse( json ).getAsJsonObject();
      }
      catch ( Exception e )
      {
        Log.d("parse Beacon", e.getMessage());
      }
      // Each key is applied only if present, so values absent from json keep whatever the beacon
      // already held; these three reads sit outside the inner try, so an exception from
      // getAsString reaches the caller.
      if(jsonObject!=null && jsonObject.has( SIM_1_CURRENCY_KEY ))
        beacon.setCurrencySim1( jsonObject.get( SIM_1_CURRENCY_KEY ).getAsString() );
      if(jsonObject!=null && jsonObject.has( SIM_2_CURRENCY_KEY ))
        beacon.setCurrencySim2( jsonObject.get( SIM_2_CURRENCY_KEY ).getAsString() );
      if(jsonObject!=null && jsonObject.has( BEACON_MODE ))
        beacon.setBeaconPredefinedMode( jsonObject.get( BEACON_MODE ).getAsString() );
      // The array length picks the flags: two entries set both, and one entry sets first only if
      // it is 9 and second otherwise, e.g. [9] gives true/false and [4] gives false/true; any
      // other length, including empty, clears both.
      if(jsonObject!=null && jsonObject.has( BEACON_MODE_NOTIFS ))
        try
        {
          final JsonArray asJsonArray = jsonObject.get( BEACON_MODE_NOTIFS ).getAsJsonArray();
          if(asJsonArray.size() == 2)
          {
            beacon.setBeaconNotifModeFirst( true );
            beacon.setBeaconNotifModeSecond( true );
          }
          else
            if(asJsonArray.size() == 1 )
            {
              // A non-numeric entry throws here; the catch below then clears both flags, as does a
              // null or non-array value.
              if(asJsonArray.get(0).getAsInt() == 9)
              {
                beacon.setBeaconNotifModeFirst( true );
                beacon.setBeaconNotifModeSecond( false );
              }
              else
              {
                beacon.setBeaconNotifModeFirst( false );
                beacon.setBeaconNotifModeSecond( true );
              }
            }
          else
          {
            beacon.setBeaconNotifModeFirst( false );
            beacon.setBeaconNotifModeSecond( false );
          }
        }catch(Exception ex)
        {
          Log.d("parse Beacon Notificat ", ex.getMessage());
          beacon.setBeaconNotifModeFirst( false );
          beacon.setBeaconNotifModeSecond( false );
        }
    }
    return beacon;
  }

  public static DeviceBeacon parseParams(String str)
  {
    // Null input throws; an empty string yields one empty part that matches no key, so the result
    // is a default instance with gspMod 1, zero balances and null battery fields.
    String parts[] = str.split( ";" );
    DeviceBeacon result = new DeviceBeacon();

    for ( String part: parts)
    {
      // Only p[1] is used, so a value containing a colon is cut at it, e.g. s_v:1:2 stores
      // firmware "1". A known key without a colon throws on p[1], unknown keys are skipped, a
      // repeated key keeps its last value, and a bad number throws NumberFormatException out of
      // this method.
      String[] p = part.split( ":" );
      if ( p[ 0 ].equals( "msg_count" ) )
      {
        result.batteryMsgRemain = Integer.parseInt( p[ 1 ] );
        continue;
      }
      if ( p[ 0 ].equals( "ch_percent" ) )
      {
        result.batteryPercent = Float.parseFloat( p[ 1 ] );
        continue;
      }
      if ( p[ 0 ].equals( "balance1" ) )
      {
        result.balance1 = Double.parseDouble( p[ 1 ] );
        continue;
      }
      if ( p[ 0 ].equals( "balance2" ) )
      {
        result.balance2 = Double.parseDouble( p[ 1 ] );
        continue;
      }
      if ( p[ 0 ].equals( "time_next_send" ) )
      {
        result.nextMsgTime = Long.parseLong( p[ 1 ] );
        continue;
      }
      if ( p[ 0 ].equals( "create_st" ) )
      {
        result.createSt = Long.parseLong( p[ 1 ] );
        continue;
      }
      if ( p[ 0 ].equals( "online" ) )
      {
        // Only the value 1 counts as online; online:0 and online:2 both give false.
        result.isOnline = Integer.parseInt( p[ 1 ] )==1;
        continue;
      }
      if ( p[ 0 ].equals( "msg_co_balance" ))
      {
        result.balanceMegs = Integer.parseInt( p[ 1 ] );
        continue;
      }
      if ( p[ 0 ].equals( "days_co_balance" ))
      {
        result.balanceDays = Integer.parseInt( p[ 1 ] );
        continue;
      }
      if ( p[ 0 ].equals( "next_reduce" ) )
      {
        result.onlineOffTime = Long.parseLong( p[ 1 ] );
        continue;
      }
      if ( p[ 0 ].equals( "gps_mod" ) )
      {
        result.gspMod = Integer.parseInt( p[ 1 ] );
        continue;
      }
      if ( p[ 0 ].equals( "s_v" ) )
      {
        result.firmware = p[ 1 ];
      }

    }

    return result;
  }

  @Override
  public boolean equals( Object o )
  {
    if ( this == o )
      return true;
    if ( o == null || getClass() != o.getClass() )
      return false;

    DeviceBeacon that = ( DeviceBeacon ) o;

    // Only these five fields are compared, so beacons that differ in balances, online state or SIM
    // settings still compare equal; hashCode mixes the same five.
    if ( batteryLevel != null ? !batteryLevel.equals( that.batteryLevel ) : that.batteryLevel != null )
      return false;
    if ( batteryPercent != null ? !batteryPercent.equals( that.batteryPercent ) : that.batteryPercent != null )
      return false;
    if ( currencySim1 != null ? !currencySim1.equals( that.currencySim1 ) : that.currencySim1 != null )
      return false;
    if ( currencySim2 != null ? !currencySim2.equals( that.currencySim2 ) : that.currencySim2 != null )
      return false;
    return batteryMsgRemain != null ? batteryMsgRemain.equals( that.batteryMsgRemain ) : that.batteryMsgRemain
        == null;

  }

  @Override
  public int hashCode()
  {
    int result = batteryLevel != null ? batteryLevel.hashCode() : 0;
    result = 31 * result + ( batteryPercent != null ? batteryPercent.hashCode() : 0 );
    result = 31 * result + ( batteryMsgRemain != null ? batteryMsgRemain.hashCode() : 0 );
    result = 31 * result + ( currencySim1 != null ? currencySim1.hashCode() : 0 );
    result = 31 * result + ( currencySim2 != null ? currencySim2.hashCode() : 0 );
    return result;
  }

  @Override
  public CloneableObject clone() throws CloneNotSupportedException
  {
    // Sets on the copy the five fields that equals compares, taking each from this instance.
    final DeviceBeacon result = ( DeviceBeacon ) super.clone();
    result.setBatteryLevel( this.getBatteryLevel() );
    result.setBatteryMsgRemain( this.getBatteryMsgRemain() );
    result.setBatteryPercent( this.getBatteryPercent() );
    result.setCurrencySim1( this.getCurrencySim1() );
    result.setCurrencySim2( this.getCurrencySim2() );

    return result;
  }
}
