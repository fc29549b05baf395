/*
 * Packs a string into a one-entry zip archive and returns it as Base64 text, and decompress undoes
 * both steps. Both directions convert text with the platform default charset, through getBytes and
 * toString, so the charsets on both sides must match. I/O errors are printed and turn the result
 * into null.
 */
package com.sina.book.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
	public final static String compress(String content) {
		if (content == null)
			return null;

		ByteArrayOutputStream baos = null;
		ZipOutputStream zos = null;
		byte[] buffer = null;
		try {
			baos = new ByteArrayOutputStream();
			zos = new ZipOutputStream(baos);
			// The content is stored as one entry named "0"; decompress reads only the first entry.
			ZipEntry entry = new ZipEntry("0");
			zos.putNextEntry(entry);
			zos.write(content.getBytes());
			zos.closeEntry();
			// finish writes the archive's trailing directory, so toByteArray sees a complete zip.
			zos.finish();
			buffer = baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zos != null) {
				try {
					zos.close();
				} catch (IOException e) {
					// Do nothing
				}
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					// Do nothing
				}
			}
		}

		// Flag 0 is Base64.DEFAULT, which wraps long output into lines that decode accepts.
		return buffer != null ? Base64.encodeToString(buffer, 0)
				: null;
	}

	public final static String decompress(String content) {

		byte[] buffer = Base64.decode(content, 0);
		if (buffer == null) {
			return null;
		}

		String result = null;
		ByteArrayOutputStream baos = null;
		ByteArrayInputStream bais = null;
		ZipInputStream zis = null;
		try {
			baos = new ByteArrayOutputStream();
			bais = new ByteArrayInputStream(buffer);
			zis = new ZipInputStream(bais);
			// Positions the stream at the first entry; any later entries are ignored.
			zis.getNextEntry();
			byte[] buf = new byte[1024];
			while (true) {
				int size = zis.read(buf);
				if (size == -1) {
					break;
				}
				baos.write(buf, 0, size);
			}
			// Bytes are turned back into text with the platform default charset, matching
			// compress.
			result = baos.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zis != null) {
				try {
					zis.close();
				} catch (IOException e) {
					// Do nothing
				}
			}
			if (bais != null) {
				try {
					bais.close();
				} catch (IOException e) {
					// Do nothing
				}
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					// Do nothing
				}
			}
		}

		return result;
	}

}
