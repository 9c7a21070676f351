/*
 * Tests the request engine through endpoint wrappers such as UserLogin, BaseInfo and CityList.
 * Each wrapper's Do takes the context, a parameter list and a callback. The same list the caller
 * passed then holds the device fields and keys, and the callback's finish gets a code and the
 * parsed result. The tests cover the host list saved at start-up, the fields each request carries,
 * the early stops when storage is missing or the library is not initialised, parsing into result
 * objects, and a truncated cache file being dropped.
 */
package elvetec.Zhenfang.Intf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import elvetec.Crypto.Crypto;
import elvetec.Http.Intf.Hosts.VikIntfServer;
import elvetec.Http.Intf.Hosts.VikRunning;
import elvetec.Http.Intf.VikIntfCallback;
import elvetec.Zhenfang.AppTestBase;
import elvetec.Zhenfang.Intf.Data.BaseInfo;
import elvetec.Zhenfang.Intf.Data.CityList;
import elvetec.Zhenfang.Intf.Data.GardenList;
import elvetec.Zhenfang.Intf.User.UserLogin;
import elvetec.Zhenfang.Intf.User.UserLogout;
import elvetec.core.DeviceInfo;
import elvetec.core.VikConfig;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The request engine (VikIntfResult, HttpRequester) through the endpoint wrappers.
 */
public class RequestEngineTest extends AppTestBase {

	/**
	 * Keeps the last finish call's code and result. code stays null until finish runs, which is
	 * what the idleUntil conditions wait on.
	 */
	static class Finish implements VikIntfCallback {
		Integer code;
		Object result;

		public void doing(int current, int total, Object obj) {
		}

		public void finish(int code, Object result, Object extra) {
			this.code = code;
			this.result = result;
		}
	}

	/**
	 * Pairs each name with the value after it; an odd count throws ArrayIndexOutOfBoundsException
	 * on reading the last value.
	 */
	static List<NameValuePair> params(String... nameValues) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (int i = 0; i < nameValues.length; i += 2)
			list.add(new BasicNameValuePair(nameValues[i], nameValues[i + 1]));
		return list;
	}

	/**
	 * When a name appears twice, the later value wins.
	 */
	static Map<String, String> sent(List<NameValuePair> list) {
		Map<String, String> map = new HashMap<String, String>();
		for (NameValuePair p : list)
			map.put(p.getName(), p.getValue());
		return map;
	}

	@Test
	public void initSavesTheServersHostList() {
		// AppTestBase initialised the library, which asks running3rd_v2.php (a GET) for the hosts
		final File hosts = new File(DeviceInfo.getPrivateDir(app), "hosts.list");
		// The host list is written by the asynchronous start-up request, so the test waits until
		// the file appears.
		idleUntil(() -> hosts.exists());
		ArrayList<VikIntfServer> list = new VikRunning(hosts.getPath()).getIntfs();
		assertEquals(server.url(), list.get(0).getBaseUrl());
	}

	@Test
	public void everyRequestCarriesTheDeviceFieldsAndItsKey() {
		List<NameValuePair> login = params("lname", "abc", "__APP", "other");
		UserLogin.Do(app, login, new Finish());
		// The parameters are read after Do because the wrapper adds its fields to the caller's own
		// list.
		Map<String, String> sent = sent(login);
		// a same-named field is replaced in place, whatever its case
		assertEquals("__app", login.get(1).getName());
		assertEquals(app.getPackageName(), login.get(1).getValue());
		assertEquals("1", sent.get("__dt"));
		// __rtkey must be Crypto.StrEncrypt of the __rt value sent in the same request.
		assertEquals(Crypto.StrEncrypt(sent.get("__rt")), sent.get("__rtkey"));
		assertTrue(sent.keySet().containsAll(Arrays.asList("__duid", "__me", "__ms", "__mn", "__vn",
				"__vc", "__mkt", "__osvr", "__mdl", "__brd", "__cpu", "__man")));
		// For login __key signs lname, and for logout it signs lgid.
		assertEquals(Crypto.StrEncrypt("abc"), sent.get("__key"));

		List<NameValuePair> logout = params("lgid", "7");
		UserLogout.Do(app, logout, new Finish());
		assertEquals(Crypto.StrEncrypt("7"), sent(logout).get("__key"));
		// no __key without the value it signs
		List<NameValuePair> noLgid = params("uid", "3");
		UserLogout.Do(app, noLgid, new Finish());
		assertTrue(sent(noLgid).containsKey("__rt"));
		assertFalse(sent(noLgid).containsKey("__key"));
	}

	@Test
	public void requestsStopWithoutStorageOrBeforeInit() throws Exception {
		Finish noStorage = new Finish();
		// With external storage reported removed, the request ends at once with code 104 and no
		// result.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		BaseInfo.Do(app, null, noStorage);
		assertEquals(Integer.valueOf(104), noStorage.code);
		assertNull(noStorage.result);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Clears VikConfig.initialized by reflection; the finally block sets it back, so later
		// tests still see an initialised library.
		Field initialized = VikConfig.class.getDeclaredField("initialized");
		initialized.setAccessible(true);
		initialized.set(null, false);
		try {
			Finish noInit = new Finish();
			BaseInfo.Do(app, null, noInit);
			// Before init the callback gets code 3 and a BaseInfo whose status is null.
			assertEquals(Integer.valueOf(3), noInit.code);
			assertNull(((BaseInfo) noInit.result).getStatus());
		} finally {
			initialized.set(null, true);
		}
	}

	@Test
	public void repliesAreParsedIntoTheResultClasses() {
		final Finish base = new Finish();
		final Finish cities = new Finish();
		BaseInfo.Do(app, null, base);
		CityList.Do(app, null, cities);
		// Both requests are in flight together, so the test waits for both callbacks.
		idleUntil(() -> base.code != null && cities.code != null);
		assertEquals(Integer.valueOf(0), base.code);
		BaseInfo info = (BaseInfo) base.result;
		assertEquals(0, info.getStatus().getV());
		assertNotNull(info.getUnits().get(0).getName());
		CityList list = (CityList) cities.result;
		CityList.City city = list.getList().get(0);
		// GetCity finds the city from an address that contains its name, with text before and
		// after it.
		assertEquals(city.getCid(), list.GetCity("中国" + city.getName() + "中山路1号").getCid());

		final Finish gardens = new Finish();
		GardenList.Do(app, params("cid", "" + city.getCid()), gardens);
		idleUntil(() -> gardens.code != null);
		GardenList garden = (GardenList) gardens.result;
		assertEquals(city.getCid(), garden.getCid());
		GardenList.Garden first = garden.getList().get(0);
		// FindGarden, given the first garden's cid, did and name (with 0 for the third argument),
		// must return a list that contains that garden.
		assertTrue(garden.FindGarden(city.getCid(), first.getDid(), 0, first.getName()).contains(first));
	}

	@Test
	public void aMalformedReplyLeavesNoStatusAndIsDropped() throws Exception {
		File file = new File(app.getCacheDir(), "baseinfo.list");
		FileWriter out = new FileWriter(file);
		// A units array that is opened but never closed makes the JSON unparseable.
		out.write("{\"status\":{\"v\":0,\"s\":\"\"},\"units\":[");
		out.close();
		assertNull(new BaseInfo(file.getPath()).getStatus());
		// Parsing fails, status stays null, and the file is deleted.
		assertFalse(file.exists());
	}
}
