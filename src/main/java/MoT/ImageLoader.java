/*
 * Reads each file in a zip stream into an AWT image stored in the given table under its entry
 * name, and appends each name to imageKeys in archive order. Directories are skipped. Any
 * exception stops reading at that entry but keeps the images already loaded, and the zip stream is
 * closed afterwards.
 */
package MoT;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jc.io.ProperlyBufferedInputStream;

public class ImageLoader {
  
  public ImageLoader() {}
  
  public static void loadFromZip(InputStream is, Hashtable table, Vector imageKeys) {
    ZipInputStream zin = new ZipInputStream(is);
    
    boolean end = false;
    while (!end) { 
      try {
	
	ZipEntry next = zin.getNextEntry();
	if (next == null) {
	  end = true;
	  break;
	}
	
	if (next.isDirectory()) {
	  continue;
	}
	
	String fileName = next.getName();
	// getSize() is -1 when the size is unknown, as in a zip written as a stream. Such an entry,
	// or an empty one, is read to its end instead.
	int size = (int)next.getSize();
	// The name is appended before its bytes are read, so an entry that fails can appear in
	// imageKeys without a table entry.
	imageKeys.addElement(fileName);
	byte[] buffer;
	if (size > 0) {
	  buffer  = new byte[size];
	
	  ProperlyBufferedInputStream bis = new ProperlyBufferedInputStream(zin, size);
	  bis.read(buffer, 0 , size);
	} else {
	  ByteArrayOutputStream out = new ByteArrayOutputStream();
	  byte[] block = new byte[4096];
	  for (int n; (n = zin.read(block)) != -1; ) out.write(block, 0, n);
	  buffer = out.toByteArray();
	}
	
	// Toolkit.createImage returns at once; the image data is decoded later, when the image is
	// prepared or drawn.
	Image loaded = Toolkit.getDefaultToolkit().createImage(buffer);
	
	table.put(fileName, loaded);
	
	// Ends this entry so the next getNextEntry starts at the following one.
	zin.closeEntry();
      } catch (IOException ie) { 
	System.out.println(ie);
	end = true;
      } catch (Exception e) {
	System.out.println(e);
	end = true;
      }
    }
    
    try {
      zin.close();
    } catch (IOException ie) {
      System.out.println(ie);
    }
  }
}
