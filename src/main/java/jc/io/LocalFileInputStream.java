/*
 * Reads a local file through a FileInputStream and records failures as error codes instead of
 * throwing them. If the file can't be opened, the in field stays null, so callers can test that
 * field to see whether opening worked.
 */
package jc.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

///////////////////////////////////////////////////////////////////
// LocalFileInputStream
///////////////////////////////////////////////////////////////////

public class LocalFileInputStream extends InputStream
{
static final int ERR_NO_ERROR=0;
static final int ERR_FILE_NOT_FOUND=1;
static final int ERR_ACCESS_DENIED=2;

int error;
int length;
FileInputStream in;

public LocalFileInputStream(String filename)
{
	error=ERR_NO_ERROR; // Default
	length=0;
	in=null;

	File file=new File(filename);

	try
	{
		in=new FileInputStream(file);
	}
	catch (FileNotFoundException e)
	{
		error=ERR_FILE_NOT_FOUND;
		return;
	}
	catch (SecurityException e)
	{
		error=ERR_ACCESS_DENIED;
		return;
	}

	// The length is set only after the file opens. The int cast gives a wrong value for files
	// longer than Integer.MAX_VALUE bytes.
	length=(int)file.length();
}

public int read()
{
	int c=-1;
	// Any exception, including one from a null stream, is printed and read returns -1, so a
	// failure looks like the end of the stream.
	try { c=in.read(); } catch (Exception e) { System.out.println(e); } 
	return c;
}

public void close() throws IOException
{
	if (in!=null) in.close();
}
}
