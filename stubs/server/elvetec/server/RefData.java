/*
 * Stand-in backend, part of the replacement server (see BackendServer): the reference data read
 * at start from the plain data file beside this folder (stubs/server/data.json) - cities with
 * districts, areas and gardens, units, price bands, news items, counselors, official accounts,
 * the current app version and the text of the WAP pages - with the look-ups the endpoints need.
 */
package elvetec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

class RefData {
	final JsonObject root;
	final Map<Integer, JsonObject> cities = new LinkedHashMap<>();
	final Map<Integer, JsonObject> dists = new LinkedHashMap<>();
	final Map<Integer, JsonObject> areas = new LinkedHashMap<>();
	final Map<Integer, JsonObject> gardens = new LinkedHashMap<>();
	final Map<Integer, JsonObject> units = new LinkedHashMap<>();
	final Map<Integer, JsonObject> news = new LinkedHashMap<>();
	final Map<Integer, JsonObject> counselors = new LinkedHashMap<>();
	final int[] priceBands;

	RefData(File file) throws IOException {
		root = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement c : root.getAsJsonArray("cities")) {
			JsonObject city = c.getAsJsonObject();
			int cid = city.get("cid").getAsInt();
			cities.put(cid, city);
			for (JsonElement d : city.getAsJsonArray("districts")) {
				JsonObject dist = d.getAsJsonObject();
				dist.addProperty("cid", cid);
				dists.put(dist.get("did").getAsInt(), dist);
				for (JsonElement a : dist.getAsJsonArray("areas")) {
					JsonObject area = a.getAsJsonObject();
					area.addProperty("did", dist.get("did").getAsInt());
					areas.put(area.get("aid").getAsInt(), area);
				}
			}
			for (JsonElement g : city.getAsJsonArray("gardens")) {
				JsonObject garden = g.getAsJsonObject();
				garden.addProperty("cid", cid);
				gardens.put(garden.get("gid").getAsInt(), garden);
			}
		}
		index(root.getAsJsonArray("units"), "unitid", units);
		index(root.getAsJsonArray("news"), "nid", news);
		index(root.getAsJsonArray("counselors"), "cid", counselors);
		JsonArray bands = root.getAsJsonArray("priceBands");
		priceBands = new int[bands.size()];
		for (int i = 0; i < priceBands.length; i++)
			priceBands[i] = bands.get(i).getAsInt();
	}

	private static void index(JsonArray list, String key, Map<Integer, JsonObject> into) {
		for (JsonElement e : list)
			into.put(e.getAsJsonObject().get(key).getAsInt(), e.getAsJsonObject());
	}

	static String name(JsonObject o) {
		return o == null ? "" : o.get("name").getAsString();
	}

	/** The price band index (AppUtil.areaRanges) of a price in units of 10,000. */
	int priceBand(double price) {
		int band = 0;
		while (band < priceBands.length && price >= priceBands[band])
			band++;
		return band;
	}

	int rooms(int unitid) {
		JsonObject u = units.get(unitid);
		return u == null ? 0 : u.get("rooms").getAsInt();
	}

	/** Centre of a garden, area, district or city (the most precise id given), as {lat, lng}. */
	double[] locate(int cid, int did, int aid, int gid) {
		JsonObject g = gardens.get(gid);
		if (g != null)
			return new double[] { g.get("lat").getAsDouble(), g.get("lng").getAsDouble() };
		double lat = 0, lng = 0;
		int n = 0;
		for (JsonObject garden : gardens.values()) {
			boolean in = aid > 0 ? garden.get("aid").getAsInt() == aid
					: did > 0 ? garden.get("did").getAsInt() == did : garden.get("cid").getAsInt() == cid;
			if (in) {
				lat += garden.get("lat").getAsDouble();
				lng += garden.get("lng").getAsDouble();
				n++;
			}
		}
		if (n > 0)
			return new double[] { lat / n, lng / n };
		JsonObject city = cities.get(cid);
		return city == null ? null : new double[] { city.get("lat").getAsDouble(), city.get("lng").getAsDouble() };
	}

	/** Writes the placeholder pictures (one solid colour each) and the app download into dir. */
	void writeFiles(File dir) throws IOException {
		for (JsonObject n : news.values())
			writePicture(new File(dir, "news" + n.get("nid").getAsInt() + ".png"), n.get("color").getAsString());
		for (JsonObject c : counselors.values())
			writePicture(new File(dir, "counselor" + c.get("cid").getAsInt() + ".png"), c.get("color").getAsString());
		JsonObject ver = root.getAsJsonObject("version");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, ver.get("file").getAsString())))) {
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write(("versionCode=" + ver.get("code").getAsInt() + "\nversionName=" + ver.get("name").getAsString() + "\n")
					.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
	}

	private static void writePicture(File file, String color) throws IOException {
		BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.decode(color).getRGB();
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++)
				img.setRGB(x, y, rgb);
		ImageIO.write(img, "png", file);
	}
}
