package com.mivinex.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in part: the small files {@link BackendServer} serves in place of the real images,
 * theme zips, rings and apks, made in code so that each holds what the app reads from it.
 */
final class Placeholders {

	private Placeholders() {
	}

	/** An 8x8 PNG of one colour; the colour comes from the name, so distinct names differ. */
	static byte[] png(String name) {
		int rgb = name.hashCode() & 0xffffff;
		int size = 8;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < size; y++) {
			raw.write(0);
			for (int x = 0; x < size; x++) {
				raw.write(rgb >> 16);
				raw.write(rgb >> 8);
				raw.write(rgb);
			}
		}
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		try (DeflaterOutputStream out = new DeflaterOutputStream(idat)) {
			out.write(raw.toByteArray());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(0x89);
		png.writeBytes("PNG\r\n\u001a\n".getBytes(StandardCharsets.ISO_8859_1));
		byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
		chunk(png, "IHDR", header);
		chunk(png, "IDAT", idat.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		writeInt(out, data.length);
		out.writeBytes(t);
		out.writeBytes(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16);
		out.write(v >>> 8);
		out.write(v);
	}

	/** A short silent MP3: ten MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz) of zeros. */
	static byte[] mp3() {
		int frame = 417;
		byte[] data = new byte[frame * 10];
		for (int i = 0; i < 10; i++) {
			data[i * frame] = (byte) 0xff;
			data[i * frame + 1] = (byte) 0xfb;
			data[i * frame + 2] = (byte) 0x90;
			data[i * frame + 3] = (byte) 0x64;
		}
		return data;
	}

	/**
	 * A theme zip as the call plugin installs it: the theme's class jar {@code <code>.jar}
	 * (a jar with no dex, so on this JVM the theme takes the app's built-in view), its ring
	 * {@code <code>.mp3} and its picture {@code <code>.png}.
	 */
	static byte[] themeZip(String code) {
		return zip(code + ".jar", jar(code), code + ".mp3", mp3(), code + ".png", png(code));
	}

	/** An apk placeholder: a jar holding only a manifest naming the package. */
	static byte[] apk(String name) {
		return jar(name);
	}

	private static byte[] jar(String name) {
		String manifest = "Manifest-Version: 1.0\r\nCreated-By: stand-in " + name + "\r\n\r\n";
		return zip("META-INF/MANIFEST.MF", manifest.getBytes(StandardCharsets.UTF_8));
	}

	/** A zip of (name, bytes) pairs. */
	static byte[] zip(Object... entries) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (int i = 0; i < entries.length; i += 2) {
				ZipEntry entry = new ZipEntry((String) entries[i]);
				entry.setTime(0L);
				zip.putNextEntry(entry);
				zip.write((byte[]) entries[i + 1]);
				zip.closeEntry();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	/** Lowercase hex MD5, as the app's Md5Util gives it. */
	static String md5(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
