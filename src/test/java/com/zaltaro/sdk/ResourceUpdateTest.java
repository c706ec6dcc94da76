package com.zaltaro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.dradavik.ixx.SdkTestCase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * YouaiSDK.init's sdk update from the CDN, and FileCheck's resource check.
 */
public class ResourceUpdateTest extends SdkTestCase {

	private static File write(File file, byte[] content) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content);
		return file;
	}

	private static byte[] zip(String version) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write(version.getBytes());
			zip.putNextEntry(new ZipEntry("login.html"));
			zip.write("<html></html>".getBytes());
		}
		return bytes.toByteArray();
	}

	/** Runs YouaiSDK.init with the CDN's v.txt naming that version and md5. */
	private void initWith(String version, String md5) throws Exception {
		write(new File(staticDir, "sdk/v.txt"), (version + "|" + md5 + "|http://127.0.0.1:18080/static/sdk.zip").getBytes());
		List<Integer> codes = new CopyOnWriteArrayList<>();
		YouaiSDK.init("10001", "key", "wx", activity, "sdk", (code, intent) -> codes.add(code));
		await(() -> codes.contains(YouaiSDK.INIT_SUCCESS_CODE));
	}

	@Test
	public void updateSdkKeepsOnlyANewerZipWithItsMd5() throws Exception {
		File sdkDir = new File(Environment.getExternalStorageDirectory(), "9133/sdk");
		write(new File(sdkDir, "sdk/version.txt"), "1".getBytes());
		byte[] zip2 = zip("2");
		write(new File(staticDir, "sdk.zip"), zip2);
		String md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(zip2));

		initWith("2", md5);
		assertTrue(new File(sdkDir, "sdk.zip").isFile());
		assertFalse(new File(sdkDir, "sdktemp.zip").exists());

		// the kept zip is unzipped at the next start; the same version changes nothing
		write(new File(staticDir, "sdk.zip"), zip("3"));
		initWith("2", md5);
		assertEquals("2", new String(Files.readAllBytes(new File(sdkDir, "sdk/version.txt").toPath())));
		assertTrue(new File(sdkDir, "sdk/login.html").isFile());
		assertTrue(new File(sdkDir, "sdk.zip").isFile());

		initWith("3", md5);
		assertFalse(new File(sdkDir, "sdk.zip").exists());
		assertFalse(new File(sdkDir, "sdktemp.zip").exists());
	}

	/** Runs a check and returns the messages it sent. */
	private static List<Integer> check() {
		List<Integer> messages = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper(), msg -> messages.add(msg.what));
		new FileCheck(handler).checkFile("http://127.0.0.1:18080", "http://127.0.0.1:18080", "9133");
		org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
		return messages;
	}

	@Test
	public void checkFileDownloadsListedFiles() throws Exception {
		write(new File(staticDir, "9133/skin/sdk.manifest"),
				"version=3\n/static/9133/skin/a.html\n/static/9133/skin/b.css?5\n/static/9133/../../x.js\n".getBytes());
		write(new File(staticDir, "9133/skin/a.html"), "<p>a</p>".getBytes());
		write(new File(staticDir, "9133/skin/b.css"), "p{}".getBytes());
		File sd = Environment.getExternalStorageDirectory();

		assertEquals(List.of(0, 1, 2), check());
		assertEquals("<p>a</p>", new String(Files.readAllBytes(new File(sd, "9133/static/9133/skin/a.html").toPath())));
		assertTrue(new File(sd, "9133/static/9133/skin/b.css").isFile());
		String record = new String(Files.readAllBytes(new File(sd, "9133/app.9133").toPath()), StandardCharsets.UTF_8);
		assertTrue(record, record.contains("\"\\/static\\/9133\\/skin\\/b.css\":\"5\"") && !record.contains(".."));

		assertEquals(List.of(0, 3), check());
		server.stop();
		new File(sd, "9133/app.9133").delete();
		assertEquals(List.of(0, -1), check());
	}
}
