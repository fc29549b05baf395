/*
 * Chooses a text encoding for a book's downloaded file, falling back to GBK unless the file exists
 * and is eligible for detection by the shared detector.
 */
package com.sina.book.reader.charset;

import com.sina.book.data.Book;

import java.io.File;

public class EncodingHelper {

	private static EncodingDetect detector = new EncodingDetect();

	/**
	 * Get the text encoding of the associated file.
	 */
	public static String getEncoding(Book book) {
		String encoding = "GBK";

		File file = new File(book.getDownloadInfo().getFilePath());
		// Files ending in .dat, .oltmp or .oldat keep GBK unless isVDiskBook is true.
		if (file != null && file.exists()
				&& ((!file.getName().endsWith(".dat")
						&& !file.getName().endsWith(".oltmp") && !file
						.getName().endsWith(".oldat")) || book.isVDiskBook())) {
			encoding = detector.detectEncoding(file);
		}
		return encoding;
	}

	/**
	 * 返回sina阅读的书籍编码方式
	 */
	public static String getOurBookEncoding(File file) {
		return detector.detectMiniEncoding(file);
	}
}
