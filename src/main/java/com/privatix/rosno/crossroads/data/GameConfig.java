/*
 * Reads the configuration.json asset once, keeps the parsed JSON in a shared instance, and answers
 * typed lookups from it. load must run before getInstance returns anything but null. Each getter
 * walks the tree again on every call: junction roads, rails and scores come from the junct array,
 * sign images from sign, vehicle images from object, and decorations from decoration. Missing or
 * mistyped data is rethrown as IllegalStateException rather than JSONException.
 */
package com.privatix.rosno.crossroads.data;

import android.content.Context;

import com.privatix.rosno.crossroads.model.HouseType;
import com.privatix.rosno.crossroads.model.SignType;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class GameConfig{

	private JSONObject json;

	private static GameConfig instance;

	/**
	 * JSON syntax errors become IllegalStateException, with the parse error kept as the cause.
	 */
	private GameConfig(final String data){
		Object value;
		try{
			value = new JSONTokener(data).nextValue();
			this.json = (JSONObject)value;
		}catch(final JSONException e)
		{throw new IllegalStateException("Invalid configuration data", e); }
	}

	public static GameConfig getInstance(){
		return instance;
	}

	public static void load(final Context context){
		try{
			final InputStream in = context.getAssets().open("configuration.json");
			final BufferedInputStream bufferedIn = new BufferedInputStream(in);

			final ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

			// Collects the asset byte by byte until read returns -1; toString below then decodes
			// the bytes with the platform default charset.
			int b = bufferedIn.read();
			while(b != -1){
				byteOut.write((byte)b);
				b = bufferedIn.read();
			}

			final String data = byteOut.toString();
			in.close();

			// instance is assigned only after the whole file has been read and parsed, so a
			// failure leaves any earlier instance in place.
			instance = new GameConfig(data);
		}catch (final IOException e)
		{throw new IllegalStateException("Couldn't read configuration data from file"); }
	}

	/** Проверяет выбран ли указанный элемент. */
	private static boolean containsValue(final int value, final int[] array)
	{
		for (final int el : array)
		{if (el == value)return true; }
		return false;
	}

	/** Массив int из строки символов цифр. */
	private static int[] parseDigits(final String value)
	{
		// Each character becomes one element, so "204" yields {2, 0, 4}. Multi-digit values cannot
		// be expressed, an empty string gives an empty array, and a non-digit character throws
		// NumberFormatException.
		final int[] result = new int[value.length()];
		for (int i = 0; i < value.length(); i++)
		{result[i] = Integer.parseInt(value.substring(i, i + 1));}
		return result;
	}

	/** Дороги перекрёстка. */
	public int getJunctionRoads(int index){
		try {
			return json.getJSONArray("junct").getJSONObject(index).getInt("r");
		} catch (JSONException e) {
			throw new IllegalStateException("No such data in configuration file");
		}
	}

	/** Получает информацию о знаке. */
	public SignInfo getSignInfo(SignType signType){
		// The lookup key is the lower-cased toString of the constant, so the keys under sign must
		// be those lower-case forms.
		String sign = signType.toString().toLowerCase();
		try
		{
			final SignInfo signInfo = new SignInfo();
			signInfo.image = json.getJSONObject("sign").getJSONObject(sign).getString("image");
			signInfo.signType = signType;
			return signInfo;
		}
		catch (JSONException e)
		{ throw new IllegalStateException("No such data in configuration file", e); }
	}

	/** Получает спрайты машины нужного типа. */
	public List<VehicleInfo> getVehicleImages(final VehicleType vehicleType){
		final ArrayList<VehicleInfo> vehicles = new ArrayList<VehicleInfo>();
		try{
			JSONArray array;
			switch (vehicleType)
			{
			case CAR:
				array = json.getJSONObject("object").getJSONArray("car");
				break;
			case TRAM:
				array = json.getJSONObject("object").getJSONArray("tram");
				break;
			// Both VehicleType constants have a case above; this IllegalArgumentException is not
			// caught by the JSONException handler.
			default:
				throw new IllegalArgumentException("no such object type " + vehicleType);
			}

			for (int i = 0; i < array.length(); i++){
				final JSONObject obj = (JSONObject) array.get(i);
				final VehicleInfo vehicle = new VehicleInfo();
				vehicle.image = obj.getString("image");
				vehicles.add(vehicle);
			}
			return vehicles;
		}catch (final JSONException e){
			throw new IllegalStateException("No such data in configuration file");
		}
	}

	/** Доспупные для данного типа сцены декорации. */
	public List<DecorationInfo> getDecorations(final Integer layoutType, final HouseType houseType)
	{
		final ArrayList<DecorationInfo> decorations = new ArrayList<DecorationInfo>();
		try
		{
			final JSONArray array = json.getJSONArray("decoration");
			for (int i = 0; i  < array.length(); i++)
			{
				final JSONObject obj = (JSONObject) array.get(i);
				final DecorationInfo info = new DecorationInfo();
				info.availableFor = parseDigits(obj.getString("availableFor"));
				info.image = obj.getString("image");
				// An unknown category string aborts the whole call, even for entries the filters
				// below would drop.
				final String category = obj.getString("category");
				if (category.equals("house"))
				{ info.category = HouseType.HOUSE; }
				else if (category.equals("house_block"))
				{ info.category = HouseType.HOUSE_BLOCK; }
				else if (category.equals("other"))
				{ info.category = HouseType.OTHER; }
				else
				{ throw new IllegalStateException("Invalid category in json data"); }

				// This reads as (layoutType != null && contained) || layoutType == null, so a null
				// layoutType accepts every layout. Example: availableFor "024" passes with
				// layoutType 2 and fails with layoutType 1. A passing entry is kept only if its
				// category is the same constant as houseType; category is never null here, so a
				// null houseType keeps nothing.
				if (layoutType != null && containsValue(layoutType, info.availableFor) || layoutType == null)
				{
					if (houseType == info.category)
					{ decorations.add(info); }
				}
			}
			return decorations;
		}
		catch (final JSONException e)
		{ throw new IllegalStateException("No such data in configuration file", e); }
	}
	
	/** Рельсы перекрёстка. */
	public int getJunctionRails(int index){
		try
        {
			return json.getJSONArray("junct").getJSONObject(index).getInt("t");
        }
        catch (JSONException e)
        { throw new IllegalStateException("No such data in configuration file"); }
    }

	public int[] getJunctionScores(){
		// The length comes from getJunctionCount and each score is fetched by its own lookup; an
		// empty junct array gives an empty result.
		final int[] scores = new int[getJunctionCount()];
		for (int i = 0; i < scores.length; i++){
			scores[i] = getJunctionScore(i);
		}
		return scores;
	}

	public int getJunctionScore(int index)
	{
		try
		{
			return json.getJSONArray("junct").getJSONObject(index).getInt("score");
		}
		catch (JSONException ex)
		{ throw new IllegalStateException("No such data in configuration file", ex); }
	}

	/** Получает количество перекрёстков. */
	private int getJunctionCount(){
		try
		{
			return json.getJSONArray("junct").length();
		}
		catch (JSONException e)
		{ throw new IllegalStateException("No such data in configuration file"); }
	} 
}
