/*
 * Collects mutable application-wide defaults and limits for voltage, autorun and heater timing and
 * temperature, accelerometer sensitivity, beacon settings and voltage calibration, plus the
 * payment URL prefix.
 */
package ru.rallerel.gelios.autooko;

@SuppressWarnings("WeakerAccess")
public class Config {

  /**
   * The value ends in "number=", so callers append the identifier directly.
   */
  public static String URL_PAYMENT = "https://pay.vendor.example/pay.php?number=";
  public static float DEFAULT_VOLTAGE = 12f;
  public static int DEFAULT_AUTORUN_TEMP = 0;
  public static int DEFAULT_WEBASTO_HEATER_TEMP = 0;
  public static long DEFAULT_AUTORUN_TIMER = 900L;

  public static long DEFAULT_TIMER = 900L;

  public static int DEFAULT_WEBASTO_HEATER_TIME = 5;
  public static int DEFAULT_WEBASTO_HEATER_LEVEL = 2;
  public static int DEFAULT_AUTORUN_TEMP_OFF = -128;

  public static int DEFAULT_ACCELEROMETER_SENS = 5;
  public static int DEFAULT_ACCELEROMETER_HIT = 5;
  public static int DEFAULT_ACCELEROMETER_DELAY = 5;
  public static int DEFAULT_ACCELEROMETER_ANGLE = 5;

  /**
   * The four maxima are declared as byte; each related default above it (5) is below its maximum
   * (10 or 9).
   */
  public static byte DEFAULT_ACCELEROMETER_MAX_SENS = 10;
  public static byte DEFAULT_ACCELEROMETER_MAX_HIT = 9;
  public static byte DEFAULT_ACCELEROMETER_MAX_DELAY = 9;
  public static byte DEFAULT_ACCELEROMETER_MAX_ANGLE = 9;

  public static float DEFAULT_BEACON_VOLTAGE_PERCENT = 0.20F;
  public static int DEFAULT_BEACON_TIME_ZONE = 0;

  /**
   * The default autorun temperature (0) lies inside this -40 to 125 range.
   */
  public static int DEFAULT_MIN_AUTORUN_TEMP = -40;
  public static int DEFAULT_MAX_AUTORUN_TEMP = 125;

  public static int DEFAULT_MAX_VOLTAGE = 50;

  public static double DEFAULT_VOLTAGE_CALIBRATION = 1d;
  /**
   * The default calibration factor (1) lies below this maximum (2).
   */
  public static double DEFAULT_VOLTAGE_CALIBRATION_MAX = 2d;
}
