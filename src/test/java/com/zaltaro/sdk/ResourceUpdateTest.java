package com.zaltaro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.dradavik.ixx.MainActivity;
import com.dradavik.ixx.SdkTestCase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The page bundle that YouaiSDK.init ships and updates from the CDN, and FileCheck's resource check.
 */
public class ResourceUpdateTest extends SdkTestCase {

	private static byte[] write(File file, byte[] content) throws Exception {
		// Creates parent folders so nested fixture paths such as 9133/skin/ can be written. The
		// content is returned so a caller can keep the exact bytes, as for the md5.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content);
		return content;
	}

	private static byte[] zip(String version) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The stream is closed before toByteArray because closing writes the zip's central
		// directory; without it the bytes would not read back as a zip.
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write(version.getBytes());
		}
		return bytes.toByteArray();
	}

	private static String read(File file) {
		try {
			// ISO-8859-1 maps each byte to one char, so a file can be compared byte for byte with
			// other bytes decoded the same way, as the zip check does.
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
		} catch (Exception e) {
			// A missing file gives null, so an await condition stays false instead of throwing.
			return null;
		}
	}

	/** Starts the app again, as its user would, with the CDN's v.txt naming that version and md5. */
	private void restartWith(String version, String md5, BooleanSupplier updated) throws Exception {
		// The served v.txt line is version, md5 and download URL, separated by "|".
		write(new File(staticDir, "sdk/v.txt"), (version + "|" + md5 + "|http://127.0.0.1:18080/static/sdk.zip").getBytes());
		// The update runs when the activity starts, so the old one is destroyed and both fields
		// are replaced for the code that follows.
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		await(updated);
	}

	@Test
	public void startsUnzipTheShippedBundleThenKeepOnlyANewerZipWithItsMd5() throws Exception {
		File sdkDir = new File(Environment.getExternalStorageDirectory(), "9133/sdk");
		File version = new File(sdkDir, "sdk/version.txt");
		File zip = new File(sdkDir, "sdk.zip");
		File temp = new File(sdkDir, "sdktemp.zip");
		// On the first start, the shipped bundle, version 1, is unzipped.
		await(() -> "1".equals(read(version)));

		byte[] zip2 = write(new File(staticDir, "sdk.zip"), zip("2"));
		// The md5 is of exactly the served bytes, in lowercase hex. The wait ends when the
		// downloaded sdk.zip equals them byte for byte.
		restartWith("2", HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(zip2)),
				() -> new String(zip2, StandardCharsets.ISO_8859_1).equals(read(zip)));
		assertFalse(temp.exists());

		// the kept zip is unzipped at the next start; a wrong md5 removes the download
		restartWith("3", "0123", () -> logged("YouaiSDK", "file md5 error") && !temp.exists());
		assertEquals("2", read(version));
		assertFalse(zip.exists());
	}

	/** Runs a check and returns the messages it sent. */
	private static List<Integer> check() {
		List<Integer> messages = new ArrayList<>();
		// The callback returns List.add's true, so each message counts as handled.
		Handler handler = new Handler(Looper.getMainLooper(), msg -> messages.add(msg.what));
		new FileCheck(handler).checkFile("http://127.0.0.1:18080", "http://127.0.0.1:18080", "9133");
		// Messages sent to the handler queue on the main looper; idling delivers them before the
		// list is returned.
		org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
		return messages;
	}

	@Test
	public void checkFileDownloadsListedFiles() throws Exception {
		// Under the version line come three paths. b.css carries the query ?5, and the third
		// climbs out with ../.. to an x.js that is never written.
		write(new File(staticDir, "9133/skin/sdk.manifest"),
				"version=3\n/static/9133/skin/a.html\n/static/9133/skin/b.css?5\n/static/9133/../../x.js\n".getBytes());
		write(new File(staticDir, "9133/skin/a.html"), "<p>a</p>".getBytes());
		write(new File(staticDir, "9133/skin/b.css"), "p{}".getBytes());
		File sd = Environment.getExternalStorageDirectory();

		assertEquals(List.of(0, 1, 2), check());
		assertEquals("<p>a</p>", new String(Files.readAllBytes(new File(sd, "9133/static/9133/skin/a.html").toPath())));
		assertTrue(new File(sd, "9133/static/9133/skin/b.css").isFile());
		String record = new String(Files.readAllBytes(new File(sd, "9133/app.9133").toPath()), StandardCharsets.UTF_8);
		// The record is JSON with escaped slashes, mapping b.css to its query value "5". The test
		// expects no entry containing "..".
		assertTrue(record, record.contains("\"\\/static\\/9133\\/skin\\/b.css\":\"5\"") && !record.contains(".."));

		// A second run with the record in place gives 0 then 3. With the server stopped and the
		// record deleted, the run gives 0 then -1.
		assertEquals(List.of(0, 3), check());
		server.stop();
		new File(sd, "9133/app.9133").delete();
		assertEquals(List.of(0, -1), check());
	}
}
