package com.evdarix.foundation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;

/** Writes .complete archives for the tests. */
public final class CompleteArchives {

  /**
   * Writes a .complete archive (tar.gz) holding the given entries, name then content (a String or bytes); a name
   * ending in / is a folder.
   */
  public static File completeArchive(File file, Object... entries) throws IOException {
    // Closing the tar stream also finishes the gzip stream and the file.
    try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new GZIPOutputStream(new FileOutputStream(file)))) {
      // Entries go in pairs; an odd count throws, and a content that is neither String nor bytes
      // fails the cast.
      for (int i = 0; i < entries.length; i += 2) {
        byte[] data = entries[i + 1] instanceof byte[] ? (byte[]) entries[i + 1]
            : ((String) entries[i + 1]).getBytes(StandardCharsets.UTF_8);
        TarArchiveEntry entry = new TarArchiveEntry((String) entries[i]);
        // The header carries the size, so it is set before putArchiveEntry; a folder gets 0 from
        // its empty content.
        entry.setSize(data.length);
        tar.putArchiveEntry(entry);
        tar.write(data);
        tar.closeArchiveEntry();
      }
    }
    return file;
  }
}
