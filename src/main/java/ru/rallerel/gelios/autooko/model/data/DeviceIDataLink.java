/*
 * Holds the raw status registers of an iDataLink device and derives car states from them by bit
 * tests. parseParams reads a semicolon-separated list of key:value pairs into the register fields.
 * It returns null unless the input holds a VS_4x key and reports online. armStatus, trunkOpened,
 * doorsStatus and engineStatus then read bits of vs41 and vs43, while timer swaps the bytes of
 * vs44. Gson converts instances to and from JSON under the SerializedName keys.
 */
package ru.rallerel.gelios.autooko.model.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.regex.Pattern;

public class DeviceIDataLink extends DeviceIntegral implements Serializable
{
  /*
    Команды iDataLink:
       3030 - тревога включена
       3031 - тревога отключена
       3032 - запустить двигатель
       3033 - заглушить двигатель
       3034 - открыть багажник
   */

  public static final String COMMAND_ENGINE_START              = "3032";
  public static final String COMMAND_ENGINE_STOP               = "3033";
  public static final String COMMAND_ARM_ON                    = "3030";
  public static final String COMMAND_ARM_OFF                   = "3031";
  public static final String COMMAND_OPEN_TRUNK                = "3034";
  public static final String COMMAND_ENGINE_START_INDETERMINATE = "30B6";

  /**
   * Gson uses these lowercase names, such as vs44_T, which differ from the VS_4x keys that
   * parseParams expects.
   */
  @SerializedName("vs40")
  private Integer vs40;
  @SerializedName("vs41")
  private Integer vs41;
  @SerializedName("vs42")
  private Integer vs42;
  @SerializedName("vs43")
  private Integer vs43;
  @SerializedName("vs44")
  private Integer vs44;
  @SerializedName("vs44_T")
  private Long vs44_t;
  @SerializedName("vs47")
  private Integer vs47;
  @SerializedName("gps_mode")
  private Integer gpsMod;

  /**
   * Online means vs40 is exactly 1; parseParams discards any result for which this is false.
   */
  public boolean isOnline()
  {
    return vs40 != null && vs40 == 1;
  }

  /**
   * Example: vs44 0x1234 gives 0x3412; bits above the low 16 are shifted down and merged in too,
   * so 0x12345 gives 0x4523.
   */
  public Integer timer()
  {
    //  значение vs44 с переставленными младшим и старшим байтами
    if ( vs44 == null ) return null;
    return ( ( vs44 & 0xFF ) << 8 ) | ( vs44 >> 8 );
  }

  public Long timerStartTime()
  {
    return vs44_t;
  }

  /**
   * Bit 0 clear means armed, e.g. vs41 = 6 (binary 110) counts as armed and 7 does not; a missing
   * vs41 reads as not armed.
   */
  public boolean armStatus()
  {
    //  нулевой бит vs41 сброшен
    return vs41 != null && ( vs41 & 1 ) == 0;
  }

  public boolean trunkOpened()
  {
    //  бит 2 vs41
    return vs41 != null && ( ( ( vs41 >> 2 ) & 1 ) > 0 );
  }

  /**
   * The masked bits stay in place rather than being shifted down, e.g. vs41 = 0b10110 gives 6, so
   * results are even numbers from 0 to 14; bit 2 is also the bit that trunkOpened reads.
   */
  public int doorsStatus()
  {
    //  биты 1-3 vs41
    return vs41 == null ? 0 : vs41 & 14;
  }

  /**
   * Yields 1 if either bit is set and 0 otherwise, e.g. vs41 = 16 with vs43 null gives 1.
   */
  public int engineStatus()
  {
    //  бит 4 vs41 или бит 0 vs43
    return ( vs41 == null ? 0 : ( vs41>>4 ) & 1 ) | ( vs43 == null ? 0 : vs43 & 1 );
  }

  @Override
  public Integer getGpsMod()
  {
    return gpsMod;
  }

  @Override
  public void setGpsMod( Integer gpsMod )
  {
    this.gpsMod = gpsMod;
  }

  public DeviceIDataLink()
  {
    super();
  }

  /**
   * Copies the register fields and gpsMod only; nothing held by DeviceIntegral is taken from item.
   */
  public DeviceIDataLink( DeviceIDataLink item )
  {
    super();
    vs40 = item.vs40;
    vs41 = item.vs41;
    vs42 = item.vs42;
    vs43 = item.vs43;
    vs44 = item.vs44;
    vs44_t = item.vs44_t;
    vs47 = item.vs47;
    gpsMod = item.gpsMod;
  }

  public static String toJson( DeviceIDataLink item )
  {
    return new Gson().toJson( item );
  }

  public static DeviceIDataLink fromJson( String json )
  {
    return new Gson().fromJson( json, DeviceIDataLink.class );
  }

  /**
   * The regex requires VS_4, a digit and a colon at the start or after a semicolon, so input
   * holding only gps_mod or VS_44_T fails. Splitting then follows the same rules as in
   * DeviceBeacon: bad numbers throw and text after a second colon is dropped.
   */
  public static DeviceIDataLink parseParams( String input )
  {
    if ( !Pattern.matches( "(^VS_4[0-9]:.*)|(.*;VS_4[0-9]:.*)", input ) )
      return null;
    String parts[] = input.split( ";" );
    DeviceIDataLink result = new DeviceIDataLink();

    for ( String part : parts )
    {
      String[] p = part.split( ":" );
      if ( p[ 0 ].equals( "VS_40" ) )
      {
        result.vs40 = Integer.parseInt( p[ 1 ] );
        continue;
      }
      if ( p[ 0 ].equals( "VS_41" ) )
      {
        result.vs41 = Integer.parseInt( p[ 1 ] );
        continue;
      }
      if ( p[ 0 ].equals( "VS_42" ) )
      {
        result.vs42 = Integer.parseInt( p[ 1 ] );
        continue;
      }
      if ( p[ 0 ].equals( "VS_43" ) )
      {
        result.vs43 = Integer.parseInt( p[ 1 ] );
        continue;
      }
      if ( p[ 0 ].equals( "VS_44" ) )
      {
        result.vs44 = Integer.parseInt( p[ 1 ] );
        continue;
      }
      if ( p[ 0 ].equals( "VS_44_T" ) )
      {
        result.vs44_t = Long.parseLong( p[ 1 ] );
        continue;
      }
      if ( p[ 0 ].equals( "VS_47" ) )
        result.vs47 = Integer.parseInt( p[ 1 ] );
      if ( p[ 0 ].equals( "gps_mod" ) )
        result.gpsMod = Integer.parseInt( p[ 1 ] );
    }
    return result.isOnline() ? result : null;
  }

  /**
   * vs41 to vs44 appear in binary and vs44_t in decimal, one per line, with - for a missing value;
   * vs40, vs47 and gpsMod are left out.
   */
  public String getDebugString()
  {
    return new StringBuilder( 100 )
        .append( "vs41:" ).append( vs41 == null ? "-" : Integer.toBinaryString( vs41 ) )
        .append( "\nvs42:" ).append( vs42 == null ? "-" : Integer.toBinaryString( vs42 ) )
        .append( "\nvs43:" ).append( vs43 == null ? "-" : Integer.toBinaryString( vs43 ) )
        .append( "\nvs44:" ).append( vs44 == null ? "-" : Integer.toBinaryString( vs44 ) )
        .append( "\nvs44_t:" ).append( vs44_t == null ? "-" : String.valueOf( vs44_t ) ).toString();
  }

  @Override
  public boolean equals( Object o )
  {
    if ( this == o ) return true;
    if ( o == null || getClass() != o.getClass() ) return false;
    // Also requires super.equals and equal getMileage values; hashCode mixes only this class's
    // fields, which still gives equal objects equal hashes.
    if ( !super.equals( o ) ) return false;

    DeviceIDataLink that = (DeviceIDataLink) o;

    if ( getMileage() != null ? !getMileage().equals( that.getMileage() ) : that.getMileage() != null )
      return false;
    if ( vs40 != null ? !vs40.equals( that.vs40 ) : that.vs40 != null ) return false;
    if ( vs41 != null ? !vs41.equals( that.vs41 ) : that.vs41 != null ) return false;
    if ( vs42 != null ? !vs42.equals( that.vs42 ) : that.vs42 != null ) return false;
    if ( vs43 != null ? !vs43.equals( that.vs43 ) : that.vs43 != null ) return false;
    if ( vs44 != null ? !vs44.equals( that.vs44 ) : that.vs44 != null ) return false;
    if ( vs44_t != null ? !vs44_t.equals( that.vs44_t ) : that.vs44_t != null ) return false;
    if ( gpsMod != null ? !gpsMod.equals( that.gpsMod ) : that.gpsMod != null ) return false;
    return vs47 != null ? vs47.equals( that.vs47 ) : that.vs47 == null;

  }

  @Override
  public int hashCode()
  {
    int result = vs40 != null ? vs40.hashCode() : 0;
    result = 31 * result + ( vs41 != null ? vs41.hashCode() : 0 );
    result = 31 * result + ( vs42 != null ? vs42.hashCode() : 0 );
    result = 31 * result + ( vs43 != null ? vs43.hashCode() : 0 );
    result = 31 * result + ( vs44 != null ? vs44.hashCode() : 0 );
    result = 31 * result + ( vs44_t != null ? vs44_t.hashCode() : 0 );
    result = 31 * result + ( vs47 != null ? vs47.hashCode() : 0 );
    result = 31 * result + ( gpsMod != null ? gpsMod.hashCode() : 0 );
    return result;
  }

  @Override
  public CloneableObject clone() throws CloneNotSupportedException
  {
    final DeviceIDataLink result = (DeviceIDataLink) super.clone();
    result.vs40 = this.vs40;
    result.vs41 = this.vs41;
    result.vs42 = this.vs42;
    result.vs43 = this.vs43;
    result.vs44 = this.vs44;
    result.vs44_t = this.vs44_t;
    result.vs47 = this.vs47;
    result.gpsMod = this.gpsMod;

    return result;
  }

}
