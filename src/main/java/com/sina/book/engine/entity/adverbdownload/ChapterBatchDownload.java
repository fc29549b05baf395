/*
 * Declares no members, so it carries exactly what Common defines.
 */
package com.sina.book.engine.entity.adverbdownload;

import com.sina.book.engine.entity.net.Common;

public class ChapterBatchDownload extends Common {
}
