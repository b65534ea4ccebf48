package jc.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

///////////////////////////////////////////////////////////////////
// RemoteFileInputStream
///////////////////////////////////////////////////////////////////

public class RemoteFileInputStream extends InputStream
{
InputStream in;

/**
 * The constructor never throws for a URL that cannot be opened. It prints the error and leaves in
 * null, which readSource checks.
 */
public RemoteFileInputStream(String url)
{
	in=null;
	try { in=new URL(url).openStream(); } catch (Exception e) { System.out.println(e); }
}

public int read()
{
	int c=-1;
	try { c=in.read(); } catch (Exception e) { System.out.println(e); }
	return c;
}

public void close() throws IOException
{
	if (in!=null) in.close();
}
}
