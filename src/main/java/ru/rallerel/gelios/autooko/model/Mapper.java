/*
 * Converts server-side DTO objects into the app's model objects through overloaded static map
 * methods. The main path, map(DTO_Unit), builds a Unit in stages. It parses the JSON info string
 * into UnitSettings and blocking data, then picks a device kind either from the hardware type or
 * from whichever params parser returns a device. Last, it scans the semicolon-separated key:value
 * params string for extra readings and paired error entries. Other overloads merge settings DTOs
 * into an existing Unit's UnitSettings or BeaconSettings, or flatten price lists and track stops
 * and fillings into lists.
 */
package ru.rallerel.gelios.autooko.model;

import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import ru.rallerel.gelios.autooko.model.api.DTO_Autostart;
import ru.rallerel.gelios.autooko.model.api.DTO_BeaconIsOnlineResponse;
import ru.rallerel.gelios.autooko.model.api.DTO_BeaconPriceList;
import ru.rallerel.gelios.autooko.model.api.DTO_MQT_Connect;
import ru.rallerel.gelios.autooko.model.api.DTO_TemperatureAutostart;
import ru.rallerel.gelios.autooko.model.api.DTO_Unit;
import ru.rallerel.gelios.autooko.model.api.DtoTrackFuel;
import ru.rallerel.gelios.autooko.model.api.DtoTrackStops;
import ru.rallerel.gelios.autooko.model.api.unitsettings.DTO_ArnaviL2Settings;
import ru.rallerel.gelios.autooko.model.api.unitsettings.DTO_BeaconSettings;
import ru.rallerel.gelios.autooko.model.api.unitsettings.DTO_DeviceSettings;
import ru.rallerel.gelios.autooko.model.api.unitsettings.device.DTO_AccelerometerSensitivity;
import ru.rallerel.gelios.autooko.model.api.unitsettings.device.DTO_FirstSimSettings;
import ru.rallerel.gelios.autooko.model.api.unitsettings.device.DTO_SecondSimSettings;
import ru.rallerel.gelios.autooko.model.api.utils.ArnaviL2DeviceParams;
import ru.rallerel.gelios.autooko.model.data.BeaconSettings;
import ru.rallerel.gelios.autooko.model.data.DeviceBeacon;
import ru.rallerel.gelios.autooko.model.data.DeviceIDataLink;
import ru.rallerel.gelios.autooko.model.data.DeviceIntegral;
import ru.rallerel.gelios.autooko.model.data.DeviceORS;
import ru.rallerel.gelios.autooko.model.data.DeviceWebasto;
import ru.rallerel.gelios.autooko.model.data.ErrorModel;
import ru.rallerel.gelios.autooko.model.data.MQT_Connect;
import ru.rallerel.gelios.autooko.model.data.PriceList;
import ru.rallerel.gelios.autooko.model.data.TrackFuelPoint;
import ru.rallerel.gelios.autooko.model.data.TrackParkingPoint;
import ru.rallerel.gelios.autooko.model.data.Unit;
import ru.rallerel.gelios.autooko.model.data.UnitSettings;

/**
 * Holds no fields; every method works only on its arguments, and the Unit overloads change and
 * return the Unit they are given.
 */
public class Mapper
{
	/**
	 * Keeps the array order and presizes the list to the array length; a null array throws before
	 * any mapping happens.
	 */
	public static List<Unit> map(DTO_Unit[] dto_units)
	{
		List<Unit> units = new ArrayList<>(dto_units.length);
		for (DTO_Unit u : dto_units)
			units.add(map(u));
		return units;
	}

	/**
	 * Copies the plain fields first, then the SIM balances and the parsed info settings. It then
	 * attaches the device object and unit type, and finally fills gaps from the raw params string,
	 * so each later step relies on UnitSettings already being set.
	 */
	public static Unit map(DTO_Unit u)
	{
		Unit unit;

		unit = new Unit();
		unit.setId(u.getId());
		unit.setHwId(u.getHwId());
		unit.setHwType(u.getHwType());
		unit.setPower(u.getPower());
		unit.setName(u.getName());
		unit.setCreatorId(u.getCreatorId());
		unit.setBalance(u.getBalance());
		unit.setLastMsgTime(u.getLastMsgTime());
		unit.setSpeed(u.getSpeed());
		unit.setMaxSpeed(u.getMaxSpeed());
		unit.setEngineTemp(u.getEngineTemp());
		unit.setFuelLevel(u.getFuelLevel());
		unit.setEconometr(u.getEconometr());
		unit.setCarModel(u.getCarModel());
		unit.setCourse(u.getCourse());
		unit.setWindshieldHeatingStatus(u.getWindshieldHeatingStatus());
		unit.setSeatsHeatingStatus(u.getSeatsHeatingStatus());
		unit.setLat(u.getLat());
		unit.setLon(u.getLon());
		unit.setAddress(u.getAddress());
		unit.setSatellites(u.getSatellites());
		unit.setIsCreator(u.getIsCreator());
		unit.setAvailableUsers(u.getAvailableUsers());
		unit.setCharge(u.getCharge());

		unit.setBatteryVoltage(u.getBatteryVoltage());
		unit.setGsmLevel(u.getGsmLevel());
		unit.setPositioningMode(u.getPositioningMode());

		// Index 0 of the balance list feeds the first-SIM fields and index 1 the second; each
		// block has its own try, so a failure in one is logged and mapping continues, with any
		// setters already run kept.
		if (u.getSimManagerBalance() != null && u.getSimManagerBalance().size() > 0) {
			try{
				unit.setBalanceFirstSim(u.getSimManagerBalance().get(0).getBalance());
				unit.setSimManagerIdFirstSim(u.getSimManagerBalance().get(0).getSimManagerId());
				unit.setCurrencyFirstSim(u.getSimManagerBalance().get(0).getCurrency());
				unit.setNumberFirstSim(u.getSimManagerBalance().get(0).getNumber());
			}catch(Exception e){
				Log.e( "Mapper.map()",e.getMessage());
			}

			// A one-element list leaves every second-SIM field untouched.
			if (u.getSimManagerBalance().size() > 1) {
				try{
					unit.setBalanceSecondSim(u.getSimManagerBalance().get(1).getBalance());
					unit.setSimManagerIdSecondSim(u.getSimManagerBalance().get(1).getSimManagerId());
					unit.setCurrencySecondSim(u.getSimManagerBalance().get(1).getCurrency());
					unit.setNumberSecondSim(u.getSimManagerBalance().get(1).getNumber());
				}catch(Exception e){
					Log.e( "Mapper.map()",e.getMessage());
				}
			}
		}

		//info mapper
		UnitSettings unitSettings = null;
		// The same info JSON is read twice, once by Gson as a whole UnitSettings and once by
		// org.json to pull out the suspension_of_service entry.
		if (u.getInfo() != null) {
			Gson gson = new Gson();
			unitSettings = gson.fromJson(u.getInfo(), UnitSettings.class);
			try {
				JSONObject jo = new JSONObject(u.getInfo());
				// getString throws JSONException when the key is absent, which the catch below
				// treats as no blocking; when present, the value's text is parsed by Gson into
				// Unit.Blocking.
				String block = jo.getString("suspension_of_service");
				if (block != null) {
					Unit.Blocking blocking = gson.fromJson(block, Unit.Blocking.class);
					unit.setBlocking(blocking);
				}
			} catch (JSONException e) {
				// no blocking info present
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Falls back to an empty UnitSettings so that the getUnitSettings() calls below never act
		// on null, whether info was null or Gson produced nothing.
		if (unitSettings == null) {
			unitSettings = new UnitSettings();
		}
		unit.setUnitSettings(unitSettings);

		//here the characteristics specific only to certain types of devices
		//are transmitted to the UnitSettings object

		unit.getUnitSettings().setTemp(u.getTemp());
		// These values come straight from the DTO for every device kind and overwrite anything
		// Gson read from info under the same fields.
		unit.getUnitSettings().setVoltageCorrection(u.getVoltageCorrectionCoefficient());
		unit.getUnitSettings().setSoftwareVersion(u.getSoftwareVersion());
		unit.getUnitSettings().setEngineAutostartScheduleStatus(u.getEngineAutostartScheduleStatus());
		unit.setCauseOfMessage(u.getCauseOfMessage());
		BeaconSettings beaconSettings = null;

		// Phone trackers share the beacon path below, so they also receive a DeviceBeacon extra
		// and BeaconSettings.
		boolean isBeacon = Unit.HW_TYPE_BEACON.equals(u.getHwType())
				|| Unit.HW_TYPE_BEACON_V2.equals(u.getHwType()) || Unit.HW_TYPE_BEACON_ARNAVI_TAG.equals(u.getHwType()) || Unit.HW_TYPE_BEACON_ARNAVI_TAG_QI.equals(u.getHwType())
				|| Unit.HW_TYPE_BEACON_V3.equals(u.getHwType()) || Unit.HW_TYPE_BEACON_ARNAVI_L2.equals(u.getHwType()) || Unit.HW_TYPE_BEACON_V3_QI.equals(u.getHwType());
		boolean isPhoneTracker = Unit.HW_TYPE_GELIOS.equals(u.getHwType());

		if (isPhoneTracker || isBeacon) {
			// Inside this branch the hardware type is one of the eight listed values; each is
			// tested in turn, and only HW_TYPE_BEACON_V3_QI reaches the final TYPE_BEACON_3_QI
			// fallback.
			unit.unitType = Unit.HW_TYPE_GELIOS.equals(u.getHwType()) ? Unit.TYPE_TRACKER : Unit.HW_TYPE_BEACON.equals(u.getHwType()) ? Unit.TYPE_BEACON :
					(Unit.HW_TYPE_BEACON_V2.equals(u.getHwType()) ? Unit.TYPE_BEACON_2 :
							(Unit.HW_TYPE_BEACON_ARNAVI_TAG.equals(u.getHwType()) ? Unit.TYPE_BEACON_TAG : (Unit.HW_TYPE_BEACON_ARNAVI_TAG_QI.equals(u.getHwType()) ? Unit.TYPE_BEACON_TAG_QI :
									(Unit.HW_TYPE_BEACON_V3.equals(u.getHwType()) ? Unit.TYPE_BEACON_3 : (Unit.HW_TYPE_BEACON_ARNAVI_L2.equals(u.getHwType()) ? Unit.TYPE_ARNAVI_L2 : Unit.TYPE_BEACON_3_QI)))));
			DeviceBeacon device = new DeviceBeacon();
			// Without params the device stays a bare DeviceBeacon, and map(u, device) is skipped,
			// so battery level and charging state are not copied.
			if (u.getParams() != null)
				device = map(u, DeviceBeacon.parseParams(u.getParams()));

			// parseInfo receives the device built so far and its result replaces it.
			if (u.getInfo() != null) {
				device = DeviceBeacon.parseInfo(u.getInfo(), device);
			}

			unit.setExtra(device);

			// BeaconSettings is parsed from the same info JSON, and the blocking entry is read
			// again under the same rules as above.
			if (u.getInfo() != null) {
				Gson gson = new Gson();
				beaconSettings = gson.fromJson(u.getInfo(), BeaconSettings.class);
				try {
					JSONObject jo = new JSONObject(u.getInfo());
					String block = jo.getString("suspension_of_service");
					if (block != null) {
						Unit.Blocking blocking = gson.fromJson(block, Unit.Blocking.class);
						unit.setBlocking(blocking);
					}
				} catch (JSONException e) {
					// no blocking info present
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (beaconSettings == null) {
				beaconSettings = new BeaconSettings();
			}

			unit.setBeaconSettings(beaconSettings);
		} else {
			// Device choice follows a fixed priority: the DeviceIDataLink parse result if
			// non-null, otherwise the DeviceORS result, otherwise the webasto result, otherwise a
			// new DeviceIntegral created inside map(u, device).
			DeviceIntegral device = null;
			if (u.getParams() != null)
				device = DeviceIDataLink.parseParams(u.getParams());
			DeviceORS ors = null;
			if (u.getParams() != null) {
				ors = DeviceORS.parseParams(u.getParams());
				// Door, hood, trunk and autostart states come from DTO fields rather than params,
				// and are set only when the ORS parser returned a device.
				if (ors != null) { //for doors
					ors.setHoodStatus(u.getHoodStatus());
					ors.setTrunkStatus(u.getTrunkStatus());
					ors.setLeftFrontDoorStatus(u.getLeftFrontDoorStatus());
					ors.setRightFrontDoorStatus(u.getRightFrontDoorStatus());
					ors.setRightBackDoorStatus(u.getRightBackDoorStatus());
					ors.setLeftBackDoorStatus(u.getLeftBackDoorStatus());
					ors.setAutoStartState(u.getAutoStartState());
				}
			}
			DeviceWebasto webasto = null;
			if (u.getParams() != null)
				webasto = parseDeviceWebasto(u.getInfo(), u.getParams());

			// An ORS or webasto result is used only when the first parser gave nothing, so a
			// DeviceIDataLink result always wins.
			if (device == null) {
				device = ors != null ? ors : webasto;
			}
			// Runs even when params is null; in that case the gps_mod scan inside throws and is
			// swallowed, and the remaining DTO fields are still copied.
			device = map(u, device);
			// The type is taken from the runtime class of the final device, so a plain
			// DeviceIntegral from the null fallback becomes TYPE_AO.
			if (device instanceof DeviceIDataLink) {
				unit.unitType = Unit.TYPE_IDL;
			} else if (device instanceof DeviceORS) {
				unit.unitType = Unit.TYPE_ORS;
			} else if (device instanceof DeviceWebasto) {
				unit.unitType = Unit.TYPE_WEBASTO;
			} else
				unit.unitType = Unit.TYPE_AO;
			unit.setExtra(device);
		}

		if (u.getParams() != null) {
			String auto = null;
			// The full-string match needs a ';' before the key; the split loop then takes the
			// first entry whose key equals p25.
			if (Pattern.matches(".*;p25:.*", u.getParams())) {
				String[] lines = u.getParams().split(";");
				for (String line : lines) {
					String[] keyValue = line.split(":");
					if (keyValue[0].equals("p25")) {
						auto = keyValue[1];
						break;
					}
				}
			}

			if (auto != null) {
				String[] indexAndLevel = auto.split(",");
				// Example: "p25:3,40" gives autoRunIndex 3 and autoRunLevel 40; a value without a
				// comma or with non-numeric parts throws out of this method.
				unit.getUnitSettings().setAutoRunIndex(Integer.parseInt(indexAndLevel[0]));
				unit.getUnitSettings().setAutoRunLevel(Integer.parseInt(indexAndLevel[1]));
			}
		}

		// Params supply max speed only when the DTO left it null; "max_speed_N_sec:90" sets 90.
		if (u.getParams() != null && unit.getMaxSpeed() == null) {
			String maxSpeed = null;
			if (Pattern.matches(".*;max_speed_N_sec:.*", u.getParams())) {
				String[] lines = u.getParams().split(";");
				for (String line : lines) {
					String[] keyValue = line.split(":");
					if (keyValue[0].equals("max_speed_N_sec")) {
						maxSpeed = keyValue[1];
						break;
					}
				}
			}
			if (maxSpeed != null) {
				unit.setMaxSpeed(Integer.parseInt(maxSpeed));
			}
		}

		// Params supply the engine temperature only when the DTO value is null, parsed as a float
		// from the CAN_T entry.
		if (u.getParams() != null && unit.getEngineTemp() == null) {
			String engineTemp = null;
			if (Pattern.matches(".*;CAN_T:.*", u.getParams())) {
				String[] lines = u.getParams().split(";");
				for (String line : lines) {
					String[] keyValue = line.split(":");
					if (keyValue[0].equals("CAN_T")) {
						engineTemp = keyValue[1];
						break;
					}
				}
			}
			if (engineTemp != null) {
				unit.setEngineTemp(Float.parseFloat(engineTemp));
			}
		}

		// Params supply the fuel level only when the DTO value is null, parsed as a float from the
		// CAN_FLP entry.
		if (u.getParams() != null && unit.getFuelLevel() == null) {
			String fuelLevelPercentage = null;
			if (Pattern.matches(".*;CAN_FLP:.*", u.getParams())) {
				String[] lines = u.getParams().split(";");
				for (String line : lines) {
					String[] keyValue = line.split(":");
					if (keyValue[0].equals("CAN_FLP")) {
						fuelLevelPercentage = keyValue[1];
						break;
					}
				}
			}
			if (fuelLevelPercentage != null) {
				unit.setFuelLevel(Float.parseFloat(fuelLevelPercentage));
			}
		}

		if (u.getParams() != null) {
			// Error scanning starts only when a DTC_00_Value entry follows a semicolon; entries
			// then pair by their two-digit index.
			if (Pattern.matches(".*;DTC_00_Value:.*", u.getParams())) {
				List<ErrorModel> errorValues = new ArrayList<>();
				List<String> values;
				List<String> types;

				values = new ArrayList<>();
				types = new ArrayList<>();

				//поиск всех значений ошибок
				Pattern errorValuePattern = Pattern.compile("DTC_[0-9]{2}_Value:.+?(?=;)");
				// The lazy match stops before the next ';', so an entry at the very end of params
				// with no trailing ';' is not collected.
				Matcher errorValueMatcher = errorValuePattern.matcher(u.getParams());
				while (errorValueMatcher.find()) {
					values.add(errorValueMatcher.group());
				}


				//поиск всех типов ошибок
				Pattern errorTypePattern = Pattern.compile("DTC_[0-9]{2}_Type:.+?(?=;)");
				Matcher errorTypeMatcher = errorTypePattern.matcher(u.getParams());
				while (errorTypeMatcher.find()) {
					types.add(errorTypeMatcher.group());
				}
				//поиск значений и типа одной ошибки
				for (int i = 0; i < values.size(); i++) {
					// Example: for params "a:1;DTC_00_Value:A1;DTC_00_Type:2;" the key is DTC_00,
					// the type entry found is "DTC_00_Type:2", and the result is ErrorModel("A1",
					// "2").
					String key = getErrorPattern(values.get(i));

					if (key != null) {
						String type = getStringBeginWith(types, key);
						if (type != null) {
							// Only the text between the first and second ':' is kept, so a value
							// containing ':' is cut short.
							String value = values.get(i).split(":")[1];
							String newType = type.split(":")[1];
							errorValues.add(new ErrorModel(value, newType));
						}
					}
				}
				// An empty result leaves the unit's errors untouched instead of setting an empty
				// list.
				if (!errorValues.isEmpty()) {
					unit.setErrors(errorValues);
				}
			}
		}
		unit.getUnitSettings().setTemp(u.getTemp());

		return unit;
	}

	/**
	 * Returns the "DTC_" plus two digits prefix of the first match, for example DTC_07 from
	 * "DTC_07_Value:X", or null when there is none.
	 */
	private static String getErrorPattern(String error) {
		Pattern pattern = Pattern.compile("DTC_[0-9]{2}");
		Matcher matcher = pattern.matcher(error);
		if (matcher.find()) {
			return matcher.group(0);
		}
		return null;
	}

	/**
	 * Returns the first list entry with the given prefix in list order, or null; a linear scan, so
	 * pairing n values costs n times the type count.
	 */
	private static String getStringBeginWith(List<String> list, String startString) {
		for (int j = 0; j < list.size(); j++) {
			if (list.get(j).startsWith(startString)) {
				return list.get(j);
			}
		}
		return null;
	}

	/**
	 * Returns null when info is null, when info lacks a webasto key, or when any parse step fails;
	 * gps_mod is applied only once a device exists.
	 */
	private static DeviceWebasto parseDeviceWebasto(String info, String params)
	{
		DeviceWebasto device = null;
		if (info != null) {
			Gson gs = new Gson();
			try {
				JSONObject obj = new JSONObject(info);
				// A missing key throws JSONException here, which skips the gps_mod loop as well.
				String webastoStr = obj.getString("webasto");
				if (webastoStr != null) {
					device = gs.fromJson(webastoStr, DeviceWebasto.class);
				}
				// No break in this loop, so when gps_mod appears more than once the last numeric
				// value wins.
				String[] lines = params.split(";");
				for (String line: lines) {
					String[] keyValue = line.split(":");
					if (keyValue[0].equals("gps_mod") && device != null) {
						device.setGpsMod(Integer.parseInt(keyValue[1]));
					}
				}
			} catch (JSONException e) {
				// no webasto info present
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return device;
	}

	/**
	 * Merges device settings into the unit's existing UnitSettings, or a new one if absent. Each
	 * DTO section overwrites its fields only when that section is non-null, and nulls inside a
	 * present section are copied as they are.
	 */
	public static Unit map(DTO_DeviceSettings deviceSettings, Unit unit) {
		UnitSettings unitSettings;
		if (unit.getUnitSettings() != null) {
			unitSettings = unit.getUnitSettings();
		} else {
			unitSettings = new UnitSettings();
		}

		// Both SIM sections copy the same six values into their own first-SIM or second-SIM
		// setters.
		DTO_FirstSimSettings sim1 = deviceSettings.getFirstSimSettings();
		if (sim1 != null) {
			unitSettings.setApnFirstSim(sim1.getApn());
			unitSettings.setApnLoginFirstSim(sim1.getApnLogin());
			unitSettings.setApnPasswordFirstSim(sim1.getApnPassword());
			unitSettings.setPinFirstSim(sim1.getPin());
			unitSettings.setUssdFirstSim(sim1.getUssdCommandBalanceRequest());
			unitSettings.setBalanceRequestFirstSim(sim1.getBalanceRequestMode());
		}

		DTO_SecondSimSettings sim2 = deviceSettings.getSecondSimSettings();
		if (sim2 != null) {
			unitSettings.setApnSecondSim(sim2.getApn());
			unitSettings.setApnLoginSecondSim(sim2.getApnLogin());
			unitSettings.setApnPasswordSecondSim(sim2.getApnPassword());
			unitSettings.setPinSecondSim(sim2.getPin());
			unitSettings.setUssdSecondSim(sim2.getUssdCommandBalanceRequest());
			unitSettings.setBalanceRequestSecondSim(sim2.getBalanceRequestMode());
		}

		DTO_AccelerometerSensitivity accSens = deviceSettings.getAccelerometerSensitivity();
		if (accSens != null) {
			unitSettings.setsAccSens(accSens.getSensitivity());
			unitSettings.setsAccDelay(accSens.getDelay());
			unitSettings.setsAccA(accSens.getIncline());
			unitSettings.setsAccH(accSens.getHit());
		}

		DTO_Autostart autostart = deviceSettings.getAutostart();
		if (autostart != null)
			unitSettings.setAutoStartTemp(autostart.getTemperature());

		DTO_TemperatureAutostart temperatureAutostart = deviceSettings.getTemperatureAutostart();
		if (temperatureAutostart != null) {
			unitSettings.setTemperatureDropsEnabled(temperatureAutostart.getTemperatureDropsEnabled());
			unitSettings.setTemperatureDropsThreshold(temperatureAutostart.getTemperatureDropsThreshold());
			unitSettings.setTemperatureRisesEnabled(temperatureAutostart.getTemperatureRisesEnabled());
			unitSettings.setTemperatureRisesThreshold(temperatureAutostart.getTemperatureRisesThreshold());
		}

		// Firmware fields are copied only when non-null, so an absent value keeps the previously
		// stored version.
		String firmwareVersion = deviceSettings.getFirmwareVersion();
		if (firmwareVersion != null)
			unitSettings.setFirmwareVersion(firmwareVersion);

		String latestAvailableFirmwareVersion = deviceSettings.getLatestAvailableFirmwareVersion();
		if (latestAvailableFirmwareVersion != null)
			unitSettings.setLatestAvailableFirmwareVersion(latestAvailableFirmwareVersion);

		unit.setUnitSettings(unitSettings);

		return unit;
	}

	/**
	 * Updates the unit's BeaconSettings in place, or a new one if absent. Unlike the
	 * single-argument overload it also copies both firmware versions.
	 */
	public static Unit map(DTO_BeaconSettings beaconSettings, Unit unit) {
		BeaconSettings b;
		if (unit.getBeaconSettings() != null) {
			b = unit.getBeaconSettings();
		} else {
			b = new BeaconSettings();
		}

		// A null or failing schedule is swallowed and leaves the previous schedule in place; the
		// online schedule below is handled the same way.
		try {
			b.setSchedule(map(beaconSettings.schedule));
		} catch (Exception ignored) {
		}
		try {
			b.setOnlineSchedule(map(beaconSettings.onlineSchedule));
		} catch (Exception ignored) {
		}
		// Motion, time zone and both SIM sections have no guard: a null motion or SIM section, or
		// a non-numeric time zone, throws out of this method after the schedules were already set.
		b.setMotion(map(beaconSettings.motion));
		b.setTimeZone(Integer.parseInt(beaconSettings.timeZone));
		b.setPositioningMode(beaconSettings.positioningMode);

		b.setSimSettingsFirst(mapSim1(beaconSettings.simSettingsFirst));
		b.setSimSettingsSecond(mapSim2(beaconSettings.simSettingsSecond));
		b.setFirmwareVersion(beaconSettings.getFirmwareVersion());
		b.setLatestAvailableFirmwareVersion(beaconSettings.getLatestAvailableFirmwareVersion());

		unit.setBeaconSettings(b);

		return unit;
	}

	public static Unit map(DTO_ArnaviL2Settings settings, Unit unit) {
		unit.setArnaviL2Settings(settings.toDomain());
		return unit;
	}

	/**
	 * Builds fresh BeaconSettings with the same rules as the Unit overload above, but without the
	 * firmware version fields.
	 */
	public static BeaconSettings map(DTO_BeaconSettings beaconSettings) {

		BeaconSettings b = new BeaconSettings();

		try {
			b.setSchedule(map(beaconSettings.schedule));
		} catch (Exception ignored) {
		}
		try {
			b.setOnlineSchedule(map(beaconSettings.onlineSchedule));
		} catch (Exception ignored) {
		}
		b.setMotion(map(beaconSettings.motion));
		b.setTimeZone(Integer.parseInt(beaconSettings.timeZone));
		b.setPositioningMode(beaconSettings.positioningMode);

		b.setSimSettingsFirst(mapSim1(beaconSettings.simSettingsFirst));
		b.setSimSettingsSecond(mapSim2(beaconSettings.simSettingsSecond));

		return b;
	}

	/**
	 * Copies only the configurator online flag and returns the same instance it was given.
	 */
	public static DeviceBeacon map(DTO_BeaconIsOnlineResponse dto, DeviceBeacon d) {

		d.setHasStartOnlineRequest(dto.onlineEnabledOnConfigurator);

		return d;
	}

	public static BeaconSettings.Schedule map(DTO_BeaconSettings.Schedule s) {

		return new BeaconSettings.Schedule(s.getNight(), s.getMorning(), s.getAfternoon(), s.getEvening());
	}

	public static BeaconSettings.OnlineSchedule map(DTO_BeaconSettings.OnlineSchedule s) {

		return new BeaconSettings.OnlineSchedule(s.getMode(), s.getValue_0(), s.getValue_1());
	}

	public static BeaconSettings.MotionSensor map(DTO_BeaconSettings.MotionSensor m) {

		return new BeaconSettings.MotionSensor(m.getMode(), m.getStart_threshold(), m.getStop_threshold(),
				m.getInterval_1_start(), m.getInterval_1_end(), m.getInterval_2_start(), m.getInterval_2_end(),
				m.getSensitivity(), m.getIntermediate_points_interval());
	}

	/**
	 * mapSim1 and mapSim2 build identical SimSettings; the separate names only mark which SIM slot
	 * the caller fills.
	 */
	public static BeaconSettings.SimSettings mapSim1(DTO_BeaconSettings.SimSettings s) {

		return new BeaconSettings.SimSettings(s.getApn(), s.getApnLogin(), s.getApnPassword(), s.getPin(), s.getUssd(), s.getBalanceRequestMode());
	}

	public static BeaconSettings.SimSettings mapSim2(DTO_BeaconSettings.SimSettings s) {

		return new BeaconSettings.SimSettings(s.getApn(), s.getApnLogin(), s.getApnPassword(), s.getPin(), s.getUssd(), s.getBalanceRequestMode());
	}

	public static MQT_Connect map(DTO_MQT_Connect connect_dto) {

		MQT_Connect connect = new MQT_Connect(connect_dto.getUserName(), connect_dto.getUserPass());
		connect.setQueueName(connect_dto.getQueueName());
		// The unit count is the size of the id list, or 0 when the list is null.
		connect.setUnitCount(connect_dto.getUnitIds() != null ? connect_dto.getUnitIds().size() : 0);

		return connect;
	}

	/**
	 * Fills the common vehicle fields into the given device, creating a DeviceIntegral when it is
	 * null.
	 */
	public static DeviceIntegral map(DTO_Unit u, DeviceIntegral device) {
		if (device == null) {
			device = new DeviceIntegral();
		}
		device.setAutoControl(u.getAutoControl());
		device.setEngineBlock(u.getEngineBlock());
		device.setEvacuation(u.getEvacuation());
		// Mileage is rounded to the nearest whole value, for example 1234.5 becomes 1235; a null
		// mileage becomes 0.
		device.setMileage(u.getMileage() != null ? Math.round(u.getMileage()) : 0);
		device.setPower(u.getPower());
		device.setIgnition(u.getIgnition());
		device.setValetMode(u.getValetMode());
		// add model info
		try {
			// The last gps_mod entry wins; a null params string or a bad number is swallowed and
			// leaves gpsMod as it was.
			String[] lines = u.getParams().split(";");
			for (String line : lines) {
				String[] keyValue = line.split(":");
				if (keyValue[0].equals("gps_mod"))
					device.setGpsMod(Integer.valueOf(keyValue[1]));
			}
		} catch (Exception ignored) {
		}
		return device;
	}

	/**
	 * The battery level is taken from the DTO's power value.
	 */
	public static DeviceBeacon map(DTO_Unit u, DeviceBeacon device) {
		if (device == null) {
			device = new DeviceBeacon();
		}
		device.setBatteryLevel(u.getPower());
		device.setChargingOn(u.getChargingOn());
		return device;
	}

	/**
	 * Flattens every price list into one list: per unit, day entries come first with type 0, then
	 * message entries with type 1. Example: two days and one message give three entries typed 0,
	 * 0, 1 with the same unitId.
	 */
	public static List<PriceList> map(DTO_BeaconPriceList[] dto_price_lists) {

		ArrayList<PriceList> list = new ArrayList<>();

		for (DTO_BeaconPriceList pl : dto_price_lists) {
			Long unitId = pl.getUnitId();
			for (DTO_BeaconPriceList.Dto_Price item : pl.getListDays()) {
				PriceList p = new PriceList();
				p.setId(item.id);
				p.setUnitId(unitId);
				p.setType(0);
				p.setName(item.name);
				list.add(p);
			}

			for (DTO_BeaconPriceList.Dto_Price item : pl.getListMsgs()) {
				PriceList p = new PriceList();
				p.setId(item.id);
				p.setUnitId(unitId);
				p.setType(1);
				p.setName(item.name);
				list.add(p);
			}
		}

		return list;
	}

	public static List<TrackParkingPoint> map(DtoTrackStops[] dtoStops)
	{
		ArrayList<TrackParkingPoint> list = new ArrayList<>(dtoStops.length);
		for (DtoTrackStops stops : dtoStops) {
			list.add(map(stops));
		}
		return list;
	}

	/**
	 * The point string holds two comma-separated numbers, for example "55.75,37.61" giving 55.75
	 * and 37.61 as the first two constructor arguments; a string without a comma throws.
	 */
	public static TrackParkingPoint map(DtoTrackStops dtoStops)
	{
		String[] pointXY = dtoStops.getPointString().split(",");
		return new TrackParkingPoint(Double.parseDouble(pointXY[0]), Double.parseDouble(pointXY[1]), dtoStops.getTimeStart(), dtoStops.getTimeEnd());
	}

	public static List<TrackFuelPoint> map(DtoTrackFuel[] dtoFillings)
	{
		ArrayList<TrackFuelPoint> list = new ArrayList<>(dtoFillings.length);
		for (DtoTrackFuel fuelPoint : dtoFillings) {
			list.add(map(fuelPoint));
		}
		return list;
	}

	/**
	 * Parses the point string the same way as a parking point and adds the filled volume.
	 */
	public static TrackFuelPoint map(DtoTrackFuel dtoFuel)
	{
		String[] pointXY = dtoFuel.getPointString().split(",");
		return new TrackFuelPoint(Double.parseDouble(pointXY[0]), Double.parseDouble(pointXY[1]), dtoFuel.getTimeStart(), dtoFuel.getTimeEnd(), dtoFuel.getVolume());
	}

	/**
	 * Null DTO fields are replaced with defaults: motion sensor freezing false, power save mode
	 * "standard", mode "beacon" and message interval 1800.
	 */
	public static ArnaviL2DeviceParams mapToArnaviL2DeviceParams(DTO_ArnaviL2Settings dto_l2Settings) {

		boolean motionSensorFreezing = dto_l2Settings.getMotionSensorFreezing() != null && dto_l2Settings.getMotionSensorFreezing();
		String powerSaveMode = dto_l2Settings.getPowerSaveMode() != null ? dto_l2Settings.getPowerSaveMode() : "standard";
		String mode = dto_l2Settings.getMode() != null ? dto_l2Settings.getMode() : "beacon";

		long messageInterval = dto_l2Settings.getMessageInterval() != null ? dto_l2Settings.getMessageInterval() : 1800;

		return new ArnaviL2DeviceParams(motionSensorFreezing, powerSaveMode, mode, messageInterval);
	}
}
